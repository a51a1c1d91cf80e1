/*
 * Wraps another Sink and passes each write, flush, close and timeout call straight to it, so a
 * subclass overrides only the calls it wants to intercept. The delegate is set once in the
 * constructor and cannot be null.
 */
package app.tita;

import java.io.IOException;

import okio.Timeout;

public abstract class ForwardingSink implements Sink {
    public final Sink delegate;

    public ForwardingSink(Sink delegate) {
        if (delegate == null) {
            ParamChecks.throwParameterIsNull("delegate");
            // If the helper returns instead of throwing, throw null still raises a
            // NullPointerException, so no instance is ever built with a null delegate.
            throw null;
        } else {
            this.delegate = delegate;
        }
    }

    public final Sink _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    public final Sink delegate() {
        return this.delegate;
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The subclass name wraps the delegate's own text, so subclass X around d prints as X(d).
        sb.append(getClass().getSimpleName());
        sb.append('(');
        sb.append(this.delegate);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (source == null) {
            ParamChecks.throwParameterIsNull("source");
            // As in the constructor, a null source is rejected here and never reaches the
            // delegate.
            throw null;
        } else {
            this.delegate.write(source, byteCount);
        }
    }
}
