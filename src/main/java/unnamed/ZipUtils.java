/*
 * Zips a file or directory into a temporary file in a fresh random directory, then copies the
 * result to the destination. The temporary file and its directory are deleted afterwards. Zip
 * entries are written by ZipUtils2.zipEntries, with the second argument passed through unchanged.
 */
package unnamed;

import android.os.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	public static void zipFile(final File sourcePath, final File destination) {

		// Passes the source as both arguments of zipFileWithTemp.
		zipFileWithTemp(sourcePath, sourcePath, destination);
	}

	public static void zipFileWithTemp(final File sourcePath, File tempFile, final File destination) {
		File tempFile2 = new File(LauncherUtils.createRandomDir(), "temp");
		ZipOutputStream output = null;
		try {
			output = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tempFile2)));
			ZipUtils2.zipEntries(sourcePath, tempFile, output);
		} catch (IOException e) {
			// I/O errors while zipping are rethrown unchecked, so the copy step is skipped.
			throw new RuntimeException(e);
		} finally {
			// The stream is closed before the copy so the zip is complete on disk.
			StreamUtils.closeQuietly(output);
		}
		FileUtils.copyFile(tempFile2, destination);
		tempFile2.delete();
		// Removes the random directory, which is expected to be empty once the temp file is gone.
		tempFile2.getParentFile().delete();
	}
}
