/*
 * Inflates compressed bytes from a buffered source into a sink buffer, one sink segment at a time.
 * The source's head segment is lent to the Inflater without being consumed. releaseConsumed later
 * skips only the bytes the Inflater actually used, so leftover input stays in the source after the
 * compressed stream ends. Reads return -1 once the Inflater is finished or needs a dictionary, and
 * throw EOFException if the source runs out first.
 */
package app.tita;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import okio.Timeout;

/** Supplies a stream of uncompressed data sourced from a wrapped source. */
public final class InflaterSource implements Source {
   public final BufferedSource source;
   public final Inflater inflater;
   /**
    * Counts the source bytes lent to the inflater that have not yet been skipped from the source.
    */
   public int bufferBytesHeldByInflater;
   public boolean closed;

   /** Skips the source bytes that the inflater has already consumed. */
   public final void releaseConsumed() throws IOException {
      if (this.bufferBytesHeldByInflater != 0) {
         // For example, if 8192 bytes were lent and the inflater has 100 still unread, 8092 are
         // skipped and 100 stay counted.
         int toRelease = this.bufferBytesHeldByInflater - this.inflater.getRemaining();
         this.bufferBytesHeldByInflater -= toRelease;
         this.source.skip((long) toRelease);
      }
   }

   @Override
   public long read(Buffer sink, long byteCount) throws IOException {
      if (sink == null) {
         Intrinsics.throwParameterIsNullException("sink");
         throw null;
      }
      int sign = byteCount >= 0L ? (byteCount == 0L ? 0 : 1) : -1;
      if (sign < 0) {
         throw new IllegalArgumentException(("byteCount < 0: " + byteCount).toString());
      } else if (!this.closed) {
         if (sign == 0) {
            return 0L;
         } else {
            while (true) {
               boolean exhausted = false;
               if (this.inflater.needsInput()) {
                  this.releaseConsumed();
                  // After the consumed bytes are released, the inflater must hold no unread input
                  // before it is given a new segment.
                  if (this.inflater.getRemaining() != 0) {
                     throw new IllegalStateException("?".toString());
                  }
                  if (this.source.exhausted()) {
                     exhausted = true;
                  } else {
                     Segment head = this.source.getBuffer().head;
                     if (head == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }
                     this.bufferBytesHeldByInflater = head.limit - head.pos;
                     // The whole head segment becomes input, but its bytes stay in the source
                     // buffer until they are released.
                     this.inflater.setInput(head.data, head.pos, this.bufferBytesHeldByInflater);
                  }
               }
               try {
                  Segment tail = sink.writableSegment(1);
                  long bytesInflated = (long) this.inflater.inflate(
                     tail.data, tail.limit, (int) Math.min(byteCount, (long) 8192 - (long) tail.limit));
                  if (bytesInflated > 0L) {
                     tail.limit += (int) bytesInflated;
                     sink.size = sink.size + bytesInflated;
                     return bytesInflated;
                  }
                  // Zero output with more still to inflate means the inflater needs input, so the
                  // loop feeds it again, unless the source has already run out.
                  if (!this.inflater.finished() && !this.inflater.needsDictionary()) {
                     if (exhausted) {
                        throw new EOFException("source exhausted prematurely");
                     }
                     continue;
                  }
                  this.releaseConsumed();
                  // Drops the tail segment if nothing was written into it, so the sink is left
                  // holding no empty segment.
                  if (tail.pos == tail.limit) {
                     sink.head = tail.pop();
                     SegmentPool.recycle(tail);
                  }
               } catch (DataFormatException e) {
                  throw new IOException(e);
               }
               return -1L;
            }
         }
      } else {
         throw new IllegalStateException("closed".toString());
      }
   }

   @Override
   public Timeout timeout() {
      return this.source.timeout();
   }

   @Override
   public void close() throws IOException {
      // A second close does nothing; the inflater is ended before the source is closed.
      if (!this.closed) {
         this.inflater.end();
         this.closed = true;
         this.source.close();
      }
   }

   public InflaterSource(BufferedSource source, Inflater inflater) {
      if (source != null) {
         if (inflater != null) {
            this.source = source;
            this.inflater = inflater;
            return;
         }
         Intrinsics.throwParameterIsNullException("inflater");
         throw null;
      }
      Intrinsics.throwParameterIsNullException("source");
      throw null;
   }
}
