/*
 * Shows the live subset of the match list held by HomeActivity. loadLiveMatches copies every match
 * whose status resolves to "live" into liveMatches and sorts it. showRequiredUI then swaps between
 * the list, the empty-state layout and the spinner. onCreateView must find the views and build the
 * adapter before the first load, because showRequiredUI touches both. The load method is public so
 * it can be called again when the activity's data changes.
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

public class LiveMatchesFragment extends Fragment
{
    private ProgressBar progressBar;
    private LinearLayout noLive;
    private RecyclerView recyclerView;

    private ArrayList<LiveMatch2> liveMatches;

    public MatchAdapter adapter;

    private void adapters()
    {
        adapter = new MatchAdapter(getActivity(), liveMatches, Constants.MATCH_RECYCLER_VIEW, (HomeActivity) getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void findViews(View view)
    {
        recyclerView = view.findViewById(R.id.live_rv);
        noLive = view.findViewById(R.id.unavailable_live);
        progressBar = view.findViewById(R.id.live_pb);
    }

    private void initialisations()
    {
        liveMatches = new ArrayList<>();
    }

    /**
     * Hides the spinner for good once a load has run. An empty result shows the unavailable layout
     * instead of an empty list, and a non-empty one shows the list.
     */
    private void showRequiredUI()
    {
        progressBar.setVisibility(View.GONE);
        if (liveMatches.size() == 0)
        {
            recyclerView.setVisibility(View.GONE);
            noLive.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.VISIBLE);
            noLive.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    public void loadLiveMatches()
    {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity == null) { return; }
        // While firstTimeMatches is true nothing is touched, so the spinner keeps showing until a
        // later call finds the flag cleared.
        if (homeActivity.firstTimeMatches == false)
        {
            // The list is cleared and refilled rather than reassigned, so the object given to the
            // adapter stays the same one. For example, matches with statuses live, upcoming and
            // live leave two entries, ordered by comp.
            liveMatches.clear();
            for (int i = 0; i < homeActivity.matches.size(); i++)
            {
                if (CommonFunctions.getMatchStatus(homeActivity.matches.get(i).getN()).equals("live"))
                {
                    liveMatches.add(homeActivity.matches.get(i));
                }
            }
            Collections.sort(liveMatches, LiveMatch2.comp);
            showRequiredUI();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_live_matches2, container, false);

        findViews(view);
        initialisations();
        adapters();

        loadLiveMatches();

        return view;
    }
}
