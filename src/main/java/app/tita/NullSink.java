/*
 * Sink that discards whatever is written to it: write consumes the given bytes from the source
 * buffer, while flush and close do nothing and timeout returns Timeout.NONE.
 */
package app.tita;

import okio.Timeout;

public final class NullSink implements Sink {
    public NullSink() {
    }

    @Override
    public void write(Buffer source, long byteCount) {
        try {
            if (source == null) {
                ParamChecks.requireNonNull("source");
                throw null;
            }
            // Skipping consumes the bytes, so the source buffer shrinks just as it would after a
            // real write.
            source.skip(byteCount);
        } catch (Throwable thrown) {
            // Any throwable, including one from skip, propagates as-is without wrapping.
            throw rethrow(thrown);
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
