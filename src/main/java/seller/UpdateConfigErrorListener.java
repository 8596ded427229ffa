/*
 * Reports a failed seller-config update as code 2 and echoes the request's shopProperty so the
 * subscriber can tell which property failed. content is not passed back.
 */
package seller;

import com.android.volley.VolleyError;

import com.solrevia.business.utils.RequestWrapper;

class UpdateConfigErrorListener implements RequestWrapper.ErrorListener {
    final ShopController controller;
    final UpdateShopRequestEvent request;

    UpdateConfigErrorListener(ShopController controller, UpdateShopRequestEvent request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public void onError(VolleyError error) {
        controller.bus.post(new UpdateShopResultEvent(2, request.shopProperty));
    }
}
