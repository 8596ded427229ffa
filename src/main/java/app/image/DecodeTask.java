/*
 * Decodes one image file on an ImageLoader pool thread, posts the result to the caller's handler,
 * then stores it in the loader's memory cache.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

class DecodeTask implements Runnable {
    
    final ImageLoader loader;
    final String path;
    final Point size;
    final Handler handler;
    
    DecodeTask(final ImageLoader loader, final String path, final Point size,
            final Handler handler) {
        this.loader = loader;
        this.path = path;
        this.size = size;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        // A null size becomes 0x0, which calculateInSampleSize treats as a request for full
        // resolution.
        Bitmap bitmap =
            loader.decodeSampledBitmap(path, size == null ? 0 : size.x,
                size == null ? 0 : size.y);
        Message message = handler.obtainMessage();
        message.obj = bitmap;
        // The result is posted before it is cached, so the callback can run before the cache holds
        // the bitmap. A null result is still posted, but cacheBitmap does not store it.
        handler.sendMessage(message);
        loader.cacheBitmap(path, bitmap);
    }
}
