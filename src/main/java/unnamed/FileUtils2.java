package unnamed;

import java.io.File;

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
}
