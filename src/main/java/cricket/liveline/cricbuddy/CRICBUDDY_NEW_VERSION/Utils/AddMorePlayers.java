/*
 * Merges a list of player id-name pairs into the PlayerMap table on a background thread, then
 * notifies a listener on the main thread. For each entry with a non-blank key, isAlreadyPresent
 * looks the id up, rewrites the stored name if a row exists and reports it present, so only ids
 * not yet stored get inserted. All writes of one run share a single transaction on the database
 * passed in, which must already contain the PlayerMap table.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Models.PlayerMap;

import java.util.ArrayList;
import java.util.List;

public class AddMorePlayers extends AsyncTask<Void, Void, Void> {
    private SQLiteDatabase database;
    private List<PlayerMap> map;
    private AddMorePlayersListener addMorePlayersListener;

    public AddMorePlayers(SQLiteDatabase database, List<PlayerMap> map, AddMorePlayersListener addMorePlayersListener) {
        this.database = database;
        this.map = map;
        this.addMorePlayersListener = addMorePlayersListener;
    }

    /**
     * Returns true for a null or blank key so the caller skips it. When the id is found it also
     * overwrites the stored name, so a renamed player replaces the old text instead of adding a
     * second row.
     */
    private boolean isAlreadyPresent(PlayerMap player) {
        if(player.getF_key() == null || player.getF_key().trim().equals(""))
            return true;
        Cursor cursor = DBHelper.select("PlayerMap", database, "id", player.getF_key());
        boolean isPresent = cursor.getCount()>0;
        if(isPresent) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", player.getN());
            database.update("PlayerMap", contentValues, "id=?", new String[]{player.getF_key()});
        }
        DBHelper.closeCursor(cursor);
        return isPresent;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // A null or empty list opens no transaction, but onPostExecute still calls the listener.
        if(map != null && map.size()!=0) {
            database.beginTransaction();
            for (PlayerMap player:map) {
                if(player.getF_key()==null || player.getF_key().trim().equals("") || isAlreadyPresent(player))
                    continue;
                ArrayList<String> cols = new ArrayList<>();
                cols.add("id"); cols.add("name");
                ArrayList<String> vals = new ArrayList<>();
                vals.add(player.getF_key()); vals.add(player.getN());
                DBHelper.insert("PlayerMap", database, cols, vals);
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Any exception is swallowed here, including the one a null listener would cause.
        try { addMorePlayersListener.onPlayersLoaded();  }
        catch (Exception e) {}
    }

    public interface AddMorePlayersListener {
        void onPlayersLoaded();
    }
}
