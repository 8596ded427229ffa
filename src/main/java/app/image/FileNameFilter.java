/*
 * Accepts file names that end with a suffix and, when an infix is given, also contain it;
 * FileUtils.listSortedFiles passes it to File.listFiles.
 */
package app.image;

import java.io.File;
import java.io.FilenameFilter;

final class FileNameFilter implements FilenameFilter {
    
    final String infix;
    final String suffix;
    
    FileNameFilter(final String infix, final String suffix) {
        this.infix = infix;
        this.suffix = suffix;
    }
    
    @Override
    public boolean accept(File dir, String filename) {
        boolean result;
        // A null or empty infix means the suffix alone decides. Example: infix "_t" with suffix
        // ".jpg" accepts "a_t.jpg" but not "a.jpg", and the match is case-sensitive.
        if ((infix == null) || infix.equals("")) {
            result = filename.endsWith(suffix);
        } else {
            result = filename.contains(infix) && filename.endsWith(suffix);
        }
        
        return result;
    }
}
