/*
 * Upserts venue id-name pairs into the VenueMapTable table in the background and notifies a
 * listener on the main thread when done. Entries with a null or blank key are ignored.
 * isAlreadyPresent renames rows whose id already exists, so only new ids are inserted, all inside
 * one transaction on the given database.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.VenueMap;

import java.util.ArrayList;
import java.util.List;

public class AddMoreVenues extends AsyncTask<Void, Void, Void> {
    private SQLiteDatabase database;
    private List<VenueMap> map;
    private AddVenueListener addVenueListener;

    public AddMoreVenues(SQLiteDatabase database, List<VenueMap> map, AddVenueListener addVenueListener) {
        this.database = database;
        this.map = map;
        this.addVenueListener = addVenueListener;
    }

    /**
     * Blank keys return true so they are skipped. A matching row gets its name overwritten with
     * the incoming value, which may be null here even though the insert path turns a null name
     * into "".
     */
    private boolean isAlreadyPresent(VenueMap venue) {
        if(venue.getF_key() == null || venue.getF_key().trim().equals(""))
            return true;
        Cursor cursor = DBHelper.select("VenueMapTable", database, "id", venue.getF_key());
        boolean isPresent = cursor.getCount()>0;
        if(isPresent) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", venue.getN());
            database.update("VenueMapTable", contentValues, "id=?", new String[]{venue.getF_key()});
        }
        DBHelper.closeCursor(cursor);
        return isPresent;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // An empty or null list skips the transaction but still reaches the callback.
        if(map != null && map.size()!=0) {
            database.beginTransaction();
            for (VenueMap venue:map) {
                if(venue.getF_key()==null || venue.getF_key().trim().equals("") || isAlreadyPresent(venue))
                    continue;
                ArrayList<String> cols = new ArrayList<>();
                cols.add("id"); cols.add("name");
                ArrayList<String> vals = new ArrayList<>();
                vals.add(venue.getF_key()); vals.add(venue.getN()==null?"":venue.getN());
                DBHelper.insert("VenueMapTable", database, cols, vals);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Failures in the callback, including a null listener, are dropped.
        try { addVenueListener.onVenuesLoaded();  }
        catch (Exception e) {}
    }

    public interface AddVenueListener {
        void onVenuesLoaded();
    }
}
