package app.tita;

import java.io.EOFException;

/**
 * Bytes in memory, held in a circular list of segments: head is read first, head.prev is written.
 */
public class Buffer {
    public Segment head;
    public long size;

    /** Returns the tail segment if it has room for minimumCapacity bytes, else a new tail. */
    public Segment writableSegment(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > Segment.SIZE) {
            throw new IllegalArgumentException();
        }
        if (head == null) {
            head = SegmentPool.take();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        if (tail.limit + minimumCapacity > Segment.SIZE) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }

    /** Copies byteCount bytes from offset on to out; this buffer keeps them. */
    public void copyTo(Buffer out, long offset, long byteCount) {
        if (offset < 0 || byteCount < 0 || offset + byteCount > size) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
        if (byteCount == 0) {
            return;
        }
        Segment s = head;
        for (; offset >= s.limit - s.pos; s = s.next) {
            offset -= s.limit - s.pos;
        }
        while (byteCount > 0) {
            Segment tail = out.writableSegment(1);
            int n = (int) Math.min(Math.min(s.limit - s.pos - offset, byteCount), Segment.SIZE - tail.limit);
            System.arraycopy(s.data, (int) (s.pos + offset), tail.data, tail.limit, n);
            tail.limit += n;
            out.size += n;
            byteCount -= n;
            offset += n;
            if (offset == s.limit - s.pos) {
                s = s.next;
                offset = 0;
            }
        }
    }

    /** Discards byteCount bytes from the head. */
    public void skip(long byteCount) throws EOFException {
        while (byteCount > 0) {
            if (head == null) {
                throw new EOFException();
            }
            int n = (int) Math.min(byteCount, head.limit - head.pos);
            size -= n;
            byteCount -= n;
            head.pos += n;
            if (head.pos == head.limit) {
                Segment toRecycle = head;
                head = toRecycle.pop();
                SegmentPool.recycle(toRecycle);
            }
        }
    }
}
