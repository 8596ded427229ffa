/*
 * Turns order events posted on the bus into server requests on the inherited request queue. Order
 * lists are fetched with GET through requestOrders, which receives the endpoint chosen from
 * orderType along with a tag that is returned with the result. Status changes are sent with POST,
 * and detail loads use GET. Each request gets its own success and error listener. These listeners
 * post their results on the package-visible main-thread bus field.
 */
package app.order;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.squareup.otto.Subscribe;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;
import com.solrevia.business.utils.RequestWrapper;

import app.base.BaseEventHandler;

import java.util.Map;

/*
    订单管理事件处理者
    - 为acitivity提供服务，返回相应的数据
 */
public class OrderHandler extends BaseEventHandler {
    MainThreadBus bus;
    private Context context;

    public OrderHandler(AsyncBus asyncBus, MainThreadBus bus, Context context) {
        super(asyncBus, context);
        this.bus = bus;
        this.context = context;
    }

    /**
     * 根据不同的url以及请求参数发出订单列表请求
     *
     * @param url   请求的url
     * @param m     请求参数
     * @param index 随结果返回的请求标记（按时间加载为0，获取新订单为-1）
     */
    private void requestOrders(String url, Map<String, String> m, int index) {
        // The index is stored in the listener and copied into OrdersListResult.orderType, so
        // subscribers can tell which kind of load returned.
        Response.Listener<String> success = new OrdersListListener(this, index);
        Response.ErrorListener error = new OrdersErrorListener(this);
        RequestWrapper w = new RequestWrapper(Request.Method.GET, url, success, error, m);
        requestQueue.add(w.request);
    }

    @Subscribe
    public void dealOrdersRequest(OrdersByTimeParams params) {
        String url = "";
        // An orderType of 1 to 4 picks the deliver, return, finish or close listing. Any other
        // value, including 0, falls to default and asks for pending orders. For example, orderType
        // 3 selects the finish listing, and 9 selects the pending one.
        switch (params.orderType) {
            default:
                url = "https://shop-server.example/api/seller/pendingOrdersByTime";
                break;
            case 1:
                url = "https://shop-server.example/api/seller/deliverOrdersByTime";
                break;
            case 2:
                url = "https://shop-server.example/api/seller/returnOrdersByTime";
                break;
            case 3:
                url = "https://shop-server.example/api/seller/finishOrdersByTime";
                break;
            case 4:
                url = "https://shop-server.example/api/seller/closeOrdersByTime";
                break;
        }
        requestOrders(url, params.params, 0);
    }

    @Subscribe
    public void dealOrdersUpdateRequest(OrdersUpdateParams params) {
        String url = "";
        // Uses the same mapping from orderType to listing as dealOrdersRequest, but on the get-new
        // endpoints. These params carry no limit.
        switch (params.orderType) {
            default:
                url = "https://shop-server.example/api/seller/pendingOrdersGetNew";
                break;
            case 1:
                url = "https://shop-server.example/api/seller/deliverOrdersGetNew";
                break;
            case 2:
                url = "https://shop-server.example/api/seller/returnOrdersGetNew";
                break;
            case 3:
                url = "https://shop-server.example/api/seller/finishOrdersGetNew";
                break;
            case 4:
                url = "https://shop-server.example/api/seller/closeOrdersGetNew";
                break;
        }
        requestOrders(url, params.params, -1);
    }

    @Subscribe
    public void dealOrderStatusRequest(OrderStatusParams params) {
        String url = "";
        // Only ORDER_RETURN uses the return endpoint; every other status goes to the general state
        // update. The status must be non-null, since a switch on a null enum throws
        // NullPointerException.
        switch (params.status) {
            case ORDER_RETURN:
                url = "https://shop-server.example/api/seller/setOrderReturn";
                break;
            default:
                url = "https://shop-server.example/api/seller/updateOrderState";
                break;
        }

        // The listener keeps params so that step and status, which are not sent, come back in
        // OrderResult.
        Response.Listener<String> success = new OrderUpdateListener(this, params);
        Response.ErrorListener error = new OrderUpdateErrorListener(this);
        RequestWrapper w = new RequestWrapper(Request.Method.POST, url, success, error, params.params);
        requestQueue.add(w.request);
    }

    @Subscribe
    public void dealOrdersDetailRequest(OrderDetailParams params) {
        String url = "https://shop-server.example/api/seller/orderDetils";
        Response.Listener<String> success = new OrderDetailListener(this);
        Response.ErrorListener error = new OrderDetailErrorListener(this);
        RequestWrapper w = new RequestWrapper(Request.Method.GET, url, success, error, params.params);
        requestQueue.add(w.request);
    }
}
