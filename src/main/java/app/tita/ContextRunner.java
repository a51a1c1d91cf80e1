/*
 * Packages a single function call for Rhino. The constructor captures the scope, the this object,
 * the function, the arguments and the timeout. When Rhino supplies a Context, run hands all of
 * them, along with that Context, to JavaAdapter.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww and returns its
 * result unchanged.
 */
package app.tita;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Scriptable;

public final class ContextRunner implements ContextAction {
    private final Object[] args;
    private final Function function;
    private final Scriptable scope;
    private final Scriptable thisObj;
    private final long timeout;

    public ContextRunner(Scriptable scope, Scriptable thisObj, Function function, Object[] args, long timeout) {
        this.scope = scope;
        this.thisObj = thisObj;
        this.function = function;
        this.args = args;
        this.timeout = timeout;
    }

    public final Object run(Context cx) {
        return JavaAdapter.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.scope, this.thisObj, this.function, this.args, this.timeout, cx);
    }
}
