/*
 * Fetches one page of bowling player rankings and shows them in a list, with a progress bar while
 * loading and a no-data text when nothing comes back. onCreateView sets up the views and adapter,
 * takes gender and type from the hosting ICCRankingActivity, fixes category and play, and calls
 * loadPlayerRanking. That method's callback empties the shared players list and refills it from
 * the response. refreshData and setType start the same load again.
 */
package cricket.liveline.cricbuddy.Fragments;

import android.os.Bundle;
import android.util.Log;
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

public class BowlerFragment extends Fragment {

    private ApiRequest apiRequest;
    /**
     * Created here and handed to the adapter once; each load changes it in place and then notifies
     * the adapter.
     */
    private ArrayList<PlayerRanking> players;
    private ICCPlayerRankingAdapter rankingAdapter;
    private RecyclerView recyclerView;
    private TextView noData;
    private ProgressBar progressBar;

    private String gender, category, play, type;

    public BowlerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bowler, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_bowler_fragment);
        progressBar = view.findViewById(R.id.progress_bar_bowler);
        noData = view.findViewById(R.id.no_data_bowler_fragment);
        apiRequest = ApiRequest.getInstance();
        players = new ArrayList<>();
        rankingAdapter = new ICCPlayerRankingAdapter(getActivity(), players);

        // gender and type are read from fields of the host activity when the view is created;
        // later, type changes only through setType, and gender is not read again.
        gender = ((ICCRankingActivity)getActivity()).gender;
        category = "player";
        play = "bowling";
        type = ((ICCRankingActivity)getActivity()).type;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(rankingAdapter);

        loadPlayerRanking();

        return view;
    }

    private void loadPlayerRanking() {

        // Always asks for page 1, with category, gender, play and type joined into the query
        // unencoded.
        String url = "https://ce-api-v1.appspot.com/rankingsWeb.php?category="+ category +
                "&gender="+ gender +
                "&play="+ play +
                "&type="+ type +
                "&page=1";

        // Writes a debug log line under the tag "test:" each time a request starts.
        Log.d("test:", "loadPlayerRanking: load");

        apiRequest.getPlayerRanking(url, new Callback<List<PlayerRanking>>() {
            @Override
            public void onResponse(Call<List<PlayerRanking>> call, Response<List<PlayerRanking>> response) {
                // A non-2xx response carries a null body in Retrofit, so it continues into the
                // null branch below and ends with an empty list and noData shown.
                if(!response.isSuccessful()){
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.VISIBLE);
                }
                
                players.clear();
                List<PlayerRanking> rankings = response.body();
                if(rankings != null){
                    for (PlayerRanking ranking : rankings) {
                        players.add(ranking);
                    }
                    noData.setVisibility(View.GONE);
                } else{
                    noData.setVisibility(View.VISIBLE);
                }
                // Also when the body is null, so the adapter never holds a stale count of the
                // cleared list.
                rankingAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<PlayerRanking>> call, Throwable t) {
                // A network or conversion failure leaves any players already in the list and shows
                // noData alongside them.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the list and shows the progress bar; the callback switches them back when the request
     * ends.
     */
    public void refreshData() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadPlayerRanking();
    }

    /**
     * Skips the request when the type is unchanged, and does not show the progress bar while it
     * reloads.
     */
    public void setType(String type) {
        if(this.type.equals(type))
            return;

        this.type = type;
        loadPlayerRanking();
    }
}
