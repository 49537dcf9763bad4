// Stand-in for LitePal 3's org.litepal.LitePal (not served by any registry): stores and finds the
// app's LitePalSupport rows in its SQLite database "teacher.db", one table per model class, created on
// first use. initialize(Context) comes first, from the Application.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Rows;

import java.util.Collection;
import java.util.List;

public class LitePal {

    private static Context context;
    private static SQLiteOpenHelper helper;

    /** Also starts over with a new context (a new Application), as tests bring. */
    public static synchronized void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        helper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "teacher.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** conditions: a where clause with ? placeholders, then one argument for each. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = Rows.query(modelClass, "1", "id = ?", String.valueOf(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = Rows.query(modelClass, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return Rows.query(modelClass, null);
    }

    public static int delete(Class<?> modelClass, long id) {
        return Rows.delete(modelClass, "id = ?", String.valueOf(id));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Rows.delete(modelClass, conditions);
    }

    /** Saves every model in one transaction: all of them, or none when one fails. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : models) {
                if (!model.save()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}
