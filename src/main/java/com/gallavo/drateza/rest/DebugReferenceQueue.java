/*
 * Reference queue that logs each poll and remove call through Timber, then hands it unchanged to
 * ReferenceQueue. Blocking and timeout behaviour stay exactly as in the standard class.
 */
package com.gallavo.drateza.rest;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

import timber.log.Timber;

public class DebugReferenceQueue extends ReferenceQueue {
    @Override
    public synchronized Reference poll() {
        Timber.d("poll()");
        return super.poll();
    }

    @Override
    public Reference remove() throws InterruptedException {
        Timber.d("remove()");
        return super.remove();
    }

    @Override
    public synchronized Reference remove(long timeout) throws InterruptedException {
        Timber.d("remove(%d)", timeout);
        return super.remove(timeout);
    }
}
