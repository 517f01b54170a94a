// Stand-in for the Delete query of the ActiveAndroid ORM (not served by Maven Central): only the
// members this app calls.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * new Delete().from(Type.class).where("col = ?", value).execute() deletes the matching rows.
 */
public final class Delete {

    private Class<? extends Model> mType;
    private String mWhere;
    private final List<Object> mArgs = new ArrayList<Object>();

    public Delete from(Class<? extends Model> table) {
        mType = table;
        return this;
    }

    public Delete where(String clause, Object... args) {
        mWhere = clause;
        mArgs.addAll(Arrays.asList(args));
        return this;
    }

    public void execute() {
        TableInfo.open(mType).delete(TableInfo.getTableName(mType), mWhere, TableInfo.toStringArgs(mArgs));
    }
}
