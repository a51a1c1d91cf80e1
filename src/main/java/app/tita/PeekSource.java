/*
 * Lets a caller read ahead in an upstream BufferedSource without consuming it. Bytes are copied
 * out of the upstream's own buffer starting at a private position that advances with each read.
 * The source remembers the buffer's head segment and its pos. If either changes because the
 * upstream was read directly, further reads fail instead of returning shifted data.
 */
package app.tita;

import okio.Timeout;

public final class PeekSource implements Source {
    public final Buffer buffer;
    public boolean closed;
    public int expectedSegmentPos;
    public Segment head;
    public long position;
    public final BufferedSource upstream;

    public PeekSource(BufferedSource upstream) {
        if (upstream != null) {
            this.upstream = upstream;
            Buffer buffer = this.upstream.getBuffer();
            this.buffer = buffer;
            Segment segment = this.buffer.head;
            this.head = segment;
            // -1 means the buffer had no segment yet; head stays null until a read finds one.
            int i = segment != null ? segment.pos : -1;
            this.expectedSegmentPos = i;
            return;
        }
        ParamChecks.checkNotNull("upstream");
        throw null;
    }

    @Override
    public void close() {
        // Only marks this source closed; the upstream is left open and still usable.
        this.closed = true;
    }

    @Override
    public long read(Buffer buffer, long byteCount) {
        if (buffer != null) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            // peeking stays valid only while the upstream buffer still starts at the segment seen before
            boolean z = this.head == null || (this.head == this.buffer.head && this.expectedSegmentPos == this.buffer.head.pos);
            if (z) {
                if (byteCount == 0) {
                    return 0;
                }
                try {
                    // Asks upstream to buffer at least one byte past the peek position; near end
                    // of stream it may hold fewer, which the size check below catches.
                    this.upstream.request(this.position + 1);
                } catch (Throwable e) {
                    throw rethrow(e);
                }
                // If the buffer was empty when this source was built, adopt its first segment now
                // so later reads can detect consumption.
                if (this.head == null && this.buffer.head != null) {
                    this.head = this.buffer.head;
                    this.expectedSegmentPos = this.head.pos;
                }
                // E.g. with size 10, position 8 and byteCount 5, 2 bytes are copied and position
                // becomes 10; the next read computes 0 and returns -1 as end of stream.
                long bytesToPeek = Math.min(byteCount, this.buffer.size - this.position);
                if (bytesToPeek <= 0) {
                    return -1;
                }
                this.buffer.copyTo(buffer, this.position, bytesToPeek);
                this.position += bytesToPeek;
                return bytesToPeek;
            }
            throw new IllegalStateException("Peek source is invalid because upstream source was used".toString());
        }
        ParamChecks.checkNotNull("sink");
        throw null;
    }

    @Override
    public Timeout timeout() {
        // Peek reads share the upstream's timeout.
        return this.upstream.timeout();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
