package app.base;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.solrevia.business.utils.AsyncBus;

import network.RequestManager;

/**
 * Base of the handlers: subscribes the handler to the screen's request bus and gives it the app's request queue.
 */
public class BaseEventHandler {
    protected AsyncBus asyncBus;
    protected RequestQueue requestQueue;

    public BaseEventHandler(AsyncBus asyncBus, Context context) {
        this.asyncBus = asyncBus;
        this.requestQueue = RequestManager.getInstance(context).requestQueue;
        asyncBus.register(this);
    }
}
