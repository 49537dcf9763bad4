// Stand-in for ActiveAndroid's com.activeandroid.ActiveAndroid (not served by any registry): opens
// the app's cache database "teacher_cache.db" for the Model rows, and runs transactions on it.
// initialize(Context) comes first, from the Application.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

    private static Context context;
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    /** Also starts over with a new context (a new Application), as tests bring. */
    public static synchronized void initialize(Context context) {
        ActiveAndroid.context = context.getApplicationContext();
        helper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "teacher_cache.db", null, 1) {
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

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
