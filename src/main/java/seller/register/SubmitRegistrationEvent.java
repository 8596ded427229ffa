/*
 * Wraps the caller's form fields for the final registration step.
 */
package seller.register;

import java.util.Map;

public class SubmitRegistrationEvent extends app.base.ParamsEvent {
    public SubmitRegistrationEvent(Map<String, String> params) {
        super(params);
    }
}
