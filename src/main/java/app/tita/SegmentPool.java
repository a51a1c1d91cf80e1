package app.tita;

/**
 * Keeps up to 64 KiB of unused segments, so that buffers do not allocate a new array for each one.
 */
public final class SegmentPool {
    public static final long MAX_SIZE = 64 * 1024;
    public static Segment next;
    public static long byteCount;

    public static synchronized Segment take() {
        if (next == null) {
            return new Segment();
        }
        Segment result = next;
        next = result.next;
        result.next = null;
        byteCount -= Segment.SIZE;
        return result;
    }

    public static synchronized void recycle(Segment segment) {
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        if (byteCount + Segment.SIZE > MAX_SIZE) {
            return;
        }
        byteCount += Segment.SIZE;
        segment.next = next;
        segment.pos = 0;
        segment.limit = 0;
        next = segment;
    }
}
