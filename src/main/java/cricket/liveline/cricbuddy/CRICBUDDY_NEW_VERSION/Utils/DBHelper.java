/*
 * Static helpers that build SQL text for a named table and run it on a caller-supplied SQLite
 * database; the two select methods return open cursors that the caller must close, which is what
 * closeCursor is for.
 */
package cricket.liveline.cricbuddy.CRICBUDDY_NEW_VERSION.Utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class DBHelper {
    public static void insert(String table, SQLiteDatabase db, ArrayList<String> paramName, ArrayList<String> paramValue) {
        // An empty name list, or lists of different lengths, makes the insert a silent no-op.
        if(paramName.size()==0 || paramName.size()!=paramValue.size()) return;
        String query = "INSERT INTO "+table+"(";
        for(int i=0;i<paramName.size();i++){
            int lastIndex = paramName.size()-1;
            // For table "t" and names [a, b], the two loops build "INSERT INTO t(a, b) VALUES(?,
            // ?)".
            query+=(i==lastIndex)?paramName.get(i)+") VALUES(":paramName.get(i)+", ";
        }
        for(int i=0;i<paramValue.size();i++){
            int lastIndex = paramValue.size()-1;
            query+=(i==lastIndex)?"?)":"?, ";
        }
        SQLiteStatement insStmt = db.compileStatement(query);
        // Values are bound as text at 1-based indexes, in list order.
        for(int i=0;i<paramValue.size();i++) insStmt.bindString(i+1, paramValue.get(i));
        try { insStmt.execute(); } finally { insStmt.close(); }
    }

    public static Cursor selectAll(String table, SQLiteDatabase db){
        String query = "SELECT * FROM "+table;
        return db.rawQuery(query, null);
    }

    public static void deleteAll(String table, SQLiteDatabase db){
        String query = "DELETE FROM "+table;
        db.execSQL(query);
    }

    public static Cursor select(String table, SQLiteDatabase db, String param, String value){
        // The table and column names go into the SQL text; only the value is bound as a parameter.
        String query = "SELECT * FROM "+table+" WHERE "+param+"=?";
        return db.rawQuery(query, new String[]{value});
    }

    public static void closeCursor(Cursor dbCursor){
        dbCursor.close();
    }
}
