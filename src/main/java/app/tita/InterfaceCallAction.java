/*
 * Packages one interface-method call, meaning its target, scope, this object, method and
 * arguments, so that it can run inside a Rhino Context. run passes all captured values plus the
 * active context to the adapter and returns whatever the adapter produces.
 */
package app.tita;

import java.lang.reflect.Method;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.InterfaceAdapter;
import org.mozilla.javascript.Scriptable;

public final class InterfaceCallAction implements ContextAction {

    private final InterfaceAdapter adapter;
    private final Object target;
    private final Scriptable scope;
    private final Object thisObj;
    private final Method method;
    private final Object[] args;

    public InterfaceCallAction(InterfaceAdapter adapter, Object target, Scriptable scope, Object thisObj, Method method, Object[] args) {
        this.adapter = adapter;
        this.target = target;
        this.scope = scope;
        this.thisObj = thisObj;
        this.method = method;
        this.args = args;
    }

    @Override
    public final Object run(Context context) {
        // The context argument is whatever Context the caller runs this action under.
        return adapter.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(target, scope, thisObj, method, args, context);
    }
}
