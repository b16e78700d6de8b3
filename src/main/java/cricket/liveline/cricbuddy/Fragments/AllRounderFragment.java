/*
 * Shows all-rounder player rankings in a list for the gender and type taken from the hosting
 * ICCRankingActivity. onCreateView connects the adapter to the players list and calls
 * loadPlayerRanking, which requests page 1 and replaces the list contents with the response.
 * refreshData and setType let the host trigger a reload, and both need onCreateView to have run
 * first.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.Activities.ICCRankingActivity;
import cricket.liveline.cricbuddy.Adapters.ICCPlayerRankingAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.Model.PlayerRanking;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class AllRounderFragment extends Fragment {

    private RecyclerView recyclerView;
    private ArrayList<PlayerRanking> players;
    private ICCPlayerRankingAdapter rankingAdapter;
    private String gender, category, play, type;
    private TextView noData;
    private ProgressBar progressBar;
    private ApiRequest apiRequest;

    public AllRounderFragment(){
    }

    private void loadPlayerRanking(){
        // Only page 1 is requested, so the list never holds more than that page.
        String url = "https://ce-api-v1.appspot.com/rankingsWeb.php?category=player&gender=" + gender + "&play=allrounder&type=" + type + "&page=1";
        Log.d("test:", "loadPlayerRanking: load");
        apiRequest.getPlayerRanking(url, new Callback<List<PlayerRanking>>() {
            @Override
            public void onResponse(Call<List<PlayerRanking>> call, Response<List<PlayerRanking>> response) {
                // When response.isSuccessful() is false, the "no data" view is shown, but the body is still
                // read below.
                if (!response.isSuccessful()){
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.VISIBLE);
                }
                // Emptying first makes each load replace the rows instead of adding to them; with
                // a null body the list stays empty and the no-data text is shown.
                players.clear();
                List<PlayerRanking> rankings = response.body();
                if (rankings!=null){
                    for (PlayerRanking ranking : rankings){
                        players.add(ranking);
                    }
                    noData.setVisibility(View.GONE);
                }
                else noData.setVisibility(View.VISIBLE);
                rankingAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // On a network failure players is not cleared, so earlier rows stay in the list while
            // the no-data text is shown.
            @Override
            public void onFailure(Call<List<PlayerRanking>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_rounder, container, false);

        recyclerView = view.findViewById(R.id.recycler_view_all_rounder_fragment);
        progressBar = view.findViewById(R.id.progress_bar_all_rounder);
        noData = view.findViewById(R.id.no_data_all_rounder_fragment);

        apiRequest = ApiRequest.getInstance();

        players = new ArrayList<>();
        rankingAdapter = new ICCPlayerRankingAdapter(getActivity(), players);

        // The cast needs the host to be an ICCRankingActivity; its gender and type are read once,
        // when the view is created.
        gender = ((ICCRankingActivity)getActivity()).gender;
        category = "player";
        play = "allrounder";
        type = ((ICCRankingActivity)getActivity()).type;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rankingAdapter);

        loadPlayerRanking();

        return view;
    }

    /**
     * Hides the list and shows the progress bar; the response callback shows the list again.
     */
    public void refreshData() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadPlayerRanking();
    }

    public void setType(String type) {
        // No request is made when the type is unchanged. this.type is set in onCreateView, so
        // calling this earlier throws. Unlike refreshData, it doesn't show the progress bar.
        if (this.type.equals(type)) return;
        this.type = type;
        loadPlayerRanking();
    }

}
