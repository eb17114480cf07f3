// Replacement for the maker's app framework (com.tjbaobao.framework): only the members this app calls.
package com.tjbaobao.framework.imp;

import android.database.sqlite.SQLiteDatabase;

/** Schema hook that TJDataBaseHelper hands its create and upgrade calls to. */
public interface DataBaseImp {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
