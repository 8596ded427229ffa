/*
 * Wraps the caller's form fields for the first registration step.
 */
package seller.register;

import java.util.Map;

public class RegisterStep1Event extends app.base.ParamsEvent {
    public RegisterStep1Event(Map<String, String> params) {
        super(params);
    }
}
