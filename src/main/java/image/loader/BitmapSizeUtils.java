package image.loader;

import android.graphics.Bitmap;

/** Memory a bitmap holds, in bytes (the unit of BitmapLoadManager's cache budget). */
public class BitmapSizeUtils {

    public static int getSize(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
