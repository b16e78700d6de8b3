/*
 * Opens the news item screen through AppRule with the extras a news list would send, then checks
 * every text on the screen, in order, against those extras.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Activities;

import static cricket.liveline.cricbuddy.AppRule.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One news item, from the extras the news list sends. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void newsItemShowsItsExtras() {
        // The keys must be spelled as NewsActivity reads them, including "copywrite". The image
        // extra is empty, so only the four text extras carry values to check.
        Intent intent = new Intent(app.context(), NewsActivity.class).putExtra("imageURL", "").putExtra("title", "India win the series")
                .putExtra("date", "12 Dec 2026").putExtra("description", "India won the third match by 5 runs.")
                .putExtra("copywrite", "Cricket Desk");
        NewsActivity activity = app.open(NewsActivity.class, intent).get();
        // Starting from the toolbar's root view makes the list cover the whole window, which is
        // why the toolbar title comes before the four extras.
        assertEquals(asList("Live Line", "India win the series", "12 Dec 2026", "India won the third match by 5 runs.", "Cricket Desk"),
                texts(activity.findViewById(R.id.toolbar_news).getRootView()));
    }
}
