// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tjbaobao.framework.imp.DataBaseImp;

/** The app's one SQLite database; its schema comes from the DataBaseImp set before first use. */
public class TJDataBaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "tj_app.db";
    public static final int DB_VERSION = 1;

    private static DataBaseImp dataBaseImp;
    private static TJDataBaseHelper instance;
    private final Context appContext;

    private TJDataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        appContext = context;
    }

    public static void setDataBaseImp(DataBaseImp imp) {
        dataBaseImp = imp;
    }

    public static synchronized TJDataBaseHelper create(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new TJDataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (dataBaseImp != null) {
            dataBaseImp.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (dataBaseImp != null) {
            dataBaseImp.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
