/*
 * Stores one SQLite table of image upload records: insertData adds a row per image (stamp, key,
 * local path, status) and updateData later rewrites the path and status of every row matching a
 * stamp and key pair.
 */
package com.zenbezo.treeinventry.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Ledger of queued S3 image uploads: one row per image, STATUS "NO" until the upload completes. */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "TreeInventry.db";
    private static final String TABLE_NAME = "image_uploads";

    public DatabaseHelper(Context context) {
        // Schema version 1 with the default cursor factory; onUpgrade runs only when this number
        // is raised.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing makes STAMP plus IMAGE_KEY unique, so inserting the same pair twice gives two
        // rows, and updateData then changes both.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, STAMP TEXT, IMAGE_KEY TEXT, IMAGE_PATH TEXT, STATUS TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every recorded upload rather than migrating rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean insertData(String stamp, String imageKey, String imagePath, String status) {
        ContentValues values = new ContentValues();
        values.put("STAMP", stamp);
        values.put("IMAGE_KEY", imageKey);
        values.put("IMAGE_PATH", imagePath);
        values.put("STATUS", status);
        // SQLiteDatabase.insert returns -1 on failure, which becomes false here.
        return getWritableDatabase().insert(TABLE_NAME, null, values) != -1;
    }

    public boolean updateData(String stamp, String imageKey, String imagePath, String status) {
        ContentValues values = new ContentValues();
        values.put("IMAGE_PATH", imagePath);
        values.put("STATUS", status);
        // Only path and status change; the stamp and key select the rows. If no row matches, the
        // count is 0 and the method returns false.
        return getWritableDatabase().update(TABLE_NAME, values, "STAMP = ? AND IMAGE_KEY = ?", new String[]{stamp, imageKey}) > 0;
    }
}
