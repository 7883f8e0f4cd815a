/*
 * FileCache stored in the external cache directory. It reports itself enabled only while external
 * storage is mounted and always allows trimming, and each directory request makes sure the folder
 * exists first.
 */
package unnamed;

import android.os.Environment;

public class ExternalStorageCache extends FileCache {

	public ExternalStorageCache(String name, String cachePath) {
		super(name, cachePath);
	}

	@Override
	public boolean isEnabled() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	protected boolean canTrim() {
		return true;
	}

	@Override
	public String getDirectory() {
	    final String dir = MultiLevelCache.getExternalCacheDir();
		ensureDirectory(dir);
		return dir;
	}

}
