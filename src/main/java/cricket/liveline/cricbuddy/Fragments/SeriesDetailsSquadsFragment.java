/*
 * Shows the squads of the series whose key, seriesFKey, comes from the host SeriesDetailsActivity,
 * in an ExpandableListView driven by SquadsAdapter. getSquads either copies the activity's cached
 * squads, when firstTimeSquads is false, or fetches them. Each SeriesSquadObject in the reply is
 * turned into a Squad built from getTf, getPf, getC and getIw. The lists are cleared only on a
 * successful response, and showRequiredUI picks between the list and the no-squads panel.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import cricket.liveline.cricbuddy.Activities.SeriesDetailsActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.SquadsAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMatchBody;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesSquadObject;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.Model.Squad;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SeriesDetailsSquadsFragment extends Fragment {

    private ExpandableListView expandableListView;
    private ProgressBar progressBar;
    private LinearLayout noSquads;

    private ApiRequest apiRequest;

    /**
     * The adapter reads this list. Its Squad objects are built separately from the ones held in
     * the activity cache.
     */
    private ArrayList<Squad> squads;
    public SquadsAdapter squadsAdapter;

    public SeriesDetailsSquadsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_series_details_squads, container, false);

        expandableListView = v.findViewById(R.id.el_squads);
        progressBar = v.findViewById(R.id.progress_bar_series_squads);
        noSquads = v.findViewById(R.id.no_data_squads);

        apiRequest = ApiRequest.getInstance();

        squads = new ArrayList<>();
        // The host must be a SeriesDetailsActivity, or this cast throws a ClassCastException.
        squadsAdapter = new SquadsAdapter((SeriesDetailsActivity)getActivity(), squads);

        expandableListView.setAdapter(squadsAdapter);

        getSquads();
        return v;
    }

    private void getSquads() {
        SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity)getActivity();
        // If the fragment is not attached, getActivity is null and nothing is shown or fetched.
        if(seriesDetailsActivity == null) return;

        // The cache is used once firstTimeSquads is false, even if an earlier error response left
        // it empty; a failed request leaves the flag true, so the fetch is tried again.
        if(!seriesDetailsActivity.firstTimeSquads) {
            // The cached Squad objects themselves are added to the local list, so both lists then
            // share those instances.
            squads.clear();
            for(int i=0; i<seriesDetailsActivity.squads.size(); i++) {
                squads.add(seriesDetailsActivity.squads.get(i));
            }
            squadsAdapter.notifyDataSetChanged();
            showRequiredUI();
        } else {
            SeriesMatchBody matchBody = new SeriesMatchBody();
            matchBody.setFkey(seriesDetailsActivity.seriesFKey);
            apiRequest.getSeriesSquads2(matchBody, getString(R.string.API_SERIES_SQUADS_2),
                    new retrofit2.Callback<List<SeriesSquadObject>>() {
                        @Override
                        public void onResponse(retrofit2.Call<List<SeriesSquadObject>> call, Response<List<SeriesSquadObject>> response) {
                            if(seriesDetailsActivity == null) return;
                            seriesDetailsActivity.firstTimeSquads = false;

                            if(!response.isSuccessful()) {
                                showRequiredUI();
                            } else {
                                // Clearing happens only on success, so an unsuccessful reply
                                // leaves the cache as it was.
                                squads.clear();
                                seriesDetailsActivity.squads.clear();
                                List<SeriesSquadObject> squadObjects = response.body();
                                for(int i=0; i<squadObjects.size(); i++) {
                                    // Two separate Squad objects are built from the same four
                                    // values, so the fragment's list and the cache hold different
                                    // instances until the cache is next copied.
                                    squads.add(new Squad(squadObjects.get(i).getTf(), squadObjects.get(i).getPf(), squadObjects.get(i).getC(), squadObjects.get(i).getIw()));
                                    seriesDetailsActivity.squads.add(new Squad(squadObjects.get(i).getTf(), squadObjects.get(i).getPf(), squadObjects.get(i).getC(), squadObjects.get(i).getIw()));
                                }
                                squadsAdapter.notifyDataSetChanged();
                                showRequiredUI();
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<List<SeriesSquadObject>> call, Throwable t) {
                            // A failure leaves the flag and the lists as they are. The local list
                            // is still empty, so the no-squads panel appears.
                            if(seriesDetailsActivity == null) return;

                            showRequiredUI();
                        }
                    });
        }
    }

    /**
     * Hides the progress bar, then shows either the expandable list or the no-squads panel
     * depending on whether squads is empty.
     */
    private void showRequiredUI() {
        progressBar.setVisibility(View.GONE);
        if(squads.size() == 0) {
            expandableListView.setVisibility(View.GONE);
            noSquads.setVisibility(View.VISIBLE);
        } else {
            expandableListView.setVisibility(View.VISIBLE);
            noSquads.setVisibility(View.GONE);
        }
    }
}
