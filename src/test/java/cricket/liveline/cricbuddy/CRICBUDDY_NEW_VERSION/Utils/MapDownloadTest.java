/*
 * Checks how CommonFunctions loads the team and player id-to-name maps through the ApiRequest
 * singleton into the SQLite database named by Constants.MAP_DATABASE. It also checks the
 * preference keys each load sets. Each test passes a callback that sets an AtomicBoolean, waits on
 * it with AppRule.await, then reads rows and preferences. The team test merges changed entries
 * into an existing row. The player test makes the call fail and checks that nothing is recorded.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cricket.liveline.cricbuddy.AppRule;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The id-to-name map download: CommonFunctions.load*Map through ApiRequest into SQLite. */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadTest {
    @Rule
    public final AppRule app = new AppRule();
    private final SharedPreferences prefs = app.prefs();
    /**
     * TeamMap and PlayerMap are used below without being created here, so they already exist once
     * this database is opened.
     */
    private final SQLiteDatabase db = app.context().openOrCreateDatabase(Constants.MAP_DATABASE, Context.MODE_PRIVATE, null);

    @After
    public void tearDown() {
        // Closing the handle after each test means the next test opens its own.
        db.close();
    }

    @Test
    public void teamMapDownloadMergesEntriesChangedSinceLastTimeAndRecordsTheTime() throws Exception {
        app.api("/api");
        // A stale t1 row is stored first. After the load there are two rows and t1 holds the new
        // values, so the download replaced t1 rather than adding a second one.
        db.execSQL("INSERT INTO TeamMap(id, name, short_name) VALUES('t1', 'Old name', 'OLD')");
        // Taken before the call, so a stored time of at least this value proves the load recorded
        // a fresh time.
        long before = System.currentTimeMillis();

        AtomicBoolean loaded = new AtomicBoolean();
        CommonFunctions.loadTeamMap(prefs, db, ApiRequest.getInstance(), () -> loaded.set(true));
        // Blocks until the callback has run, so the asserts below see the finished load.
        AppRule.await(loaded::get);

        Cursor rows = db.rawQuery("SELECT id, name, short_name FROM TeamMap ORDER BY id", null);
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals("t1 India IND", rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2));
        rows.moveToNext();
        assertEquals("t2 Australia AUS", rows.getString(0) + " " + rows.getString(1) + " " + rows.getString(2));
        rows.close();
        assertTrue(prefs.getLong(Constants.LAST_UPDATED_TEAM, 0) >= before);
        assertTrue(prefs.getBoolean(Constants.IS_TEAM_MAP_DOWNLOADED, false));
    }

    @Test
    public void failedPlayerMapCallKeepsTheTimeAndStillNotifies() throws Exception {
        // Binding port 0 picks a free port. Closing the socket leaves that port with no listener,
        // so a request to it is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // Sets the api.host property to the closed port so that the player-map request fails to
        // connect.
        System.setProperty("api.host", "http://127.0.0.1:" + closed.getLocalPort());

        AtomicBoolean loaded = new AtomicBoolean();
        CommonFunctions.loadPlayerMap(prefs, db, ApiRequest.getInstance(), () -> loaded.set(true));
        AppRule.await(loaded::get);

        // After the failure both preference keys are still absent and PlayerMap is empty, yet the
        // callback still fired.
        assertFalse(prefs.contains(Constants.LAST_UPDATED_PLAYER));
        assertFalse(prefs.contains(Constants.IS_PLAYER_MAP_DOWNLOADED));
        Cursor rows = db.rawQuery("SELECT * FROM PlayerMap", null);
        assertEquals(0, rows.getCount());
        rows.close();
    }
}
