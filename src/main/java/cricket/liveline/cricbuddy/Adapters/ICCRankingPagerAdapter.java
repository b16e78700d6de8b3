/*
 * Provides four ranking tabs for ICCRankingActivity's ViewPager: batsmen, bowlers, all-rounders
 * and teams. Each getItem call creates the fragment and stores it in the matching public field of
 * the activity. It also sets the activity's which string to "bat", "ball", "all" or "team", so the
 * activity can reach the fragments it hosts. The pager calls getItem as it builds pages, including
 * pages next to the one on screen. As a result, which holds the code of the last page created, and
 * that may not be the visible one.
 */
package cricket.liveline.cricbuddy.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cricket.liveline.cricbuddy.Activities.ICCRankingActivity;
import cricket.liveline.cricbuddy.Fragments.AllRounderFragment;
import cricket.liveline.cricbuddy.Fragments.BatsmenFragment;
import cricket.liveline.cricbuddy.Fragments.BowlerFragment;
import cricket.liveline.cricbuddy.Fragments.TeamFragment;

public class ICCRankingPagerAdapter extends FragmentPagerAdapter {

    /**
     * The activity whose fragment fields and which string are written on each getItem call.
     */
    private ICCRankingActivity iccRankingActivity;

    public ICCRankingPagerAdapter(FragmentManager fm, int behavior, ICCRankingActivity iccRankingActivity) {
        super(fm, behavior);
        this.iccRankingActivity = iccRankingActivity;
    }

    @Override
    public int getCount() {
        // Must match the four branches in getItem and getPageTitle.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: position 1 creates a BowlerFragment, stores it in bowlerFragment and sets which
        // to "ball".
        if (position == 0) {       // Batsman Position
            BatsmenFragment batsmenFragment = new BatsmenFragment();
            iccRankingActivity.batsmenFragment = batsmenFragment;
            iccRankingActivity.which = "bat";
            return batsmenFragment;
        } else if (position == 1) {    // Bowler Position
            BowlerFragment bowlerFragment = new BowlerFragment();
            iccRankingActivity.bowlerFragment = bowlerFragment;
            iccRankingActivity.which = "ball";
            return bowlerFragment;
        } else if (position == 2) {      // All-Rounder Position
            AllRounderFragment allRounderFragment = new AllRounderFragment();
            iccRankingActivity.allRounderFragment = allRounderFragment;
            iccRankingActivity.which = "all";
            return allRounderFragment;
        } else if (position == 3) {     // Team Position
            TeamFragment teamFragment = new TeamFragment();
            iccRankingActivity.teamFragment = teamFragment;
            iccRankingActivity.which = "team";
            return teamFragment;
        }
        // Reached only for positions outside 0 to 3. No activity field is changed in that case.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Batsmen";
        } else if (position == 1) {
            return "Bowler";
        } else if (position == 2) {
            return "All Rounders";
        } else if (position == 3) {
            return "Teams";
        }
        // Positions outside the four tabs get an empty title.
        return "";
    }
}
