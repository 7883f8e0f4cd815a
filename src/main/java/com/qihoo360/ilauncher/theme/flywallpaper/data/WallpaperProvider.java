/*
 * Content provider over the single localwallpaper table of the database opened through
 * WallpaperDbHelper. Both matched URIs are handled as the table. delete and update narrow a row
 * URI to its id through withRowId and withRowIdArgs, and every write that changes rows notifies
 * observers. Queries register their URI for notifications, so cursors learn of those changes.
 */
package com.qihoo360.ilauncher.theme.flywallpaper.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import unnamed.WallpaperContract;
import unnamed.WallpaperDbHelper;

public class WallpaperProvider extends ContentProvider {

    private static final UriMatcher uriMatcher;
    /**
     * Applied only when the caller passes no projection; the builder then returns the eight
     * columns listed here.
     */
    private static HashMap<String, String> projectionMap;
    private WallpaperDbHelper dbHelper;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The table URI and a row URI both map to code 1, so both get the same table handling.
        // Queries choose rows by the selection alone; delete and update also limit a row URI to its id.
        uriMatcher.addURI("com.qihoo360.ilauncher.theme.flywallpaper", "localwallpaper", 1);
        uriMatcher.addURI("com.qihoo360.ilauncher.theme.flywallpaper", "localwallpaper/#", 1);

        projectionMap = new HashMap<String, String>();
        projectionMap.put("_id", "_id");
        projectionMap.put("title", "title");
        projectionMap.put("path", "path");
        projectionMap.put("author", "author");
        projectionMap.put("modifydate", "modifydate");
        projectionMap.put("lastusedate", "lastusedate");
        projectionMap.put("resid", "resid");
        projectionMap.put("is_current", "is_current");
    }

    @Override
    public boolean onCreate() {
        dbHelper = new WallpaperDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 1:
                qb.setTables("localwallpaper");
                if (projection == null) {
                    qb.setProjectionMap(projectionMap);
                }
                break;
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Lets observers of this URI be told when insert, update or delete call notifyChange.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, so no MIME type is reported.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        SQLiteDatabase db;
        long rowID = 0;
        db = dbHelper.getWritableDatabase();
        // The URI argument is not consulted, so every insert goes to localwallpaper.
        // SQLiteDatabase.insert returns -1 on error, so only a positive id counts.
        rowID = db.insert("localwallpaper", null, initialValues);
        if (rowID > 0) {
            // For row id 7 this builds CONTENT_URI/7 and notifies that row URI; a failed insert
            // returns null without notifying.
            Uri uri1 = Uri.parse(WallpaperContract.CONTENT_URI + "/" + rowID);
            getContext().getContentResolver().notifyChange(uri1, null);
            return uri1;
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete("localwallpaper", withRowId(uri, selection), withRowIdArgs(uri, selectionArgs));
        if (count > 0) {
            // Notifies only when rows were deleted, on the URI the caller passed.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Adds the id only for URIs with at least two path segments whose last segment is all digits.
     * For localwallpaper/5 with selection is_current=1 it returns (is_current=1) AND _id=?; with
     * no selection it returns _id=?; for the bare table URI it returns the selection unchanged.
     */
    private static String withRowId(Uri uri, String selection) {
        String id = uri.getLastPathSegment();
        if (uri.getPathSegments().size() < 2 || id == null || !TextUtils.isDigitsOnly(id)) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? "_id=?" : "(" + selection + ") AND _id=?";
    }

    private static String[] withRowIdArgs(Uri uri, String[] selectionArgs) {
        // Calls withRowId with a null selection, so null means no id applies and the caller's args
        // pass through. Otherwise the id goes last, matching the _id=? placed after the selection:
        // args ["1"] on localwallpaper/5 become ["1","5"].
        return withRowId(uri, null) == null ? selectionArgs
                : DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {uri.getLastPathSegment()});
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update("localwallpaper", values, withRowId(uri, selection), withRowIdArgs(uri, selectionArgs));
        if (count > 0) {
            // Like delete, notifies only when rows changed, on the caller's URI.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
