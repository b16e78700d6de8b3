/*
 * Shows a list of fixtures grouped by date that grows in both directions as the user scrolls.
 * onCreateView resets all paging state and requests page 0. The scroll listener then calls
 * getFixtures with a higher downPage at the bottom of the list and a lower upPage at its top.
 * getFixtures merges each date's tournaments into one FixtureData and appends or prepends these
 * groups to the list the adapter shares. The first successful response scrolls to the first group
 * dated today or later, and isLoading keeps one request in flight at a time.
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

public class AllFixturesFragment extends Fragment {

    private RecyclerView recyclerView;
    private FixtureAdapter adapter;
    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged picks up appended and
     * prepended groups.
     */
    private ArrayList<FixtureData> fixtureData;
    /**
     * Last page asked for in each direction; both start at 0, the page of the first load, so
     * downPage runs 1, 2, … and upPage runs -1, -2, …
     */
    private int downPage;
    private int upPage;
    /**
     * Set once a page in that direction comes back empty; after that the scroll listener never
     * asks that way again for this view.
     */
    private boolean isAllLoadedUp;
    private boolean isAllLoadedDown;
    private boolean isLoading;
    /**
     * Index of the first group not yet past, counted within one page; used for the single initial
     * scroll.
     */
    private int currDatePos;
    private ProgressBar progressBar;
    private ApiRequest apiRequest;
    private boolean isFirstTime;
    private boolean isScrolled;

    public AllFixturesFragment(){}

    /**
     * The caller must already have set isLoading and moved the matching page counter; isDown
     * chooses append or prepend and which counter to step back on failure.
     */
    private void getFixtures(String pageNo, final boolean isDown){
        String url = "https://ce-api-v1.appspot.com/um.php?wise=date&type=all&page="+pageNo;
        apiRequest.getFixtures(url, new Callback<Map<String, Map<String, List<Fixture>>>>() {
            @Override
            public void onResponse(Call<Map<String, Map<String, List<Fixture>>>> call, Response<Map<String, Map<String, List<Fixture>>>> response) {
                // When response.isSuccessful() is false or the body is null, only the page counter is
                // rolled back. The list is left as it is and no end-of-data flag is set.
                if (!response.isSuccessful() || response.body() == null) {
                    // Step the counter back so a later scroll asks for the same page; only
                    // downward loads show the progress bar, so only they hide it.
                    if (isDown) {
                        downPage--;
                        progressBar.setVisibility(View.GONE);
                    } else upPage++;
                } else {
                    Map<String, Map<String, List<Fixture>>> fixtures = response.body();
                    if (isDown) {
                        int pos = 0;
                        for (Map.Entry<String, Map<String, List<Fixture>>> dates : fixtures.entrySet()) {
                            String date = dates.getKey().trim();
                            if (isFirstTime) {
                                Date fixtureDate = null;
                                Date currDate = null;
                                try {
                                    Calendar calendar = Calendar.getInstance();
                                    // The key is read as year/month/day and moved to 00:00 of the
                                    // next day, so any moment on day d is before it and that group
                                    // counts as current. The lenient Calendar rolls an overflowing
                                    // day, such as 31 + 1, into the next month.
                                    String[] dateString = date.split("/");
                                    calendar.set(Calendar.YEAR, Integer.parseInt(dateString[0]));
                                    calendar.set(Calendar.MONTH, Integer.parseInt(dateString[1]) - 1);
                                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateString[2]) + 1);
                                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                                    calendar.set(Calendar.MINUTE, 0);

                                    fixtureDate = calendar.getTime();
                                    currDate = new Date();
                                    if (currDate.compareTo(fixtureDate) <= 0) {
                                        //date >= currDate
                                        currDatePos = pos;
                                        isFirstTime = false;
                                    }
                                    // date < currDate : nothing
                                } catch (Exception e) {
                                }
                            }

                            // Runs for every key, even one whose date failed to parse in the catch
                            // above.
                            ArrayList<Fixture> dateFixtures = new ArrayList<>();
                            for (Map.Entry<String, List<Fixture>> tourName : dates.getValue().entrySet()) {
                                for (Fixture fixture : tourName.getValue())
                                    dateFixtures.add(fixture);
                            }
                            fixtureData.add(new FixtureData(
                                    date, dateFixtures
                            ));
                            // Counts groups within this page only, not positions in fixtureData.
                            pos++;
                        }
                    } else {
                        // Entries A, B, C go into arrayList as C, B, A; inserting each at index 0
                        // then leaves fixtureData as A, B, C followed by the old groups.
                        ArrayList<FixtureData> arrayList = new ArrayList<>();
                        for (Map.Entry<String, Map<String, List<Fixture>>> entry : fixtures.entrySet()){
                            String date = entry.getKey();
                            ArrayList<Fixture> dataList = new ArrayList<>();
                            for(Map.Entry<String, List<Fixture>> tourName: entry.getValue().entrySet()){
                                for (Fixture fixture: tourName.getValue())
                                    dataList.add(fixture);
                            }
                            arrayList.add(0, new FixtureData(date, dataList));
                        }

                        for (int i = 0; i < arrayList.size(); i++)
                            fixtureData.add(0, arrayList.get(i));

                        // The old top group now sits at index size, so scrolling there keeps the
                        // user's place.
                        int size = arrayList.size();
                        recyclerView.scrollToPosition(size);
                    }

                    // An empty page means no more data that way: the counter is stepped back and
                    // the flag stops further requests in that direction.
                    if (fixtures.size()==0){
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
                    progressBar.setVisibility(View.GONE);

                    // Only the first successful response scrolls; later pages leave the position
                    // alone.
                    if (!isScrolled) {
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled = true;
                    }

                }
                // Cleared after every response, failed or not, so the next scroll can ask again.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<Map<String, Map<String, List<Fixture>>>> call, Throwable t) {
                // Handled like an unsuccessful response: counter stepped back, no end-of-data
                // flag, so the page is retried on the next scroll.
                if (isDown) {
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
        View view = inflater.inflate(R.layout.fragment_all_fixtures, container, false);

        recyclerView = view.findViewById(R.id.recycler_view_all_fixtures);
        progressBar = view.findViewById(R.id.progress_bar_all_fixtures);

        apiRequest = ApiRequest.getInstance();

        // A new list, adapter and paging state each time the view is created, so a recreated view
        // starts again from page 0.
        fixtureData = new ArrayList<>();
        adapter = new FixtureAdapter(getActivity(), fixtureData);

        downPage = 0;
        upPage = 0;
        isAllLoadedUp = false;
        isAllLoadedDown = false;
        isLoading = false;
        currDatePos = 0;
        isFirstTime = true;
        isScrolled = false;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(!recyclerView.canScrollVertically(+1)&&newState==RecyclerView.SCROLL_STATE_IDLE){
                    if (!isLoading && !isAllLoadedDown){
                        isLoading = true;
                        downPage++;
                        progressBar.setVisibility(View.VISIBLE);
                        getFixtures(Integer.toString(downPage), true);
                    }
                }
                // If the content is shorter than the screen, both checks pass, but the downward
                // branch sets isLoading first, so only it runs.
                if(!recyclerView.canScrollVertically(-1)&&newState==RecyclerView.SCROLL_STATE_IDLE){
                    if (!isLoading && !isAllLoadedUp){
                        isLoading = true;
                        upPage--;
                        getFixtures(Integer.toString(upPage), false);
                    }
                }
            }
        });
        // Set before the first request so a scroll during the initial load cannot start a second
        // one.
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        getFixtures(Integer.toString(downPage), true);



        return view;
    }

    /**
     * Uses adapter, which exists only after onCreateView has run.
     */
    public void resetAdapterClick() {
        adapter.setIsClicked(false);
    }

}
