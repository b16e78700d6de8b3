/*
 * Provides seven fixed tabs of series lists for a ViewPager: All, International, ODI, T20, League,
 * Women and Test. getItem creates a new fragment for a position and getPageTitle returns the label
 * for the same position. Both methods must therefore keep the same order and agree with getCount.
 * The behavior argument is passed unchanged to FragmentPagerAdapter.
 */
package cricket.liveline.cricbuddy.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cricket.liveline.cricbuddy.Fragments.AllSeriesFragment;
import cricket.liveline.cricbuddy.Fragments.InternationalSeriesFragment;
import cricket.liveline.cricbuddy.Fragments.LeagueSeriesFragment;
import cricket.liveline.cricbuddy.Fragments.ODISeriesFragment;
import cricket.liveline.cricbuddy.Fragments.T20SeriesFragment;
import cricket.liveline.cricbuddy.Fragments.TestSeriesFragment;
import cricket.liveline.cricbuddy.Fragments.WomenSeriesFragment;

public class BrowseSeriesPagerAdapter extends FragmentPagerAdapter {

    public BrowseSeriesPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public int getCount() {
        // This must equal the number of branches in getItem and getPageTitle, or positions beyond
        // them reach the null and empty-title returns.
        return 7;
    }

    @Override
    public Fragment getItem(int i) {

        // Maps a position to a fragment. For example, position 3 yields T20SeriesFragment, and
        // getPageTitle gives it the title "T20".
        if(i == 0){
            return new AllSeriesFragment();
        }else if(i == 1){
            return new InternationalSeriesFragment();
        }else if(i == 2){
            return new ODISeriesFragment();
        }else if(i == 3){
            return new T20SeriesFragment();
        }else if(i == 4){
            return new LeagueSeriesFragment();
        }else if(i == 5){
            return new WomenSeriesFragment();
        }else if(i == 6){
            return new TestSeriesFragment();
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
