/*
 * Shows series grouped by month in a list that grows in both directions as the user scrolls.
 * onCreateView resets the paging state and requests page 0. The scroll listener then asks
 * loadSeries for downPage + 1 at the bottom and upPage - 1 at the top. loadSeries appends or
 * prepends month groups to seriesData, which the adapter shares. Month keys are compared with the
 * current moment to find the first month that is not past; the first successful response scrolls
 * there, and successful responses make the parent layout visible. isLoading keeps one request in
 * flight at a time.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.util.Log;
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

public class AllSeriesFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout parent;
    private ArrayList<SeriesData> seriesData;
    private AllSeriesAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Initialized here and again in onCreateView; page 0 is the first load, pages further down are
     * positive and pages further up negative.
     */
    private int downPage = 0;
    private int upPage = 0;
    /**
     * Set when a page in that direction comes back empty; the scroll listener then stops asking
     * that way.
     */
    private boolean isAllLoadedUp;
    private boolean isAllLoadedDown;
    private boolean isLoading;
    /**
     * Index, within one page, of the first month not yet past; used only for the initial scroll.
     */
    private int currDatePos;
    private ApiRequest apiRequest;
    /**
     * Stays true until a month that is not past is found, so only the first such month sets
     * currDatePos.
     */
    private boolean isFirstTime;
    private boolean isScrolled;

    public AllSeriesFragment() {}

    /**
     * The caller must have set isLoading and moved the page counter; isDown selects append or
     * prepend and which counter is stepped back on failure.
     */
    private void loadSeries(String pageNo, final boolean isDown){
        String url = "https://ce-api-v1.appspot.com/um.php?wise=series&type=all&page=";
        apiRequest.loadSeries(url+pageNo, new Callback<Map<String, List<Series>>>(){
            @Override
            public void onResponse(Call<Map<String, List<Series>>> call, Response<Map<String, List<Series>>> response) {
                // Step the counter back so a later scroll retries this page; only downward loads
                // show the progress bar, so only they hide it.
                if (!response.isSuccessful()){
                    if(isDown) {
                        downPage--;
                        progressBar.setVisibility(View.GONE);
                    } else upPage++;
                } else{
                    Map<String, List<Series>> allSeries = response.body();
                    if (isDown) {
                        int tempPos = 0;
                        // Keys are month labels, and each value is that month's series.
                        for (Map.Entry<String, List<Series>> entry : allSeries.entrySet()) {
                            String month = entry.getKey();
                            if (isFirstTime) {
                                int currMonth = 0;
                                // The key is split on spaces, with the month name first and the
                                // year second; a key such as March followed by a year gives index
                                // 2 and that year.
                                String[] monthName = month.split(" ");
                                // Names match ignoring case; a name outside the twelve leaves
                                // currMonth at 0, the same as January.
                                if (monthName[0].equalsIgnoreCase("January"))
                                    currMonth = 0;
                                else if (monthName[0].equalsIgnoreCase("February"))
                                currMonth = 1;
                                else if (monthName[0].equalsIgnoreCase("March")) {
                                    currMonth = 2;
                                } else if (monthName[0].equalsIgnoreCase("April")) {
                                    currMonth = 3;
                                } else if (monthName[0].equalsIgnoreCase("May")) {
                                    currMonth = 4;
                                } else if (monthName[0].equalsIgnoreCase("June")) {
                                    currMonth = 5;
                                } else if (monthName[0].equalsIgnoreCase("July")) {
                                    currMonth = 6;
                                } else if (monthName[0].equalsIgnoreCase("August")) {
                                    currMonth = 7;
                                } else if (monthName[0].equalsIgnoreCase("September")) {
                                    currMonth = 8;
                                } else if (monthName[0].equalsIgnoreCase("October")) {
                                    currMonth = 9;
                                } else if (monthName[0].equalsIgnoreCase("November")) {
                                    currMonth = 10;
                                } else if (monthName[0].equalsIgnoreCase("December")) {
                                    currMonth = 11;
                                }
                                // A key with no second token or a non-numeric year throws and is
                                // caught, so that month is skipped for currDatePos; its series are
                                // still added below.
                                try {
                                    Date monthDate;
                                    Date currDate;

                                    currDate = new Date();
                                    Calendar calendar = Calendar.getInstance();
                                    // The month and the key's year are replaced. The day and time
                                    // of day stay those of the current moment, taken after
                                    // currDate, so the current month counts as not past.
                                    calendar.set(Calendar.YEAR, Integer.parseInt(monthName[1]));
                                    calendar.set(Calendar.MONTH, currMonth);

                                    // If today's day number doesn't exist in the target month,
                                    // such as the 31st in a 30-day month, the lenient Calendar
                                    // rolls into the next month, which still compares as not
                                    // before currDate.
                                    monthDate = calendar.getTime();
                                    if (currDate.compareTo(monthDate) <= 0) {
                                        // date >= currDate
                                        currDatePos = tempPos;
                                        isFirstTime = false;
                                    }
                                    //date < currDate : nothing
                                } catch (Exception e){
                                }
                            }
                            // Every key becomes one group, in the map's iteration order.
                            ArrayList<Series> monthSeries = new ArrayList<>();
                            for (Series s : entry.getValue()) monthSeries.add(s);
                            seriesData.add(new SeriesData(month, monthSeries));
                            // Counts positions within this page only, not positions in seriesData.
                            tempPos++;
                        }
                    } else {
                        // Entries A, B, C go into arrayList as C, B, A; inserting each at index 0
                        // then leaves seriesData as A, B, C followed by the old groups.
                        ArrayList<SeriesData> arrayList = new ArrayList<>();
                        for (Map.Entry<String, List<Series>> entry: allSeries.entrySet()){
                            String date = entry.getKey();
                            ArrayList<Series> series = new ArrayList<>();
                            for (Series s: entry.getValue()){
                                series.add(s);
                            }
                            arrayList.add(0, new SeriesData(date, series));
                        }

                        for (int i=0; i<arrayList.size(); i++)
                            seriesData.add(0, arrayList.get(i));

                        // The former first group is now at index size, so scrolling there keeps
                        // the visible part of the list in place.
                        int size = arrayList.size();
                        recyclerView.scrollToPosition(size);

                    }

                    // An empty page ends loading in that direction: the counter is restored and
                    // the flag blocks further scroll requests that way.
                    if (allSeries.size() == 0) {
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

                    // Only the first successful response moves the list to currDatePos.
                    if (!isScrolled){
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled = true;
                    }
                    // Shown after any successful response; failed ones leave its visibility as it
                    // was.
                    parent.setVisibility(View.VISIBLE);
                }
                // Cleared after every response, successful or not.
                isLoading = false;
                }

            @Override
            public void onFailure(Call<Map<String, List<Series>>> call, Throwable t) {
                // Same rollback as an unsuccessful response; no end-of-data flag is set, so the
                // next scroll retries the page.
                if(isDown) {
                    downPage--;
                    progressBar.setVisibility(View.GONE);
                } else upPage++;
                isLoading = false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_series, container, false);

        recyclerView = view.findViewById(R.id.recycler_view_all_series);
        progressBar = view.findViewById(R.id.progress_bar_all_series);
        parent = view.findViewById(R.id.parent_all_series);

        apiRequest = ApiRequest.getInstance();

        // Each new view gets a fresh list and adapter, and all paging state returns to its start.
        seriesData = new ArrayList<>();
        adapter = new AllSeriesAdapter(getActivity(), seriesData);
        downPage = 0;
        upPage = 0;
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
                // At the bottom with scrolling stopped, the next page is fetched if no request is
                // in flight and the end hasn't been reached.
                if (!recyclerView.canScrollVertically(+1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isLoading && !isAllLoadedDown) {
                        isLoading = true;
                        downPage++;
                        progressBar.setVisibility(View.VISIBLE);
                        Log.d("test:", "onScrollStateChanged: "+downPage);
                        loadSeries(Integer.toString(downPage), true);
                    }
                }
                // When both ends are reached at once, the downward branch runs first and its
                // isLoading blocks this one.
                if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isLoading && !isAllLoadedUp) {
                        isLoading = true;
                        upPage--;
                        loadSeries(Integer.toString(upPage), false);
                    }
                }
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        // Set before the first call so a scroll during the initial load cannot start a second
        // request.
        isLoading = true;
        loadSeries(Integer.toString(downPage), true);

        return view;
    }

    /**
     * Uses adapter, so it is only valid after onCreateView has run.
     */
    public void resetAdapterClick() {
        adapter.setIsClicked(false);
    }
}
