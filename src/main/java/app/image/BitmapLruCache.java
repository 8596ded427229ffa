/*
 * Bounds the in-memory bitmap cache by memory rather than by entry count. LruCache asks sizeOf for
 * each entry, and the answer here is the bitmap's pixel bytes in whole kilobytes, the same unit as
 * the limit passed in.
 */
package app.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    
    final ImageLoader loader;
    
    BitmapLruCache(final ImageLoader loader, final int size) {
        super(size);
        this.loader = loader;
    }
    
    @Override
    protected int sizeOf(final String path, final Bitmap bitmap) {
        return getBitmapSize(path, bitmap);
    }
    
    protected int getBitmapSize(final String path, final Bitmap bitmap) {
        // Integer division applies. Example: a 1000x750 ARGB_8888 bitmap has 4000 bytes per row,
        // and 4000 times 750 is 3,000,000 bytes, counted as 2929 KB.
        final int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
        return bitmapSize / 1024;
    }
}
