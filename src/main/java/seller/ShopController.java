/*
 * Listens for three request events and sends each as a Volley POST through the inherited
 * requestQueue. The listeners it creates hold this controller and post their result events on its
 * bus. The index request sends the token from a ShopRequestEvent through TokenRequest, while the
 * two seller-config requests go through RequestWrapper with the params map of their event.
 */
package seller;

import android.content.Context;

import app.base.BaseEventHandler;

import com.android.volley.toolbox.StringRequest;
import com.squareup.otto.Subscribe;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;
import com.solrevia.business.utils.RequestWrapper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

public class ShopController extends BaseEventHandler {
    private Context context;
    /**
     * Package-private so the listeners in this package can post results on it.
     */
    MainThreadBus bus;

    public ShopController(MainThreadBus bus, AsyncBus subBus, Context context) {
        super(subBus, context);
        this.context = context;
        this.bus = bus;
    }

    @Subscribe
    public void dealShopRequest(ShopRequestEvent event) {
        StringRequest request = new TokenRequest(this,
                Request.Method.POST,
                "https://api.seller-app.example/api/seller/index",
                new IndexResponseListener(this), new IndexErrorListener(this),
                event);
        // A 10000 ms timeout, 0 retries and a multiplier of 1 give one attempt, which goes to
        // IndexErrorListener if no reply comes within 10 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        requestQueue.add(request);
    }

    @Subscribe
    public void dealUpdateShopInforRequest(UpdateShopRequestEvent event) {
        // Only the request built by the wrapper is queued. The update event goes to both listeners
        // so they can echo its shopProperty and content back.
        RequestWrapper r = new RequestWrapper(
                context,
                Request.Method.POST,
                "https://api.seller-app.example/api/seller/updateSellerConfig",
                new UpdateConfigResponseListener(this, event), new UpdateConfigErrorListener(this, event), event.params);
        requestQueue.add(r.request);
    }

    @Subscribe
    public void dealShopInforRequest(ShopInfoRequestEvent event) {
        RequestWrapper r = new RequestWrapper(
                context,
                Request.Method.POST,
                "https://api.seller-app.example/api/seller/getSellerConfig",
                new ConfigResponseListener(this), new ConfigErrorListener(this), event.params);
        requestQueue.add(r.request);
    }
}
