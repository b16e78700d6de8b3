/*
 * Upserts teams, each with an id, name and short name, into the TeamMap table on a background
 * thread, then notifies a listener on the main thread. Blank keys are skipped, and ids already
 * stored have their name and short name rewritten through isAlreadyPresent. New ids are inserted
 * inside one transaction on the supplied database.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.TeamMap;

import java.util.ArrayList;
import java.util.List;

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
     * Reports true for a blank key so it is skipped. For an existing id it updates both name and
     * short_name with the getter values exactly as they are, without the empty-string substitution
     * the insert path applies.
     */
    private boolean isAlreadyPresent(TeamMap team) {
        if(team.getF_key() == null || team.getF_key().trim().equals(""))
            return true;
        Cursor cursor = DBHelper.select("TeamMap", database, "id", team.getF_key());
        boolean isPresent = cursor.getCount()>0;
        if(isPresent) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", team.getN());
            contentValues.put("short_name", team.getSn());
            database.update("TeamMap", contentValues, "id=?", new String[]{team.getF_key()});
        }
        DBHelper.closeCursor(cursor);
        return isPresent;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if(map != null && map.size()!=0) {
            database.beginTransaction();
            for (TeamMap team:map) {
                if(team.getF_key()==null || team.getF_key().trim().equals("") || isAlreadyPresent(team))
                    continue;
                ArrayList<String> cols = new ArrayList<>();
                cols.add("id"); cols.add("name"); cols.add("short_name");
                ArrayList<String> vals = new ArrayList<>();
                // A null name or short name is stored as "" on insert. For example, a team with
                // key "12", name "India" and no short name becomes the row ("12", "India", "").
                vals.add(team.getF_key()); vals.add(team.getN()==null?"":team.getN());
                vals.add(team.getSn()==null?"":team.getSn());
                DBHelper.insert("TeamMap", database, cols, vals);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Exceptions from the callback, or from a null listener, are discarded.
        try { addTeamsListener.onTeamsLoaded(); }
        catch (Exception e) {}
    }

    public interface AddTeamsListener {
        void onTeamsLoaded();
    }
}
