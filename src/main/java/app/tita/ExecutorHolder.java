/*
 * Holds an executor, a token list and a set of flags. The executor defaults to one cached thread
 * pool that is created once per class load and shared by all instances. The tokens field starts
 * null, and five of the flags start true.
 */
package app.tita;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    public static final ExecutorService sharedExecutor = Executors.newCachedThreadPool();
    public List<TokenSource> tokens;
    public boolean isEnabled = true;
    public boolean isPaused;
    public boolean isDone;
    public boolean isCancelled = true;
    public boolean isStarted;
    public boolean isLocked = true;
    public boolean isReady = true;
    public boolean isClosed = true;
    public ExecutorService executor = sharedExecutor;
}
