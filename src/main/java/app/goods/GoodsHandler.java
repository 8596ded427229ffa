/*
 * Turns goods events posted on the bus into POST requests and hands each one to the inherited
 * request queue. Each @Subscribe method pairs a success listener with an error listener. Both
 * listeners post their result event on the main-thread bus field, which is package-visible so
 * those listener classes can reach it. The success listener also keeps the request's params. The
 * three calls are independent and need no particular order.
 */
package app.goods;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.squareup.otto.Subscribe;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;
import com.solrevia.business.utils.RequestWrapper;

import app.base.BaseEventHandler;

/*
    商品管理事件处理者
   - 为acitivity提供服务，返回相应的数据
 */
public class GoodsHandler extends BaseEventHandler {
    private Context context;
    MainThreadBus bus;

    public GoodsHandler(AsyncBus asyncBus, MainThreadBus bus, Context context) {
        super(asyncBus, context);
        this.bus = bus;
        this.context = context;
    }

    @Subscribe
    public void dealGoodsRequest(GoodsListParams params) {
        String url = "https://shop-server.example/api/seller/pageSellerGoods";
        Response.Listener<String> success = new GoodsListListener(this, params);
        Response.ErrorListener error = new GoodsListErrorListener(this);
        RequestWrapper w = new RequestWrapper(Request.Method.POST, url, success, error, params.params);
        // In Volley, DefaultRetryPolicy(15000, 0, 1.0f) means one attempt with a 15 second timeout
        // and no retries. The other two requests here keep the request's existing policy.
        w.request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        requestQueue.add(w.request);
    }

    @Subscribe
    public void dealGoodsStatusRequest(UpdateShelvesParams params) {
        String url = "https://shop-server.example/api/seller/updateShelves";
        Response.Listener<String> success = new UpdateShelvesListener(this, params);
        Response.ErrorListener error = new UpdateShelvesErrorListener(this);
        RequestWrapper w = new RequestWrapper(Request.Method.POST, url, success, error, params.params);
        requestQueue.add(w.request);
    }

    @Subscribe
    public void dealDeleteGoodsRequest(DeleteGoodsParams params) {
        String url = "https://shop-server.example/api/seller/goods/delete";
        Response.Listener<String> success = new DeleteGoodsListener(this, params);
        Response.ErrorListener error = new DeleteGoodsErrorListener(this);
        RequestWrapper w = new RequestWrapper(Request.Method.POST, url, success, error, params.params);
        requestQueue.add(w.request);
    }
}
