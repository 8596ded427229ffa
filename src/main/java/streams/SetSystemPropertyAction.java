/*
 * Wraps System.setProperty as a PrivilegedAction. run returns the previous value or null, and a
 * null name or value throws NullPointerException.
 */
package streams;

import java.security.PrivilegedAction;

final class SetSystemPropertyAction implements PrivilegedAction {
    final String name;
    final String value;

    SetSystemPropertyAction(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public Object run() {
        return setProperty();
    }

    public String setProperty() {
        return System.setProperty(name, value);
    }
}
