/*
 * Turns seller-account events from the bus into POST requests and queues them. Each @Subscribe
 * method takes one event type, builds a request with a success listener and an error listener that
 * both hold this handler, and adds it to the inherited requestQueue. The listeners answer later by
 * posting a result object on bus, so a caller posts an event and then waits for the matching
 * result type. Four handlers use StringRequest subclasses that build their own form fields; the
 * password change goes through RequestWrapper with the event's params map.
 */
package seller.account;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.squareup.otto.Subscribe;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;
import com.solrevia.business.utils.RequestWrapper;

/**
 * Result codes posted to the bus: 200 success, 1 rejected by the server, 2 network error.
 */
public class AccountEventHandler extends app.base.BaseEventHandler {
    /**
     * Main-thread bus that the listeners post results on. It is package-private so the listener
     * classes can reach it through owner.bus; asyncBus goes to the base class instead.
     */
    MainThreadBus bus;
    private Context context;

    public AccountEventHandler(MainThreadBus bus, AsyncBus asyncBus, Context context) {
        super(asyncBus, context);
        this.context = context;
        this.bus = bus;
    }

    @Subscribe
    public void dealVerifyUserNameRequest(VerifyUserNameEvent event) {
        // Only this request gets a custom retry policy; the others keep the default policy that
        // every Volley request is created with.
        StringRequest request = new VerifyUserNameRequest(this, Request.Method.POST, "https://api.store-backend.example/api/seller/validateSellerName", new VerifyUserNameSuccessListener(this), new VerifyUserNameErrorListener(this), event);
        // 10 s timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        // The policy is set before the request is queued, so the dispatcher uses it from the first
        // attempt.
        requestQueue.add(request);
    }

    @Subscribe
    public void dealCodeRequest(SellerValidationData event) {
        ValidateSellerRequest request = new ValidateSellerRequest(this, Request.Method.POST, "https://api.store-backend.example/api/seller/validateSeller", new ValidateSellerSuccessListener(this), new ValidateSellerErrorListener(this), event);
        requestQueue.add(request);
    }

    @Subscribe
    public void dealVerifyCodeRequest(VerifyCodeEvent event) {
        VerifyCodeRequest request = new VerifyCodeRequest(this, Request.Method.POST, "https://api.store-backend.example/api/seller/checkCode", new VerifyCodeSuccessListener(this), new VerifyCodeErrorListener(this), event);
        requestQueue.add(request);
    }

    @Subscribe
    public void dealResetPasswordRequest(ResetPasswordEvent event) {
        ResetPasswordRequest request = new ResetPasswordRequest(this, Request.Method.POST, "https://api.store-backend.example/api/seller/resetPwd", new ResetPasswordSuccessListener(this), new ResetPasswordErrorListener(this), event);
        requestQueue.add(request);
    }

    @Subscribe
    public void dealModifiedPasswordRequest(ModifyPasswordEvent event) {
        // Unlike the handlers above, the form fields come from the event's params map, and the
        // success listener receives a ResultBean rather than a raw string.
        RequestWrapper wrapper = new RequestWrapper(context, Request.Method.POST, "https://api.store-backend.example/api/seller/modifyPwd", new ModifyPasswordSuccessListener(this), new ModifyPasswordErrorListener(this), event.params);
        requestQueue.add(wrapper.request);
    }
}
