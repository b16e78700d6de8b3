/*
 * Shows the points table of the series whose key, seriesFKey, comes from the host
 * SeriesDetailsActivity. Each PointTableObject in the reply becomes a PointsTable holding a group
 * name and that group's info. The same instance is stored both in the adapter's list and in the
 * activity's pointsTables cache. Later views copy from that cache while firstTimePointsTable is
 * false. Unlike the matches tab, the lists are cleared only on a successful response.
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
import cricket.liveline.cricbuddy.Adapters.SeriesDetailsPointsTableAdapter2;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PointTableObject;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMatchBody;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.Model.PointsTable;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SeriesDetailsPointsTableFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout llNoData;
    private ProgressBar progressBar;

    private ApiRequest apiRequest;

    /**
     * The adapter's list. It holds the same PointsTable instances that are stored in the activity
     * cache.
     */
    private ArrayList<PointsTable> pointTables;
    public SeriesDetailsPointsTableAdapter2 adapter;

    public SeriesDetailsPointsTableFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_series_details_points_table, container, false);

        recyclerView = v.findViewById(R.id.recycler_view_series_details_points_table);
        llNoData = v.findViewById(R.id.no_data_points_table);
        progressBar = v.findViewById(R.id.progress_bar_points_table);

        apiRequest = ApiRequest.getInstance();

        pointTables = new ArrayList<>();

        // The cast requires a SeriesDetailsActivity host and throws a ClassCastException for any
        // other host.
        adapter = new SeriesDetailsPointsTableAdapter2((SeriesDetailsActivity)getActivity(), pointTables);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        loadPointsTable();
        return v;
    }

    private void loadPointsTable() {
        SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity)getActivity();
        // If the fragment is detached, nothing is loaded.
        if(seriesDetailsActivity == null) return;

        // The flag is cleared after any reply, so after an error response the cache stays empty
        // and later views show no data without trying again; a failed request leaves it set.
        if(seriesDetailsActivity.firstTimePointsTable) {
            getPointsTable();
        } else {
            // Cached entries are copied one by one into the local list. The objects are shared,
            // not duplicated.
            pointTables.clear();
            for(int i=0;i<seriesDetailsActivity.pointsTables.size(); i++) {
                pointTables.add(seriesDetailsActivity.pointsTables.get(i));
            }
            adapter.notifyDataSetChanged();
            showRequiredUI();
        }
    }

    private void getPointsTable() {
        SeriesDetailsActivity seriesDetailsActivity = (SeriesDetailsActivity)getActivity();
        if(seriesDetailsActivity == null) return;

        SeriesMatchBody matchBody = new SeriesMatchBody();
        matchBody.setFkey(seriesDetailsActivity.seriesFKey);
        apiRequest.getSeriesPointsTable2(matchBody, getString(R.string.API_SERIES_POINTS_TABLE_2),
                new retrofit2.Callback<List<PointTableObject>>() {
                    @Override
                    public void onResponse(retrofit2.Call<List<PointTableObject>> call, Response<List<PointTableObject>> response) {

                        if(seriesDetailsActivity == null) return;

                        seriesDetailsActivity.firstTimePointsTable = false;

                        if(!response.isSuccessful()) {
                            showRequiredUI();
                        } else {
                            // Both lists are cleared only here, so an error response keeps
                            // whatever the cache held before.
                            pointTables.clear();
                            seriesDetailsActivity.pointsTables.clear();

                            List<PointTableObject> pointTableObjects = response.body();
                            for(int i=0; i<pointTableObjects.size(); i++) {
                                // The fields come from getG_name and getPt_info, and the order of
                                // the reply is kept. Example: a reply of three objects yields
                                // three rows in the same order.
                                PointsTable pointsTable = new PointsTable(pointTableObjects.get(i).getG_name(), pointTableObjects.get(i).getPt_info());
                                pointTables.add(pointsTable);
                                seriesDetailsActivity.pointsTables.add(pointsTable);
                            }
                            adapter.notifyDataSetChanged();
                            showRequiredUI();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<List<PointTableObject>> call, Throwable t) {
                        // Neither the flag nor the lists change on a failure. With an empty local
                        // list, the no-data panel is shown.
                        if(seriesDetailsActivity == null) return;

                        showRequiredUI();
                    }
                });
    }

    /**
     * Hides the progress bar, then shows either the table or the no-data panel depending on
     * whether pointTables is empty.
     */
    private void showRequiredUI() {
        progressBar.setVisibility(View.GONE);
        if(pointTables.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
