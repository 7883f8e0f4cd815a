/*
 * Orders files newest first by last-modified time: a file changed at 200 sorts before one changed
 * at 100, and equal times compare as 0, so trimCache can delete from the end of the sorted array.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class FileCacheLastModifiedComparator implements Comparator{

    final FileCache owner;

    FileCacheLastModifiedComparator(FileCache owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLastModified((File) o1, (File) o2);
    }

    public int compareLastModified(File one, File another) {
        long oneLastModified = one.lastModified();
        long otherLasModified = another.lastModified();
        return oneLastModified < otherLasModified ? 1 : (oneLastModified > otherLasModified ? -1 : 0);
    }

}
