/*
 * Fetches per-innings, per-over odds for the current match over the network, turns them into
 * OddsInningsData lists and shows them in an expandable list with up to four innings tabs.
 * onCreateView binds the views, wires the tab and pull-to-refresh listeners, creates the
 * ApiRequest and then calls loadData, which either fetches through loadOdds or reuses innings
 * cached on MatchActivity. A fetched response goes through setData, which builds each innings with
 * setInningsData and each over with setOverData. Then showRequiredUI sets which tabs are shown and
 * highlighted, and adapters binds the selected innings to the list. The fragment and MatchActivity
 * share inningsData, totalInnings, selectedInning and firstTimeOdds, so the odds and the chosen
 * tab survive the fragment being recreated.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.OddsAdapter;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.OddsData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.OddsInningsData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.OddsOverData;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;
import cricket.liveline.cricbuddy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class OddsFragment extends Fragment
{
    private LinearLayout noOdds, inningsParent;
    private SwipeRefreshLayout refresh;
    private ExpandableListView odds;
    private TextView inning1, inning2, inning3, inning4;
    private ProgressBar progressBar;
    private ApiRequest apiRequest;
    private OddsAdapter adapter;
    /**
     * Holds one entry per non-null innings list in the last response, in map iteration order;
     * index i backs tab i+1, and setData keeps its size equal to totalInnings.
     */
    private ArrayList<OddsInningsData> inningsData;
    /**
     * selectedInning is 1-based and 0 means none chosen yet; setData then picks the last innings,
     * so a two-innings response opens on tab 2.
     */
    private int totalInnings, selectedInning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_odds3, container, false);

        findViews(view);
        // Listeners are attached before initialisations, which works because apiRequest and
        // inningsData are only read when a tab or refresh fires, after onCreateView has returned.
        clicks();
        initialisations();
        loadData();

        return view;
    }

    // Find Views Of The Fragment
    private void findViews(View layout)
    {
        progressBar = layout.findViewById(R.id.pb_odds);
        inning1 = layout.findViewById(R.id.inning1);
        inning2 = layout.findViewById(R.id.inning2);
        inning3 = layout.findViewById(R.id.inning3);
        inning4 = layout.findViewById(R.id.inning4);
        refresh = layout.findViewById(R.id.refresh);
        odds = layout.findViewById(R.id.el_odds);
        noOdds = layout.findViewById(R.id.unavailable_odds);
        inningsParent = layout.findViewById(R.id.innings_parent);
    }

    // Initialisations Of Variables
    private void initialisations()
    {
        apiRequest = ApiRequest.getInstance();
        inningsData = new ArrayList<>();
        totalInnings = selectedInning = 0;
    }

    // Setting Up All Click Listeners And Required Things
    private void clicks()
    {
        // A tab is only made visible when totalInnings covers it, so get(0) here, and get(n-1) in
        // the other tabs, stays inside inningsData; the new selection goes to both the fragment
        // and MatchActivity so a recreated fragment reopens on the same innings.
        inning1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MatchActivity activity = (MatchActivity) getActivity();
                if(activity == null)
                    return;

                // Tapping the tab that is already selected does nothing, so the list is not
                // rebuilt for the same innings.
                if(selectedInning != 1)
                {
                    // Selected Inning Was Not 1 TIll Now
                    // Make Updates To The Truth Variables
                    selectedInning = activity.selectedInning = 1;

                    // All four tabs are reset before the chosen one is highlighted, since which
                    // tab held the selected drawable is known only through selectedInning.
                    inning1.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning2.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning3.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning4.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning1.setBackgroundResource(R.drawable.odds_selected_button);

                    // The list is rebound by building a fresh OddsAdapter over this innings' overs
                    // and setting it on the ExpandableListView.
                    adapter = new OddsAdapter(getActivity(), inningsData.get(0).getOvers());
                    odds.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        inning2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MatchActivity activity = (MatchActivity) getActivity();
                if(activity == null)
                    return;

                if(selectedInning != 2)
                {
                    // Selected Inning Was Not 2 TIll Now
                    // Make Updates To The Truth Variables
                    selectedInning = activity.selectedInning = 2;

                    inning1.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning2.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning3.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning4.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning2.setBackgroundResource(R.drawable.odds_selected_button);
                    adapter = new OddsAdapter(getActivity(), inningsData.get(1).getOvers());
                    odds.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        inning3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MatchActivity activity = (MatchActivity) getActivity();
                if(activity == null)
                    return;

                if(selectedInning != 3)
                {
                    // Selected Inning Was Not 3 TIll Now
                    // Make Updates To The Truth Variables
                    selectedInning = activity.selectedInning = 3;

                    inning1.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning2.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning3.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning4.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning3.setBackgroundResource(R.drawable.odds_selected_button);
                    adapter = new OddsAdapter(getActivity(), inningsData.get(2).getOvers());
                    odds.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        inning4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MatchActivity activity = (MatchActivity) getActivity();
                if(activity == null)
                    return;

                if(selectedInning != 4)
                {
                    // Selected Inning Was Not 4 TIll Now
                    // Make Updates To The Truth Variables
                    selectedInning = activity.selectedInning = 4;

                    inning1.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning2.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning3.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning4.setBackgroundResource(R.drawable.odds_unselected_button);
                    inning4.setBackgroundResource(R.drawable.odds_selected_button);

                    adapter = new OddsAdapter(getActivity(), inningsData.get(3).getOvers());
                    odds.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // SwipeRefresh Listener
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh always refetches, whatever firstTimeOdds says, and on success
                // replaces both this fragment's and the activity's innings through setData.
                loadOdds();
            }
        });
    }

    // Adapter Is Set Accordingly
    // ExpandableListView Has All The Details Set
    private void adapters()
    {
        MatchActivity activity = (MatchActivity) getActivity();
        if(activity == null)   return;

        // Guards the selectedInning-1 index below: with no innings there is nothing to bind and
        // selectedInning may still be 0.
        if(inningsData == null || inningsData.size() == 0 || totalInnings == 0)
            return;

        // Adapter Setup And Setting In ExpandableListView
        adapter = new OddsAdapter(getActivity(), inningsData.get(selectedInning-1).getOvers());
        odds.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadData()
    {
        MatchActivity activity = (MatchActivity) getActivity();
        if(activity == null)    return;

        // Load Odds Means Show ProgressBar Interface To User
        if(activity.firstTimeOdds)
        {
            // The first view of this match fetches from the network, and loadOdds ends in
            // showRequiredUI itself, hence the early return.
            loadOdds();
            return;
        }

        // Odds Were Loaded Before, Reuse Them
        if(activity.inningsData.size() != 0)
        {
            // Copies the entries into this fragment's own list; the OddsInningsData objects
            // themselves are shared with the activity.
            inningsData.clear();
            for(int i=0; i<activity.inningsData.size(); i++)
                inningsData.add(activity.inningsData.get(i));
            selectedInning = activity.selectedInning;
            totalInnings = activity.totalInnings;

            adapters();
        }
        // Runs even when the cache is empty, so a match whose earlier fetch failed or returned
        // nothing shows the unavailable view rather than a spinning progress bar.
        showRequiredUI();
    }

    // Setting Up The All Innings Values
    private void setData(Map<String, List<Map<String, OddsData>>> oddsMap)
    {
        MatchActivity activity = (MatchActivity) getActivity();
        // A null response body leaves the previous innings, counts and selection untouched.
        if(activity == null || oddsMap == null)
            return;

        // Clear Old Arrays For This Match
        activity.inningsData.clear();
        // Both lists are cleared and refilled together so the activity's cache mirrors what this
        // fragment shows.
        inningsData.clear();

        int inningCount = 0;
        // Innings are labelled by running count in the map's own iteration order, not by key:
        // entries yielding [list, null, list] give innings "1" and "2" and a totalInnings of 2.
        for(Map.Entry<String, List<Map<String, OddsData>>> innings: oddsMap.entrySet())
        {
            // List Of OddsOver Data And Count Of Overs
            List<Map<String, OddsData>> oddsOver = innings.getValue();
            // Counts only the innings that are added, so the tabs and totalInnings match the list.
            if(oddsOver != null)
                inningCount++;

            // First Set The Overs And Then
            OddsInningsData inningsOdds = setInningsData(oddsOver, inningCount);

            if(inningsOdds != null)
            {
                inningsData.add(inningsOdds);
                activity.inningsData.add(inningsOdds);
            }
        }
        // If every innings list was null, totalInnings becomes 0 and showRequiredUI shows the
        // unavailable view.
        totalInnings = inningCount;
        activity.totalInnings = inningCount;
        // An existing selection is kept across refreshes; only the first load picks the latest
        // innings.
        if(selectedInning == 0)
            selectedInning = activity.selectedInning = inningCount;
    }

    /**
     * Builds one innings labelled with the count passed in, and returns null for a null list so
     * setData skips it.
     */
    private OddsInningsData setInningsData(List<Map<String, OddsData>> oddsOver, int inning)
    {
        if(oddsOver == null)
            return null;

        ArrayList<OddsOverData> allOvers = new ArrayList<>();

        // Odds Over Number
        int overNumber = 1;
        // Going Through All The Overs List
        for(Map<String, OddsData> oddsData: oddsOver)
        {
            // overNumber advances even when an over map is null, so labels follow list position:
            // [a, null, c] yields overs "1" and "3".
            OddsOverData over = setOverData(oddsData, overNumber);
            if(over != null)
                allOvers.add(over);
            // Incrementing The Value
            overNumber++;
        }

        String inningText = "" + inning;
        return new OddsInningsData(inningText, allOvers);
    }

    // Setting The Overs Data
    private OddsOverData setOverData(Map<String, OddsData> oddsData, int overNumber)
    {
        if(oddsData == null)
            return null;

        // Keeps only entries whose value and its getB, getS, getO and getT results are all
        // non-null; an over with no such entry is still returned, with an empty list.
        ArrayList<OddsData> overOdds = new ArrayList<>();
        for(Map.Entry<String, OddsData> oddsEntry: oddsData.entrySet())
        {
            if(oddsEntry.getValue() != null && oddsEntry.getValue().getB() != null && oddsEntry.getValue().getS() != null
                && oddsEntry.getValue().getO() != null && oddsEntry.getValue().getT() != null)
            {
                overOdds.add(oddsEntry.getValue());
            }
        }

        // Getting The Text For This Over Number
        String overNoText = "" + overNumber;
        return new OddsOverData(overNoText, overOdds);
    }

    // Show Appropriate UI To Show To The User
    private void showRequiredUI()
    {
        // Both the first-load progress bar and the swipe spinner are stopped here, and loadOdds
        // reaches this after success, an unsuccessful response or a failure.
        progressBar.setVisibility(View.GONE);
        refresh.setRefreshing(false);

        // No data hides both the list and the tab row and shows the unavailable view instead.
        if(inningsData == null || inningsData.size() == 0 || totalInnings == 0)
        {
            odds.setVisibility(View.GONE);
            inningsParent.setVisibility(View.GONE);
            noOdds.setVisibility(View.VISIBLE);
            return;
        }

        noOdds.setVisibility(View.GONE);
        inningsParent.setVisibility(View.VISIBLE);
        odds.setVisibility(View.VISIBLE);

        // Clear all Backgrounds
        inning1.setBackgroundResource(R.drawable.odds_unselected_button);
        inning2.setBackgroundResource(R.drawable.odds_unselected_button);
        inning3.setBackgroundResource(R.drawable.odds_unselected_button);
        inning4.setBackgroundResource(R.drawable.odds_unselected_button);

        // Set Innings Visibility
        if(totalInnings == 1)
        {
            // Shows exactly the first totalInnings tabs; a count above four matches no branch and
            // leaves tab visibility as it was.
            inning1.setVisibility(View.VISIBLE);
            inning2.setVisibility(View.GONE);
            inning3.setVisibility(View.GONE);
            inning4.setVisibility(View.GONE);
        }
        else if(totalInnings == 2)
        {
            inning1.setVisibility(View.VISIBLE);
            inning2.setVisibility(View.VISIBLE);
            inning3.setVisibility(View.GONE);
            inning4.setVisibility(View.GONE);
        }
        else if(totalInnings == 3)
        {
            inning1.setVisibility(View.VISIBLE);
            inning2.setVisibility(View.VISIBLE);
            inning3.setVisibility(View.VISIBLE);
            inning4.setVisibility(View.GONE);
        }
        else if(totalInnings == 4)
        {
            inning1.setVisibility(View.VISIBLE);
            inning2.setVisibility(View.VISIBLE);
            inning3.setVisibility(View.VISIBLE);
            inning4.setVisibility(View.VISIBLE);
        }

        // Set Selected Inning To That Particular Inning Displayed
        if(selectedInning == 1)
            inning1.setBackgroundResource(R.drawable.odds_selected_button);
        else if(selectedInning == 2)
            inning2.setBackgroundResource(R.drawable.odds_selected_button);
        else if(selectedInning == 3)
            inning3.setBackgroundResource(R.drawable.odds_selected_button);
        else if(selectedInning == 4)
            inning4.setBackgroundResource(R.drawable.odds_selected_button);
    }

    public void loadOdds()
    {
        final MatchActivity activity = (MatchActivity) getActivity();
        if(activity == null)    return;

        // The swipe spinner serves as the loading indicator for both the first fetch and
        // pull-to-refresh.
        refresh.setRefreshing(true);

        // Requests ODDS_BASE_URL plus the match key plus ".json"; the body is read as a map of
        // innings to a list of overs, each over a map of OddsData entries.
        apiRequest.getOdds(getString(R.string.ODDS_BASE_URL) + activity.key + ".json", new retrofit2.Callback<Map<String, List<Map<String, OddsData>>>>()
        {
            @Override
            public void onResponse(retrofit2.Call<Map<String, List<Map<String, OddsData>>>> call, Response<Map<String, List<Map<String, OddsData>>>> response)
            {
                if(activity == null)    return;
                // firstTimeOdds is cleared once any call completes, successful or not, so later
                // views of this match reuse the cache instead of fetching again on their own.
                activity.firstTimeOdds = false;

                if(!response.isSuccessful())
                {
                    // A non-successful response keeps whatever data was shown before and only
                    // resets the loading indicators and visibility.
                    showRequiredUI();
                    return;
                }

                // setData fills the lists and selection first, showRequiredUI then lays out and
                // highlights the tabs, and adapters binds the selected innings' overs last.
                setData(response.body());

                showRequiredUI();
                adapters();
            }

            @Override
            public void onFailure(retrofit2.Call<Map<String, List<Map<String, OddsData>>>> call, Throwable t)
            {
                if(activity == null)    return;
                activity.firstTimeOdds = false;

                showRequiredUI();
            }
        });
    }
}
