/*
 * Backs a three-page swiping view of match lists: live, upcoming and recent, in that order. Each
 * call to getItem creates a new fragment for the position, registers it with the owning
 * MatchesFragment through childReferences, then returns it, so the parent can reach its pages.
 * Titles use the same order.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.LiveMatchesFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.MatchesFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.RecentMatchesFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.UpcomingMatchesFragment;

public class MatchesPagerAdapter extends FragmentPagerAdapter {

    /**
     * Parent that is told about every page as it is created; a null here would fail in getItem.
     */
    private MatchesFragment matchesFragment;

    public MatchesPagerAdapter(FragmentManager fragmentManager, int flag, MatchesFragment matchesFragment) {
        super(fragmentManager, flag);
        this.matchesFragment = matchesFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment f = null;

        if (position == 0) {
            f = new LiveMatchesFragment();
        } else if (position == 1) {
            f = new UpcomingMatchesFragment();
        } else if (position == 2) {
            f = new RecentMatchesFragment();
        }

        // A position outside 0 to 2 leaves f null, and the null is still registered and returned.
        matchesFragment.childReferences(position, f);

        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions fall through to an empty title.
        return position == 0 ? "Live" : position == 1 ? "Upcoming" : position == 2 ? "Recent" : "";
    }
}
