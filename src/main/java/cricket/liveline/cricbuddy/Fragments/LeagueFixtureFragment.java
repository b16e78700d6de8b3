/*
 * Shows league fixtures grouped by date, paging a remote endpoint in both directions as the list
 * is scrolled. onCreateView resets the paging state and requests page 0. The scroll listener asks
 * getFixtures for the next page at the bottom edge and the previous page at the top edge, with
 * isLoading letting one request run at a time. getFixtures flattens each date's per-tournament
 * lists into one FixtureData, appends or prepends the groups, and rolls a page counter back on
 * failure or an empty page. After the first successful response the list jumps to the first date
 * not before today.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.util.Log;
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

public class LeagueFixtureFragment extends Fragment {

    private ApiRequest apiRequest;

    /**
     * List shared with the adapter; it is only changed in place and then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<FixtureData> fixtureData;

    /**
     * Last page requested downward and upward; upPage counts down from 0 into negative pages.
     */
    private int downPage;
    private int upPage;

    private boolean isLoading;
    private boolean isAllLoadedDown;
    private boolean isAllLoadedUp;

    /**
     * Index of the first date group that is today or later, applied once through isScrolled.
     */
    private int currDatePos;
    private boolean isFirstTime;
    private boolean isScrolled;


    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private FixtureAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league_fixture, container, false);

        recyclerView = view.findViewById(R.id.recycler_view_league_fixtures);
        progressBar = view.findViewById(R.id.progress_bar_league_fixtures);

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

                // Bottom edge reached while idle: fetch the following page. Setting isLoading here
                // also stops the top check below from firing in the same call.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isAllLoadedDown) {
                    isLoading = true;
                    downPage++;
                    progressBar.setVisibility(View.VISIBLE);
                    Log.d("test:", "onScrollStateChanged: " + downPage);
                    getFixtures(Integer.toString(downPage), true);
                }

                // Top edge: fetch the page before the lowest one loaded, without showing the
                // progress bar.
                if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isAllLoadedUp) {
                    isLoading = true;
                    upPage = upPage - 1;
                    getFixtures(Integer.toString(upPage), false);
                }
            }
        });

        // Page 0 is the starting point; both counters step away from it.
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        getFixtures(Integer.toString(downPage), true);

        return view;
    }

    /**
     * Relies on adapter, which exists only after onCreateView has run.
     */
    public void resetAdapterClick() {
        adapter.setIsClicked(false);
    }

    /**
     * isDown appends the page's dates at the end; otherwise they go in front of the current list.
     */
    private void getFixtures(String page, boolean isDown) {
        String frontPart = "https://api.sample-backend.example/um.php?wise=date&type=league&page=";
        String url = frontPart + page;
        apiRequest.getFixtures(url, new retrofit2.Callback<Map<String, Map<String, List<Fixture>>>>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<Map<String, Map<String, List<Fixture>>>> call, Response<Map<String, Map<String, List<Fixture>>>> response) {
                // On an HTTP error the page step is undone so the same page is tried again on the
                // next edge scroll.
                if (!response.isSuccessful()) {
                    if (isDown) {
                        downPage--;
                        progressBar.setVisibility(View.GONE);
                    } else {
                        upPage++;
                    }
                } else {
                    Map<String, Map<String, List<Fixture>>> data = response.body();

                    if (isDown) {

                        int counter = 0;

                        for (Map.Entry<String, Map<String, List<Fixture>>> entry : data.entrySet()) {
                            // Trimmed before parsing and before being used as the group heading.
                            String key = entry.getKey().trim();

                            if (isFirstTime) {
                                // A key without three numeric parts makes parseInt or the array
                                // access throw; the catch skips it for positioning only, and its
                                // fixtures are still added.
                                try {
                                    Calendar calendar = Calendar.getInstance();
                                    // Keys are read as year/month/day. Calendar months start at 0,
                                    // hence the -1; the day gets +1 and the time 00:00, so
                                    // matchDate is the midnight ending the key's day and today
                                    // still counts as not past.
                                    String[] dateParts = key.split("/");
                                    calendar.set(Calendar.YEAR, Integer.parseInt(dateParts[0]));
                                    calendar.set(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1);
                                    // The lenient default Calendar rolls an overflowing day
                                    // forward: day 30 of a 30-day month plus 1 becomes day 1 of
                                    // the next month. Seconds and milliseconds stay those of now.
                                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[2]) + 1);
                                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                                    calendar.set(Calendar.MINUTE, 0);

                                    Date matchDate = calendar.getTime();
                                    Date currentDate = new Date();

                                    // The first key whose day has not ended sets currDatePos and
                                    // stops further checks, including on later pages.
                                    if (currentDate.compareTo(matchDate) <= 0 ) {
                                        currDatePos = counter;
                                        isFirstTime = false;
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // Incremented for every key, parsed or not, so counter is the key's
                            // index within this response.
                            counter++;

                            // Tournament names are dropped: all fixtures of one date are merged
                            // into one list in the maps' iteration order.
                            Map<String, List<Fixture>> tournaments = entry.getValue();
                            ArrayList<Fixture> list = new ArrayList<>();
                            for (Map.Entry<String, List<Fixture>> entry1 : tournaments.entrySet()) {
                                List<Fixture> fixtures = entry1.getValue();

                                for (Fixture fixture : fixtures) {
                                    list.add(fixture);
                                }
                            }
                            fixtureData.add(new FixtureData(key, list));
                        }
                    } else {
                        // prevData is built reversed, and inserting its items one by one at index
                        // 0 reverses it back, so response order A, B, C ends up as A, B, C ahead
                        // of the existing dates.
                        ArrayList<FixtureData> prevData = new ArrayList<>();
                        for (Map.Entry<String, Map<String, List<Fixture>>> entry : data.entrySet()) {
                            String key = entry.getKey();

                            Map<String, List<Fixture>> tournaments = entry.getValue();
                            ArrayList<Fixture> list = new ArrayList<>();
                            for (Map.Entry<String, List<Fixture>> entry1 : tournaments.entrySet()) {
                                List<Fixture> fixtures = entry1.getValue();

                                for (Fixture fixture : fixtures) {
                                    list.add(fixture);
                                }
                            }

                            prevData.add(0, new FixtureData(key, list));
                        }

                        for (int i = 0; i < prevData.size(); i++) {
                            fixtureData.add(0, prevData.get(i));
                        }

                        int size = prevData.size();
                        // Position size is the date that was first before the insert, which keeps
                        // the user's place.
                        recyclerView.scrollToPosition(size);
                    }

                    // Empty page: no dates left in that direction, so the counter is stepped back
                    // and further loads that way are stopped.
                    if (data.size() == 0) {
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
                    // Jump to today's position only once, after the first successful response.
                    if (!isScrolled) {
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled = true;
                    }
                }
                isLoading = false;
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<Map<String, Map<String, List<Fixture>>>> call, Throwable t) {
                // Failure rolls the counter back as an HTTP error does; the progress bar is only
                // hidden for downward loads because upward loads never show it.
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
}
