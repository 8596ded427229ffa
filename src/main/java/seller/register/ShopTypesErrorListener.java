/*
 * Reports any error of the shop-type request as ShopTypesResult code 2 with an empty message and a
 * null list.
 */
package seller.register;

import com.android.volley.VolleyError;
import com.solrevia.business.utils.RequestWrapper;

class ShopTypesErrorListener implements RequestWrapper.ErrorListener {
    final RegisterEventHandler owner;

    ShopTypesErrorListener(RegisterEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onError(VolleyError error) {
        owner.bus.post(new ShopTypesResult(2, ""));
    }
}
