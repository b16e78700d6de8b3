/*
 * Shows one-day international fixtures grouped by date in a list that loads pages in both
 * directions: reaching the bottom fetches and appends the next page, and reaching the top fetches
 * and prepends an earlier one. onCreateView sets up the list and scroll listener and requests page
 * 0. getFixtures builds each request, and its callback flattens each date's fixtures into the
 * shared fixtureData list the adapter reads. The listener and the callback share the page
 * counters, the isLoading guard and the per-direction end flags, and the callback restores them on
 * every outcome. On the first successful response, the list jumps to the first date that has not
 * yet passed.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import retrofit2.Response;

public class ODIFixturesFragment extends Fragment {

    private ArrayList<FixtureData> fixtureData;
    private ApiRequest apiRequest;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private FixtureAdapter adapter;
    /**
     * A single guard for both directions, so only one page request runs at a time. It is cleared
     * on every callback path.
     */
    private boolean isLoading;
    private boolean isAllLoadedDown, isAllLoadedUp, isFirstTime, isScrolled;
    /**
     * downPage grows from 0 and upPage falls from 0, so upward requests use negative pages.
     * currDatePos is the index the list first jumps to.
     */
    private int downPage, upPage, currDatePos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_odifixtures, container, false);

        recyclerView = v.findViewById(R.id.recycler_view_odi_fixtures);
        progressBar = v.findViewById(R.id.progress_bar_odi_fixtures);

        apiRequest = ApiRequest.getInstance();
        fixtureData = new ArrayList<>();
        adapter = new FixtureAdapter(getActivity(), fixtureData);
        // Every counter and flag is reset here, so each newly created view starts from page 0 with
        // an empty list.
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

                // The bottom edge is reached and scrolling has settled. Checking the idle state
                // keeps this to one request per stop instead of one per frame.
                if(!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(!isLoading && !isAllLoadedDown){
                        isLoading = true;
                        // The counter is advanced before the request; the callback steps it back
                        // if the page fails or comes back empty.
                        downPage += 1;
                        progressBar.setVisibility(View.VISIBLE);
                        getFixtures(Integer.toString(downPage), true);
                    }

                }

                // The top edge fetches an earlier page without showing the progress bar. In a list
                // too short to scroll, the bottom branch has already set isLoading, so this branch
                // does nothing.
                if(!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(!isLoading && !isAllLoadedUp) {
                        isLoading = true;
                        upPage -= 1;
                        getFixtures(Integer.toString(upPage), false);
                    }
                }
            }
        });

        // isLoading is set before the initial request so scroll events cannot start another one
        // until it answers.
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        getFixtures(Integer.toString(downPage), true);

        return v;

    }

    private void getFixtures(final String page, final boolean isDown){
        String baseURL = "https://ce-api-v1.appspot.com/um.php?wise=date&type=odi&page=";
        // The page number, negative for upward loads, is appended as the last query value.
        baseURL = baseURL.concat(page);
        apiRequest.getFixtures(baseURL,
                new retrofit2.Callback<Map<String, Map<String, List<Fixture>>>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Map<String, Map<String, List<Fixture>>>> call, Response<Map<String, Map<String, List<Fixture>>>> response) {
                        // A missing body is treated the same as an error status.
                        if(response.isSuccessful() && response.body() != null){
                            Map<String, Map<String, List<Fixture>>> responseOK = response.body();

                            if(isDown){
                                int pos = 0;
                                for (Map.Entry<String,Map<String,List<Fixture>>> entry : response.body().entrySet()){
                                    // The key is trimmed because a space left next to a number
                                    // would make Integer.parseInt throw.
                                    String date = entry.getKey().trim();

                                    if(isFirstTime) {

                                        try {
                                            Calendar calendar = Calendar.getInstance();
                                            // A key such as "2024/03/15" splits into year 2024 and
                                            // month index 2 (March). A key not in that shape
                                            // throws and is skipped by the catch, leaving
                                            // isFirstTime set.
                                            String[] dateSplit = date.split("/");

                                            calendar.set(Calendar.YEAR, Integer.parseInt(dateSplit[0]));
                                            calendar.set(Calendar.MONTH, Integer.parseInt(dateSplit[1]) - 1);
                                            // With one day added and the hour and minute zeroed,
                                            // sDate is the start of the next day. A date therefore
                                            // counts as current or later until its whole day has
                                            // passed, e.g. 2024/03/15 compares against 2024/03/16
                                            // 00:00.
                                            calendar.set(Calendar.DATE, Integer.parseInt(dateSplit[2]) + 1);
                                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                                            calendar.set(Calendar.MINUTE, 0);

                                            Date sDate = calendar.getTime();

                                            Date currDate = new Date();

                                            // The first date not yet over becomes currDatePos, its
                                            // index within this response; if none qualifies,
                                            // currDatePos stays 0.
                                            if(currDate.compareTo(sDate) <= 0){
                                                currDatePos = pos;
                                                isFirstTime = false;
                                            }
                                        }
                                        catch (Exception e) {}

                                    }

                                    // The inner map's keys are dropped: every fixture list under a
                                    // date is merged into one list for that date, in the inner
                                    // map's iteration order.
                                    ArrayList<Fixture> temp = new ArrayList<>();
                                    for(Map.Entry<String, List<Fixture>> fixtures: entry.getValue().entrySet()){
                                        for(Fixture fixture: fixtures.getValue())
                                            temp.add(fixture);
                                    }

                                    fixtureData.add(new FixtureData(date, temp));
                                    pos++;
                                }
                            }
                            else {
                                // Entries are reversed into temp and then each is inserted at
                                // index 0, which restores response order. Entries A, B, C give
                                // temp C, B, A, then A, B, C ahead of the existing rows.
                                ArrayList<FixtureData> temp = new ArrayList<>();
                                for (Map.Entry<String, Map<String, List<Fixture>>> entry : response.body().entrySet()) {
                                    String date = entry.getKey();
                                    ArrayList<Fixture> dateFixtures = new ArrayList<>();

                                    for(Map.Entry<String, List<Fixture>> fixtures: entry.getValue().entrySet()){
                                        for(Fixture fixture: fixtures.getValue())
                                            dateFixtures.add(fixture);
                                    }

                                    temp.add(0, new FixtureData(date, dateFixtures));
                                }
                                for(int i=0; i<temp.size(); i++){
                                    fixtureData.add(0, temp.get(i));
                                }

                                int offset = temp.size();
                                // The row that was first before the insert is now at index offset;
                                // scrolling there keeps the user's place.
                                recyclerView.scrollToPosition(offset);


                            }

                            // An empty map means no more pages that way. The counter returns to
                            // the last page that had data, and the flag blocks further requests in
                            // that direction.
                            if(responseOK.size() == 0){
                                if(isDown){
                                    downPage -= 1;
                                    isAllLoadedDown = true;
                                }
                                else{
                                    upPage += 1;
                                    isAllLoadedUp = true;
                                }
                            }

                            // The whole data set is refreshed since rows may have been added at
                            // either end.
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            // Only the first successful response jumps to currDatePos; later pages
                            // keep the current position.
                            if(!isScrolled){
                                recyclerView.scrollToPosition(currDatePos);
                                isScrolled = true;
                            }
                        }else{
                            // On an error status, the counter is undone so the same page is asked
                            // for on the next scroll. Only downward loads showed the spinner, so
                            // only they hide it.
                            if(isDown){
                                downPage -= 1;
                                progressBar.setVisibility(View.GONE);
                            }
                            else{
                                upPage += 1;
                            }
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Map<String, Map<String, List<Fixture>>>> call, Throwable t) {
                        // A network failure rolls the counter back the same way, so the page can
                        // be retried.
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
