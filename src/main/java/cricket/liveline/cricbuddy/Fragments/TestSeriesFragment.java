/*
 * Shows test series grouped under headings in a RecyclerView, paging through a remote feed with
 * ApiRequest as the user reaches either end of the list. onCreateView prepares the list and
 * requests page 0. The scroll listener then requests later pages at the bottom and earlier pages
 * at the top through loadSeries. loadSeries copies each heading's series into SeriesData rows,
 * appending them for later pages and prepending them for earlier ones, and keeps the page
 * counters, end flags and the shared isLoading flag in step. On the first successful response the
 * list jumps once to the first heading whose month is the current month or later, and the parent
 * layout is set visible.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Adapters.AllSeriesAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.Model.Series;
import cricket.liveline.cricbuddy.Model.SeriesData;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class TestSeriesFragment extends Fragment {

    private RecyclerView recyclerView;
    private AllSeriesAdapter adapter;
    private ArrayList<SeriesData> seriesData;
    /**
     * downPage grows from 0 for later pages and upPage falls from 0 for earlier ones, so the first
     * request from the top is for page -1. Both are reset to 0 in onCreateView, so a recreated
     * view starts again at page 0.
     */
    private int downPage = 0;
    private int upPage = 0;
    /**
     * isLoading is one flag for both directions, keeping a single request in flight. Each end flag
     * blocks further loads in its direction after an empty page.
     */
    private boolean isLoading, isAllLoadedDown, isAllLoadedUp;
    /**
     * isFirstTime stays true until a heading at or after the current month is found. isScrolled
     * limits the jump to currDatePos to the first successful response.
     */
    private boolean isFirstTime, isScrolled;
    private int currDatePos;
    private ProgressBar progressBar;
    private LinearLayout parent;
    private ApiRequest apiRequest;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_test_series, container, false);

        recyclerView = view.findViewById(R.id.recycler_view_test_series);
        progressBar = view.findViewById(R.id.progress_bar_test_series);
        parent = view.findViewById(R.id.parent_test_series);
        apiRequest = ApiRequest.getInstance();
        seriesData = new ArrayList<>();
        // The adapter receives this same list, so the rows loadSeries adds are shown after
        // notifyDataSetChanged.
        adapter = new AllSeriesAdapter(getActivity(), seriesData);
        upPage = 0;
        downPage = 0;
        isLoading = false;
        isAllLoadedDown = false;
        isAllLoadedUp = false;
        currDatePos = 0;
        isFirstTime = true;
        isScrolled = false;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the bottom is reached and scrolling has settled, the counter is advanced
                // first so it names the page requested. loadSeries steps it back if that page
                // fails or is empty.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!isLoading && !isAllLoadedDown) {
                            isLoading = true;
                            downPage++;
                            progressBar.setVisibility(View.VISIBLE);
                            loadSeries(Integer.toString(downPage), true);
                        }
                    }
                }
                // When the top is reached, an earlier page is asked for without showing the
                // progress bar. If the list fits on screen, both ends match, but this branch then
                // finds isLoading already set and skips.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!isLoading && !isAllLoadedUp) {
                            isLoading = true;
                            upPage--;
                            loadSeries(Integer.toString(upPage), false);
                        }
                    }
                }
            }
        });

        // isLoading is set before the first request so no scroll event can start a second one
        // while page 0 is pending.
        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;
        loadSeries(Integer.toString(downPage), true);

        return view;

    }


    /**
     * Fetches one page of series headings and merges it into seriesData. On an error response or a
     * failure, the page counter is stepped back so the same page is asked for again on the next
     * idle scroll at that end.
     */
    private void loadSeries(String page, boolean isDown) {
        // The page number, which may be negative, is the last query value.
        String finalUrl = "https://cricket-feed.example/um.php?wise=series&type=test&page=" + page;
        apiRequest.loadSeries(finalUrl, new Callback<Map<String, List<Series>>>() {
            @Override
            public void onResponse(Call<Map<String, List<Series>>> call, Response<Map<String, List<Series>>> response) {
                if (response.isSuccessful()) {
                    // The body maps each heading to its list of series, and the map's iteration
                    // order sets the row order.
                    Map<String, List<Series>> map = response.body();
                    if (isDown) {
                        int index = 0;
                        for (Map.Entry<String, List<Series>> entry1 : map.entrySet()) {

                            String heading = entry1.getKey();
                            // The heading is parsed as a month and year only while no heading at
                            // or after the current month has been found.
                            if (isFirstTime) {
                                // The first word of the heading is taken as an English month name.
                                // An unrecognised word leaves month at 0, which is January.
                                String[] dateStr = heading.split(" ");
                                int month = 0;
                                if (dateStr[0].equalsIgnoreCase("January")) {
                                    month = 0;
                                } else if (dateStr[0].equalsIgnoreCase("February")) {
                                    month = 1;
                                } else if (dateStr[0].equalsIgnoreCase("March")) {
                                    month = 2;
                                } else if (dateStr[0].equalsIgnoreCase("April")) {
                                    month = 3;
                                } else if (dateStr[0].equalsIgnoreCase("May")) {
                                    month = 4;
                                } else if (dateStr[0].equalsIgnoreCase("June")) {
                                    month = 5;
                                } else if (dateStr[0].equalsIgnoreCase("July")) {
                                    month = 6;
                                } else if (dateStr[0].equalsIgnoreCase("August")) {
                                    month = 7;
                                } else if (dateStr[0].equalsIgnoreCase("September")) {
                                    month = 8;
                                } else if (dateStr[0].equalsIgnoreCase("October")) {
                                    month = 9;
                                } else if (dateStr[0].equalsIgnoreCase("November")) {
                                    month = 10;
                                } else if (dateStr[0].equalsIgnoreCase("December")) {
                                    month = 11;
                                }
                                // The month and the heading's year are changed. Day and time stay
                                // as now, read after curr, so the current month compares equal or
                                // later.
                                try {
                                    Date curr = new Date();
                                    Calendar calendar = Calendar.getInstance();
                                    // A heading with no second word, or with a non-numeric second
                                    // word, throws here, and the empty catch leaves that heading
                                    // unmatched. For example, a heading whose first word is March
                                    // and whose second word is a year sets MONTH to 2 and YEAR to
                                    // that year.
                                    calendar.set(Calendar.YEAR, Integer.parseInt(dateStr[1]));
                                    calendar.set(Calendar.MONTH, month);
                                    Date date2 = calendar.getTime();
                                    if (curr.compareTo(date2) <= 0) {
                                        isFirstTime = false;
                                        // index counts headings within this response and restarts
                                        // at 0 for each page.
                                        currDatePos = index;
                                    }
                                } catch (Exception e) {
                                }
                            }

                            ArrayList<Series> seriesTmp = new ArrayList<>();
                            List<Series> tmp = entry1.getValue();
                            for(Series series : tmp){
                                seriesTmp.add(series);
                            }
                            seriesData.add(new SeriesData(heading, seriesTmp));

                            index++;
                        }
                    } else {
                        // Headings are gathered in reverse into tmp2, then each is inserted at
                        // index 0 of seriesData, which restores the map order. For headings A, B,
                        // C, tmp2 is C, B, A, and the inserts leave A, B, C before the old rows.
                        ArrayList<SeriesData> tmp2 = new ArrayList<>();
                        for (Map.Entry<String, List<Series>> entry1 : map.entrySet()) {
                            String heading = entry1.getKey();
                            ArrayList<Series> seriesTmp = new ArrayList<>();
                            List<Series> tmp = entry1.getValue();
                            for(Series series : tmp){
                                seriesTmp.add(series);
                            }
                            tmp2.add(0, new SeriesData(heading, seriesTmp));
                        }
                        for (int i = 0; i < tmp2.size(); i++) {
                            seriesData.add(0, tmp2.get(i));
                        }
                        int tmp_pos = tmp2.size();
                        // Scrolling to the number of inserted rows keeps the previously first row
                        // in view instead of jumping to the earliest heading.
                        recyclerView.scrollToPosition(tmp_pos);
                    }
                    // An empty page ends loading in that direction and undoes the counter step, so
                    // the counter rests on the last page with data.
                    if (map.size() == 0) {
                        if (isDown) {
                            downPage--;
                            isAllLoadedDown = true;
                        } else {
                            upPage++;
                            isAllLoadedUp = true;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    // The first successful response, even an empty one, consumes this jump.
                    // Without a matching heading, currDatePos is still 0.
                    if (!isScrolled) {
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled = true;
                    }
                    // Set on every successful response, including an empty page.
                    parent.setVisibility(View.VISIBLE);
                } else {
                    // On an error response only the counter step is undone, so the same page is
                    // retried. The progress bar is hidden only here in the downward case, because
                    // upward loads never show it.
                    if (isDown) {
                        downPage--;
                        progressBar.setVisibility(View.GONE);
                    } else {
                        upPage++;
                    }
                }
                // Cleared in every outcome so later scrolls can load again.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<Map<String, List<Series>>> call, Throwable t) {
                // A network failure undoes the counter step the same way, letting the next idle
                // scroll at that end retry the page.
                if (isDown) {
                    downPage--;
                    progressBar.setVisibility(View.GONE);
                } else {
                    upPage++;
                }
                isLoading = false;
            }
        });
    }


    /**
     * Passes false to the adapter's setIsClicked. The adapter is created in onCreateView, so the
     * view must have been created first.
     */
    public void resetAdapterClick() {
        adapter.setIsClicked(false);
    }
}
