// Stand-in for Room's RoomSQLiteQuery: SQL with bound arguments, bound when the cursor is made.
package db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class Query implements SQLiteDatabase.CursorFactory {
    public final String sql;
    private final String[] args;

    private Query(int count, String sql) {
        this.sql = sql;
        this.args = new String[count];
    }

    public static Query acquire(int count, String sql) {
        return new Query(count, sql);
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    /**
     * Does nothing in this stub, unlike Room, where release hands the query back to its shared
     * pool for later acquire calls.
     */
    public void release() {
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String table, SQLiteQuery query) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                query.bindNull(i + 1);
            } else {
                query.bindString(i + 1, args[i]);
            }
        }
        return new SQLiteCursor(driver, table, query);
    }
}
