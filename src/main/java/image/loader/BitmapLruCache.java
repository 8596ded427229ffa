/*
 * Memory cache of bitmaps by string key whose capacity is weighed with BitmapSizeUtils.getSize per
 * entry, so eviction follows total bitmap size rather than entry count.
 */
package image.loader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        return BitmapSizeUtils.getSize(bitmap);
    }
}
