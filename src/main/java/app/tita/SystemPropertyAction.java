/*
 * PrivilegedAction that returns System.getProperty for the stored key, which is null when that
 * property is unset.
 */
package app.tita;

import java.security.PrivilegedAction;

public class SystemPropertyAction implements PrivilegedAction {

    public String key;

    public SystemPropertyAction(String key) {
        this.key = key;
    }

    @Override
    public Object run() {
        return System.getProperty(key);
    }
}
