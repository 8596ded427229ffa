/*
 * Wraps the caller's form fields for the SMS-code request.
 */
package seller.register;

import java.util.Map;

public class SmsCodeEvent extends app.base.ParamsEvent {
    public SmsCodeEvent(Map<String, String> params) {
        super(params);
    }
}
