/*
 * Creates the SQLite schema behind ZjProvider: two tables, goods_history and lib_history, with the
 * same layout of an autoincrement _id, a unique text content and an integer time. The constructors
 * chain down to SQLiteOpenHelper, and the name-only one uses schema version 1.
 */
package com.solrevia.business.provider;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ZjDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used by the two-argument constructor; SQLiteOpenHelper calls onCreate when no database file
     * exists yet.
     */
    private static final int DATABASE_VERSION = 1;

    public ZjDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public ZjDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public ZjDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public ZjDatabaseHelper(Context context, String name) {
        this(context, name, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables take their column names from LibsHistory, and GoodsHistory uses the same
        // strings, so either contract matches either table. UNIQUE on content is what lets
        // ZjProvider.insert replace duplicates.
        db.execSQL("CREATE TABLE " + DatabaseTables.GOODS_TABLE + "( "
                + ZjContract.LibsHistory._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ZjContract.LibsHistory.COLUMN_CONTENT + " TEXT UNIQUE, "
                + ZjContract.LibsHistory.COLUMN_TIME + " INTEGER);"
        );
        db.execSQL("CREATE TABLE " + DatabaseTables.LIB_TABLE + "( "
                + ZjContract.LibsHistory._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ZjContract.LibsHistory.COLUMN_CONTENT + " TEXT UNIQUE, "
                + ZjContract.LibsHistory.COLUMN_TIME + " INTEGER);"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    interface DatabaseTables {


        String GOODS_TABLE = "goods_history";

        String LIB_TABLE = "lib_history";
    }
}
