// Stand-in for ActiveAndroid's com.activeandroid.Model (not served by any registry): a row of the
// table named by the subclass's @Table, one column per @Column field, plus the row id "Id".
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Model {

    /** The tables known to exist in the database db. */
    private static final Set<String> READY = new HashSet<>();
    private static SQLiteDatabase db;

    private Long mId;

    public Model() {
    }

    /** Inserts the row, or updates it when it was saved or loaded before; returns its id. */
    public final Long save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                put(values, f.getAnnotation(Column.class), f, f.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        String table = quote(tableName(getClass()));
        // If a row that was saved before matches no row on update (for example after delete()),
        // the stub inserts it again under a new id. ActiveAndroid instead only runs the update
        // once an id is set.
        if (mId == null || db.update(table, values, "Id = ?", new String[]{String.valueOf(mId)}) == 0) {
            long id = db.insert(table, null, values);
            mId = id == -1 ? null : id;
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            database(getClass()).delete(quote(tableName(getClass())), "Id = ?", new String[]{String.valueOf(mId)});
        }
    }

    /** The rows of type's table that match where (with ? placeholders for args), in stored order. */
    public static <T extends Model> List<T> query(Class<? extends Model> type, String where, String[] args,
                                                  String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = database(type).query(quote(tableName(type)), null, where, args, null, null, "Id", limit)) {
            List<Field> columns = columns(type);
            while (c.moveToNext()) {
                @SuppressWarnings("unchecked")
                T row = (T) newInstance(type);
                for (Field f : columns) {
                    int i = c.getColumnIndex(name(f));
                    if (i >= 0) {
                        f.set(row, read(c, i, f.getType()));
                    }
                }
                ((Model) row).mId = c.getLong(c.getColumnIndexOrThrow("Id"));
                rows.add(row);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /**
     * Creates type's table and indexes on first use. The schema work holds a transaction first and
     * the lock second, as the callers' transactions around save() do.
     */
    private static SQLiteDatabase database(Class<? extends Model> type) {
        SQLiteDatabase current = ActiveAndroid.getDatabase();
        String table = tableName(type);
        current.beginTransaction();
        try {
            synchronized (READY) {
                if (current != db) {
                    READY.clear();
                    db = current;
                }
                if (READY.add(table)) {
                    createTable(current, type, table);
                }
            }
            current.setTransactionSuccessful();
        } finally {
            current.endTransaction();
        }
        return current;
    }

    private static void createTable(SQLiteDatabase db, Class<? extends Model> type, String table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(type)) {
            sql.append(", ").append(quote(name(f))).append(' ').append(sqlType(f.getType()));
            if (f.getAnnotation(Column.class).unique()) {
                sql.append(" UNIQUE");
            }
        }
        db.execSQL(sql.append(')').toString());
        for (Field f : columns(type)) {
            if (f.getAnnotation(Column.class).index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS " + quote("index_" + table + "_" + name(f)) + " ON "
                        + quote(table) + " (" + quote(name(f)) + ")");
            }
        }
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    private static String name(Field f) {
        String name = f.getAnnotation(Column.class).name();
        return name.isEmpty() ? f.getName() : name;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(Column.class) != null) {
                    f.setAccessible(true);
                    columns.add(f);
                }
            }
        }
        return columns;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    private static void put(ContentValues values, Column column, Field f, Object v) {
        String key = column.name().isEmpty() ? f.getName() : column.name();
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else {
            values.put(key, v.toString());
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return t.isPrimitive() ? Array.get(Array.newInstance(t, 1), 0) : null;
        }
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        String s = c.getString(i);
        if (t == char.class || t == Character.class) return s.isEmpty() ? '\0' : s.charAt(0);
        return s;
    }

    private static Model newInstance(Class<? extends Model> type) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
    }
}
