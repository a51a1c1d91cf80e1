/*
 * Queues each posted event together with its key, then hands this runnable to the host's executor.
 * Each execute call therefore takes exactly one queued entry and delivers it to its subscriber on
 * an executor thread.
 */
package app.tita;

public class AsyncPoster implements Runnable, ResultCallback {

    public final EventBus host;
    public final PendingPostQueue queue;

    public AsyncPoster(EventBus host) {
        this.host = host;
        queue = new PendingPostQueue();
    }

    @Override
    public void post(TypedKey typedKey, Object event) {
        PoolEntry entry = PoolEntry.obtain(typedKey, event);
        queue.enqueue(entry);
        host.executorService.execute(this);
    }

    @Override
    public void run() {
        PoolEntry entry = queue.poll();
        if (entry != null) {
            host.invokeSubscriber(entry);
        } else {
            throw new IllegalStateException("No pending post available");
        }
    }
}
