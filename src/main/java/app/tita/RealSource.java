/*
 * Adapts an InputStream to the Source interface. Each read checks the timeout first, then copies
 * bytes straight from the stream into the free space of the sink's tail segment. It reads at most
 * one segment's room per call, so callers must loop to fill larger requests. IOExceptions escape
 * unchecked through sneakyThrow.
 */
package app.tita;

import java.io.IOException;
import java.io.InputStream;

import okio.Timeout;

/**
 * Okio相关
 */
public final class RealSource implements Source {

    public final InputStream input;
    public final Timeout timeout;

    public RealSource(InputStream input, Timeout timeout) {
        if (input == null) {
            ParamChecks.checkNotNull("input");
            // If checkNotNull returns, throw null still ends construction with a
            // NullPointerException.
            throw null;
        } else if (timeout != null) {
            this.input = input;
            this.timeout = timeout;
        } else {
            ParamChecks.checkNotNull("timeout");
            throw null;
        }
    }

    @Override
    public void close() throws IOException {
        input.close();
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        if (sink == null) {
            ParamChecks.checkNotNull("sink");
            throw null;
        }

        // A zero request returns 0 without touching the stream or the timeout.
        if (byteCount != 0) {
            if (byteCount >= 0) {
                try {
                    timeout.throwIfReached();
                    Segment tail = sink.writableSegment(1);
                    // a segment holds at most 8192 bytes
                    int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
                    // May return fewer bytes than asked; only the count actually read is added
                    // below.
                    int bytesRead = input.read(tail.data, tail.limit, maxToCopy);
                    if (bytesRead == -1) {
                        // End of stream leaves the sink unchanged.
                        return -1;
                    } else {
                        // Segment limit and buffer size grow by the same count so they stay in
                        // step.
                        tail.limit += (bytesRead);
                        sink.size += (bytesRead);
                        return bytesRead;
                    }
                } catch (AssertionError e) {
                    // Only AssertionErrors that DensityUtils accepts become IOExceptions; others
                    // propagate as they are.
                    if (DensityUtils.isAssertionRethrowable(e)) {
                        throw sneakyThrow(new IOException(e));
                    }
                    throw e;
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
            } else {
                throw new IllegalArgumentException(("byteCount < 0: " + byteCount).toString());
            }
        } else {
            return 0;
        }
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return "source(" + input + ')';
    }

    // read() declares no checked exceptions, so IOExceptions are thrown unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
