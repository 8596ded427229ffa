/*
 * Hands a loaded bitmap to an ImageLoader.Callback on the thread that created this handler,
 * pairing the bitmap in msg.obj with the path fixed at construction.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    
    final ImageLoader loader;
    final ImageLoader.Callback callback;
    final String path;
    
    CallbackHandler(final ImageLoader loader,
            final ImageLoader.Callback callback, final String path) {
        // The no-argument Handler binds to the Looper of the creating thread, so that thread must
        // have one, and the callback runs there.
        super();
        this.loader = loader;
        this.callback = callback;
        this.path = path;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj is null when BitmapFactory could not decode the file.
        callback.onBitmapLoaded((Bitmap) msg.obj, path);
    }
}
