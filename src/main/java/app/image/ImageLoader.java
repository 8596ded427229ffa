/*
 * Process-wide loader that returns bitmaps from a memory LRU cache or decodes them on a two-thread
 * pool, downsampling to a requested size. loadBitmapAsync answers through a CallbackHandler
 * message in both cases: at once on a cache hit, and once DecodeTask finishes on a miss.
 * DecodeTask calls back into decodeSampledBitmap and then cacheBitmap, which is the only place the
 * cache is written.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    
    /**
     * Created eagerly when the class loads, so the pool and cache exist before the first
     * getInstance call.
     */
    private static ImageLoader instance = new ImageLoader();
    private LruCache<String, Bitmap> memoryCache;
    private ExecutorService executor; // Thread pool
    
    public interface Callback {
        public void onBitmapLoaded(final Bitmap bitmap, final String path);
    }
    
    private ImageLoader() {
        executor = Executors.newFixedThreadPool(2);
        // The cache limit is an eighth of the VM heap ceiling in KB, the same unit BitmapLruCache
        // uses. Example: a 256 MB ceiling gives 262144 KB and a 32768 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        memoryCache = new BitmapLruCache(this, cacheSize);
    }
    
    public static ImageLoader getInstance() {
        return instance;
    }
    
    /**
     * Requests no downsampling, since a null size decodes at full resolution.
     */
    public Bitmap loadBitmap(final String path, final Callback listener) {
        return loadBitmapAsync(path, null, listener);
    }
    
    /**
     * Must run on a thread with a Looper, because it creates a CallbackHandler there. Returns the
     * cached bitmap, or null on a miss; the callback still fires later in both cases.
     */
    public Bitmap loadBitmapAsync(final String path, final Point size,
            final Callback listener) {
        Bitmap bitmap = getCachedBitmap(path);
        Handler handler = new CallbackHandler(this, listener, path);
        
        if (bitmap == null) {
            executor.execute(new DecodeTask(this, path, size, handler));
        } else {
            final Message message = handler.obtainMessage();
            message.obj = bitmap;
            handler.sendMessage(message);
        }
        return bitmap;
    }
    
    /**
     * Keeps the first bitmap stored for a path, so a second decode of the same path that finishes
     * later is not stored. The null check matters because LruCache.put rejects null values.
     */
    void cacheBitmap(final String path, final Bitmap bitmap) {
        if ((getCachedBitmap(path) == null) && (bitmap != null)) {
            memoryCache.put(path, bitmap);
        }
    }
    
    private Bitmap getCachedBitmap(final String path) {
        return memoryCache.get(path);
    }
    
    Bitmap decodeSampledBitmap(final String path, int width, int height) {
        // The first decode, with inJustDecodeBounds set, only fills outWidth and outHeight without
        // allocating pixels; the second decodes the pixels with the chosen sample size.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
    
    /**
     * Zero sizes, which come from a null Point, decode at full size. Example: a 4000x3000 image
     * with a 1000x750 request gives min(4, 4) = 4.
     */
    private int calculateInSampleSize(final BitmapFactory.Options options,
            final int reqWidth, final int reqHeight) {
        if (reqWidth == 0 || reqHeight == 0) {
            return 1;
        }
        
        final int width = options.outWidth;
        final int height = options.outHeight;
        int sampleSize = 1;
        
        // Each ratio is rounded and the smaller one is kept, so neither side shrinks far below the
        // request. Example: 4000x3000 for a 1000x1000 request gives ratios 4 and 3, so the result
        // is 3.
        if ((width > reqWidth) || (height > reqHeight)) {
            sampleSize = Math.round((float) width / (float) reqWidth);
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            sampleSize = (sampleSize < heightRatio) ? sampleSize : heightRatio;
        }
        return sampleSize;
    }
}
