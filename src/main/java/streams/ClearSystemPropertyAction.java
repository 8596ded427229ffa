/*
 * Wraps System.clearProperty as a PrivilegedAction. run returns the property's previous value, or
 * null if it was unset.
 */
package streams;

import java.security.PrivilegedAction;

final class ClearSystemPropertyAction implements PrivilegedAction {
    final String name;

    ClearSystemPropertyAction(String name) {
        this.name = name;
    }

    @Override
    public Object run() {
        return clearProperty();
    }

    public String clearProperty() {
        return System.clearProperty(name);
    }
}
