/*
 * Shows league cricket series grouped under month headings in a list that pages in both
 * directions: reaching the bottom fetches the next page and appends it, and reaching the top
 * fetches an earlier page and prepends it. onCreateView sets up the list and scroll listener and
 * requests page 0. loadSeries builds each request, and its callback merges the groups into the
 * shared seriesData list that the adapter reads. The scroll listener and the callback share the
 * page counters, the isLoading guard and the per-direction end flags, and the callback restores
 * them on every outcome so later scrolls keep working.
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

import retrofit2.Response;

public class LeagueSeriesFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private AllSeriesAdapter adapter;
    private ArrayList<SeriesData> seriesData;
    private ApiRequest apiRequest;
    /**
     * A single guard for both directions. It is set before any request and cleared on every
     * callback path, so at most one page request is in flight at a time.
     */
    private boolean isLoading;
    /**
     * Set when a downward page comes back empty; after that, reaching the bottom sends no more
     * requests.
     */
    private boolean isAllLoadedDown;
    /**
     * Set when an upward page comes back empty; after that, reaching the top sends no more
     * requests.
     */
    private boolean isAllLoadedUp;
    /**
     * Stays true until some month group in a downward response counts as current or later; while
     * it is true, each downward response is scanned for such a group.
     */
    private boolean isFirstTime;
    /**
     * downPage counts up from 0, the initial page, and upPage counts down from 0, so the first
     * upward request asks for page -1. currDatePos is the index of the group the list first jumps
     * to.
     */
    private int downPage = 0, upPage = 0, currDatePos;
    private LinearLayout parent;
    /**
     * Makes the jump to currDatePos happen on one successful response only, not on every page.
     */
    private boolean isScrolled;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_league_series, container, false);

        recyclerView = v.findViewById(R.id.recycler_view_league_series);
        progressBar = v.findViewById(R.id.progress_bar_league_series);
        parent = v.findViewById(R.id.parent_league_series);

        apiRequest = ApiRequest.getInstance();
        seriesData = new ArrayList<>();
        adapter = new AllSeriesAdapter(getActivity(), seriesData);
        // Every counter and flag is reset here, so each newly created view starts again from page
        // 0 with an empty list whatever values the fields held before.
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

                // canScrollVertically(1) being false means the list is at its bottom. Testing only
                // in the idle state fires once per settled scroll rather than on every frame.
                if(!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(!isLoading && !isAllLoadedDown){
                        isLoading = true;
                        // The counter is advanced before the request is sent. The callback steps
                        // it back on failure or on an empty page, so the same page is retried or
                        // the end is remembered.
                        downPage += 1;
                        progressBar.setVisibility(View.VISIBLE);
                        loadSeries(Integer.toString(downPage), true);
                    }

                }

                // If the list is too short to scroll, both edges test true in the same event; the
                // isLoading set by the bottom branch then stops the top request from going out. No
                // progress bar is shown for upward loads.
                if(!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(!isLoading && !isAllLoadedUp) {
                        isLoading = true;
                        upPage -= 1;
                        loadSeries(Integer.toString(upPage), false);
                    }
                }
            }
        });

        // isLoading is set before the first request, so scroll events cannot start a second
        // request before this one answers.
        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;
        loadSeries(Integer.toString(downPage), true);

        return v;
    }

    private void loadSeries(final String page, final boolean isDown) {
        String baseURL = "https://ce-api-v1.appspot.com/um.php?wise=series&type=league&page=";
        // The page number, which may be negative for upward loads, is appended as the last query
        // value.
        baseURL = baseURL.concat(page);
        apiRequest.loadSeries(baseURL,
                new retrofit2.Callback<Map<String, List<Series>>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Map<String, List<Series>>> call, Response<Map<String, List<Series>>> response) {
                        if(response.isSuccessful()){
                            Map<String, List<Series>> responseOk = response.body();

                            if(isDown){
                                // pos is each group's index within this response only; it is what
                                // currDatePos records.
                                int pos = 0;

                                for (Map.Entry<String, List<Series>> entry : response.body().entrySet()) {
                                    String date = entry.getKey();

                                    // The first group whose month is not before now becomes
                                    // currDatePos. The month word before the first space and the
                                    // year after it are read, so a key like "March 2024" gives
                                    // month 2 of 2024. An unrecognised word falls back to January.
                                    if(isFirstTime) {
                                        int monthNumber = 0;

                                        String[] dateSplit = date.split(" ");

                                        if(dateSplit[0].equalsIgnoreCase("January")) monthNumber=0;
                                        else if(dateSplit[0].equalsIgnoreCase("February")) monthNumber=1;
                                        else if(dateSplit[0].equalsIgnoreCase("March")) monthNumber=2;
                                        else if(dateSplit[0].equalsIgnoreCase("April")) monthNumber=3;
                                        else if(dateSplit[0].equalsIgnoreCase("May")) monthNumber=4;
                                        else if(dateSplit[0].equalsIgnoreCase("June")) monthNumber=5;
                                        else if(dateSplit[0].equalsIgnoreCase("July")) monthNumber=6;
                                        else if(dateSplit[0].equalsIgnoreCase("August")) monthNumber=7;
                                        else if(dateSplit[0].equalsIgnoreCase("September")) monthNumber=8;
                                        else if(dateSplit[0].equalsIgnoreCase("October")) monthNumber=9;
                                        else if(dateSplit[0].equalsIgnoreCase("November")) monthNumber=10;
                                        else if(dateSplit[0].equalsIgnoreCase("December")) monthNumber=11;

                                        try {
                                            Date currDate = new Date();

                                            Calendar calendar = Calendar.getInstance();
                                            calendar.set(Calendar.YEAR, Integer.parseInt(dateSplit[1]));
                                            calendar.set(Calendar.MONTH, monthNumber);
                                            Date sDate = calendar.getTime();

                                            // The calendar keeps today's day and time, read after
                                            // currDate, with the month and year replaced, so the
                                            // current month compares as equal or later and counts
                                            // as upcoming. If no group qualifies, currDatePos
                                            // stays 0.
                                            if(currDate.compareTo(sDate) <= 0 ){
                                                currDatePos = pos;
                                                isFirstTime = false;
                                            }

                                        }
                                        catch (Exception e){}
                                    }

                                    // Each group's series are copied into a new list before being
                                    // wrapped in a SeriesData row.
                                    ArrayList<Series> temp = new ArrayList<>();

                                    for(Series series: entry.getValue()){
                                        temp.add(series);
                                    }
                                    seriesData.add(new SeriesData(date, temp));
                                    pos++;
                                }
                            }
                            else {
                                // The order is reversed twice so the prepended groups keep the
                                // response order. For entries A, B, C, temp becomes C, B, A.
                                // Inserting each at index 0 then gives A, B, C followed by the
                                // rows already shown.
                                ArrayList<SeriesData> temp = new ArrayList<>();
                                for (Map.Entry<String, List<Series>> entry : response.body().entrySet()) {
                                    String date = entry.getKey();
                                    ArrayList<Series> temp2 = new ArrayList<>();

                                    for(Series series: entry.getValue()){
                                        temp2.add(series);
                                    }

                                    temp.add(0, new SeriesData(date, temp2));
                                }
                                for(int i=0; i<temp.size(); i++){
                                    seriesData.add(0, temp.get(i));
                                }

                                int offset = temp.size();
                                // After offset groups are inserted at the front, the row that was
                                // first now sits at index offset. Scrolling there keeps the user's
                                // place instead of jumping to the new top.
                                recyclerView.scrollToPosition(offset);


                            }

                            // An empty map marks the end in that direction. The counter is stepped
                            // back to the last page that had data, and the flag stops further
                            // requests that way.
                            if(responseOk.size() == 0){
                                if(isDown){
                                    downPage -= 1;
                                    isAllLoadedDown = true;
                                }
                                else{
                                    upPage += 1;
                                    isAllLoadedUp = true;
                                }
                            }

                            // The whole data set is refreshed because rows may have been added at
                            // either end.
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            // Only the first successful response moves the list to currDatePos;
                            // later pages leave the position to the user or to the prepend offset
                            // above.
                            if(!isScrolled){
                                recyclerView.scrollToPosition(currDatePos);
                                isScrolled = true;
                            }
                            // The parent layout is made visible once a successful response has
                            // been handled.
                            parent.setVisibility(View.VISIBLE);
                        }else{
                            // On an error status, the counter is undone so the next scroll to that
                            // edge asks for the same page again. Only downward loads showed the
                            // progress bar, so only they hide it here.
                            if(isDown){
                                downPage -= 1;
                                progressBar.setVisibility(View.GONE);
                            }
                            else{
                                upPage += 1;
                            }
                        }
                        // Cleared on both response paths so the next edge scroll can start a
                        // request.
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Map<String, List<Series>>> call, Throwable t) {
                        // A network failure is handled like an error status: the counter is rolled
                        // back, and for downward loads the spinner is hidden.
                        if(isDown){
                            downPage -= 1;
                            progressBar.setVisibility(View.GONE);
                        }
                        else{
                            upPage += 1;
                        }
                        isLoading = false;
                    }
                }
        );
    }

    /**
     * Clears the adapter's clicked state by passing false to setIsClicked, for whatever holds this
     * fragment to call.
     */
    public void resetAdapterClick(){
        adapter.setIsClicked(false);
    }
}
