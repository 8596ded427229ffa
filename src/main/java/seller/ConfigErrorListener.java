/*
 * Turns a failed seller-config request into a ShopInfoResultEvent with code 2 on the controller's
 * bus, with no seller attached.
 */
package seller;

import com.solrevia.business.utils.RequestWrapper;

import com.android.volley.VolleyError;

class ConfigErrorListener implements RequestWrapper.ErrorListener {
    final ShopController controller;

    ConfigErrorListener(ShopController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(VolleyError error) {
        controller.bus.post(new ShopInfoResultEvent(2));
    }
}
