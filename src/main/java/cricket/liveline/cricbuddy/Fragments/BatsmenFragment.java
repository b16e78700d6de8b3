/*
 * Fetches one page of batting player rankings from a remote service and shows them in a list, with
 * a progress bar while loading and a no-data text when nothing comes back. onCreateView wires the
 * list to an adapter over the players list, copies gender and type from the hosting
 * ICCRankingActivity and starts the first load. refreshData and setType run the same load later.
 * Each load builds a query URL from the four string fields, and its callback refills the shared
 * players list and switches the progress bar, list and no-data text.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class BatsmenFragment extends Fragment {

    private ApiRequest apiRequest;
    /**
     * Backing list shared with rankingAdapter; loads clear and refill this same object instead of
     * replacing it, so the adapter keeps seeing it.
     */
    private ArrayList<PlayerRanking> players;
    private ICCPlayerRankingAdapter rankingAdapter;
    private RecyclerView recyclerView;
    private TextView noData;
    private ProgressBar progressBar;

    private String gender, category, play, type;

    public BatsmenFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_batsmen, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_batsmen_fragment);
        progressBar = view.findViewById(R.id.progress_bar_batsmen);
        noData = view.findViewById(R.id.no_data_batsmen_fragment);
        apiRequest = ApiRequest.getInstance();
        players = new ArrayList<>();
        rankingAdapter = new ICCPlayerRankingAdapter(getActivity(), players);

        // The host must be an ICCRankingActivity; any other activity makes these casts throw
        // ClassCastException.
        gender = ((ICCRankingActivity)getActivity()).gender;
        category = "player";
        play = "batting";
        type = ((ICCRankingActivity)getActivity()).type;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rankingAdapter);

        loadPlayerRanking();

        return view;
    }

    private void loadPlayerRanking() {
        // Only page 1 is requested, and the field values are concatenated into the query as they
        // stand, with no URL encoding.
        String url = "https://ce-api-v1.appspot.com/rankingsWeb.php?category="+ category +
                        "&gender="+ gender +
                        "&play="+ play +
                        "&type="+ type +
                        "&page=1";

        apiRequest.getPlayerRanking(url, new Callback<List<PlayerRanking>>() {
            @Override
            public void onResponse(Call<List<PlayerRanking>> call, Response<List<PlayerRanking>> response) {
                // In Retrofit an unsuccessful response has a null body, so this case also reaches
                // the null branch below, which clears the list and keeps noData visible.
                if(!response.isSuccessful()){
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.VISIBLE);
                }

                players.clear();
                List<PlayerRanking> rankings = response.body();
                if(rankings != null) {
                    for (PlayerRanking ranking : rankings) {
                        players.add(ranking);
                    }
                    noData.setVisibility(View.GONE);
                } else{
                    noData.setVisibility(View.VISIBLE);
                }
                // Called on both paths, so the adapter is also told when a null body left the
                // list cleared.
                rankingAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<PlayerRanking>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the progress bar and hides the list until the callback restores them; the views exist
     * only after onCreateView has run.
     */
    public void refreshData() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadPlayerRanking();
    }

    /**
     * Reloads only when the type differs from the current one; unlike refreshData, it leaves the
     * progress bar and list visibility unchanged while the request runs.
     */
    public void setType(String type) {
        if(this.type.equals(type))
            return;

        this.type = type;
        loadPlayerRanking();
    }

}
