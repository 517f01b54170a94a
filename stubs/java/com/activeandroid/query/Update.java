// Stand-in for the Update query of the ActiveAndroid ORM (not served by Maven Central): only the
// members this app calls.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * new Update(Type.class).set("col = ?", value).where("col2 = ?", value2).execute(); the set
 * arguments are bound before the where arguments.
 */
public final class Update {

    private final Class<? extends Model> mType;
    private String mSet;
    private String mWhere;
    private final List<Object> mSetArgs = new ArrayList<Object>();
    private final List<Object> mWhereArgs = new ArrayList<Object>();

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Update set(String set, Object... args) {
        mSet = set;
        mSetArgs.addAll(Arrays.asList(args));
        return this;
    }

    public Update where(String clause, Object... args) {
        mWhere = clause;
        mWhereArgs.addAll(Arrays.asList(args));
        return this;
    }

    public void execute() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(TableInfo.getTableName(mType))
                .append(" SET ").append(mSet);
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        List<Object> args = new ArrayList<Object>(mSetArgs);
        args.addAll(mWhereArgs);
        TableInfo.open(mType).execSQL(sql.toString(), TableInfo.toStringArgs(args));
    }
}
