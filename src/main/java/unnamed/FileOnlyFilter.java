/*
 * listFiles filter that keeps only entries that are normal files, so directories are skipped.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
	@Override
	public boolean accept(File pathname) {
		return pathname.isFile();
	}
}
