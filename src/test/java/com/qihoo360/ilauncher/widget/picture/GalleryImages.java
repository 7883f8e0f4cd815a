package com.qihoo360.ilauncher.widget.picture;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The device's media store of pictures as a test sets it up (Robolectric's device has none): the
 * external images, each a small real PNG file. Answers the columns asked for.
 */
public class GalleryImages extends ContentProvider {
    static final List<Object[]> IMAGES = new java.util.concurrent.CopyOnWriteArrayList<Object[]>();

    /** Adds the picture {id, file}; returns its content URI, as a gallery hands it back. */
    public static Uri add(long id, File png) {
        IMAGES.add(new Object[] {id, png});
        return Uri.parse("content://media/external/images/media/" + id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : IMAGES) {
            File file = (File) row[1];
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case "_id": values[i] = row[0]; break;
                    case "_data": values[i] = file.getPath(); break;
                    case "title": values[i] = file.getName(); break;
                    case "mime_type": values[i] = "image/png"; break;
                    case "_size": values[i] = file.length(); break;
                    default: values[i] = 0; break;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = Long.parseLong(uri.getLastPathSegment());
        for (Object[] row : IMAGES) {
            if ((Long) row[0] == id) {
                return ParcelFileDescriptor.open((File) row[1], ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
