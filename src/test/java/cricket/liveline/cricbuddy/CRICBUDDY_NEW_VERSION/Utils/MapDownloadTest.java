package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import apiserver.ApiServer;
import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Network.ApiRequest;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The id-to-name map download: CommonFunctions.load*Map through ApiRequest into SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapDownloadTest {
    private SharedPreferences prefs;
    private SQLiteDatabase db;
    private ApiServer server;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(Constants.SHARED_PREFERENCES, Context.MODE_PRIVATE);
        db = context.openOrCreateDatabase("MapDatabase", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS TeamMap(id varchar2(20), name varchar2(50), short_name varchar2(50))");
        db.execSQL("CREATE TABLE IF NOT EXISTS PlayerMap(id varchar2(20), name varchar2(100))");
    }

    @After
    public void tearDown() {
        System.clearProperty("api.host");
        if (server != null) server.stop();
        db.close();
    }

    @Test
    public void teamMapDownloadMergesEntriesChangedSinceLastTimeAndRecordsTheTime() throws Exception {
        server = new ApiServer(new File(getClass().getResource("/api").toURI()), 0);
        server.start();
        System.setProperty("api.host", "http://127.0.0.1:" + server.getPort());
        db.execSQL("INSERT INTO TeamMap(id, name, short_name) VALUES('t1', 'Old name', 'OLD')");
        long before = System.currentTimeMillis();

        AtomicBoolean loaded = new AtomicBoolean();
        CommonFunctions.loadTeamMap(prefs, db, ApiRequest.getInstance(), () -> loaded.set(true));
        await(loaded);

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
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("api.host", "http://127.0.0.1:" + closed.getLocalPort());

        AtomicBoolean loaded = new AtomicBoolean();
        CommonFunctions.loadPlayerMap(prefs, db, ApiRequest.getInstance(), () -> loaded.set(true));
        await(loaded);

        assertFalse(prefs.contains(Constants.LAST_UPDATED_PLAYER));
        assertFalse(prefs.contains(Constants.IS_PLAYER_MAP_DOWNLOADED));
        Cursor rows = db.rawQuery("SELECT * FROM PlayerMap", null);
        assertEquals(0, rows.getCount());
        rows.close();
    }

    /** Runs the main looper until the flag is set: the callback and onPostExecute are posted to it. */
    private static void await(AtomicBoolean flag) throws InterruptedException {
        for (int i = 0; i < 1000 && !flag.get(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(flag.get());
    }
}
