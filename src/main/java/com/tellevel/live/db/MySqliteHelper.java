/*
 * Provides one lazily created SQLiteOpenHelper for live_db at version 1, whose callbacks create
 * and change no tables.
 */
package com.tellevel.live.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqliteHelper extends SQLiteOpenHelper {

    private static MySqliteHelper liveDB;
    public static final String DB_NAME = "live_db";
    public static final int DB_VERSION = 1 ;

    public static MySqliteHelper getInstance(Context context) {
        if (liveDB==null) {
            liveDB =  new MySqliteHelper(context,null,null,0);
        }
        return liveDB;
    }

    /**
     * The name and version arguments are ignored in favour of DB_NAME and DB_VERSION, so the null
     * and 0 from getInstance have no effect.
     */
    private MySqliteHelper(Context context, String name,
                                   SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, factory, DB_VERSION );
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
