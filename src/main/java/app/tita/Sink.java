package app.tita;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Timeout;

/**
 * A byte destination that is written from a Buffer by count, and that also supports flush, close
 * and a Timeout.
 */
public interface Sink extends Closeable, Flushable {
  void write(Buffer source, long byteCount) throws IOException;

  @Override
  void flush() throws IOException;

  Timeout timeout();

  @Override
  void close() throws IOException;
}
