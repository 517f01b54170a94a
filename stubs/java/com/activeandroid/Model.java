// Stand-in for the Model base class of the ActiveAndroid ORM (not served by Maven Central): only
// the members this app calls, on Android's own SQLite.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the table named by the subclass's @Table; its @Column fields are the row's values.
 */
public abstract class Model {

    /**
     * The row's "Id"; null until the object is saved or when it was not loaded from the table.
     */
    Long mId;

    /**
     * Inserts the row the first time, updates the same row afterwards.
     */
    public final void save() {
        SQLiteDatabase db = TableInfo.open(getClass());
        String table = TableInfo.getTableName(getClass());
        if (mId == null) {
            long id = db.insert(table, null, TableInfo.toValues(this));
            if (id != -1) {
                mId = id;
            }
        } else {
            db.update(table, TableInfo.toValues(this), TableInfo.ID_COLUMN + " = ?", new String[]{String.valueOf(mId)});
        }
    }

    public final void delete() {
        TableInfo.open(getClass()).delete(TableInfo.getTableName(getClass()), TableInfo.ID_COLUMN + " = ?",
                new String[]{String.valueOf(mId)});
        mId = null;
    }
}
