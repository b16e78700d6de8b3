/*
 * Shows the team ranking list for the gender and type chosen in the hosting ranking activity.
 * onCreateView reads those values from the activity, binds the list to the teams array and calls
 * loadTeamRanking. loadTeamRanking fetches page 1 and, in its callbacks, either refills teams and
 * shows the list or hides it and shows the no-data text. refreshData and setType reload through
 * the same callbacks, so the list is replaced rather than extended.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Activities.ICCRankingActivity;
import cricket.liveline.cricbuddy.Adapters.ICCTeamRankingAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.Model.TeamRanking;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class TeamFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noData;
    private ArrayList<TeamRanking> teams;
    private ICCTeamRankingAdapter rankingAdapter;
    private String gender, type, category;
    private LinearLayout parent;
    private ApiRequest apiRequest;

    public TeamFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_team, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_team_fragment);
        progressBar = view.findViewById(R.id.progress_bar_team_ranking);
        noData = view.findViewById(R.id.no_data_team_fragment);
        parent = view.findViewById(R.id.parent_team_ranking);
        apiRequest = ApiRequest.getInstance();
        teams = new ArrayList<>();
        rankingAdapter = new ICCTeamRankingAdapter(getActivity(), teams);
        // The host must be ICCRankingActivity, since the cast fails for any other activity. gender
        // and type are copied once; type changes afterwards only through setType.
        gender = ((ICCRankingActivity)getActivity()).gender;
        type = ((ICCRankingActivity)getActivity()).type;
        // Fixed, so this fragment only ever requests the team category.
        category = "team";
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rankingAdapter);
        loadTeamRanking();
        return view;
    }

    private void loadTeamRanking(){
        // category, gender and type are joined into the query as they are, and only page 1 is
        // requested.
        String url = "https://ce-api-v1.appspot.com/rankingsWeb.php?category="+category+"&gender="+gender+"&type="+type+"&page=1";
        apiRequest.getTeamRanking(url, new retrofit2.Callback<List<TeamRanking>>() {
            @Override
            public void onResponse(retrofit2.Call<List<TeamRanking>> call, Response<List<TeamRanking>> response) {
                // A failed status hides the progress bar, the ranking layout and the list, and
                // shows only the no-data text.
                if(!response.isSuccessful()){
                    progressBar.setVisibility(android.view.View.GONE);
                    parent.setVisibility(android.view.View.GONE);
                    recyclerView.setVisibility(android.view.View.GONE);
                    noData.setVisibility(android.view.View.VISIBLE);
                }
                else{
                    // Clearing first makes every reload replace the ranking instead of appending
                    // to it.
                    teams.clear();
                    List<TeamRanking> teamRankings = response.body();
                    if(teamRankings!=null) {
                        for (TeamRanking teamRanking : teamRankings)
                            teams.add(teamRanking);
                        rankingAdapter.notifyDataSetChanged();
                        parent.setVisibility(android.view.View.VISIBLE);
                        noData.setVisibility(android.view.View.GONE);
                    }
                    else {
                        // A successful response with no body shows the no-data text in place of
                        // the ranking layout.
                        parent.setVisibility(android.view.View.GONE);
                        noData.setVisibility(android.view.View.VISIBLE);
                    }
                    progressBar.setVisibility(android.view.View.GONE);
                    // The list is made visible again because an earlier failure may have hidden
                    // it.
                    recyclerView.setVisibility(android.view.View.VISIBLE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<TeamRanking>> call, Throwable t) {
                // Same views as for a failed status: the no-data text is the only thing left
                // visible.
                progressBar.setVisibility(android.view.View.GONE);
                parent.setVisibility(android.view.View.GONE);
                recyclerView.setVisibility(android.view.View.GONE);
                noData.setVisibility(android.view.View.VISIBLE);
            }
        });
    }

    /**
     * Shows the progress bar and hides the ranking layout during the reload; the callbacks hide
     * the bar again.
     */
    public void refreshData() {
        progressBar.setVisibility(android.view.View.VISIBLE);
        parent.setVisibility(android.view.View.GONE);
        loadTeamRanking();
    }

    /**
     * Reloads only when the type changes, so repeating the current type sends no request. Unlike
     * refreshData, it shows no progress bar and leaves the current list visible while loading.
     */
    public void setType(String type) {
        if(this.type.equals(type))
            return;
        this.type = type;
        loadTeamRanking();
    }
}
