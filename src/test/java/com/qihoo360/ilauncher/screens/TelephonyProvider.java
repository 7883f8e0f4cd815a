package com.qihoo360.ilauncher.screens;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's call log and messages as a test sets them up (Robolectric's device has neither):
 * rows kept in an in-memory table per authority and path, queried with the caller's selection.
 * An insert notifies the observers of its uri.
 */
public class TelephonyProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE call_log_calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, new INTEGER)");
        db.execSQL("CREATE TABLE sms_inbox (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, read INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getAuthority() + "_" + uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int n = db.update(table(uri), values, selection, args);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
