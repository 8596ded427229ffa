/*
 * Handles a LoginCredentials event by sending one POST login request through the inherited request
 * queue. LoginListener and LoginErrorListener then post the LoginResult on the package-visible bus
 * field.
 */
package app.login;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.squareup.otto.Subscribe;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;

import app.base.BaseEventHandler;

public class LoginHandler extends BaseEventHandler {
    MainThreadBus bus;
    private Context context;

    public LoginHandler(MainThreadBus bus, AsyncBus asyncBus, Context context) {
        super(asyncBus, context);
        this.context = context;
        this.bus = bus;
    }

    @Subscribe
    public void dealLoginRequest(LoginCredentials credentials) {
        StringRequest req = new LoginRequest(this, Request.Method.POST, "https://shop-server.example/api/seller/login", new LoginListener(this), new LoginErrorListener(this), credentials);
        // This gives one try with a 10 second timeout and no retries, as Volley's
        // DefaultRetryPolicy(10000, 0, 1.0f) sets.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        requestQueue.add(req);
    }
}
