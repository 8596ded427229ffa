/*
 * Wraps a task so the thread running it first drops to Android background priority; AsyncBus's
 * thread factory wraps each pool thread's runnable this way.
 */
package com.solrevia.business.utils;

import android.os.Process;

class PriorityRunnable implements Runnable {
    final AsyncBus.PriorityThreadFactory factory;
    final Runnable task;

    PriorityRunnable(AsyncBus.PriorityThreadFactory factory, Runnable task) {
        this.factory = factory;
        this.task = task;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        task.run();
    }
}
