/*
 * Lists the matches whose status is "upcoming" in a RecyclerView, with an empty-state view when
 * there are none. The matches come from HomeActivity's matches list and are sorted with
 * LiveMatch2.comp. onCreateView finds the views, creates the list and binds MatchAdapter to it,
 * then calls loadUpcomingMatches. That method filters only once the activity has loaded its
 * matches, and it is public so it can be called again to rebuild the list in place.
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

public class UpcomingMatchesFragment extends Fragment {
    /**
     * Shared with adapter and refilled in place, so the adapter sees every change.
     */
    private ArrayList<LiveMatch2> upcomingMatches;
    private RecyclerView recyclerView;
    public MatchAdapter adapter;
    private LinearLayout noUpcoming;
    private ProgressBar progressBar;

    private void adapters() {
        adapter = new MatchAdapter(getActivity(), upcomingMatches, Constants.MATCH_RECYCLER_VIEW, (HomeActivity)getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.upcoming_rv);
        noUpcoming = view.findViewById(R.id.unavailable_upcoming);
        progressBar = view.findViewById(R.id.upcoming_pb);
    }

    private void initialisations() {
        upcomingMatches = new ArrayList<>();
    }

    //    Show required UI
    private void showRequiredUI() {
        progressBar.setVisibility(View.GONE);
        if (upcomingMatches.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noUpcoming.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noUpcoming.setVisibility(View.GONE);
        }
        // Called in both branches, so a list that has become empty also clears the old rows.
        adapter.notifyDataSetChanged();
    }

    //    Load upcoming data
    public void loadUpcomingMatches() {

        final HomeActivity activity = (HomeActivity) getActivity();
        if (activity == null) {
            return;
        }
        // While firstTimeMatches is true nothing is filtered and the progress bar stays visible.
        if (!activity.firstTimeMatches) {
            upcomingMatches.clear();
            for (int i = 0; i < activity.matches.size(); i++) {
//              Get the status
                String status = CommonFunctions.getMatchStatus(activity.matches.get(i).getN());
                // The status is derived from each match's getN() value by
                // CommonFunctions.getMatchStatus. Only an exact "upcoming" is kept.
                if (status.equals("upcoming")) {
                    upcomingMatches.add(activity.matches.get(i));
                }
            }
            // Sorted before showRequiredUI notifies the adapter, so the rows appear in comp order.
            Collections.sort(upcomingMatches, LiveMatch2.comp);
            showRequiredUI();
        }
    }

    public UpcomingMatchesFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming_matches2, container, false);
        findViews(view);
        initialisations();
        adapters();
        loadUpcomingMatches();
        return view;
    }
}
