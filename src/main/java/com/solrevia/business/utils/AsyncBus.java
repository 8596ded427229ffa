/*
 * Otto event bus that moves delivery off the main thread: a post made on the main looper is handed
 * to a shared pool of five background-priority threads, while a post from any other thread is
 * delivered synchronously on the caller. Passing ThreadEnforcer.ANY is required, because handlers
 * then run on pool threads and Otto's main-thread check would otherwise reject them.
 */
package com.solrevia.business.utils;

import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AsyncBus extends Bus {
    public AsyncBus() {
        super(ThreadEnforcer.ANY);
    }

    /**
     * Static, so every AsyncBus instance shares these five threads, each created through
     * PriorityThreadFactory.
     */
    public static final Executor executor = Executors.newFixedThreadPool(5,
            new PriorityThreadFactory());

    @Override
    public void post(final Object event) {
        // 主线程上发出的事件交给后台线程池分发
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // With five pool threads, two events posted in order from the main thread may reach
            // handlers in either order.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The qualified super is needed because a plain super here would refer to the
                    // anonymous Runnable's parent, Object.
                    AsyncBus.super.post(event);
                }
            });
        } else {
            super.post(event);
        }
    }

    static class PriorityThreadFactory implements ThreadFactory {
        private PriorityThreadFactory() {
        }

        @Override
        public Thread newThread(Runnable task) {
            return new Thread(new PriorityRunnable(this, task));
        }
    }
}
