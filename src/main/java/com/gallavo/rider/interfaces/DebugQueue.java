/*
 * ReferenceQueue that logs each poll and remove call, naming the queue, through Timber. It then
 * hands the call unchanged to the standard implementation.
 */
package com.gallavo.rider.interfaces;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

import timber.log.Timber;

/**
 * A ReferenceQueue that logs its calls, used for debugging.
 */
public class DebugQueue<T> extends ReferenceQueue<T> {

    @Override
    public synchronized Reference<? extends T> poll() {
        Timber.d("poll() %s", this);

        return super.poll();
    }

    @Override
    public Reference<? extends T> remove() throws InterruptedException {
        // Logged before delegating, because remove() blocks until a reference is enqueued.
        Timber.d("remove() %s", this);
        return super.remove();
    }

    @Override
    public synchronized Reference<? extends T> remove(long timeout) throws InterruptedException {
        // As in ReferenceQueue, a timeout of 0 waits indefinitely.
        Timber.d("remove(%d) %s", timeout, this);
        return super.remove(timeout);
    }
}
