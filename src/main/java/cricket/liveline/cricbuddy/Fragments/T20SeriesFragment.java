/*
 * Shows T20 series grouped by month in a list that pages in both directions: page 0 first, higher
 * pages on reaching the bottom, negative pages on reaching the top. onCreateView resets the shared
 * paging state, adds the scroll listener and starts the first load. loadSeries runs each request
 * and, in its callbacks, appends or prepends month groups to seriesData, which the adapter reads.
 * isLoading keeps one request in flight, and the page counters are undone on failure or on an
 * empty page. The layout held in parent becomes visible after a successful response, and the first
 * such response also jumps to the first month not yet past.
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

public class T20SeriesFragment extends Fragment {


    public T20SeriesFragment() {
        // Required empty public constructor
    }

    private android.widget.ProgressBar progressBar;
    private RecyclerView recyclerView;
    private ArrayList<SeriesData> seriesData;
    private AllSeriesAdapter adapter;
    /**
     * Container that stays as the layout sets it until a successful response makes it visible.
     */
    private LinearLayout parent;
    /**
     * Set here and again in onCreateView, so every new view starts paging from 0.
     */
    private int downPage = 0, upPage = 0;
    /**
     * isLoading blocks a second request while one is pending. The exhausted flags stop paging in a
     * direction after an empty page. isFirstTime stays true until a month group matched now or
     * later. isScrolled limits the initial jump to one.
     */
    private boolean isLoading, isAllLoadedDown, isAllLoadedUp, isFirstTime, isScrolled;
    private int currDatePos;
    private ApiRequest apiRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_t20_series, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_t20_series);
        progressBar = view.findViewById(R.id.progress_bar_t20_series);
        parent = view.findViewById(R.id.parent_t20_series);
        apiRequest = ApiRequest.getInstance();
        seriesData = new ArrayList<>();
        adapter = new AllSeriesAdapter(getActivity(), seriesData);
        // Resetting all paging state here makes a recreated view begin with an empty list and page
        // 0.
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
                // Fires when scrolling stops at the bottom with no request pending. The counter is
                // advanced before the request and undone by loadSeries if it fails.
                if(!recyclerView.canScrollVertically(1) && newState==RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isAllLoadedDown) {
                    isLoading = true;
                    downPage++;
                    progressBar.setVisibility(android.view.View.VISIBLE);
                    loadSeries(Integer.toString(downPage), true);
                }

                // Same for the top edge, with negative pages. The branch above sets isLoading, so
                // one event starts at most one request. No progress bar is shown for upward loads.
                if(!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isAllLoadedUp){
                    isLoading = true;
                    upPage--;
                    loadSeries(Integer.toString(upPage), false);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(android.view.View.VISIBLE);
        // isLoading is set before the first request so a scroll during it cannot start another.
        isLoading = true;
        loadSeries(Integer.toString(downPage), true);
        return view;
    }

    /**
     * isDown decides whether month groups are appended or prepended, and which counter and
     * exhausted flag the result touches. Both callbacks clear isLoading last, which re-enables
     * scroll loading.
     */
    private void loadSeries(String page, final boolean isDown){
        String url = "https://ce-api-v1.appspot.com/um.php?wise=series&type=t20&page=" + page;
        apiRequest.loadSeries(url, new retrofit2.Callback<Map<String, List<Series>>>() {
            @Override
            public void onResponse(retrofit2.Call<Map<String, List<Series>>> call, Response<Map<String, List<Series>>> response) {
                // A failed status steps the counter back so the same page is retried on the next
                // scroll at that edge. For example, after a failed page 2, downPage returns to 1
                // and the next bottom scroll asks for page 2 again.
                if (!response.isSuccessful()) {
                    if(isDown) {
                        downPage--;
                        progressBar.setVisibility(android.view.View.GONE);
                    }
                    else
                        upPage++;
                } else {
                    Map<String, List<Series>> seriesByMonth = response.body();
                    if(isDown) {
                        int pos = 0;
                        // Keys are month labels and each value is that month's series list. Each
                        // entry becomes one SeriesData, in the map's iteration order.
                        for (Map.Entry<String, List<Series>> entry : seriesByMonth.entrySet()) {
                            String monthString = entry.getKey();
                            if(isFirstTime) {
                                // The key is split on spaces. The first word is the month name,
                                // matched ignoring case to a 0-based Calendar month, and an
                                // unmatched name leaves 0. For a key of "March" followed by a
                                // year, arrOfStr[0] gives 2 and arrOfStr[1] supplies the year.
                                String[] arrOfStr = monthString.split(" ");
                                int monthInteger = 0;
                                if ((arrOfStr[0]).equalsIgnoreCase("January")) {
                                    monthInteger = 0;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("February")) {
                                    monthInteger = 1;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("March")) {
                                    monthInteger = 2;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("April")) {
                                    monthInteger = 3;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("May")) {
                                    monthInteger = 4;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("June")) {
                                    monthInteger = 5;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("July")) {
                                    monthInteger = 6;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("August")) {
                                    monthInteger = 7;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("September")) {
                                    monthInteger = 8;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("October")) {
                                    monthInteger = 9;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("November")) {
                                    monthInteger = 10;
                                } else if ((arrOfStr[0]).equalsIgnoreCase("December")) {
                                    monthInteger = 11;
                                }

                                // A key without a second word or with a non-numeric year throws
                                // here. The empty catch skips only the matching step, and the
                                // group is still added below.
                                try {
                                    Date currDate = new Date();
                                    Calendar calendar = Calendar.getInstance();
                                    // The month and the key's year are replaced; the day and time
                                    // stay as today's values, read after currDate. A group counts as
                                    // current when its month is no earlier than now, so a group for
                                    // the current month matches.
                                    calendar.set(Calendar.YEAR, Integer.parseInt(arrOfStr[1]));
                                    calendar.set(Calendar.MONTH, monthInteger);
                                    Date monthDate = calendar.getTime();
                                    int res = currDate.compareTo(monthDate);
                                    // The first month that is not before now sets currDatePos, a
                                    // position counted within this page. Clearing isFirstTime
                                    // stops the check for later groups and pages.
                                    if (res <= 0) {
                                        currDatePos = pos;
                                        isFirstTime = false;
                                    }
                                }catch(Exception ignored){}
                            }
                            ArrayList<Series> monthSeries = new ArrayList<>();
                            List<Series> seriesList = entry.getValue();
                            for (Series series : seriesList)
                                monthSeries.add(series);
                            seriesData.add(new SeriesData(monthString, monthSeries));
                            pos++;
                        }
                    }
                    else{
                        // temp holds the page reversed, and inserting each temp item at index 0
                        // reverses it back. The page therefore sits above the old groups in its
                        // original order: entries A, B, C become A, B, C followed by the previous
                        // list.
                        ArrayList<SeriesData> temp = new ArrayList<>();
                        for(Map.Entry<String, List<Series>> entry : seriesByMonth.entrySet()){
                            String monthString = entry.getKey();
                            ArrayList<Series> monthSeries = new ArrayList<>();
                            List<Series> seriesList = entry.getValue();
                            for (Series series : seriesList)
                                monthSeries.add(series);
                            temp.add(0, new SeriesData(monthString, monthSeries));
                        }
                        for(int i = 0; i < temp.size(); i++)
                            seriesData.add(0, temp.get(i));
                        int offset = temp.size();
                        // Scrolling to the count of inserted groups keeps the group that was on
                        // top in view.
                        recyclerView.scrollToPosition(offset);
                    }

                    // An empty page marks that direction as done. The counter returns to the last
                    // page with data, and the flag blocks further requests from that edge.
                    if (seriesByMonth.size() == 0) {
                        if (isDown) {
                            downPage--;
                            isAllLoadedDown = true;
                        }
                        else {
                            upPage++;
                            isAllLoadedUp = true;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(android.view.View.GONE);
                    // Only the first successful response jumps to currDatePos; later loads leave
                    // the scroll position alone.
                    if(!isScrolled) {
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled = true;
                    }
                    // Shown on every successful response, including the first, so the layout
                    // appears once data has arrived.
                    parent.setVisibility(android.view.View.VISIBLE);
                }
                isLoading = false;
            }

            @Override
            public void onFailure(retrofit2.Call<Map<String, List<Series>>> call, Throwable t) {
                if(isDown) {
                    downPage--;
                    progressBar.setVisibility(android.view.View.GONE);
                }
                else
                    upPage++;
                isLoading = false;
            }
        });
    }

    /**
     * The adapter is created in onCreateView, so this must not be called before the view exists.
     */
    public void resetAdapterClick() {
        adapter.setIsClicked(false);
    }
}
