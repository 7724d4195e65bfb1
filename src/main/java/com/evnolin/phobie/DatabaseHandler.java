/*
 * Defines the local SQLite database and its PHOBIES table, which has an autoincrement id plus name
 * and definition text columns. SQLiteOpenHelper calls onCreate the first time the database file is
 * opened and onUpgrade when VERSION rises.
 */
package com.evnolin.phobie;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "PHOBIE";
    public static final int VERSION = 1;

    public static final String TABLE_PHOBIE = "PHOBIES";
    public static final String KEY_PHOBIE_NAME = "_name";
    public static final String KEY_PHOBIE_DEFINITION = "_definition";
    /**
     * Naming the key _id lets a Cursor from this table back Android cursor adapters, which require
     * a column with that name.
     */
    public static final String KEY_ID = "_id";


    public static final String SCRIPT_PHOBIE = "CREATE TABLE " + TABLE_PHOBIE + " ("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_PHOBIE_NAME + " TEXT, "
            + KEY_PHOBIE_DEFINITION + " TEXT "
            + ");";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_PHOBIE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it empty, so stored favourites do not survive a
        // version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PHOBIE);
        onCreate(db);
    }
}
