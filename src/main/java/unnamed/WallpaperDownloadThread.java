/*
 * Downloads one wallpaper's full image on its own thread, either to a file or into memory, and
 * reports to the detail activity through its sendMessage codes. run picks the destination: with
 * saving enabled, the given path or a cache file named by the md5 of the URL; otherwise a memory
 * buffer. download holds the activity's download lock, opens the connection and copies 1 KB chunks
 * while updating volatile counters that other threads can read. After a full read it sends code 2
 * with the file path or the decoded bitmap. Clearing isRunning through stop or setRunning ends the
 * copy at the next chunk.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class WallpaperDownloadThread extends Thread {

    final WallpaperViewDetailImageActivity activity;
    private String filePath;
    /**
     * The download thread writes these and other threads read them through the getters, hence
     * volatile. totalSize comes from the item's metadata, not from the response.
     */
    private volatile int totalSize = 0;
    private volatile int downloadedSize = 0;
    /**
     * Checked once before connecting and again after every chunk, so clearing it stops a transfer
     * within one read.
     */
    private volatile boolean isRunning = true;
    private int position;

    /**
     * Sets the flag without the file deletion and message that stop performs, and returns the
     * value it was given.
     */
    public static boolean setRunning(WallpaperDownloadThread thread, boolean running) {
        thread.isRunning = running;
        return running;
    }

    public WallpaperDownloadThread(final WallpaperViewDetailImageActivity activity, int position, String filePath) {
        this.activity = activity;
        this.position = position;
        this.filePath = filePath;
    }

    /**
     * Sets the flag to the argument, so only false stops the copy. The file is deleted when the
     * counters differ; before the copy starts both are 0, so no deletion happens then. Code 3 is
     * sent in every case.
     */
    public void stop(boolean running) {
        this.isRunning = running;
        if(this.totalSize != this.downloadedSize && !TextUtils.isEmpty(this.filePath)) {
            File file = new File(this.filePath);
            file.delete();
        }

        WallpaperViewDetailImageActivity.sendMessage(this.activity, 3, (String)null, -1, (Bitmap)null);
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    public int getDownloadedSize() {
        return this.downloadedSize;
    }

    @Override
    public void run() {
        try {
            // Any exception here, such as a bad position or a failed connection, ends as code 4 to
            // the activity.
            String url = this.activity.wallpapers.get(this.position).getFullUrl();
            if(WallpaperViewDetailImageActivity.isSaveToFile(this.activity)) {
                String path = this.filePath;
                if(TextUtils.isEmpty(path)) {
                    String cacheDir = WallpaperFiles.getOriginalCacheDir();
                    WallpaperFiles.ensureDirectory(cacheDir);
                    // The cache name is the md5 of the URL appended directly to the directory
                    // string, so the same URL always maps to the same file.
                    path = cacheDir + ImageUtils.md5(url);
                }

                if(path != null && !"".equals(path)) {
                    this.filePath = path;
                    this.download(url, path);
                }
            } else {
                this.download(url, (String)null);
            }
        } catch (Exception e) {
            WallpaperViewDetailImageActivity.sendMessage(this.activity, 4, (String)null, -1, (Bitmap)null);
        }
    }

    private void download(String url, String path) throws IOException {
        // Threads that share the activity's lock download one at a time.
        synchronized(WallpaperViewDetailImageActivity.getDownloadLock(this.activity)) {
            URL target = new URL(ServerConfig.url(url));
            NetworkInfo networkInfo = ((ConnectivityManager)this.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            URLConnection connection;
            if(networkInfo != null) {
                // on mobile networks the configured APN proxy is used, if any
                if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String host = Proxy.getHost(this.activity);
                    int port = Proxy.getPort(this.activity);
                    if(!TextUtils.isEmpty(host) && port > 0) {
                        InetSocketAddress address = new InetSocketAddress(host, port);
                        // The APN proxy is an HTTP proxy, used for both http and https addresses.
                        java.net.Proxy.Type type = java.net.Proxy.Type.HTTP;
                        java.net.Proxy proxy = new java.net.Proxy(type, address);
                        connection = target.openConnection(proxy);
                    } else {
                        connection = target.openConnection();
                    }
                } else {
                    connection = target.openConnection();
                }
            } else {
                connection = target.openConnection();
            }

            if(!this.isRunning) {
                return;
            } else {
                connection.connect();
                InputStream input = connection.getInputStream();
                this.totalSize = this.activity.wallpapers.get(this.position).getSize();
                // A non-positive expected size is rejected before any bytes are read. run turns
                // the exception into code 4.
                if(this.totalSize <= 0) {
                    IoUtils.closeQuietly(input);
                    throw new RuntimeException("file size is wrong");
                } else if(input == null) {
                    throw new RuntimeException("stream is null");
                } else {
                    FileOutputStream output = null;
                    ByteArrayBuffer buffer = null;
                    if(WallpaperViewDetailImageActivity.isSaveToFile(this.activity)) {
                        output = new FileOutputStream(path);
                    } else {
                        int capacity = this.totalSize;
                        if(capacity <= 0) {
                            capacity = 10240;
                        }

                        buffer = new ByteArrayBuffer(capacity);
                    }

                    // A 5000-byte image needs at least five reads of up to 1024 bytes, and each
                    // read is followed by code 1.
                    byte[] chunk = new byte[1024];
                    this.downloadedSize = 0;

                    try {
                        while(true) {
                            int read = input.read(chunk);
                            if(read == -1) {
                                break;
                            }

                            // Once the flag is cleared in file mode, the current chunk is counted
                            // but not written, and the loop then stops.
                            if(output != null && this.isRunning) {
                                output.write(chunk, 0, read);
                            } else if(buffer != null) {
                                buffer.append(chunk, 0, read);
                            }

                            this.downloadedSize += read;
                            WallpaperViewDetailImageActivity.sendMessage(this.activity, 1, (String)null, -1, (Bitmap)null);
                            if(!this.isRunning) {
                                break;
                            }
                        }
                    } catch (IOException e) {
                        // On a read error both streams are closed and an incomplete file is
                        // removed before the error goes back to run, which sends code 4.
                        IoUtils.closeQuietly(input);
                        IoUtils.closeQuietly(output);
                        if(this.totalSize != this.downloadedSize) {
                            File file = new File(path);
                            file.delete();
                        }

                        throw e;
                    }

                    // Success needs both a running flag and an exact byte count. A stream that
                    // ends early sends nothing here.
                    if(this.isRunning && this.totalSize == this.downloadedSize) {
                        if(buffer != null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inDither = true;
                            options.inPurgeable = true;
                            options.inInputShareable = true;
                            byte[] data = buffer.toByteArray();
                            // Decodes exactly totalSize bytes from the buffer, which holds that
                            // many after a complete read.
                            Bitmap bitmap = WallpaperBitmapUtils.decodeByteArray(data, 0, this.totalSize, options);
                            WallpaperViewDetailImageActivity.sendMessage(this.activity, 2, (String)null, this.position, bitmap);
                        } else {
                            WallpaperViewDetailImageActivity.sendMessage(this.activity, 2, path, this.position, (Bitmap)null);
                        }
                    }

                    try {
                        if(input != null) {
                            input.close();
                        }

                        if(output != null) {
                            output.flush();
                            output.close();
                        }

                        // An incomplete transfer, whether stopped or cut short, leaves no partial
                        // file. Errors during this cleanup are swallowed below.
                        if(this.totalSize != this.downloadedSize) {
                            File file = new File(path);
                            file.delete();
                        }
                    } catch (Exception e) {
                        // failures while cleaning up are ignored
                    }

                }
            }
        }
    }

}
