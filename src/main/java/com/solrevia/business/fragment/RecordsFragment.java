/*
 * Shows a pull-to-refresh list of seller orders of one type, requested ten at a time from one of
 * two endpoints chosen by orderType. loadOrders sends the HTTP request with callback objects, and
 * onOrdersLoaded merges a loaded page; orders also arrive as bus events in dealOrdersResponse, and
 * order operations come back through dealOrderOperationResponse. Every path shares the orders
 * list, which the adapter holds directly, so each change to it is followed by notifyDataSetChanged
 * and updateEmptyView. The first and last entries of that list supply the update-time cursors for
 * requests.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.order.OrderHandler;
import app.order.OrderResult;
import app.order.OrdersListResult;
import app.order.OrdersUpdateParams;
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
import network.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordsFragment extends BaseFragment {

    /**
     * Sent as the limit parameter, so each page request asks for ten orders.
     */
    private static final int PAGE_SIZE = 10;
    private static final String NETWORK_DATE_KEY = "test_network_date";
    private static final String TAG = RecordsFragment.class.getSimpleName();

    /**
     * Only ORDER_TYPE_EFFECTIVE selects the effective-orders endpoint in getOrdersUrl;
     * ORDER_TYPE_INVALID and any other value select the invalid-orders endpoint.
     */
    public static final int ORDER_TYPE_EFFECTIVE = 0;
    public static final int ORDER_TYPE_INVALID = 1;
    /**
     * Read by onOrdersLoaded to decide success and not assigned in this class; if it is still 0,
     * neither the 100 nor the 200 branch matches and the failure toast shows.
     */
    int responseCode;

    PullToRefreshListView listView;
    ProgressBar progressBar;
    private LinearLayout emptyLayout;
    private OrdersAdapter adapter;

    private OrderHandler presenter;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:ms");
    /**
     * Backing list shared by reference with the adapter; index 0 and the last index provide the
     * update-time cursors.
     */
    private List<OrderIncludeGoods> orders = new ArrayList<>();

    private int orderType;

    /**
     * The tag name is also handed to each adapter created later, as its keyword.
     */
    public static RecordsFragment newInstance(String tagName, int orderType) {
        RecordsFragment fragment = new RecordsFragment();
        fragment.setTagName(tagName);
        fragment.setOrderType(orderType);
        return fragment;
    }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d("zjr", "000");
        // Created only once per fragment instance, so it survives the view being recreated.
        if (presenter == null) {
            presenter = new OrderHandler(eventPoster, eventBus, getActivity());
        }
        View view = inflater.inflate(R.layout.orders_layout, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // Detaching the adapter, clearing orders and nulling adapter make a recreated view start
        // empty, so the next successful response builds a new adapter bound to this new list view.
        listView.setAdapter(null);
        orders.clear();
        adapter = null;
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        // BOTH enables both the pull-down header and the pull-up footer configured in
        // initPullToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        initPullToRefresh();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load uses loadType 0, which sends the last update time; with the list still
        // empty that is 0L, the same cursor a full reload sends.
        loadOrders(0);
    }

    private void initPullToRefresh()
    {
        // The (true, false) proxy is the header and (false, true) the footer; each gets its own
        // labels and the same loading drawable.
        LoadingLayout loadingLayout = listView.getLoadingLayoutProxy(true, false);
        loadingLayout.setPullLabel("下拉刷新...");
        loadingLayout.setRefreshingLabel("正在载入...");
        loadingLayout.setReleaseLabel("放开刷新...");
        loadingLayout.setLoadingDrawable(getResources()
                .getDrawable(R.mipmap.load_more_img));
        LoadingLayout loadingFooter = listView.getLoadingLayoutProxy(false, true);
        loadingFooter.setPullLabel("上拉加载更多...");
        loadingFooter.setRefreshingLabel("正在载入...");
        loadingFooter.setReleaseLabel("放开载入...");
        loadingFooter.setLoadingDrawable(getResources().getDrawable(
                R.mipmap.load_more_img));
        listView.setOnRefreshListener(new RecordsRefreshListener(this));
    }

    private void requestOrdersUpdate()
    {
        if (orders.size() <= 0) {
            emptyLayout.setVisibility(View.GONE);
        }
        // Uses the first order's update time as the cursor, or 0 when the list is empty, together
        // with this fragment's orderType.
        OrdersUpdateParams params = new OrdersUpdateParams(getToken(), getFirstUpdateTime(), orderType);
        eventPoster.post(params);
    }

    // loadType -1 reloads from the start, any other value loads after the last loaded order
    final void loadOrders(final int loadType) {
        // Only an empty list shows the spinner, so paging an existing list keeps its rows visible.
        if (orders.size() <= 0) {
            progressBar.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        Map<String, String> params = new NonNullMap<>();
        params.put("token", getToken());
        // Example: with the last loaded order at update time 1500, loadType 0 sends updateTime
        // 1500 and limit 10, while -1 sends updateTime 0 whatever is already loaded.
        if (loadType == -1) {
            params.put("updateTime", String.valueOf(0));
        } else {
            params.put("updateTime", String.valueOf(getLastUpdateTime()));
        }
        params.put("limit", String.valueOf(PAGE_SIZE));

        String url = getOrdersUrl(loadType);

        // The load callback is given loadType along with this fragment, and errors go to a
        // separate callback.
        RequestWrapper request = new RequestWrapper(getActivity(), Request.Method.GET, url, new RecordsLoadCallback(this, loadType),
                new RecordsErrorCallback(this), params);

        RequestManager.getInstance(getActivity()).add(request);
    }

    /**
     * Returns the update time of the entry at index 0, or 0L for an empty list.
     */
    private long getFirstUpdateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:ms");
        return orders.size() > 0 ? orders.get(0).getUpdateTime() : 0L;
    }

    /**
     * Paging cursor: the update time of the last entry, or 0L when the list is empty.
     */
    private long getLastUpdateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:ms");
        return orders.size() > 0 ? orders.get(orders.size() - 1).getUpdateTime() : 0L;
    }

    /**
     * Called after each change to orders so the empty layout matches whether any orders remain.
     */
    final void updateEmptyView() {
        if (orders.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void dealOrdersResponse(final OrdersListResult result) {
        // The spinner and refresh indicator stop before the code is checked, so they also stop on
        // failure and on an expired login.
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();

        // Code 100 calls onLoginExpired and leaves the list unchanged; any other non-200 code
        // shows a failure toast.
        if (result.code == 100) {
            onLoginExpired();
        } else if (result.code != 200) {
            showToast("请求失败");
            updateEmptyView();
        } else {
            // A negative orderType in the result inserts its orders at the front; any other value
            // appends them at the end.
            if (result.orderType < 0) {
                orders.addAll(0, result.orders);
            } else {
                orders.addAll(result.orders);
            }
            updateEmptyView();
            // The adapter is created on the first successful response and reused afterwards,
            // because it already holds the orders list.
            if (adapter == null) {
                adapter = new OrdersAdapter(getActivity(), orders, eventPoster, new RecordsAdapterCallback(this));
                adapter.setToken(getToken());
                adapter.setKeyword(getTagName());
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Subscribe
    public void dealOrderOperationResponse(OrderResult orderResult) {
        // The progress indicator is dismissed first for every operation result, whatever its code.
        dismissProgress();
        if (orderResult.code == 100) {
            onLoginExpired();
        } else {
            Log.d("mything", "结果：" + orderResult.code+"***"+orderResult.status);
            if (orderResult.code != 200) {
                showToast("操作失败");
                updateEmptyView();
            } else {
                // The three handled statuses each remove the entry given by step from orders;
                // other statuses leave the list alone. This branch needs adapter to exist, so a
                // successful load must come before an operation result.
                switch (orderResult.status) {
                    case ORDER_TO_DELIVER:
                        orders.remove(orderResult.step);
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                        break;
                    case ORDER_TO_RECEIVE:
                        orders.remove(orderResult.step);
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                        break;
                    case ORDER_RETURN:
                        orders.remove(orderResult.step);
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                        break;
                    default:
                        break;
                }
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
     * The endpoint depends only on the orderType field; the type argument does not change the
     * result.
     */
    public String getOrdersUrl(int type) {
        String url;
        switch (orderType) {
            case RecordsFragment.ORDER_TYPE_EFFECTIVE:
                url = "https://api.shop.example/api/seller/effectiveOrdersByTime";
                break;
            default:
                url = "https://api.shop.example/api/seller/invalidOrdersByTime";
                break;
        }
        return url;
    }

    public void onOrdersLoaded(List<OrderIncludeGoods> orders, int loadType) {
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();

        // A reload (-1) clears the list before the response code is checked, so a failed reload
        // leaves the list empty, and updateEmptyView then shows the empty layout.
        if (loadType == -1) {
            this.orders.clear();
        }

        if (responseCode == 100) {
            onLoginExpired();
        } else if (responseCode != 200) {
            showToast("请求失败");
            updateEmptyView();
        } else {
            this.orders.addAll(orders);
            updateEmptyView();
            if (adapter == null) {
                // This path builds the adapter with RecordsAdapterAltCallback, while
                // dealOrdersResponse uses RecordsAdapterCallback; whichever path succeeds first
                // decides which callback the adapter keeps.
                adapter = new OrdersAdapter(getActivity(), this.orders, eventPoster, new RecordsAdapterAltCallback(this));
                adapter.setToken(getToken());
                adapter.setKeyword(getTagName());
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
