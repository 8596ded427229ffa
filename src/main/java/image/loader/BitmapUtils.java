/*
 * Decodes images from file or content URIs at reduced size, turns them upright by their Exif
 * rotation, compresses bitmaps to bytes and builds paths for new photos. decodeScaled and
 * decodeFilled both read the source bounds first without decoding pixels and pick a power-of-two
 * sample size. decodeSampled then resolves the URI to a file path with getFilePath and decodes
 * that file. Content with no file path is copied into the app's external files area under a hashed
 * name and decoded from that copy.
 */
package image.loader;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.image.FileUtils;
import io.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Returns null when the path is missing or not a file on disk, the file can't be opened, or
     * decoding runs out of memory. RGB_565 stores two bytes per pixel and drops alpha, half the
     * memory of ARGB_8888.
     */
    private static Bitmap decodeSampled(Context context, Uri uri, Options options, int inSampleSize) {
        String filePath = getFilePath(context, uri);
        if (!FileUtils.fileExists(filePath)) {
            return null;
        }
        FileInputStream fis = null;
        try {
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inPreferredConfig = Config.RGB_565;

            fis = new FileInputStream(filePath);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            // A non-zero Exif rotation yields a rotated copy; the unrotated bitmap is recycled
            // because only the copy is returned.
            int rotation = ExifUtils.getExifRotation(filePath);
            if (bitmap == null || rotation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return rotated;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(fis);
        }
    }

    /**
     * Keeps each side at or above its target where the source allows, so the view can scale down
     * rather than up.
     */
    public static final Bitmap decodeScaled(Context context, Uri uri, int targetWidth, int targetHeight) {
        Options options = readBounds(context, uri);
        return decodeSampled(context, uri, options, calculateInSampleSize(options.outWidth, options.outHeight, targetWidth, targetHeight));
    }

    /**
     * Only fills the size fields of the options; no pixels are allocated. If the stream cannot be
     * opened the sizes stay unset and the sample size works out as 1.
     */
    public static final Options readBounds(Context context, Uri thumbUri) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        InputStream thumbStream = null;
        try {
            thumbStream = context.getContentResolver().openInputStream(thumbUri);
            BitmapFactory.decodeStream(thumbStream, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(thumbStream);
        }
        return options;
    }

    /**
     * Largest power of two not above the smaller of the two ratios, so neither side drops below
     * its target. Example: 4000x3000 to 1000x1000 gives ratios 4 and 3, minimum 3; 2 fits, 4
     * exceeds 3, so 2 is returned. Any ratio below 2 returns 1.
     */
    public static final int calculateInSampleSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        double sampleSize = Math.min(((double) sourceWidth) / ((double) targetWidth), ((double) sourceHeight) / ((double) targetHeight));
        float min = 1.0f;
        while (true) {
            float w = min * 2.0f;
            if (w > sampleSize) {
                return (int) min;
            }
            min = w;
        }
    }

    /**
     * file URIs give their scheme-specific part, content URIs are looked up in the _data column,
     * and any other scheme returns null.
     */
    public static String getFilePath(Context context, Uri uri) {
        String filePath = null;
        String scheme = uri.getScheme();
        if (scheme.equals("file")) {
            filePath = uri.getSchemeSpecificPart();
        } else if (scheme.equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(0);
                }
                cursor.close();
            }
            // No file path available: copy the content into a local file
            if (TextUtils.isEmpty(filePath) && FileUtils.isExternalStorageMounted()) {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    String saveDirPath = FileUtils.getExternalFilesPath(context) + "/images/";
                    filePath = saveDirPath;
                    is = context.getContentResolver().openInputStream(uri);
                    // Named by CryptoUtils.hashKey of the URI string; if that file already exists
                    // it is reused without copying again.
                    File saveFile = new File(saveDirPath, CryptoUtils.hashKey(uri.toString()));
                    filePath = saveDirPath + saveFile.getName();
                    if (!saveFile.exists()) {
                        if (!saveFile.getParentFile().exists()) {
                            FileUtils.createParentDirs(saveFile.getPath());
                        }
                        saveFile.createNewFile();
                        fos = new FileOutputStream(saveFile);
                        IoUtils.copy(is, fos);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A copy cut short is not kept, so the next call copies again.
                    new File(filePath).delete();
                } finally {
                    if (is != null) {
                        IoUtils.closeQuietly(is);
                    }
                    if (fos != null) {
                        IoUtils.closeQuietly(fos);
                    }
                }
            }
        }
        return filePath;
    }

    /**
     * Bitmaps with alpha go to PNG, which is lossless and ignores quality; opaque ones go to JPEG
     * at the given quality. Returns the encoded bytes.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (bitmap.hasAlpha()) {
            bitmap.compress(CompressFormat.PNG, quality, bos);
        } else {
            bitmap.compress(CompressFormat.JPEG, quality, bos);
        }
        byte[] datas = bos.toByteArray();
        IoUtils.closeQuietly(bos);
        return datas;
    }

    /**
     * Returns a file: URI for a new photo path, or null when external storage is unavailable; the
     * file itself is not created.
     */
    public static Uri getOutputImageUri() {
        File imagePath = createImageFile();
        return imagePath == null ? null : Uri.fromFile(imagePath);
    }

    /**
     * The path sits in the public Pictures directory's zjbl folder as IMG_ plus a yyyyMMdd_HHmmss
     * stamp and .jpg. Only the folder is created, and two calls in the same second yield the same
     * path.
     */
    public static File createImageFile() {
        File file = null;
        if (FileUtils.isExternalStorageMounted()) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zjbl");
            if (dir.exists() || dir.mkdirs()) {
                String timeStamp = DATE_FORMAT.format(new Date());
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(dir.getPath()).append(File.separator).append("IMG_").append(timeStamp).append(".jpg");
                file = new File(stringBuilder.toString());
            }
        }
        return file;
    }

    /**
     * Unlike decodeScaled, the sample size may take the image below the target, so the result fits
     * inside it on both sides.
     */
    public static final Bitmap decodeFilled(Context context, Uri uri, int targetWidth, int targetHeight) {
        Options options = readBounds(context, uri);
        return decodeSampled(context, uri, options, calculateFillSampleSize(options.outWidth, options.outHeight, targetWidth, targetHeight));
    }

    /**
     * Smallest power of two at or above the larger ratio. Example: 4000x3000 to 1000x1000 gives
     * ratios 4 and 3, maximum 4; 1 and 2 are below 4, 4 is not, so 4 is returned and the decode is
     * 1000x750. Ratios of 1 or less return 1.
     */
    public static final int calculateFillSampleSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        double sampleSize = Math.max(((double) sourceWidth) / ((double) targetWidth), ((double) sourceHeight) / ((double) targetHeight));
        float min = 1.0f;
        while (true) {
            if (min < sampleSize) {
                min *= 2.0f;
            } else {
                return (int) min;
            }
        }
    }
}
