package cricket.liveline.cricbuddy.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.SeriesStatsFragment;
import cricket.liveline.cricbuddy.Fragments.SeriesDetailsMatchesFragment;
import cricket.liveline.cricbuddy.Fragments.SeriesDetailsPointsTableFragment;
import cricket.liveline.cricbuddy.Fragments.SeriesDetailsSquadsFragment;

/**
 * Series details tabs: Matches, Points Table, Squads and, unless hideStats, Stats. getCount,
 * getItem and getPageTitle must use the same position order.
 */
public class SeriesDetailsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed for the adapter's life; a different tab set needs a new adapter.
     */
    private boolean hideStats;

    public SeriesDetailsPagerAdapter(FragmentManager fm, int behavior, boolean hideStats) {
        // behavior is passed on unchanged to FragmentPagerAdapter.
        super(fm, behavior);
        this.hideStats = hideStats;
    }

    @Override
    public int getCount() {
        // The Stats tab is the last one, so leaving it out keeps the other positions.
        return hideStats ? 3 : 4;
    }

    @Override
    public Fragment getItem(int i) {

        if(i == 0){
            return new SeriesDetailsMatchesFragment();
        }else if(i == 1){
            return new SeriesDetailsPointsTableFragment();
        }else if(i == 2){
            return new SeriesDetailsSquadsFragment();
        }else if(i == 3){
            // Requested only when getCount returns 4, since the pager asks only for positions
            // below the count.
            return new SeriesStatsFragment();
        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same order as getItem; the TabLayout reads these titles for its tabs.
        if (position == 0) {
            return "Matches";
        } else if (position == 1) {
            return "Points Table";
        } else if (position == 2) {
            return "Squads";
        } else if (position == 3) {
            return "Stats";
        }
        return "";
    }
}
