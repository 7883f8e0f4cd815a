/*
 * Orders File objects by lastModified, descending, so the most recently modified file sorts first.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class NewestFirstComparator implements Comparator{
	
	@Override
	public int compare(Object o1, Object o2) {
        return compareModified((File)o1, (File)o2);
    }

    public int compareModified(File f1, File f2) {
        long modified1 = f1.lastModified();
        long modified2 = f2.lastModified();
        // A later f2 puts f1 after it (1), equal times give 0, and otherwise the result is -1.
        if(modified1 < modified2)
            return 1;
        return modified1 <= modified2?0:-1;
    }
}
