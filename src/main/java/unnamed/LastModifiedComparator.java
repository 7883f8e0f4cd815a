/*
 * Orders files newest first by last-modified time, with equal times comparing as 0; CacheCleanTask
 * sorts with it so older files get deleted.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator {
	@Override
	public int compare(Object object, Object object2) {
		return compareByModified((File) object, (File) object2);
	}

	public int compareByModified(File file, File file2) {
		int result = 0;
		long lm1 = file.lastModified();
		long lm2 = file2.lastModified();
		if (lm1 < lm2) {
			result = 1;
		} else if (lm1 > lm2) {
			result = -1;
		}
		return result;
	}
}
