package com.qihoo360.ilauncher.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The device's media store as a test sets it up (Robolectric's device has none): a few audio rows
 * on internal and external storage, each a small real file. Answers the columns asked for.
 */
public class MediaStoreProvider extends ContentProvider {

    static final List<Object[]> INTERNAL = new java.util.concurrent.CopyOnWriteArrayList<Object[]>();
    static final List<Object[]> EXTERNAL = new java.util.concurrent.CopyOnWriteArrayList<Object[]>();

    /** Adds a row {id, title, file} to internal or external storage. */
    public static void add(boolean internal, long id, String title, File file) {
        (internal ? INTERNAL : EXTERNAL).add(new Object[] {id, title, file});
    }

    public static void clear() {
        INTERNAL.clear();
        EXTERNAL.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static List<Object[]> rows(Uri uri) {
        return uri.getPathSegments().get(0).equals("internal") ? INTERNAL : EXTERNAL;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String base = "content://media/" + uri.getPathSegments().get(0) + "/audio/media";
        String[] columns = projection == null ? new String[] {"_id", "title", "_data"} : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        long only = uri.getPathSegments().size() > 3 ? Long.parseLong(uri.getLastPathSegment()) : -1;
        for (Object[] row : rows(uri)) {
            if (only >= 0 && only != (Long) row[0]) {
                continue;
            }
            if (selection != null && selection.contains("_data=?") && !args[0].equals(((File) row[2]).getPath())) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                String c = columns[i];
                if (c.equals("_id")) {
                    values[i] = row[0];
                } else if (c.equals("title")) {
                    values[i] = row[1];
                } else if (c.equals("title_key")) {
                    values[i] = ((String) row[1]).toLowerCase();
                } else if (c.equals("_data")) {
                    values[i] = ((File) row[2]).getPath();
                } else if (c.startsWith("\"")) {
                    values[i] = base;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "audio/x-wav";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = Long.parseLong(uri.getLastPathSegment());
        for (Object[] row : rows(uri)) {
            if ((Long) row[0] == id) {
                return ParcelFileDescriptor.open((File) row[2], ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<Object[]> rows = rows(uri);
        long id = 100 + INTERNAL.size() + EXTERNAL.size();
        rows.add(new Object[] {id, values.getAsString("title"), new File(values.getAsString("_data"))});
        return Uri.parse("content://media/" + uri.getPathSegments().get(0) + "/audio/media/" + id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /** A small real WAV file. */
    public static File wav(File dir, String name) throws IOException {
        File f = new File(dir, name);
        byte[] pcm = new byte[800];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i % 16 * 8);
        }
        FileOutputStream out = new FileOutputStream(f);
        java.nio.ByteBuffer h = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(pcm.length);
        out.write(h.array());
        out.write(pcm);
        out.close();
        return f;
    }
}
