/*
 * Lists fixtures from the feed's women type day by day in a RecyclerView, pulling pages via
 * ApiRequest as the list is scrolled to either end. onCreateView sets up the list and loads page
 * 0. The scroll listener then calls getFixtures with a higher page at the bottom and a lower page
 * at the top. getFixtures turns each response into FixtureData rows, adds them after or before the
 * existing rows in the list the adapter shares, and updates the page counters and end flags. The
 * shared isLoading flag allows one request at a time, and after the first successful response the
 * list jumps once to the first day that is today or later.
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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class WomenFixturesFragment extends Fragment {
    private RecyclerView recyclerView;
    private FixtureAdapter adapter;
    private ArrayList<FixtureData> fixtureData;
    /**
     * One isLoading flag covers both ends, so a scroll at either end is ignored while a request
     * runs. The end flags turn off loading in a direction after it returns an empty page.
     */
    private boolean isLoading, isAllLoadedDown, isAllLoadedUp;
    private ProgressBar progressBar;
    /**
     * downPage rises from 0 for later pages and upPage drops from 0 for earlier ones, so the first
     * page requested from the top is -1.
     */
    private int downPage, upPage;
    private ApiRequest apiRequest;
    private int currDatePos;
    /**
     * isFirstTime ends once a day on or after today is found, setting currDatePos. isScrolled
     * restricts the jump to that row to the first successful response.
     */
    private boolean isFirstTime, isScrolled;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_women_fixtures, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_women_fixtures);
        progressBar = view.findViewById(R.id.progress_bar_women_fixtures);
        apiRequest = ApiRequest.getInstance();
        fixtureData = new ArrayList<>();
        // The adapter shares fixtureData, so added rows show once notifyDataSetChanged runs.
        adapter = new FixtureAdapter(getActivity(), fixtureData);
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
                // The bottom check fires only after scrolling goes idle. The counter is bumped
                // before the call so it holds the requested page, and getFixtures rolls it back on
                // failure or an empty page.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!isLoading && !isAllLoadedDown) {
                            isLoading = true;
                            downPage++;
                            progressBar.setVisibility(View.VISIBLE);
                            getFixtures(Integer.toString(downPage), true);
                        }
                    }
                }
                // The top check requests an earlier page and shows no progress bar. If the list is
                // too short to scroll, the bottom branch has already set isLoading, so this one is
                // skipped.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!isLoading && !isAllLoadedUp) {
                            isLoading = true;
                            upPage--;
                            getFixtures(Integer.toString(upPage), false);
                        }
                    }
                }
            }
        });

        // Setting isLoading before page 0 is requested keeps early scroll events from starting a
        // parallel request.
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        getFixtures(Integer.toString(downPage), true);

        return view;
    }


    /**
     * Requests one page and merges it into fixtureData. Any error response, null body or failure
     * moves the page counter back, so the next idle scroll at that end requests the same page
     * again.
     */
    private void getFixtures(String page, boolean isDown) {
        // The page value, possibly negative, ends the query.
        String finalUrl = "https://cricket-feed.example/um.php?wise=date&type=women&page=" + page;
        apiRequest.getFixtures(finalUrl, new Callback<Map<String, Map<String, List<Fixture>>>>() {
            @Override
            public void onResponse(Call<Map<String, Map<String, List<Fixture>>>> call, Response<Map<String, Map<String, List<Fixture>>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Map<String, Map<String, List<Fixture>>> map = response.body();
                    if (isDown) {
                        int index = 0;
                        // Top-level keys are days in year/month/day form. The fixture lists under
                        // each day's inner keys are joined into one list, and the inner keys are
                        // not kept.
                        for (Map.Entry<String, Map<String, List<Fixture>>> entry1 : map.entrySet()) {
                            String currDate = entry1.getKey().trim();
                            // The parsed day is moved to midnight of the next day, so the
                            // comparison passes for the rest of today and for later days. For
                            // example, a day part of 5 becomes day 6 at 00:00, and a month part of
                            // 3 becomes MONTH 2. A key that cannot be split into three integers
                            // throws, and it is skipped silently.
                            if (isFirstTime) {
                                try {
                                    Calendar calendar = Calendar.getInstance();
                                    String[] dateParts = currDate.split("/");
                                    calendar.set(Calendar.YEAR, Integer.parseInt(dateParts[0]));
                                    calendar.set(Calendar.MONTH, Integer.parseInt(dateParts[1]) - 1);
                                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateParts[2]) + 1);
                                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                                    calendar.set(Calendar.MINUTE, 0);
                                    Date fixtureDate = calendar.getTime();
                                    Date curr = new Date();
                                    if (curr.compareTo(fixtureDate) <= 0) {
                                        isFirstTime = false;
                                        // index is a position within this response only, beginning
                                        // at 0 for each page.
                                        currDatePos = index;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            ArrayList<Fixture> currFixtures = new ArrayList<>();
                            Map<String, List<Fixture>> map1 = entry1.getValue();
                            for (Map.Entry<String, List<Fixture>> entry2 : map1.entrySet()) {
                                List<Fixture> list = entry2.getValue();
                                for (Fixture fixture : list) {
                                    currFixtures.add(fixture);
                                }
                            }
                            fixtureData.add(new FixtureData(currDate, currFixtures));
                            index++;
                        }
                    } else {
                        // Reversing into tmp and then inserting each item at the front keeps the
                        // map order. For A, B, C, tmp holds C, B, A, and the front inserts give A,
                        // B, C, followed by the earlier rows.
                        ArrayList<FixtureData> tmp = new ArrayList<>();
                        for (Map.Entry<String, Map<String, List<Fixture>>> entry : map.entrySet()) {
                            String currDate = entry.getKey();
                            ArrayList<Fixture> currFixtures = new ArrayList<>();
                            Map<String, List<Fixture>> map1 = entry.getValue();
                            for (Map.Entry<String, List<Fixture>> entry2 : map1.entrySet()) {
                                List<Fixture> list = entry2.getValue();
                                for (Fixture fixture : list) {
                                    currFixtures.add(fixture);
                                }
                            }
                            tmp.add(0, new FixtureData(currDate, currFixtures));
                        }
                        for (int i = 0; i < tmp.size(); i++) {
                            fixtureData.add(0, tmp.get(i));
                        }
                        int offset = tmp.size();
                        // Jumping to the number of inserted rows keeps the old first row visible
                        // after the prepend.
                        recyclerView.scrollToPosition(offset);
                    }
                    // An empty page flags its direction as finished and undoes the counter step,
                    // so the counter stays on the last page that had data.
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
                    // The first successful response, even an empty one, uses up this jump. If no
                    // matching day was found, currDatePos remains 0.
                    if (!isScrolled) {
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled = true;
                    }
                } else {
                    // An error response or a null body only rolls the counter back. Only downward
                    // loads showed the progress bar, so only they hide it.
                    if (isDown) {
                        downPage--;
                        progressBar.setVisibility(View.GONE);
                    } else {
                        upPage++;
                    }
                }
                // Reset in every outcome so later scrolls can start new loads.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<Map<String, Map<String, List<Fixture>>>> call, Throwable t) {
                // A network failure rolls the counter back like an error response, so the page is
                // requested again on the next idle scroll at that end.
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
     * Calls setIsClicked(false) on the adapter, which exists only after onCreateView has run.
     */
    public void resetAdapterClick() {
        adapter.setIsClicked(false);
    }
}
