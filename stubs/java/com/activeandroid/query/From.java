// Stand-in for the From part of a Select query of the ActiveAndroid ORM (not served by Maven
// Central): only the members this app calls.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SELECT * FROM the table [WHERE ...] [ORDER BY ...]; where-clause "?" are filled from the
 * arguments as bound parameters.
 */
public final class From {

    private final Class<? extends Model> mType;
    private String mWhere;
    private final List<Object> mArgs = new ArrayList<Object>();
    private String mOrderBy;

    From(Class<? extends Model> type) {
        mType = type;
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        mArgs.addAll(Arrays.asList(args));
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        return (List<T>) TableInfo.load(mType, toSql(), TableInfo.toStringArgs(mArgs));
    }

    /**
     * The first row of the query, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<? extends Model> rows = TableInfo.load(mType, toSql() + " LIMIT 1", TableInfo.toStringArgs(mArgs));
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    private String toSql() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableInfo.getTableName(mType));
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        return sql.toString();
    }
}
