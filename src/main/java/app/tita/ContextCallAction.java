/*
 * Stores a function, scope, this-object and arguments. When Rhino runs the action with a Context,
 * it passes all of them together with that Context to a static Context method and returns that
 * method's result.
 */
package app.tita;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Scriptable;

public final class ContextCallAction implements ContextAction {
    public ContextCallAction(Callable function, Scriptable scope, Scriptable thisObj, Object[] args) {
        this.function = function;
        this.scope = scope;
        this.thisObj = thisObj;
        this.args = args;
    }

    /**
     * The Context argument is the one supplied by whoever runs the action.
     */
    public final Object run(Context cx) {
        return Context.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.function, this.scope, this.thisObj, this.args, cx);
    }

    private final Object[] args;
    private final Callable function;
    private final Scriptable scope;
    private final Scriptable thisObj;
}
