/*
 * Shows international fixtures grouped by day in a list that pages in both directions. The first
 * request fetches page 0. Each later page is requested when scrolling stops at the bottom, with
 * positive page numbers appended, or at the top, with negative page numbers inserted at the front.
 * A response maps each date key to a map of fixture lists, and each date becomes one FixtureData
 * holding all its fixtures flattened together. The scroll listener and the request callbacks share
 * the page counters, the isLoading guard and the all-loaded flags, which together keep only one
 * request out at a time.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Adapters.FixtureAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.Model.Fixture;
import cricket.liveline.cricbuddy.Model.FixtureData;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class InternationalFixturesFragment extends Fragment {

    private ApiRequest apiRequest;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    private ArrayList<FixtureData> fixtureData;
    private FixtureAdapter adapter;

    /**
     * Last page requested downward; it starts at 0, goes up by one per bottom fetch, and steps
     * back when a fetch fails or returns no days.
     */
    private int downPage;
    private boolean isAllLoadedDown;
    /**
     * Last page requested upward; it goes below zero, so page -1 is the first one fetched above
     * the starting page.
     */
    private int upPage;
    private boolean isAllLoadedUp;
    /**
     * True while a request is out; the scroll listener starts a new one only when this is false,
     * and every callback path resets it.
     */
    private boolean isLoading;
    /**
     * Index in fixtureData of the first day on or after today, found during downward loads and
     * used for the single initial scroll.
     */
    private int currDatePos;
    /**
     * Stays true until a day key on or after today is found, so later downward pages keep being
     * checked if no match turned up yet.
     */
    private boolean isFirstTime;
    /**
     * Makes the jump to currDatePos happen only once, after the first successful response.
     */
    private boolean isScrolled;

    public InternationalFixturesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_international_fixtures, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_international_fixtures);
        progressBar = view.findViewById(R.id.progress_bar_international_fixtures);
        apiRequest = ApiRequest.getInstance();
        fixtureData = new ArrayList<>();
        adapter = new FixtureAdapter(getActivity(), fixtureData);
        downPage = 0;
        upPage = 0;
        isAllLoadedDown = false;
        isLoading = false;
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
                // Bottom reached and scrolling stopped, so the next page down is fetched. When the
                // list is too short to scroll either way, this branch sets isLoading first, so the
                // top check below is skipped.
                if(!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isAllLoadedDown) {
                    isLoading = true;
                    downPage++;
                    progressBar.setVisibility(View.VISIBLE);
                    getFixtures(Integer.toString(downPage), true);
                }
                if(!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isAllLoadedUp) {
                    isLoading = true;
                    // Upward loads show no progress bar, and the page number goes negative.
                    upPage--;
                    getFixtures(Integer.toString(upPage), false);
                }
            }
        });

        // Sets isLoading before the first request so the scroll listener cannot start a second one
        // alongside it.
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        getFixtures(Integer.toString(downPage), true);
        return view;
    }

    private void getFixtures(final String page, final boolean isDown) {
        String url = "https://ce-api-v1.appspot.com/um.php?wise=date&type=international&page=" + page;

        apiRequest.getFixtures(url, new Callback<Map<String, Map<String, List<Fixture>>>>() {
            @Override
            public void onResponse(Call<Map<String, Map<String, List<Fixture>>>> call, Response<Map<String, Map<String, List<Fixture>>>> response) {
                // A failed status or a null body rolls the counter back, and the same page is
                // fetched again on the next scroll.
                if(!response.isSuccessful() || response.body() == null){
                    // Only downward loads show the progress bar, so only they hide it here.
                    if(isDown) {
                        downPage--;
                        progressBar.setVisibility(View.GONE);
                    } else
                        upPage++;
                } else{
                    Map<String, Map<String, List<Fixture>>> fixturesByDate = response.body();

                    if(isDown) {
                        // Position of the day within this page; on the first page it equals the
                        // day's index in fixtureData, which starts empty.
                        int i = 0;
                        for (Map.Entry<String, Map<String, List<Fixture>>> entry: fixturesByDate.entrySet()) {
                            String date = entry.getKey().trim();
                            if(isFirstTime){
                                 try {
                                   Calendar cal = Calendar.getInstance();
                                   // Expects year/month/day in numeric parts. The day is moved to
                                   // the following midnight, so the test below holds for today and
                                   // any later day: a key for today gives tomorrow's midnight,
                                   // which is after now. A key that fails to parse is skipped by
                                   // the catch, but its day is still added.
                                   String[] parts = date.split("/");
                                   cal.set(Calendar.YEAR, Integer.parseInt(parts[0]));
                                   cal.set(Calendar.MONTH, Integer.parseInt(parts[1])-1);
                                   cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[2])+1);
                                   cal.set(Calendar.HOUR_OF_DAY,0);
                                   cal.set(Calendar.MINUTE,0);
                                   Date tempDt = cal.getTime();
                                   Date currentTime = new Date();

                                   if(currentTime.compareTo(tempDt) <= 0){
                                       // isFirstTime goes false at the first match, so later days
                                       // in the page don't move currDatePos.
                                       isFirstTime = false;
                                       currDatePos = i;
                                   }
                               }catch (Exception e){

                               }
                            }

                            ArrayList<Fixture> dateFixtures = new ArrayList<Fixture>();
                            Map<String, List<Fixture>> tournaments=entry.getValue();
                            for(Map.Entry<String, List<Fixture>> tournament : tournaments.entrySet()){
                                for(Fixture fixture: tournament.getValue()){
                                    dateFixtures.add(fixture);
                                }
                            }
                            fixtureData.add(new FixtureData(date, dateFixtures));
                            i++;
                        }
                    } else{
                        // Each day is put at the front of temp, which reverses the page; inserting
                        // temp's items one by one at index 0 reverses it again. With keys A, B, C,
                        // temp is C, B, A, and inserting C, then B, then A leaves A, B, C ahead of
                        // the old items.
                        ArrayList<FixtureData> temp = new ArrayList<FixtureData>();
                        for (Map.Entry<String, Map<String, List<Fixture>>> entry: fixturesByDate.entrySet()) {
                            ArrayList<Fixture> dateFixtures = new ArrayList<Fixture>();
                            Map<String, List<Fixture>> tournaments=entry.getValue();
                            for(Map.Entry<String, List<Fixture>> tournament : tournaments.entrySet()){
                                for(Fixture fixture: tournament.getValue()){
                                    dateFixtures.add(fixture);
                                }
                            }
                            temp.add(0, new FixtureData(entry.getKey(), dateFixtures));
                        }

                        for (int i = 0; i < temp.size(); i++){
                            fixtureData.add(0, temp.get(i));
                        }

                        // Scrolling to the number of inserted days keeps the item that was first
                        // before the insert in view, instead of jumping to the start of the new
                        // page.
                        int offset = temp.size();
                        recyclerView.scrollToPosition(offset);
                    }

                    // An empty page steps the counter back and marks that direction finished, so
                    // the scroll listener stops asking for it.
                    if(fixturesByDate.size() == 0) {
                        if(isDown) {
                            downPage--;
                            isAllLoadedDown = true;
                        } else {
                            upPage++;
                            isAllLoadedUp = true;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    // Runs once, after the first successful response, to bring the day at
                    // currDatePos into view.
                    if(!isScrolled){
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled = true;
                    }
                }
                // Cleared on every response path so the next scroll can start a request.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<Map<String, Map<String, List<Fixture>>>> call, Throwable t) {
                // Same rollback as a failed status, so the next fetch in that direction reuses
                // this page number.
                if(isDown) {
                    downPage--;
                    progressBar.setVisibility(View.GONE);
                } else
                    upPage++;

                isLoading = false;
            }
        });

    }

    /**
     * Calls setIsClicked(false) on the adapter; adapter is assigned only in onCreateView, so that
     * must have run first.
     */
    public void resetAdapterClick() {
        adapter.setIsClicked(false);
    }

}
