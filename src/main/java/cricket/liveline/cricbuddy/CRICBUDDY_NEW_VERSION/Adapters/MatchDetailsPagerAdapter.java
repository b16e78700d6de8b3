/*
 * Backs a four-page swiping view for one match: info, live line, scorecard and odds, in that
 * order. When the pager needs a page, getItem builds a new fragment for that position and passes
 * it to the owning MatchActivity through childReferences before returning it, so the activity
 * holds a handle on each page. Titles follow the same position order.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities.MatchActivity;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.InfoFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.LiveLineSV3Fragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.OddsFragment;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Fragments.ScorecardFragment;

public class MatchDetailsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Owner that receives each created page; it must be non-null because getItem calls it for
     * every position.
     */
    private MatchActivity matchActivity;

    public MatchDetailsPagerAdapter(FragmentManager fragmentManager, int flag, MatchActivity matchActivity) {
        super(fragmentManager, flag);
        this.matchActivity = matchActivity;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;

        if (position == 0) {
            f = new InfoFragment();
        } else if (position == 1) {
            f = new LiveLineSV3Fragment();
        } else if (position == 2) {
            f = new ScorecardFragment();
        } else if (position == 3) {
            f = new OddsFragment();
        }

        // Positions outside 0 to 3 leave f null, and that null is still passed to the activity and
        // returned.
        matchActivity.childReferences(position, f);

        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0 to 3 gets an empty title.
        return position == 0 ? "Info" : position == 1 ? "Live Line" : position == 2 ? "Scorecard" : position == 3 ? "Odds" : "";
    }
}
