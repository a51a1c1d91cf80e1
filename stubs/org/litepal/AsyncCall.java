// Stands in for LitePal (not served): what an ...Async call returns; listen(callback) is told on the main thread.
package org.litepal;

import android.os.Handler;
import android.os.Looper;

/**
 * The work runs in turn on the main looper, after the caller has had the chance to listen; the
 * callback (which may be null) then gets the result. Calls run in the order they were made.
 */
public final class AsyncCall<C> {

    public interface Work<R> {
        R run();
    }

    public interface Delivery<C, R> {
        void deliver(C callback, R result);
    }

    private volatile C callback;

    public <R> AsyncCall(Work<R> work, Delivery<C, R> delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            R result = work.run();
            if (callback != null) {
                delivery.deliver(callback, result);
            }
        });
    }

    public void listen(C callback) {
        this.callback = callback;
    }
}
