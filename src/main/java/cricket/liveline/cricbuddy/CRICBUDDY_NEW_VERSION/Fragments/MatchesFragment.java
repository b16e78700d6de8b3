/*
 * Hosts the match tabs: a ViewPager, linked to a TabLayout, whose pages come from
 * MatchesPagerAdapter. The adapter is handed this fragment and reports each page it creates back
 * through childReferences. That method keeps the live, upcoming and recent pages in public fields
 * so other code can reach them. Creating the view also hides the HomeActivity toolbar.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.HomeActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters.MatchesPagerAdapter;
import cricket.liveline.cricbuddy.R;

public class MatchesFragment extends Fragment
{
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private MatchesPagerAdapter adapter;

    public LiveMatchesFragment liveMatchesFragment;
    public UpcomingMatchesFragment upcomingMatchesFragment;
    public RecentMatchesFragment recentMatchesFragment;

    private void adapters()
    {
        // With this behaviour only the page on screen is resumed, and the neighbouring pages the
        // pager keeps stay in the started state.
        adapter = new MatchesPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void findViews(View view)
    {
        tabLayout = view.findViewById(R.id.matches_tab);
        viewPager = view.findViewById(R.id.matches_pager);

        HomeActivity homeActivity = (HomeActivity) getActivity();
        if (homeActivity == null) { return; }
        // MoreFragment sets the toolbar visible again, so whichever of the two screens was created
        // last decides whether it shows.
        homeActivity.toolbar.setVisibility(View.GONE);
    }

    public void childReferences(int position ,Fragment fragment)
    {
        // Positions map 0 to live, 1 to upcoming and 2 to recent, and any other position is
        // ignored. A fragment of the wrong type at positions 0 to 2 throws ClassCastException from
        // the cast.
        if (position == 0)
        {
            liveMatchesFragment = (LiveMatchesFragment) fragment;
        }
        else if (position == 1)
        {
            upcomingMatchesFragment = (UpcomingMatchesFragment) fragment;
        }
        else if (position == 2)
        {
            recentMatchesFragment = (RecentMatchesFragment) fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_matches3, container, false);

        findViews(view);
        adapters();

        return view;
    }
}
