// Stand-in for WorkManager's Room database: runs its queries on the SQLite database it is given.
package androidx.work.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class WorkDatabase_Impl {
    public final SQLiteDatabase db;

    public WorkDatabase_Impl(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Empty here; Room throws inside a suspending transaction.
     */
    public void assertNotSuspending() {
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public Cursor query(db.Query query) {
        return db.rawQueryWithFactory(query, query.sql, null, null);
    }
}
