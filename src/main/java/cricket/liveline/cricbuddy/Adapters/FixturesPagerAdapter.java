/*
 * Provides seven fixed fixture tabs for a ViewPager: All, International, ODI, T20, League, Women
 * and Test. getItem creates a new fragment for a position and getPageTitle returns the label for
 * the same position. Both methods must keep matching order and agree with getCount. The behavior
 * argument is passed unchanged to FragmentPagerAdapter.
 */
package cricket.liveline.cricbuddy.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cricket.liveline.cricbuddy.Fragments.AllFixturesFragment;
import cricket.liveline.cricbuddy.Fragments.InternationalFixturesFragment;
import cricket.liveline.cricbuddy.Fragments.LeagueFixtureFragment;
import cricket.liveline.cricbuddy.Fragments.ODIFixturesFragment;
import cricket.liveline.cricbuddy.Fragments.T20FixturesFragment;
import cricket.liveline.cricbuddy.Fragments.TestFixturesFragment;
import cricket.liveline.cricbuddy.Fragments.WomenFixturesFragment;

public class FixturesPagerAdapter extends FragmentPagerAdapter {

    public FixturesPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        // This must match the seven branches in getItem and getPageTitle, or higher positions
        // reach the null and empty-title returns.
        return 7;
    }

    @Override
    public Fragment getItem(int i) {

        // Example: position 4 yields LeagueFixtureFragment, and getPageTitle labels it "League".
        if (i == 0) {
            return new AllFixturesFragment();
        } else if (i == 1) {
            return new InternationalFixturesFragment();
        } else if (i == 2) {
            return new ODIFixturesFragment();
        } else if (i == 3) {
            return new T20FixturesFragment();
        } else if (i == 4) {
            return new LeagueFixtureFragment();
        } else if (i == 5) {
            return new WomenFixturesFragment();
        } else if (i == 6) {
            return new TestFixturesFragment();
        }

        // Reached only for positions outside 0 to 6.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "All";
        } else if (position == 1) {
            return "International";
        } else if (position == 2) {
            return "ODI";
        } else if (position == 3) {
            return "T20";
        } else if (position == 4) {
            return "League";
        } else if (position == 5) {
            return "Women";
        } else if (position == 6) {
            return "Test";
        }
        // Positions outside the seven tabs get an empty title.
        return "";
    }
}
