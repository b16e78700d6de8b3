/*
 * Shows ODI series grouped under month headings and pages through them in both directions. The
 * first request asks for page 0. Reaching the bottom of the list requests pages 1, 2 and so on,
 * which are appended below. Reaching the top requests pages -1, -2 and so on, which are inserted
 * above. The isLoading flag keeps scroll events from starting a second request while one is
 * running, and both callbacks clear it. A failed, unsuccessful or empty page winds its counter
 * back. On the first successful reply the list jumps to the heading picked in loadSeries, or stays
 * at the top if none was picked.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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

import retrofit2.Response;

public class ODISeriesFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Holds the visible content; it is shown after the first successful reply and stays hidden
     * while every request has failed.
     */
    private LinearLayout parent;

    private ApiRequest apiRequest;

    private ArrayList<SeriesData> seriesData;
    private AllSeriesAdapter adapter;

    /**
     * Last page requested below and above. Both start at 0, so the two directions share page 0. A
     * request that does not succeed undoes its step here, so the next scroll asks for the same
     * page again.
     */
    private int downPage = 0;
    private int upPage = 0;

    /**
     * isAllLoadedDown and isAllLoadedUp are set once a page comes back empty, and nothing clears
     * them afterwards except a new onCreateView, so no further requests are made in that
     * direction.
     */
    private boolean isLoading, isAllLoadedDown, isAllLoadedUp;

    /**
     * currDatePos is the index of the first heading whose month is not before today, and
     * isFirstTime stays true until that heading is found. isScrolled makes the jump to currDatePos
     * happen once, on the first successful reply.
     */
    private int currDatePos;
    private boolean isFirstTime, isScrolled;

    public ODISeriesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_odiseries, container, false);

        recyclerView = v.findViewById(R.id.recycler_view_odi_series);
        progressBar = v.findViewById(R.id.progress_bar_odi_series);
        parent = v.findViewById(R.id.parent_odi_series);

        apiRequest = ApiRequest.getInstance();

        seriesData = new ArrayList<>();
        adapter = new AllSeriesAdapter(getActivity(), seriesData);

        // The counters and flags are reset together with the new list, so a recreated view starts
        // again from page 0 with nothing marked as fully loaded.
        downPage = 0;
        upPage = 0;

        isLoading = false;
        isAllLoadedDown = false;
        isAllLoadedUp = false;

        currDatePos = 0;
        isFirstTime = true;

        isScrolled = false;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false at the bottom edge. Checking only when the
                // scroll state is IDLE gives one request per stop instead of one per scroll event.
                if (!recyclerView.canScrollVertically(1) &&
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isLoading && !isAllLoadedDown) {
                        isLoading = true;
                        downPage++;
                        progressBar.setVisibility(View.VISIBLE);
                        loadSeries(Integer.toString(downPage), true);
                    }
                }

                // A list shorter than the screen passes both edge checks. The downward branch runs
                // first and sets isLoading, so the upward branch is skipped for that event.
                if (!recyclerView.canScrollVertically(-1) &&
                        newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isLoading && !isAllLoadedUp) {
                        isLoading = true;
                        // Upward pages use negative numbers, so the first stop at the top asks for
                        // page -1. Unlike the downward load, this one shows no progress bar.
                        upPage--;
                        loadSeries(Integer.toString(upPage), false);
                    }
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;
        // Page 0 is requested with isLoading already set, so scroll stops during this first
        // request are ignored.
        loadSeries(Integer.toString(downPage), true);

        return v;
    }

    private void loadSeries(String pageNum, final boolean isDown) {

        String url = "https://cricket-api.example" +
                "/um.php?wise=series&type=odi&page=" + pageNum;

        apiRequest.loadSeries(url, new retrofit2.Callback<Map<String, List<Series>>>() {

            @Override
            public void onResponse(retrofit2.Call<Map<String, List<Series>>> call,
                                   Response<Map<String, List<Series>>> response) {
                // The list and the views are left unchanged. Only the page counter is restored,
                // and the progress bar is hidden only for downward loads, since upward loads never
                // show it.
                if (!response.isSuccessful()) {
                    if (isDown) {
                        downPage--;
                        progressBar.setVisibility(View.GONE);
                    } else {
                        upPage++;
                    }
                } else {

                    Map<String, List<Series>> seriesByMonth = response.body();

                    if (isDown) {
                        // position counts headings within this response only, starting at 0, not
                        // within seriesData as a whole.
                        int position = 0;
                        for (Map.Entry<String, List<Series>> entry : seriesByMonth.entrySet()) {
                            String month = entry.getKey();

                            // Keys are expected to begin with an English month name; an unknown or
                            // missing name leaves monthNum at 0 (January). The month and the key's
                            // year are set, so the day stays that of today.
                            if (isFirstTime) {
                                int monthNum = 0;
                                String[] split = month.split(" ");
                                if (split[0].equalsIgnoreCase("January")) {
                                    monthNum = 0;
                                } else if (split[0].equalsIgnoreCase("February")) {
                                    monthNum = 1;
                                } else if (split[0].equalsIgnoreCase("March")) {
                                    monthNum = 2;
                                } else if (split[0].equalsIgnoreCase("April")) {
                                    monthNum = 3;
                                } else if (split[0].equalsIgnoreCase("May")) {
                                    monthNum = 4;
                                } else if (split[0].equalsIgnoreCase("June")) {
                                    monthNum = 5;
                                } else if (split[0].equalsIgnoreCase("July")) {
                                    monthNum = 6;
                                } else if (split[0].equalsIgnoreCase("August")) {
                                    monthNum = 7;
                                } else if (split[0].equalsIgnoreCase("September")) {
                                    monthNum = 8;
                                } else if (split[0].equalsIgnoreCase("October")) {
                                    monthNum = 9;
                                } else if (split[0].equalsIgnoreCase("November")) {
                                    monthNum = 10;
                                } else if (split[0].equalsIgnoreCase("December")) {
                                    monthNum = 11;
                                }

                                // A key with no second word, or a second word that is not a
                                // number, throws here. The exception is swallowed, and that
                                // heading is simply not considered for currDatePos.
                                try {
                                    Date currDate = new Date();

                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(Calendar.YEAR, Integer.parseInt(split[1]));
                                    calendar.set(Calendar.MONTH, monthNum);

                                    Date monthDate = calendar.getTime();

                                    // True when the month is the current one or later; since
                                    // isFirstTime then turns false, only the first such heading is
                                    // recorded. Example: in June 2024, the keys "May 2024" then
                                    // "July 2024" give currDatePos 1.
                                    if (currDate.compareTo(monthDate) <= 0) {
                                        currDatePos = position;
                                        isFirstTime = false;
                                    }
                                } catch (Exception ignored) {

                                }
                            }

                            // Each month's series are copied into a new ArrayList before being
                            // wrapped with the month key in a SeriesData item.
                            ArrayList<Series> curr = new ArrayList<>();
                            for (Series series : entry.getValue()) {
                                curr.add(series);
                            }
                            seriesData.add(new SeriesData(month, curr));
                            position++;
                        }
                    } else {
                        // Earlier pages go on top, keeping their order and the current item in view
                        ArrayList<SeriesData> seriesList = new ArrayList<>();
                        for (Map.Entry<String, List<Series>> entry : seriesByMonth.entrySet()) {
                            String month = entry.getKey();
                            ArrayList<Series> curr = new ArrayList<>();
                            for (Series series : entry.getValue()) {
                                curr.add(series);
                            }
                            // Inserting at index 0 reverses the page here, and the loop below
                            // reverses it back. Example: a page with A, B gives seriesList B, A,
                            // and inserting B and then A at index 0 yields A, B ahead of the
                            // existing items.
                            seriesList.add(0, new SeriesData(month, curr));
                        }

                        for (int i = 0; i < seriesList.size(); i++) {
                            seriesData.add(0, seriesList.get(i));
                        }
                        // After the insert, the item that was first now sits at index offset.
                        // Example: with 3 new headings it moves from 0 to 3.
                        int offset = seriesList.size();
                        recyclerView.scrollToPosition(offset);
                    }

                    // An empty page adds nothing above. Its counter is restored and its direction
                    // is closed, so the next scroll stop at that edge makes no request.
                    if (seriesByMonth.size() == 0) {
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

                    // currDatePos is 0 when no heading matched, so the first successful reply then
                    // keeps the list at the top.
                    if (!isScrolled) {
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled = true;
                    }

                    parent.setVisibility(View.VISIBLE);
                }

                isLoading = false;
            }

            @Override
            public void onFailure(retrofit2.Call<Map<String, List<Series>>> call, Throwable t) {
                // Mirrors the unsuccessful-response branch: the counter is restored and nothing
                // else changes apart from the loading flag.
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
     * Sets the adapter's click flag back to false through setIsClicked.
     */
    public void resetAdapterClick() {
        adapter.setIsClicked(false);
    }
}
