/*
 * Shows international series grouped under month headings, paging a remote endpoint in both
 * directions. onCreateView resets the paging state and requests page 0. The scroll listener then
 * asks loadSeries for the next page when the list stops at its bottom edge, and for the previous
 * page when it stops at its top edge. loadSeries appends or prepends SeriesData groups to the list
 * the adapter holds, steps a page counter back when a request fails or returns nothing, and clears
 * isLoading, which keeps one request in flight. After the first successful response the list jumps
 * to the first month not earlier than now.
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

import retrofit2.Response;

public class InternationalSeriesFragment extends Fragment {

    private ApiRequest apiRequest;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout parent;

    /**
     * Backing list shared with the adapter: loadSeries changes it in place and then notifies the
     * adapter, so it must not be swapped for another list.
     */
    private ArrayList<SeriesData> seriesData;
    private AllSeriesAdapter adapter;

    /**
     * Last page fetched toward later months and toward earlier ones; upPage goes negative (-1, -2,
     * ...), and each is stepped back when its request fails or returns nothing.
     */
    private int downPage = 0;
    private int upPage = 0;
    /**
     * True while a request is in flight; the scroll listener starts no new load until a callback
     * clears it.
     */
    private boolean isLoading;
    /**
     * Set once a page comes back empty, stopping further loads in that direction.
     */
    private boolean isAllLoadedDown;
    private boolean isAllLoadedUp;
    /**
     * Index of the first month group not earlier than now, searched for while isFirstTime is set;
     * isScrolled makes the jump to it happen once.
     */
    private int currDatePos;
    private boolean isFirstTime;
    private boolean isScrolled;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_international_series, container, false);

        recyclerView = view.findViewById(R.id.recycler_view_international_series);
        progressBar = view.findViewById(R.id.progress_bar_international_series);
        parent = view.findViewById(R.id.parent_international_series);

        apiRequest = ApiRequest.getInstance();

        seriesData = new ArrayList<>();
        adapter = new AllSeriesAdapter(getActivity(), seriesData);

        // These are instance fields, so a recreated view would otherwise inherit old counters;
        // here every new view starts from page 0 with an empty list.
        downPage =0;
        upPage =0;
        isLoading = false;
        isAllLoadedDown = false;
        isAllLoadedUp =false;
        currDatePos =0;
        isFirstTime = true;
        isScrolled = false;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Bottom reached and scrolling stopped: request the next page down. Setting
                // isLoading here also blocks the top check below, so a list too short to scroll
                // either way loads only one page per idle event.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isAllLoadedDown) {
                    isLoading = true;
                    downPage++;
                    progressBar.setVisibility(View.VISIBLE);
                    Log.d("test:", "onScrollStateChanged: " + downPage);
                    loadSeries(Integer.toString(downPage), true);
                }

                // Top reached: request the page before the lowest one fetched; no progress bar is
                // shown for this direction.
                if (!recyclerView.canScrollVertically(-1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isAllLoadedUp) {
                    isLoading = true;
                    upPage = upPage - 1;
                    loadSeries(Integer.toString(upPage), false);
                }
            }
        });

        // Initial load of page 0, marked as loading so the listener cannot start a second request
        // before this one answers.
        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;
        loadSeries(Integer.toString(downPage), true);

        return view;
    }

    /**
     * adapter is only created in onCreateView, so this must not be called before the view exists.
     */
    public void resetAdapterClick() {
        adapter.setIsClicked(false);
    }

    /**
     * Fetches one page and merges it into seriesData; isDown chooses between appending later
     * months and prepending earlier ones.
     */
    private void loadSeries(String page, boolean isDown) {
        String frontPart = "https://api.sample-backend.example/um.php?wise=series&type=international&page=";
        // The page number is the last query value, e.g. "-2" for the second load upward.
        String url = frontPart + page;
        apiRequest.loadSeries(url, new retrofit2.Callback<Map<String, List<Series>>>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<Map<String, List<Series>>> call, Response<Map<String, List<Series>>> response) {
                // HTTP error: undo the page step so the same page is asked for again on the next
                // edge scroll; nothing is added.
                if (!response.isSuccessful()) {
                    if (isDown) {
                        downPage--;
                        progressBar.setVisibility(View.GONE);
                    } else {
                        upPage++;
                    }
                } else {
                    Map<String, List<Series>> data = response.body();

                    // Entries are added in the map's iteration order, one SeriesData per key.
                    if (isDown) {

                        int counter = 0;

                        for (Map.Entry<String, List<Series>> entry : data.entrySet()) {
                            String key = entry.getKey();

                            // Checked only until some key has matched; keys are read as a month
                            // name, a space and a year.
                            if (isFirstTime) {
                                String[] parts = key.split(" ");
                                // Names are matched ignoring case; a name not in the list leaves
                                // month at 0, i.e. January.
                                int month = 0;
                                if (parts[0].equalsIgnoreCase("January")) {
                                    month = 0;
                                } else if (parts[0].equalsIgnoreCase("February")) {
                                    month = 1;
                                } else if (parts[0].equalsIgnoreCase("March")) {
                                    month = 2;
                                } else if (parts[0].equalsIgnoreCase("April")) {
                                    month = 3;
                                } else if (parts[0].equalsIgnoreCase("May")) {
                                    month = 4;
                                } else if (parts[0].equalsIgnoreCase("June")) {
                                    month = 5;
                                } else if (parts[0].equalsIgnoreCase("July")) {
                                    month = 6;
                                } else if (parts[0].equalsIgnoreCase("August")) {
                                    month = 7;
                                } else if (parts[0].equalsIgnoreCase("September")) {
                                    month = 8;
                                } else if (parts[0].equalsIgnoreCase("October")) {
                                    month = 9;
                                } else if (parts[0].equalsIgnoreCase("November")) {
                                    month = 10;
                                } else if (parts[0].equalsIgnoreCase("December")) {
                                    month = 11;
                                }
										        	
										        	
										        	
										            try {
                                                    // The month and the key's year are replaced; day
                                                    // and time stay those of now, read after
                                                    // currentDate, so the current month compares as
                                                    // equal or later.
                                                    Date currentDate = new Date();
                                                    Calendar cal = Calendar.getInstance();
                                                    // A missing or non-numeric year throws and is
                                                    // swallowed below, so that key is only skipped for
                                                    // positioning; its series are still added.
                                                    cal.set(Calendar.YEAR, Integer.parseInt(parts[1]));
                                                    cal.set(Calendar.MONTH, month);
                                                    Date matchDate = cal.getTime();

                                                    // Now is not after matchDate: the first such key
                                                    // wins and clears isFirstTime, so no later key is
                                                    // compared.
                                                    if (currentDate.compareTo(matchDate) <= 0 ) {
                                                        // counter restarts at 0 for each response, so this
                                                        // is an index within the current page's groups.
                                                        currDatePos = counter;
                                                        isFirstTime = false;
                                                    }
                                            } catch (Exception e) {
                                            }



                            }

                            // Counted for every entry, matched or not, so it tracks the entry's
                            // index in this response.
                            counter++;


                            List<Series> monthSeries = entry.getValue();

                            ArrayList<Series> seriesList = new ArrayList<>();
                            for (Series series : monthSeries) {
                                seriesList.add(series);
                            }
                            seriesData.add(new SeriesData(key, seriesList));

                        }

                    } else {
                        // Adding each group at index 0 reverses the response order, and inserting
                        // prevData items at index 0 again reverses it back: response A, B, C gives
                        // prevData C, B, A and then seriesData A, B, C followed by the old groups.
                        ArrayList<SeriesData> prevData = new ArrayList<>();
                        for (Map.Entry<String, List<Series>> entry : data.entrySet()) {
                            String key = entry.getKey();

                            List<Series> seriesList = entry.getValue();
                            ArrayList<Series> list = new ArrayList<>();
                            for (Series series : seriesList) {
                                list.add(series);
                            }
                            prevData.add(0, new SeriesData(key, list));
                        }

                        for (int i = 0; i < prevData.size(); i++) {
                            seriesData.add(0, prevData.get(i));
                        }

                        int size = prevData.size();
                        // Position size is the group that was first before the insert, so the view
                        // stays on what the user saw instead of jumping to the new top.
                        recyclerView.scrollToPosition(size);
                    }

                    // An empty page means nothing more that way: undo the page step and stop
                    // loading in that direction. For an empty up load nothing was inserted and the
                    // scroll above went to position 0.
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
                    // The jump to currDatePos happens only after the first successful response;
                    // later loads keep the user's position.
                    if (!isScrolled) {
                        recyclerView.scrollToPosition(currDatePos);
                        isScrolled = true;
                    }
                    // parent becomes visible only here, so a failed first load leaves it as the
                    // layout set it.
                    parent.setVisibility(View.VISIBLE);
                }

                // Cleared on every outcome so the next edge scroll can start a request.
                isLoading = false;
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<Map<String, List<Series>>> call, Throwable t) {
                // Network or parse failure: same rollback as for an HTTP error.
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
