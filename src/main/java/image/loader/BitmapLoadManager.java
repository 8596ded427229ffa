/*
 * Loads bitmaps into ImageViews through a memory LruCache keyed by the URI string, then a disk
 * cache, then a scaled decode of the source. init must run first to set the application context, a
 * five-thread pool, the memory cache and the disk cache reference; before that, and after release,
 * loadBitmap does nothing and returns null. A memory hit is set on the view at once on the calling
 * thread. A miss starts a BitmapLoadTask, which decodes on a worker and sets the view on the UI
 * thread. The task holds its own references to the caches, so release does not stop loads already
 * started.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import io.IoUtils;

import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BitmapLoadManager {
    /**
     * Counter for worker thread names, read by BitmapThreadFactory; init resets it to 1 before the
     * pool exists, so the first worker is named #1.
     */
    static AtomicInteger threadCounter;
    private static Context appContext;
    private static LruCache<String, Bitmap> bitmapCache;
    private static DiskCacheManager diskCache;
    private static Executor executor;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        threadCounter = new AtomicInteger(1);
        executor = Executors.newFixedThreadPool(5, new BitmapThreadFactory());
        // The cast binds before the division, so the limit is a thirty-second of the heap maximum
        // taken as an int, counted in the units BitmapSizeUtils.getSize gives per bitmap.
        bitmapCache = new BitmapLruCache((int) Runtime.getRuntime().maxMemory() / 32);
        diskCache = DiskCacheManager.getInstance();
    }

    /**
     * Returns the started task so the caller can cancel it, and null on a memory hit or when init
     * has not run. maxWidth and maxHeight become the task's two params and only shape the decode
     * from the source.
     */
    public static AsyncTask loadBitmap(ImageView imageView, Uri uri, int maxWidth, int maxHeight) {
        Log.i("BitmapLoadManager", "imageUri = " + uri.buildUpon().toString());
        AsyncTask asyncTask = null;
        Bitmap cachedBitmap;
        if (bitmapCache != null) {
            cachedBitmap = bitmapCache.get(uri.buildUpon().toString());
            if (cachedBitmap != null) {
                imageView.setImageBitmap(cachedBitmap);
            } else {
                BitmapLoadTask task = new BitmapLoadTask(appContext, bitmapCache, diskCache, imageView, uri);
                // executeOnExecutor exists only from Honeycomb on, so older releases use plain
                // execute; newer ones use the five-thread pool, letting up to five loads decode at
                // once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    task.execute(maxWidth, maxHeight);
                } else {
                    task.executeOnExecutor(executor, maxWidth, maxHeight);
                }
                asyncTask = task;
            }
        }
        return asyncTask;
    }

    /**
     * Drops every reference set by init; the pool takes no new tasks but lets queued and running
     * ones finish. The disk cache singleton is not closed here, only forgotten.
     */
    public static void release() {
        diskCache = null;
        if (bitmapCache != null) {
            bitmapCache.evictAll();
        }
        bitmapCache = null;
        threadCounter = null;
        if (executor != null) {
            ((ExecutorService) executor).shutdown();
        }
        executor = null;
        appContext = null;
    }

    private static class BitmapLoadTask extends AsyncTask<Integer, Integer, Bitmap> {
        private final Context context;
        private final LruCache<String, Bitmap> cache;
        private final DiskCacheManager diskCache;
        private final ImageView imageView;
        private final Uri uri;

        public BitmapLoadTask(Context context, LruCache<String, Bitmap> cache, DiskCacheManager diskCache, ImageView imageView, Uri uri) {
            this.context = context;
            this.cache = cache;
            this.diskCache = diskCache;
            this.imageView = imageView;
            this.uri = uri;
        }

        /**
         * Runs on the worker thread; params[0] and params[1] are the target width and height. The
         * disk copy is tried first. On a miss the source is decoded with decodeScaled, then stored
         * on disk recompressed at quality 100 and in the memory cache.
         */
        protected Bitmap decodeBitmap(Integer... params) {
            String key = this.uri.buildUpon().toString();
            this.diskCache.getFile(key);
            InputStream cached = this.diskCache.getInputStream(key);
            Bitmap bitmap = BitmapFactory.decodeStream(cached);
            IoUtils.closeQuietly(cached);
            if (bitmap == null) {
                if (bitmap == null) {
                    bitmap = BitmapUtils.decodeScaled(this.context, this.uri, params[0], params[1]);
                    if (bitmap != null) {
                        this.diskCache.put(key, BitmapUtils.compressBitmap(bitmap, 100));
                        this.cache.put(key, bitmap);
                    }
                } else {
                    this.cache.put(key, bitmap);
                }
            }
            return bitmap;
        }

        /**
         * Runs on the UI thread; a null result clears the view's image.
         */
        protected void showBitmap(Bitmap result) {
            if (!isCancelled()) {
                this.imageView.setImageBitmap(result);
            }
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            return decodeBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showBitmap(result);
        }
    }
}
