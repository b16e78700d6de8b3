/*
 * Shows the finished matches from HomeActivity's shared matches list in a vertical RecyclerView.
 * Nothing is fetched here: loadRecentMatches filters and sorts the activity's list only once
 * firstTimeMatches is false, and being public it can be called again when that list changes. Until
 * then the progress bar stays visible.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.MatchAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.LiveMatch2;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.CommonFunctions;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils.Constants;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.Collections;

public class RecentMatchesFragment extends Fragment
{
    // objects corresponding to the layout views.

    private LinearLayout noRecent;

    private RecyclerView recyclerView;

    private ProgressBar progressBar;

    // object corresponding to the data.

    private ArrayList<LiveMatch2> recentMatches;

    public MatchAdapter adapter;

    public RecentMatchesFragment()
    {
        // required empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_recent_matches2, container, false);

        // initialisations runs before adapters because MatchAdapter is given the recentMatches
        // list object, which is later refilled in place.
        findViews(root);
        initialisations();
        adapters();
        loadRecentMatches();

        return root;
    }

    // finds views here.

    private void findViews(View root)
    {
        recyclerView = root.findViewById(R.id.recent_rv);
        noRecent = root.findViewById(R.id.unavailable_recent);
        progressBar = root.findViewById(R.id.recent_pb);
    }

    // initialisations here.

    private void initialisations()
    {
        recentMatches = new ArrayList<>();
    }

    // initialisation and setup of adapter for the recycler view here.

    private void adapters()
    {
        // MATCH_RECYCLER_VIEW is passed to MatchAdapter unchanged; the cast assumes HomeActivity is
        // the host.
        adapter = new MatchAdapter(getActivity(), recentMatches, Constants.MATCH_RECYCLER_VIEW, ((HomeActivity)getActivity()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    // loads recent matches data.

    public void loadRecentMatches()
    {
        HomeActivity activity = (HomeActivity)getActivity();

        if (activity == null)
            return;

        // While the activity's first load is pending, nothing is shown and the spinner keeps
        // running.
        if (!activity.firstTimeMatches)
        {
            recentMatches.clear();

            for (int i = 0; i < activity.matches.size(); ++i)
            {
                // A match is kept only when CommonFunctions.getMatchStatus on its getN() value
                // returns exactly "finished".
                if (CommonFunctions.getMatchStatus(activity.matches.get(i).getN()).equals("finished"))
                    recentMatches.add(activity.matches.get(i));
            }

            // The order comes from LiveMatch2.comp; only the filtered copy is sorted, not the
            // activity's list.
            Collections.sort(recentMatches, LiveMatch2.comp);

            showRequiredUI();
        }
    }

    // updates UI as per the data available.

    private void showRequiredUI()
    {
        progressBar.setVisibility(View.GONE);

        if (recentMatches.size() == 0)
        {
            recyclerView.setVisibility(View.GONE);
            noRecent.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.VISIBLE);
            noRecent.setVisibility(View.GONE);
        }

        // The adapter is notified on every call, so it sees the cleared and refilled list even
        // when that list ends up empty.
        adapter.notifyDataSetChanged();
    }
}
