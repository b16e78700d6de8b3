/*
 * Shows T20 fixtures grouped by date in a list that pages in both directions. The first request
 * loads page 0, reaching the bottom loads the next higher page, and reaching the top loads the
 * next lower (negative) page. onCreateView resets the shared paging state, wires the scroll
 * listener and starts the first load. getFixtures sends each request and, in its callbacks,
 * appends or prepends date groups to the list the adapter reads. isLoading allows one request at a
 * time, and the page counters move before a request and move back when it fails or returns
 * nothing; after the first successful load the list jumps once to the first date not yet past.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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

public class T20FixturesFragment extends Fragment {

    private android.widget.ProgressBar progressBar;
    private RecyclerView recyclerView;
    private ArrayList<FixtureData> fixtureData;
    private FixtureAdapter adapter;
    /**
     * downPage is the last page requested below (0, 1, 2, …) and upPage the last page requested
     * above (0, -1, -2, …). Both start at 0, so page 0 is fetched only by the initial load.
     */
    private int downPage, upPage;
    /**
     * isAllLoadedDown and isAllLoadedUp stop requests in a direction once a page came back empty.
     * isLoading blocks new requests while one is in flight. isFirstTime stays true until a date
     * group has matched today or later. isScrolled makes the initial jump happen once.
     */
    private boolean isAllLoadedDown, isAllLoadedUp, isLoading, isScrolled, isFirstTime;
    /**
     * Index in fixtureData of the first date group not yet past; it stays 0 if no group in the
     * first page matched.
     */
    private int currDatePos;
    private ApiRequest apiRequest;

    public T20FixturesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_t20_fixtures, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_t20_fixtures);
        progressBar = view.findViewById(R.id.progress_bar_t20_fixtures);
        apiRequest = ApiRequest.getInstance();
        fixtureData = new ArrayList<>();
        adapter = new FixtureAdapter(getActivity(), fixtureData);
        // All paging state is reset here, so a recreated view starts again from page 0 with an
        // empty list.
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
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only at the bottom of the list, so this fires
                // when a drag or fling comes to rest there. The counter is advanced before the
                // request, and getFixtures moves it back on failure.
                if(!recyclerView.canScrollVertically(1) && newState==RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isAllLoadedDown) {
                    isLoading = true;
                    downPage++;
                    progressBar.setVisibility(android.view.View.VISIBLE);
                    getFixtures(Integer.toString(downPage), true);
                }

                // Same check for the top edge. The first branch sets isLoading, so at most one of
                // the two requests starts per event. Upward loads show no progress bar.
                if(!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isAllLoadedUp){
                    isLoading = true;
                    upPage--;
                    getFixtures(Integer.toString(upPage), false);
                }
            }
        });
        // The initial request is a downward load of page 0. isLoading is set first so a scroll
        // during it starts nothing.
        isLoading = true;
        progressBar.setVisibility(android.view.View.VISIBLE);
        getFixtures(Integer.toString(downPage), true);
        return view;
    }

    /**
     * isDown chooses whether the page is appended below or prepended above, and which counter and
     * exhausted flag the result updates. Both callbacks clear isLoading at the end, and that is
     * what lets the next scroll load.
     */
    private void getFixtures(String page, final boolean isDown) {
        String url = "https://ce-api-v1.appspot.com/um.php?wise=date&type=t20&page=" + page;
        apiRequest.getFixtures(url, new retrofit2.Callback<Map<String, Map<String, List<Fixture>>>>() {
            @Override
            public void onResponse(retrofit2.Call<Map<String, Map<String, List<Fixture>>>> call, Response<Map<String, Map<String, List<Fixture>>>> response) {
                // A non-success status or a missing body is handled like a network failure. The
                // counter steps back so the same page is requested on the next scroll: after a
                // failed page -1, upPage returns to 0 and the next top scroll asks for -1 again.
                if (!response.isSuccessful() || response.body() == null) {
                    if (isDown){
                        downPage--;
                        progressBar.setVisibility(android.view.View.GONE);
                    }
                    else
                        upPage++;
                } else {
                    Map<String, Map<String, List<Fixture>>> fixtures = response.body();
                    if(isDown){
                        int pos = 0;
                        // Each key is a date group, and its value maps further keys to fixture
                        // lists. Groups are added in the map's iteration order, and the inner
                        // lists are flattened into one list per date.
                        for (Map.Entry<String, Map<String, List<Fixture>>> entry : fixtures.entrySet()) {
                            String date = entry.getKey().trim();
                            // Only the first matching group sets currDatePos, and pos counts
                            // groups within this page only.
                            if (isFirstTime) {
                                try {
                                    Calendar calendar = Calendar.getInstance();
                                    int year, month, day;
                                    // The key is split as year/month/day, and the month is made
                                    // 0-based for Calendar. The day is moved one ahead and hour
                                    // and minute are zeroed, so the built time is the start of the
                                    // following day. A group for today therefore still counts,
                                    // because now is before that time and compareTo is negative. A
                                    // key that does not split into three numbers throws and is
                                    // skipped by the empty catch.
                                    String[] dateParts = date.split("/");
                                    year = Integer.parseInt(dateParts[0]);
                                    month = Integer.parseInt(dateParts[1]) - 1;
                                    day = Integer.parseInt(dateParts[2]) + 1;
                                    calendar.set(Calendar.YEAR, year);
                                    calendar.set(Calendar.MONTH, month);
                                    calendar.set(Calendar.DAY_OF_MONTH, day);
                                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                                    calendar.set(Calendar.MINUTE, 0);
                                    Date fixtureDate = calendar.getTime();
                                    Date currDate = new Date();
                                    int res = currDate.compareTo(fixtureDate);
                                    if (res <= 0) {
                                        currDatePos = pos;
                                        isFirstTime = false;
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                            ArrayList<Fixture> fixtureArrayList = new ArrayList<>();
                            for (Map.Entry<String, List<Fixture>> entry1 : entry.getValue().entrySet()) {
                                for (Fixture fixture : entry1.getValue())
                                    fixtureArrayList.add(fixture);
                            }
                            FixtureData fixtureData1 = new FixtureData(date, fixtureArrayList);
                            fixtureData.add(fixtureData1);
                            pos++;
                        }
                    }
                    else{
                        // temp collects the page in reverse, and inserting each temp item at index
                        // 0 reverses it again. The page therefore lands above the old items in its
                        // original order. For entries A, B, C, temp is C, B, A and the list
                        // becomes A, B, C followed by the old items.
                        ArrayList<FixtureData> temp = new ArrayList<>();
                        for (Map.Entry<String, Map<String, List<Fixture>>> entry : fixtures.entrySet()) {
                            String date = entry.getKey();
                            ArrayList<Fixture> fixtureArrayList = new ArrayList<>();
                            for(Map.Entry<String, List<Fixture>> entry1 : entry.getValue().entrySet()){
                                for(Fixture fixture : entry1.getValue())
                                    fixtureArrayList.add(fixture);
                            }
                            temp.add(0, new FixtureData(date, fixtureArrayList));
                        }
                        for(int i = 0; i < temp.size(); i++)
                            fixtureData.add(0, temp.get(i));
                        int offset = temp.size();
                        // Scrolling to the number of inserted groups keeps the item that was on
                        // top in view, instead of jumping to the new first group.
                        recyclerView.scrollToPosition(offset);
                    }

                    // An empty page means that direction is exhausted. The counter moves back to
                    // the last page that had data, and the flag stops further scroll-triggered
                    // requests.
                    if (fixtures.size() == 0) {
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
                    // Only the first successful response scrolls to currDatePos; later pages keep
                    // the user's position.
                    if(!isScrolled) {
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled = true;
                    }
                }
                isLoading = false;
            }

            @Override
            public void onFailure(retrofit2.Call<Map<String, Map<String, List<Fixture>>>> call, Throwable t) {
                if(isDown){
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
     * Needs onCreateView to have run, since the adapter is created there.
     */
    public void resetAdapterClick() {
        adapter.setIsClicked(false);
    }
}
