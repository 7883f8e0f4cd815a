package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils2 {

	/**
	 * Deletes a file, or a directory with everything in it. True when nothing is left.
	 */
	public static boolean delete(File file) {
		if (file == null || !file.exists()) {
			return true;
		}
		File[] children = file.isDirectory() ? file.listFiles() : null;
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}

	/**
	 * Opens the file for writing, creating its parent directories first.
	 */
	public static FileOutputStream openOutputStream(File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("Cannot create directory " + parent);
		}
		return new FileOutputStream(file);
	}
}
