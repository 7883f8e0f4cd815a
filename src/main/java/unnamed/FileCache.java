/*
 * Stores images as files named by their key in one folder per cache name and reads them back as
 * bitmaps. put goes through writeBitmap, which trims the folder first and then writes the bytes
 * reduced to about screen size; get goes through readBitmap. Trimming lists the regular files,
 * sorts them newest first with FileCacheLastModifiedComparator and deletes from the old end.
 * Out-of-memory errors while reading or writing switch every cache off through CacheConfig.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public class FileCache extends CacheEntry {

    /**
     * Held only while trimCache lists and sorts the folder; the deletions after that run outside
     * it.
     */
    private Object lock = new Object();

    private String cacheDir;

    @Override
    public Object get(Object key) {
        return readBitmap((String) key);
    }
    
    @Override
    public Object put(Object key, Object value) {
        return writeBitmap((String) key, (CacheValue) value);
    }

    /**
     * With a null or empty dir, cacheDir stays null and writeBitmap returns without writing
     * anything.
     */
    public FileCache(String dir, String name, long minSize, long maxSize, long timeout) {
        super(name, minSize, maxSize, timeout);
        
        if (!TextUtils.isEmpty(dir)) {
            this.cacheDir = dir + File.separator + name;
            ensureDirectory(this.cacheDir);
        }
    }

    public FileCache(String dir, String name) {
        // Passes -1 for the minimum size and the timeout, and 2097152 bytes (2 MiB) for the
        // maximum size.
        this(dir, name, -1L, 2097152L, -1L);
    }
    
    protected void ensureDirectory(String dir) {
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    /**
     * Hands back the value it was given in every case, so the result does not tell a caller
     * whether the file was written.
     */
    public CacheValue writeBitmap(String key, CacheValue value) {
        FileOutputStream fos = null;
        File file = null;
        try {
            // Skips writing when there is no folder, no data, or the cache is off.
            if (this.cacheDir == null || value.isEmpty() || !isEnabled()) {
                return value;
            }
            if (isEnabled() && this.cacheDir == null) {
                this.cacheDir = getDirectory();
            }

            // Recreates the folder in case it was removed since construction, for example by
            // clear.
            ensureDirectory(this.cacheDir);
            // trimCache runs here only when canTrim() returns true, and this class always returns
            // true.
            if (canTrim()) {
                trimCache();
            }
            
            // The key is used directly as the file name; keys arriving from ImageLoader are md5
            // hex strings.
            file = new File(this.cacheDir, key);
            fos = new FileOutputStream(file);
            // If the image is larger than the screen it is re-encoded as PNG at the reduced size;
            // otherwise the original bytes are written unchanged.
            fos.write(ImageUtils.compressBitmapBytes(value.getData()));
            fos.flush();

        } catch (Exception e) {
            // A failed write can leave an empty file behind; it is removed so later reads do not
            // pick it up, while a partly written file is kept.
            if (file != null && file.exists()) {
                if (file.length() <= 0) {
                    file.delete();
                }
            }
        } catch (OutOfMemoryError e) {
            CacheConfig.applyEnabledToAll(false);
            System.gc();            
            if (file != null && file.exists()) {
                if (file.length() <= 0) {
                    file.delete();
                }
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Log.e("Wallpaper[ImageFileCache]", e.toString());
                }
            }
        }
        return value;
    }

    /**
     * Returns null when the cache is off, the file is missing or reading throws; a file that
     * exists but cannot be decoded yields a CacheValue around whatever decodeStream returned,
     * which can be a null bitmap.
     */
    public CacheValue readBitmap(String key) {
        InputStream fis = null;
        CacheValue value = null;

        if (!isEnabled()) {
            return value;
        }

        // getDirectory can be overridden, so a subclass can supply the base folder here when none
        // was given at construction.
        if (isEnabled() && this.cacheDir == null) {
            this.cacheDir = getDirectory() + File.separator + this.name;
        }

        try {
            File cacheFile = new File(this.cacheDir, key);
            if (cacheFile.exists()) {
                fis = new FileInputStream(cacheFile);
                value = new CacheValue(ImageUtils.decodeStream(fis)); 
            }
        } catch (OutOfMemoryError e) {
            CacheConfig.applyEnabledToAll(false);
            System.gc();
        } catch (Exception e) {
        } finally {
          if (fis != null) {
              try {
                  fis.close();
              } catch (Exception e) {
              }
          }
        }

        return value;
    }

    @Override
    public void flush() {
        if (!isEnabled()) {
            return;
        }

        if (isEnabled() && this.cacheDir == null) {
            this.cacheDir = getDirectory();
        }
        trimCache();
    }

    @Override
    public void clear() {
        if (!isEnabled()) {
            return;
        }

        if (isEnabled() && this.cacheDir == null) {
            this.cacheDir = getDirectory();
        }
        ImageUtils.deleteDirectory(this.cacheDir);
    }

    public String getDirectory() {
        return this.cacheDir;
    }

    /**
     * Overridable switch read by the write, read, flush and clear paths; this class always reports
     * true.
     */
    protected boolean isEnabled() {
        return true;
    }

    /**
     * Overridable hook that decides whether writeBitmap trims the folder before each write.
     */
    protected boolean canTrim() {
        return true;
    }

    /**
     * Keeps the folder within the budget reported by size(), the oldest files going first; any
     * exception, such as a failed listing, ends the trim silently.
     */
    public void trimCache() {
        if (this.cacheDir == null) {
            return;
        }

        File directory = new File(this.cacheDir);
        if (!directory.exists() || !directory.isDirectory()) {
            return;
        }

        try {
            File[] files = null;
            synchronized (this.lock) {
                files = directory.listFiles(new CacheFileFilter(this));
                Arrays.sort(files, new FileCacheLastModifiedComparator(this));
            }
            if (files.length == 0) {
                return;
            }

            long size = 0;
            if (files != null && files.length > 0) {
                for (File file : files) {
                    size += file.length();
                }
            }

            // With size() at 1000, files totalling 960 bytes start a trim that stops once the
            // total reaches 400 or below; 940 bytes start none.
            if (size < (size() * 0.95)) {
                return;
            }
            long removeSize = (long) (size() * 0.4);

            //from old to new, remove some files util result <= (maxSize * 0.4) 
            for (int i = files.length - 1; i >= 0; i--) {
                if (size <= removeSize) {
                    break;
                }

                // The index runs from the end because the array is sorted newest first, so the
                // oldest files are deleted first.
                File file = files[i];
                if (file == null) {
                    continue;
                }

                // The length is read before deleting, because a deleted file reports a length of
                // 0.
                long length = file.length();
                file.delete();

                size -= length;
            }
        } catch (Exception e) {
        }
    }

}
