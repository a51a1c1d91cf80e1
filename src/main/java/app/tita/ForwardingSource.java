package app.tita;

import java.io.IOException;

import okio.Timeout;

/** A {@link Source} which forwards calls to another. Useful for subclassing. */
public abstract class ForwardingSource implements Source {
  public final Source delegate;

  public ForwardingSource(Source delegate) {
    if (delegate == null) {
      // If the helper ever returns, throw null still raises a NullPointerException, so a null
      // delegate is never stored.
      ParamChecks.throwParameterIsNull("delegate");
      throw null;
    }
    this.delegate = delegate;
  }

  /** Returns the {@link Source} that all method calls are delegated to. */
  public final Source delegate()  {
    return delegate;
  }

  @Override public long read(Buffer sink, long byteCount) throws IOException {
    if (sink == null) {
      ParamChecks.throwParameterIsNull("sink");
      throw null;
    }
    // byteCount is passed on unchecked; the delegate decides how to handle zero or negative
    // counts.
    return delegate.read(sink, byteCount);
  }

  @Override public Timeout timeout() {
    return delegate.timeout();
  }

  @Override public void close() throws IOException {
    delegate.close();
  }

  @Override public String toString() {
    return getClass().getSimpleName() + '(' + delegate + ')';
  }

  /**
   * Returns the same stored source as delegate().
   */
  public final Source _deprecated_delegate()  {
    return delegate;
  }
}
