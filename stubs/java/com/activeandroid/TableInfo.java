// Stand-in for the table mapping of the ActiveAndroid ORM (not served by Maven Central): reads
// @Table / @Column by reflection, creates the table and maps rows, as Model and the queries need.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every table has the row id column "Id" plus one column per @Column field.
 */
public final class TableInfo {

    public static final String ID_COLUMN = "Id";

    private static final Set<Class<?>> sCreated = new HashSet<Class<?>>();

    private TableInfo() {
    }

    public static String getTableName(Class<?> type) {
        // A class with no @Table gives null here and this line throws NullPointerException in this
        // stub, unlike ActiveAndroid, which falls back to the class's simple name as the table
        // name.
        return type.getAnnotation(Table.class).name();
    }

    /**
     * The database, with the table of the given Model class created if it was not there yet.
     */
    public static synchronized SQLiteDatabase open(Class<?> type) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        // The table is created lazily, on the first open for each Model class in this process,
        // where ActiveAndroid creates all tables when the database is first created; CREATE TABLE
        // IF NOT EXISTS leaves an existing table as it is, so a @Column added later gets no
        // column.
        if (!sCreated.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(getTableName(type))
                    .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumnFields(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name())
                        .append(' ').append(sqlType(field.getType()));
            }
            sql.append(')');
            db.execSQL(sql.toString());
            sCreated.add(type);
        }
        return db;
    }

    static ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getColumnFields(model.getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, ((Boolean) value) ? 1 : 0);
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /**
     * Runs the query and builds one object of the given class per row.
     */
    public static <T extends Model> List<T> load(Class<T> type, String sql, String[] args) {
        List<T> result = new ArrayList<T>();
        Cursor cursor = open(type).rawQuery(sql, args);
        try {
            List<Field> fields = getColumnFields(type);
            while (cursor.moveToNext()) {
                T model = type.newInstance();
                model.mId = cursor.getLong(cursor.getColumnIndex(ID_COLUMN));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    if (!cursor.isNull(index)) {
                        field.set(model, readValue(cursor, index, field.getType()));
                    }
                }
                result.add(model);
            }
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Where-clause arguments go to SQLite as bound parameters, never into the SQL text.
     */
    public static String[] toStringArgs(List<Object> args) {
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = String.valueOf(args.get(i));
        }
        return result;
    }

    private static List<Field> getColumnFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }
}
