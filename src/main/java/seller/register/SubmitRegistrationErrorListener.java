/*
 * Reports any error of the final registration submit as SubmitRegistrationResult code 2 with an
 * empty message.
 */
package seller.register;

import com.android.volley.VolleyError;
import com.solrevia.business.utils.RequestWrapper;

class SubmitRegistrationErrorListener implements RequestWrapper.ErrorListener {
    final RegisterEventHandler owner;

    SubmitRegistrationErrorListener(RegisterEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onError(VolleyError error) {
        owner.bus.post(new SubmitRegistrationResult(2, ""));
    }
}
