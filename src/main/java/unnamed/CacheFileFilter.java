/*
 * Keeps only regular files when a cache folder is listed for trimming, so subdirectories are
 * skipped.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

class CacheFileFilter implements FileFilter {
    
    final FileCache owner;
    
    CacheFileFilter(FileCache owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean accept(File pathname) {
        return  pathname.isFile();
    }
}
