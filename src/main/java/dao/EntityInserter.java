/*
 * Fixes one SQL insert text at construction, chosen by mode. Each insert compiles it, binds a
 * Record's key and value as the two parameters, runs it and closes the statement. Dependency and
 * tag rows that already exist are left untouched, while a preference row replaces the old one.
 */
package dao;

import android.database.sqlite.SQLiteStatement;

import androidx.work.impl.WorkDatabase_Impl;

/** Inserts records into one WorkManager table: mode 1 dependency, 3 preference, 0 work tag. */
public final class EntityInserter {
    private final WorkDatabase_Impl database;
    private final String sql;

    public EntityInserter(WorkDatabase_Impl database, int mode) {
        this.database = database;
        // Any mode other than 1 or 3 selects the tag insert; mode 2, for example, writes a WorkTag
        // row.
        switch (mode) {
            case 1:
                sql = "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
                break;
            case 3:
                sql = "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
                break;
            default:
                sql = "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
                break;
        }
    }

    public void insert(Record record) {
        SQLiteStatement statement = database.db.compileStatement(sql);
        try {
            bind(statement, 1, record.key);
            bind(statement, 2, record.value);
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    /**
     * A null binds as SQL NULL, a Long as an integer, and anything else as its toString, so an
     * Integer 5 is stored as the text "5".
     */
    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Long) {
            statement.bindLong(index, (Long) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }
}
