// Part of the LitePal 3 stand-in (not served by any registry): maps model classes to tables of the
// app's SQLite database and moves rows between them and objects. Values always go as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Rows {

    /** The tables known to exist in the database db. */
    private static final Set<String> READY = new HashSet<>();
    private static SQLiteDatabase db;

    private Rows() {
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * Creates the table on first use, and adds the columns of fields it does not have yet. The
     * schema work holds a transaction first and the lock second, as saveAll's saves do.
     */
    public static SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase current = LitePal.getDatabase();
        String table = table(modelClass);
        current.beginTransaction();
        try {
            synchronized (READY) {
                if (current != db) {
                    READY.clear();
                    db = current;
                }
                // Tables are created here as each model class is first used. A table only ever
                // gains columns for new fields. LitePal itself creates the tables of the classes
                // listed in its litepal.xml, and changes them to match those classes when that
                // file's version goes up.
                if (READY.add(table)) {
                    createTable(current, modelClass, table);
                }
            }
            current.setTransactionSuccessful();
        } finally {
            current.endTransaction();
        }
        return current;
    }

    private static void createTable(SQLiteDatabase db, Class<?> modelClass, String table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> have = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (c.moveToNext()) {
                have.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        }
        for (Field f : columns(modelClass)) {
            if (!have.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + f.getName() + "\" "
                        + sqlType(f.getType()));
            }
        }
    }

    static void save(LitePalSupport model) {
        SQLiteDatabase db = db(model.getClass());
        ContentValues values = values(model, false);
        String table = table(model.getClass());
        if (model.baseObjId > 0 && db.update("\"" + table + "\"", values, "id = ?",
                new String[]{String.valueOf(model.baseObjId)}) > 0) {
            return;
        }
        long id = db.insertOrThrow("\"" + table + "\"", null, values);
        assignId(model, id);
    }

    public static int update(Class<?> modelClass, ContentValues values, String... conditions) {
        if (values.size() == 0) {
            return 0;
        }
        return db(modelClass).update("\"" + table(modelClass) + "\"", values, clause(conditions), args(conditions));
    }

    public static int delete(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete("\"" + table(modelClass) + "\"", clause(conditions), args(conditions));
    }

    public static <T> List<T> query(Class<T> modelClass, String limit, String... conditions) {
        SQLiteDatabase db = db(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query("\"" + table(modelClass) + "\"", null, clause(conditions), args(conditions),
                null, null, "id", limit)) {
            List<Field> columns = columns(modelClass);
            while (c.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field f : columns) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0) {
                        f.set(model, read(c, i, f.getType()));
                    }
                }
                assignId(model, c.getLong(c.getColumnIndexOrThrow("id")));
                result.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    /** The column values of model; with changedOnly, just the fields that differ from their default. */
    static ContentValues values(Object model, boolean changedOnly) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (changedOnly && (v == null || v.equals(defaultOf(f.getType())))) {
                    continue;
                }
                put(values, f.getName(), v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static void assignId(Object model, long id) {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
        }
        Field f = idField(model.getClass());
        if (f == null) {
            return;
        }
        try {
            Class<?> t = f.getType();
            f.set(model, t == int.class || t == Integer.class ? Integer.valueOf((int) id) : Long.valueOf(id));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isId(Field f) {
        Class<?> t = f.getType();
        return f.getName().equalsIgnoreCase("id")
                && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    private static Field idField(Class<?> modelClass) {
        for (Field f : fields(modelClass)) {
            if (isId(f)) {
                return f;
            }
        }
        return null;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field f : fields(modelClass)) {
            // Fields of any other type are left out of the table, including fields that hold other
            // model classes or lists of them. LitePal itself turns such fields into associations
            // between tables.
            if (!isId(f) && sqlType(f.getType()) != null) {
                columns.add(f);
            }
        }
        return columns;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
             c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return null;
    }

    private static Object defaultOf(Class<?> t) {
        return t.isPrimitive() ? Array.get(Array.newInstance(t, 1), 0) : null;
    }

    private static void put(ContentValues values, String key, Object v) {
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
            return defaultOf(t);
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

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(modelClass.getName() + " needs a no-argument constructor", e);
        }
    }
}
