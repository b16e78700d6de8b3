/*
 * Lists the matches of the series whose key, seriesFKey, is held by the host
 * SeriesDetailsActivity. Results are cached on the activity in seriesMatches2, guarded by the
 * firstTimeSeriesMatches flag, so a recreated tab copies the cache instead of fetching again. A
 * fresh fetch flattens the reply into one list and then scrolls to the most relevant match.
 * showRequiredUI switches between the list and the no-data panel according to whether the list is
 * empty.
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

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.Adapters.SeriesDetailsMatchesAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMatchBody;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMatchObject;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SeriesDetailsMatchesFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout noData;

    private ApiRequest apiRequest;

    /**
     * The adapter reads this list. It is kept in step with the activity's seriesMatches2, which
     * outlives this view.
     */
    private ArrayList<SeriesMatchObject> seriesMatches2;

    public SeriesDetailsMatchesAdapter adapter;

    public SeriesDetailsMatchesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_series_details_matches, container, false);

        recyclerView = v.findViewById(R.id.recycler_view_series_details_matches);
        progressBar = v.findViewById(R.id.progress_bar_series_matches);
        noData = v.findViewById(R.id.no_data_matches);

        apiRequest = ApiRequest.getInstance();

        seriesMatches2 = new ArrayList<>();

        // The host must be a SeriesDetailsActivity, or this cast throws a ClassCastException.
        adapter = new SeriesDetailsMatchesAdapter((SeriesDetailsActivity)getActivity(), seriesMatches2);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        loadMatches();
        return v;
    }

    private void loadMatches() {
        SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity)getActivity();
        // getActivity returns null when the fragment is not attached, and in that case nothing is
        // loaded.
        if(seriesDetailsActivity == null) return;
        // firstTimeSeriesMatches becomes false after any reply, error responses included; a
        // failed request leaves it true, so a recreated tab fetches again.
        if(seriesDetailsActivity.firstTimeSeriesMatches) {
            getSeriesMatches();
        } else {
            // The cached match objects themselves are added to the local list, not copies of them.
            // The list then gets no scroll to a live or upcoming match.
            seriesMatches2.clear();
            for(int i=0; i<seriesDetailsActivity.seriesMatches2.size(); i++) {
                seriesMatches2.add(seriesDetailsActivity.seriesMatches2.get(i));
            }
            adapter.notifyDataSetChanged();
            showRequiredUI();
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void getSeriesMatches() {
        SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity)getActivity();
        if(seriesDetailsActivity == null) return;

        SeriesMatchBody matchBody = new SeriesMatchBody();
        matchBody.setFkey(seriesDetailsActivity.seriesFKey);
        apiRequest.getSeriesMatches2(matchBody, getString(R.string.API_SERIES_MATCHES_2),
                new retrofit2.Callback<Map<String, List<SeriesMatchObject>>>() {
            @Override
            public void onResponse(retrofit2.Call<Map<String, List<SeriesMatchObject>>> call, Response<Map<String, List<SeriesMatchObject>>> response) {
                if(seriesDetailsActivity == null) return;

                // Both lists are emptied before filling, so a reply replaces earlier results, and
                // an error response leaves them both empty.
                seriesMatches2.clear();
                seriesDetailsActivity.seriesMatches2.clear();
                seriesDetailsActivity.firstTimeSeriesMatches = false;

                if(!response.isSuccessful()) {
                    showRequiredUI();
                } else {
                    Map<String, List<SeriesMatchObject>> seriesList = response.body();
                    // Groups are flattened in map iteration order, and the map keys are dropped.
                    for(Map.Entry<String, List<SeriesMatchObject>> entry : seriesList.entrySet()) {

                        for(int i=0; i<entry.getValue().size(); i++) {

                            seriesMatches2.add(entry.getValue().get(i));
                            seriesDetailsActivity.seriesMatches2.add(entry.getValue().get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    showRequiredUI();
                    scrollToRequiredPosition();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Map<String, List<SeriesMatchObject>>> call, Throwable t) {
                if(seriesDetailsActivity == null) return;

                // On a failed request both lists are emptied, but the first-time flag stays set.
                seriesMatches2.clear();
                seriesDetailsActivity.seriesMatches2.clear();

                showRequiredUI();
            }
        });
    }

    /**
     * Scans the status from getS: "1" records the first index, "0" records the first index, and
     * "2" keeps being overwritten, so it ends at the last index. Null, blank and any other values
     * are skipped. Example: the statuses 2, 2, 1, 0 give livePos 2, upcomingPos 3 and completedPos
     * 1.
     */
    private void scrollToRequiredPosition() {
        int livePos = -1, upcomingPos = -1, completedPos = -1;
        for(int i=0; i<seriesMatches2.size(); i++) {
            String status = seriesMatches2.get(i).getS();
            if(status == null || status.trim().equals("")) continue;

            status = status.trim();
            if(status.equals("0")) {
                if(upcomingPos == -1) {
                    upcomingPos = i;
                }
            } else if(status.equals("1")) {
                if(livePos == -1) {
                    livePos = i;
                }
            } else if(status.equals("2")) {
                completedPos = i;
            }
        }

        // A live match is preferred, then an upcoming one, then the last completed one. With none
        // of them, the list does not scroll.
        int scrollPos = livePos;
        if(scrollPos == -1) {
            if(upcomingPos != -1) {
                scrollPos = upcomingPos;
            } else if(completedPos != -1) {
                scrollPos = completedPos;
            } else scrollPos = -1;
        }

        if(scrollPos != -1) {
            recyclerView.scrollToPosition(scrollPos);
        }
    }

    /**
     * Hides the progress bar, then shows either the list or the no-data panel depending on whether
     * seriesMatches2 is empty.
     */
    private void showRequiredUI() {
        progressBar.setVisibility(View.GONE);
        if(seriesMatches2.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        }
    }

    public void resetAdapterClick() {
        // Writes the adapter's public isClicked field directly.
        adapter.isClicked = false;
    }

}
