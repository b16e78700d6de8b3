package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Background task that merges team id, name and short name into TeamMap, updating known ids and
 * inserting the rest.
 */
public class AddMoreTeams extends AsyncTask<Void, Void, Void> {
    private SQLiteDatabase database;
    private List<TeamMap> map;
    private AddTeamsListener addTeamsListener;

    public AddMoreTeams(SQLiteDatabase database, List<TeamMap> map, AddTeamsListener addTeamsListener) {
        this.database = database;
        this.map = map;
        this.addTeamsListener = addTeamsListener;
    }

    /**
     * Blank id reports present so it is skipped; for an existing row both name and short_name are
     * overwritten.
     */
    private boolean isAlreadyPresent(TeamMap tm) {
        if(tm.getF_key() == null || tm.getF_key().trim().equals(""))
            return true;
        Cursor cursor = DBHelper.select("TeamMap", database, "id", tm.getF_key());
        boolean isPresent = cursor.getCount()>0;
        if(isPresent) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", tm.getN());
            contentValues.put("short_name", tm.getSn());
            database.update("TeamMap", contentValues, "id=?", new String[]{tm.getF_key()});
        }
        DBHelper.closeCursor(cursor);
        return isPresent;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if(map != null && map.size()!=0) {
            // A single transaction covers the whole list and is committed once at the end.
            database.beginTransaction();
            for (TeamMap tm:map) {
                if(tm.getF_key()==null || tm.getF_key().trim().equals("") || isAlreadyPresent(tm))
                    continue;
                ArrayList<String> cols = new ArrayList<>();
                cols.add("id"); cols.add("name"); cols.add("short_name");
                ArrayList<String> vals = new ArrayList<>();
                // Null name and short name are stored as empty strings on insert, unlike the
                // update path, which passes them through unchanged.
                vals.add(tm.getF_key()); vals.add(tm.getN()==null?"":tm.getN());
                vals.add(tm.getSn()==null?"":tm.getSn());
                DBHelper.insert("TeamMap", database, cols, vals);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Runs on the main thread after the batch; listener exceptions are swallowed.
        try { addTeamsListener.onTeamsLoaded(); }
        catch (Exception e) {}
    }

    public interface AddTeamsListener {
        void onTeamsLoaded();
    }
}
