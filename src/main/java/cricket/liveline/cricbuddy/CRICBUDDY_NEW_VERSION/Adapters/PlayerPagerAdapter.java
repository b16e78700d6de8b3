/*
 * Backs a three-page swiping view for a player: info, batting stats and bowling stats, in that
 * order. getItem creates a new fragment for each requested position and returns it without telling
 * any owner, and titles follow the same order.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.PlayerBattingStatsFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.PlayerBowlingStatsFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.PlayerInfoFragment;

public class PlayerPagerAdapter extends FragmentPagerAdapter {

    public PlayerPagerAdapter(FragmentManager fragmentManager, int flag) {
        super(fragmentManager, flag);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;

        if(position==0) {
            f = new PlayerInfoFragment();
        }
        else if(position==1) {
            f = new PlayerBattingStatsFragment();
        }
        else if(position==2) {
            f = new PlayerBowlingStatsFragment();
        }

        // Positions outside 0 to 2 return null.
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions get an empty title.
        return position == 0 ? "Info" : position == 1 ? "Batting" : position == 2 ? "Bowling" : "";
    }
}
