/*
 * Names each pool thread "BitmapBindTask #n" from BitmapLoadManager's shared counter, which init
 * must set before the first thread is made.
 */
package image.loader;

import java.util.concurrent.ThreadFactory;

final class BitmapThreadFactory implements ThreadFactory {
    BitmapThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "BitmapBindTask #" + BitmapLoadManager.threadCounter.getAndIncrement());
    }
}
