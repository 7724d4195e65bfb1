/*
 * Wraps the local favourites table created by DatabaseHandler. insertFav and deletePhobie open a
 * writable database, run one statement and close it, while queryAllPhobies leaves the database
 * open for the returned Cursor. lookForFav counts matches through a compiled statement on a
 * readable database. Each open creates a new DatabaseHandler from the stored Context.
 */
package com.evnolin.phobie;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class AdapterFav {

    DatabaseHandler helper;
    SQLiteDatabase database_ob;
    Context context;


    public AdapterFav(Context context) {
        this.context = context;
    }

    public AdapterFav openToWrite() throws SQLException {
        helper = new DatabaseHandler(context);
        database_ob = helper.getWritableDatabase();
        return this;
    }

    public void Close() {
        database_ob.close();
    }

    /**
     * The database must stay open while the caller reads the returned Cursor, so Close() is not
     * called here.
     */
    public Cursor queryAllPhobies() {

        String[] columns = {DatabaseHandler.KEY_ID, DatabaseHandler.KEY_PHOBIE_NAME, DatabaseHandler.KEY_PHOBIE_DEFINITION};
        openToWrite();

        return database_ob.query(DatabaseHandler.TABLE_PHOBIE, columns, null, null, null, null, null);
    }

    public long insertFav(String name, String definition) {

        ContentValues contentValues = new ContentValues();

        contentValues.put(DatabaseHandler.KEY_PHOBIE_NAME, name);
        contentValues.put(DatabaseHandler.KEY_PHOBIE_DEFINITION, definition);

        openToWrite();

        // insert returns the new row id, or -1 if the row could not be inserted.
        long val = database_ob.insert(DatabaseHandler.TABLE_PHOBIE, null, contentValues);

        Close();
        return val;


    }

    public int deletePhobie(String name) {

        openToWrite();

        // With no wildcards in the argument, SQLite's LIKE matches the whole name, ignoring case
        // for ASCII letters; the return value is the number of rows deleted.
        int val = database_ob.delete(DatabaseHandler.TABLE_PHOBIE, "_name LIKE ?", new String[]{name});

        Close();
        return val;
    }


    public boolean lookForFav(String name) {


        helper = new DatabaseHandler(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "select count(*) from PHOBIES where _name LIKE ?";

        SQLiteStatement statement = db.compileStatement(sql);
        statement.bindString(1, name);


        try {
            // count(*) is 0 when no row matches, giving false, and any positive count gives true.
            return statement.simpleQueryForLong() > 0;


        } finally {

            statement.close();

        }


    }


}
