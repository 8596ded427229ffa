/*
 * Turns seller-registration events from the bus into POST requests: sending the SMS code, the
 * first registration step, fetching shop types and submitting the final step. Each @Subscribe
 * method wraps the event's params map in a RequestWrapper with a success listener and an error
 * listener that hold this handler. It then queues the wrapped request on the inherited
 * requestQueue. Results arrive later as result objects posted on bus, so a caller waits for the
 * matching result type.
 */
package seller.register;

import android.content.Context;

import com.android.volley.Request;
import com.squareup.otto.Subscribe;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;
import com.solrevia.business.utils.RequestWrapper;

/**
 * Result codes posted to the bus: 200 success, 1 rejected by the server, 2 network error.
 */
public class RegisterEventHandler extends app.base.BaseEventHandler {
    /**
     * Main-thread bus that the listeners use through owner.bus; asyncBus goes to the base class.
     */
    MainThreadBus bus;
    private Context context;

    public RegisterEventHandler(MainThreadBus bus, AsyncBus asyncBus, Context context) {
        super(asyncBus, context);
        this.context = context;
        this.bus = bus;
    }

    @Subscribe
    public void dealVerifyRegisterCode(SmsCodeEvent event) {
        // The request is only queued here; the result arrives later through the listeners.
        RequestWrapper wrapper = new RequestWrapper(context, Request.Method.POST, "https://api.store-backend.example/api/seller/regSendSms", new SmsCodeSuccessListener(this), new SmsCodeErrorListener(this), event.params);
        requestQueue.add(wrapper.request);
    }

    @Subscribe
    public void dealRegisterVerifyCodeRequest(RegisterStep1Event event) {
        RequestWrapper wrapper = new RequestWrapper(context, Request.Method.POST, "https://api.store-backend.example/api/seller/regStep1", new RegisterStep1SuccessListener(this), new RegisterStep1ErrorListener(this), event.params);
        requestQueue.add(wrapper.request);
    }

    @Subscribe
    public void dealShopPropertiesRequest(ShopTypesEvent event) {
        // Shop types are fetched with POST too. ShopTypesEvent adds no fields, so the body is
        // whatever the inherited params map holds.
        RequestWrapper wrapper = new RequestWrapper(context, Request.Method.POST, "https://api.store-backend.example/api/seller/sellerTypes", new ShopTypesSuccessListener(this), new ShopTypesErrorListener(this), event.params);
        requestQueue.add(wrapper.request);
    }

    @Subscribe
    public void dealDoRegisterRequest(SubmitRegistrationEvent event) {
        RequestWrapper wrapper = new RequestWrapper(context, Request.Method.POST, "https://api.store-backend.example/api/seller/regStep2", new SubmitRegistrationSuccessListener(this), new SubmitRegistrationErrorListener(this), event.params);
        requestQueue.add(wrapper.request);
    }
}
