/*
 * Upserts series id-name pairs into the SeriesMap table off the main thread and then calls a
 * listener back on the main thread. Entries with a null or blank key are dropped. isAlreadyPresent
 * both checks for the id and, on a hit, refreshes that row's name, so the loop inserts only unseen
 * ids. The whole batch runs in one transaction on the caller's database, which must already have
 * the SeriesMap table.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.SeriesMap;

import java.util.ArrayList;
import java.util.List;

public class AddMoreSeries extends AsyncTask<Void, Void, Void> {
    private SQLiteDatabase database;
    private List<SeriesMap> map;
    private AddMoreSeriesListener addMoreSeriesListener;

    public AddMoreSeries(SQLiteDatabase database, List<SeriesMap> map, AddMoreSeriesListener addMoreSeriesListener) {
        this.database = database;
        this.map = map;
        this.addMoreSeriesListener = addMoreSeriesListener;
    }

    /**
     * A blank key counts as present so it is never inserted. An existing row has its name replaced
     * with the incoming value, so the returned true also means that row has just been refreshed.
     */
    private boolean isAlreadyPresent(SeriesMap series) {
        if(series.getF_key() == null || series.getF_key().trim().equals(""))
            return true;
        Cursor cursor = DBHelper.select("SeriesMap", database, "id", series.getF_key());
        boolean isPresent = cursor.getCount()>0;
        if(isPresent) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", series.getN());
            database.update("SeriesMap", contentValues, "id=?", new String[]{series.getF_key()});
        }
        DBHelper.closeCursor(cursor);
        return isPresent;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // With no entries nothing is written, yet the listener is still notified afterwards.
        if(map != null && map.size()!=0) {
            database.beginTransaction();
            for (SeriesMap series:map) {
                if(series.getF_key()==null || series.getF_key().trim().equals("") || isAlreadyPresent(series))
                    continue;
                ArrayList<String> cols = new ArrayList<>();
                cols.add("id"); cols.add("name");
                ArrayList<String> vals = new ArrayList<>();
                vals.add(series.getF_key()); vals.add(series.getN());
                DBHelper.insert("SeriesMap", database, cols, vals);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // A throwing or null listener is silently ignored.
        try { addMoreSeriesListener.onSeriesLoaded();  }
        catch (Exception e) {}
    }

    public interface AddMoreSeriesListener {
        void onSeriesLoaded();
    }
}
