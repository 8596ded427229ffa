/*
 * Shows one tab's order list, pending or already paid as chosen by orderType, in a pull-to-refresh
 * list that can be pulled at both ends. loadOrders sends each request with the token, a page size
 * of 10 and an update-time cursor taken from the list. Results come back either as
 * OrdersListResult events on the bus or through onOrdersLoaded, and both paths fill the same
 * orders list and build the adapter once. Order actions report back as OrderResult events, and a
 * successful action removes its row. Code 100 on any of these paths is handled as an expired
 * login.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.adapter.OrdersAdapter;
import com.solrevia.business.bean.OrderIncludeGoods;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import com.solrevia.business.view.pulltorefresh.LoadingLayout;
import com.solrevia.business.view.pulltorefresh.PullToRefreshBase;
import com.solrevia.business.view.pulltorefresh.PullToRefreshListView;
import app.order.OrderHandler;
import app.order.OrderResult;
import app.order.OrdersListResult;
import network.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrdersFragment extends BaseFragment {

    /**
     * Tag name and type are kept in fields rather than in an arguments Bundle, so they must be set
     * here before the fragment is shown.
     */
    public static OrdersFragment newInstance(String tagName, int type) {
        OrdersFragment ordersFragment = new OrdersFragment();
        ordersFragment.setTagName(tagName);
        ordersFragment.setOrderType(type);
        return ordersFragment;
    }

    /**
     * Tab values choose the endpoint in getRequestUrl. Any value other than TAB_ALREADY_PAID falls
     * through to the pending endpoint.
     */
    public static final int TAB_PENDING = 0;
    public static final int TAB_ALREADY_PAID = 1;
    public static final int STATUS_DELIVER = 0;
    public static final int STATUS_RECEIVE = 1;
    public static final int STATUS_COMPLETE = 2;
    public static final int STATUS_CANCEL = 3;
    public static final int STATUS_RETURN = 4;

    /**
     * onOrdersLoaded reads this field instead of taking a parameter, so it has to be set before
     * that method runs.
     */
    int responseCode;
    ProgressBar progressBar;
    PullToRefreshListView listView;
    private LinearLayout emptyLayout;
    /**
     * Sent as "limit" on every request.
     */
    private static final int PAGE_LIMIT = 10;
    private OrderHandler orderPresenter;
    private OrdersAdapter orderAdapter;
    private int orderType;
    // 时间格式化
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:ms");

    /**
     * The single list handed to the adapter. Every response path changes it in place and then
     * notifies the adapter.
     */
    private List<OrderIncludeGoods> orders = new ArrayList<>();
    private static final String TEST_NETWORK_DATE_KEY = "test_network_date";
    private static final String TAG = OrdersFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler is created for the first view only and is kept when the view is recreated.
        if (orderPresenter == null) {
            orderPresenter = new OrderHandler(eventPoster, eventBus, getActivity());
        }
        View layout = inflater.inflate(R.layout.orders_layout, null);
        listView = (PullToRefreshListView) layout.findViewById(R.id.list);
        listView.setAdapter(null);
        //清除原始数据
        orders.clear();
        orderAdapter = null;
        progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        emptyLayout = (LinearLayout) layout.findViewById(R.id.empty_layout);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        initRefresh();
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Action 0 on the just-cleared list sends updateTime 0, so the first page starts from the
        // beginning.
        loadOrders(0);
    }

    /**
     * 初始化下拉列表的方法
     */
    private void initRefresh() {
        // The boolean pairs select the header (pull-down) and the footer (pull-up) loading
        // layouts.
        LoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        startLabels.setLoadingDrawable(getResources().getDrawable(R.mipmap.load_more_img));

        LoadingLayout footerLabels = listView.getLoadingLayoutProxy(false, true);
        footerLabels.setPullLabel("上拉加载更多...");
        footerLabels.setRefreshingLabel("正在载入...");
        footerLabels.setReleaseLabel("放开载入...");
        footerLabels.setLoadingDrawable(getResources().getDrawable(R.mipmap.load_more_img));
        listView.setOnRefreshListener(new OrdersRefreshListener(this));
    }

    /**
     * 加载订单
     */
    final void loadOrders(final int action) {
        // The centre spinner appears only for an empty list. When rows are present, the pull
        // header or footer is the only progress shown.
        if (orders.size() <= 0) {
            progressBar.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        final int invalidAction = -1;
        Map<String, String> params = new NonNullMap<>();
        params.put("token", getToken());
        // Action -1 always restarts from updateTime 0. Any other action pages on from the last
        // row, e.g. rows ending at update time 1500 send "1500". An empty list sends 0 either way.
        if (action == invalidAction) {
            params.put("updateTime", String.valueOf(0));
        } else {
            params.put("updateTime", String.valueOf(getLastUpdateTime()));
        }
        params.put("limit", String.valueOf(PAGE_LIMIT));
        // The chosen URL depends only on orderType; the action value does not change it.
        String url = getRequestUrl(action);
        RequestWrapper requestWrapper = new RequestWrapper(getActivity(), Request.Method.GET, url, new OrdersLoadCallback(this, action), new OrdersErrorCallback(this), params);
        RequestManager.getInstance(getActivity()).add(requestWrapper);
    }

    /**
     * 当前list中第一个订单的更新时间
     */
    private long getFirstUpdateTime() {
        // Returns the first row's update time, or 0 when the list is empty.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:ms");
        if (orders.size() > 0) {
            return orders.get(0).getUpdateTime();
        }
        return 0;
    }

    private long getLastUpdateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:ms");
        // The last row's update time, used as the paging cursor in loadOrders; 0 when the list is
        // empty.
        if (orders.size() > 0) {
            return orders.get(orders.size() - 1).getUpdateTime();
        }
        return 0;
    }

    /**
     * 更新空视图的状态
     */
    final void updateEmptyView() {
        if (orders.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 订单列表请求结果处理
     *
     * @param result 订单列表结果
     */
    @Subscribe
    public void dealOrdersResponse(OrdersListResult result) {
        // The spinner and the pull indicator are both stopped before the code is checked, so they
        // also end on failure or an expired login.
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();
        if (result.code == 100) {
            onLoginExpired();
        } else {
            if (result.code == 200) {
                // 加入订单
                if (result.orderType < 0) {
                    orders.addAll(0, result.orders);
                } else {
                    orders.addAll(result.orders);
                }
                // 显示空布局表视图
                updateEmptyView();
                // 创建orderAdapter并与listView进行绑定
                if (orderAdapter == null) {
                    orderAdapter = new OrdersAdapter(getActivity(), orders, eventPoster, new OrdersAdapterCallback(this));
                    orderAdapter.setToken(getToken());
                    orderAdapter.setKeyword(getTagName());
                    listView.setAdapter(orderAdapter);
                } else {
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                showToast("请求失败");
                updateEmptyView();
            }
        }
    }

    /**
     * 订单操作结果处理方法
     *
     * @param result orderResult
     */
    @Subscribe
    public void dealOrderOperationResponse(OrderResult result) {
        // Progress is hidden first. On code 200, each of the three handled statuses removes the
        // entry named by result.step and refreshes the list and the empty view; any other status
        // changes nothing. Any code other than 100 or 200 shows a failure toast.
        dismissProgress();
        if (result.code == 100) {
            onLoginExpired();
        } else {
            Log.d("mything", "结果：" + result.code + "***" + result.status);
            if (result.code == 200) {
                // 按操作类型处理结果
                switch (result.status) {
                    case ORDER_TO_DELIVER:
                        orders.remove(result.step);
                        orderAdapter.notifyDataSetChanged();
                        updateEmptyView();
                        break;
                    case ORDER_TO_RECEIVE:
                        orders.remove(result.step);
                        orderAdapter.notifyDataSetChanged();
                        updateEmptyView();
                        break;
                    case ORDER_RETURN:
                        orders.remove(result.step);
                        orderAdapter.notifyDataSetChanged();
                        updateEmptyView();
                        break;
                    default:
                        break;
                }
            } else {
                showToast("操作失败");
                updateEmptyView();
            }
        }

    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * 设置订单URL的方法
     *
     * @param flag order请求更新的标志
     * @return order查询的URL
     */
    public String getRequestUrl(int flag) {
        String url;
        switch (orderType) {
            case TAB_ALREADY_PAID:
                url = "https://api.business.example/api/seller/alreadyPayOrdersByTime";
                break;
            default:
                url = "https://api.business.example/api/seller/pendingOrdersByTime";
                break;
        }
        return url;
    }

    /**
     * 抽象出来的订单加载的方法
     *
     * @param flag 判断下拉刷新还是上拉加载
     */
    public void onOrdersLoaded(List<OrderIncludeGoods> orderIncludeGoods, int flag) {
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();
        final int invalidAction = -1;
        // The list is cleared before the code is checked. A refresh that fails therefore leaves
        // the list empty with the empty view showing.
        if (flag == invalidAction) { // 下拉刷新
            orders.clear();   // 清空数据
        }
        if (responseCode == 100) {
            // 退出登录
            onLoginExpired();
        } else if (responseCode == 200) {
            // 加入订单
            orders.addAll(orderIncludeGoods);
            // 显示空布局表视图
            updateEmptyView();
            // 创建orderAdapter并与listView进行绑定
            if (orderAdapter == null) {
                orderAdapter = new OrdersAdapter(getActivity(), orders, eventPoster, new OrdersAdapterAltCallback(this));
                orderAdapter.setToken(getToken());
                orderAdapter.setKeyword(getTagName());
                listView.setAdapter(orderAdapter);
            } else {
                orderAdapter.notifyDataSetChanged();
            }
        } else {
            showToast("请求失败");
            updateEmptyView();
        }
    }
}
