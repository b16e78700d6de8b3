/*
 * Checks DBHelper's insert, select, selectAll, deleteAll and closeCursor against a two-column
 * SeriesMap table in an in-memory SQLite database under Robolectric.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    @Test
    public void insertsSelectsByBoundValueAndDeletes() {
        // A null path gives an in-memory database that lives only as long as this test.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE SeriesMap(id varchar2(20), name varchar2(100))");
        ArrayList<String> cols = new ArrayList<>(Arrays.asList("id", "name"));
        // The apostrophe in the name must come back unchanged from select, as the assertion below
        // shows.
        DBHelper.insert("SeriesMap", db, cols, new ArrayList<>(Arrays.asList("s1", "It's a cup")));
        DBHelper.insert("SeriesMap", db, cols, new ArrayList<>(Arrays.asList("s2", "League")));
        // This values list is shorter than the column list, and selectAll later counts two rows,
        // so this row is not stored.
        DBHelper.insert("SeriesMap", db, cols, new ArrayList<>(Arrays.asList("s3")));

        // Matches rows whose id equals "s1". Column 1 of the single result is the name.
        Cursor one = DBHelper.select("SeriesMap", db, "id", "s1");
        one.moveToFirst();
        assertEquals(1, one.getCount());
        assertEquals("It's a cup", one.getString(1));
        DBHelper.closeCursor(one);
        Cursor all = DBHelper.selectAll("SeriesMap", db);
        assertEquals(2, all.getCount());
        DBHelper.closeCursor(all);

        // The table stays usable after deleteAll, since selectAll on it returns an empty cursor
        // rather than failing.
        DBHelper.deleteAll("SeriesMap", db);
        Cursor none = DBHelper.selectAll("SeriesMap", db);
        assertEquals(0, none.getCount());
        DBHelper.closeCursor(none);
    }
}
