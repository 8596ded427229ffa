/*
 * Holds one Volley RequestQueue for the whole process, created lazily by the first getInstance
 * call under the class lock; add enqueues the request inside a RequestWrapper.
 */
package network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.solrevia.business.utils.RequestWrapper;

/**
 * The one Volley request queue of the process.
 */
public class RequestManager {
    private static RequestManager instance;
    public final RequestQueue requestQueue;

    private RequestManager(Context context) {
        // The application context keeps the queue from holding the first caller's activity;
        // context arguments to later calls are ignored.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public void add(RequestWrapper wrapper) {
        requestQueue.add(wrapper.request);
    }
}
