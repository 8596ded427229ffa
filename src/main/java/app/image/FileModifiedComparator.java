/*
 * Orders File objects by last-modified time for Collections.sort. With reverse false newer files
 * sort first; with reverse true older files sort first.
 */
package app.image;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
    
    final boolean reverse;
    
    FileModifiedComparator(final boolean reverse) {
        this.reverse = reverse;
    }
    
    @Override
    public int compare(Object file1, Object file2) {
        return compareByModified((File) file1, (File) file2);
    }
    
    public int compareByModified(final File file1, final File file2) {
        int result;
        
        if (file1.lastModified() > file2.lastModified()) {
            // Example with reverse false: times 2000 and 1000 give -1, so the file stamped 2000
            // comes first.
            result = reverse ? 1 : -1;
        } else if (file1.lastModified() == file2.lastModified()) {
            // Equal times compare as 0, so the stable Collections.sort keeps their existing order.
            result = 0;
        } else {
            result = reverse ? -1 : 1;
        }
        
        return result;
    }
}
