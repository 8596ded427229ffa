/*
 * Static helpers for the app's files on external storage: resolving base folders, building
 * per-type folder paths from string resources, listing files newest first, generating timestamped
 * names, and deleting an image together with its thumbnail. Paths from buildFilePath feed
 * ImageSaver. deleteImage and deleteThumbnail rely on that same layout, in which an image and its
 * thumbnail differ only in the type folder name.
 */
package app.image;

import android.content.Context;
import android.os.Environment;

import com.solrevia.common.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    
    public static final String TAG = "FileOperateUtil";
    
    /**
     * Type codes for buildFilePath; TYPE_NONE, or any other unknown value, adds no type folder.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_THUMBNAIL = 2;
    public static final int TYPE_VIDEO = 3;
    
    public static boolean isExternalStorageMounted() {
        final String status = Environment.getExternalStorageState();
        return (status.equals(Environment.MEDIA_MOUNTED));
    }
    
    /**
     * Returns false both when the file is absent and when the check throws.
     */
    public static boolean fileExists(final String path) {
        try {
            File file = new File(path);
            return file.exists();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    
    public static String getExternalFilesPath(Context context) {
        // When storage is not mounted, a fixed fallback path is returned without checking that it
        // exists.
        if (isExternalStorageMounted()) {
            return context.getExternalFilesDir(null).getAbsolutePath();
        } else {
            return "/sdcard/Android/data/com.solrevia.business/files";
        }
    }
    
    public static String getExternalCachePath(Context context) {
        if (isExternalStorageMounted()) {
            return context.getExternalCacheDir().getAbsolutePath();
        } else {
            return "/sdcard/Android/data/com.solrevia.business/cache";
        }
    }
    
    /**
     * Creates every missing parent folder of the path but not the file itself; the result of
     * mkdirs is not checked.
     */
    public static void createParentDirs(final String path) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Produces files dir / Files / subFolder / type folder, with every folder name except
     * subFolder taken from string resources. With TYPE_NONE the result ends in a separator.
     */
    public static String buildFilePath(Context context, int type,
            final String subFolder) {
        final StringBuilder path = new StringBuilder();
        path.append(getExternalFilesPath(context));
        path.append(File.separator);
        path.append(context.getString(R.string.Files));
        path.append(File.separator);
        path.append(subFolder);
        path.append(File.separator);
        switch (type) {
        case TYPE_IMAGE:
            path.append(context.getString(R.string.Image));
            break;
        case TYPE_THUMBNAIL:
            path.append(context.getString(R.string.Thumbnail));
            break;
        case TYPE_VIDEO:
            path.append(context.getString(R.string.Video));
            break;
        default:
            break;
        }
        
        return path.toString();
    }
    
    public static List<File> listFilesWithFilter(final String path,
            final String suffix, final String infix) {
        final File file = new File(path);
        return listSortedFiles(file, suffix, infix);
    }
    
    public static List<File> listFiles(final String path, final String suffix) {
        final File file = new File(path);
        return listSortedFiles(file, suffix, null);
    }
    
    /**
     * Returns null, not an empty list, when dir is null, missing, not a directory, or cannot be
     * listed. Otherwise the matching files come back newest first, because sortFilesByModified is
     * called with reverse false.
     */
    public static List<File> listSortedFiles(final File dir,
            final String suffix, final String infix) {
        List<File> filesList = null;
        if ((dir != null) && dir.exists() && dir.isDirectory()) {
            final FileNameFilter filter = new FileNameFilter(infix, suffix);
            final File[] files = dir.listFiles(filter);
            if (files != null) {
                // Copying into an ArrayList gives callers a list they can add to or remove from.
                filesList = new ArrayList<File>(Arrays.asList(files));
                sortFilesByModified(filesList, false);
            }
        }
        return filesList;
    }
    
    public static void sortFilesByModified(final List<File> files,
            boolean reverse) {
        final Comparator<File> comparator =
            new FileModifiedComparator(reverse);
        Collections.sort(files, comparator);
    }
    
    /**
     * Names have one-second resolution in the default locale. Example: "jpg" and ".jpg" both give
     * the 14-digit yyyyMMddHHmmss stamp followed by ".jpg".
     */
    public static String generateFileName(final String extension) {
        final DateFormat df =
            new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        final Date date = new Date();
        final StringBuilder builder = new StringBuilder();
        builder.append(df.format(date));
        if (extension.startsWith(".")) {
            builder.append(extension);
        } else {
            builder.append(".").append(extension);
        }
        return builder.toString();
    }
    
    // Do not just delete the thumbnail
    public static boolean deleteThumbnail(final String path,
            final Context context) {
        boolean deleted = false;
        
        final File file = new File(path);
        if (file.exists()) {
            deleted = file.delete();
            
            // The image path comes from replacing every occurrence of the thumbnail folder name
            // with the image folder name. Nothing is deleted when the thumbnail itself is missing.
            final String imagePath =
                path.replace(context.getString(R.string.Thumbnail),
                    context.getString(R.string.Image));
            final File image = new File(imagePath);
            if (image.exists()) {
                // When the image exists, the returned value is the image's delete result rather
                // than the thumbnail's.
                deleted = image.delete();
            }
        }
        
        return deleted;
    }
    
    /**
     * Mirrors deleteThumbnail: it deletes the image, then the thumbnail found by swapping folder
     * names, and returns the last delete result. If the image is missing, nothing is deleted.
     */
    public static boolean deleteImage(final String path, final Context context) {
        boolean deleted = false;
        
        final File file = new File(path);
        if (file.exists()) {
            deleted = file.delete();
            
            final String thumbnailPath =
                path.replace(context.getString(R.string.Image),
                    context.getString(R.string.Thumbnail));
            final File thumbnail = new File(thumbnailPath);
            if (thumbnail.exists()) {
                deleted = thumbnail.delete();
            }
        }
        
        return deleted;
    }
}
