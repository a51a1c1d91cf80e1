/*
 * Rhino ContextAction that, when run with a Context, passes its stored name array and compiled
 * Script to an OptRuntime helper and always returns null.
 */
package app.tita;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.optimizer.OptRuntime;

public final class ScriptAction implements ContextAction {
    private final Script script;
    private final String[] names;

    public ScriptAction(String[] strArr, Script script) {
        this.names = strArr;
        this.script = script;
    }

    public final Object run(Context cx) {
        OptRuntime.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.names, this.script, cx);
        return null;
    }
}
