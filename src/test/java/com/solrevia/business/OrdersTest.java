/*
 * Robolectric tests that drive the seller's order screens through their views. They open
 * MainActivity tabs or an OrdersActivity, find each page's list by its fragment tag name, scroll,
 * pull to refresh and press row buttons, then compare row texts, counts and toasts with what the
 * server returns. The static helpers chain together: page searches the fragment tree, list waits
 * for rows or the empty view, row shifts an order index past the header, and deal and pull wait
 * until the list or a toast changes. Each test starts in setUp with a reset server, a login and a
 * new MainActivity, and several tests change orders on the server and read the change back later
 * in the same test.
 */
package com.solrevia.business;

import static com.solrevia.business.TestSupport.login;
import static com.solrevia.business.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevia.business.activity.LoginActivity;
import com.solrevia.business.activity.MainActivity;
import com.solrevia.business.activity.OrdersActivity;
import com.solrevia.business.activity.OrdersDetailsActivity;
import com.solrevia.business.fragment.BaseFragment;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;
import com.solrevia.business.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.android.volley.Response;
import com.squareup.otto.Subscribe;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.order.OrderHandler;
import app.order.OrdersListResult;
import image.loader.CryptoUtils;

/** The orders and order-records tabs of the main screen, OrdersActivity and the order details, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Posted to directly, outside the app, either to get another seller's token or to log seller01
     * in again so that the app's own session is refused.
     */
    static final String LOGIN = "https://shop-server.example/api/seller/login";
    /**
     * Built in setUp and rebuilt by a test that swaps the token; tab() reads its fragment manager
     * and views.
     */
    FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        // Tests accept, ship and close orders on the server, yet each expects the starting counts
        // again, so this runs before every test, ahead of the login.
        TestSupport.resetServer();
        login();
        // setup() takes the activity through create, start and resume, so the tab fragments exist
        // before any helper searches for them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The list of the page titled `name` (a tab of the main screen's orders or records tab, or of OrdersActivity). */
    static ListView list(FragmentActivity a, String name) {
        // The search starts at the activity's top-level fragments, because the pages sit inside a
        // tab fragment's pager as child fragments.
        BaseFragment f = page(a.getSupportFragmentManager().getFragments(), name);
        // The list id holds the pull-to-refresh wrapper; getRefreshableView gives the inner
        // ListView whose rows the other helpers read.
        ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.list)).getRefreshableView();
        // More than one child means at least one order row beyond the loading header; the shown
        // empty layout covers a page with no orders, as for the second seller.
        waitFor(() -> list.getChildCount() > 1 || f.getView().findViewById(R.id.empty_layout).isShown());
        return list;
    }

    /**
     * Depth-first search for a BaseFragment whose getTagName equals name, returning the first
     * match in list order, or null when none matches; a null fragment list is treated as empty.
     */
    static BaseFragment page(List<Fragment> fragments, String name) {
        for (Fragment f : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
            // A fragment that doesn't match is searched through its child fragment manager, and a
            // null entry gives null, so the loop simply moves on to the next one.
            BaseFragment found = f instanceof BaseFragment && name.equals(((BaseFragment) f).getTagName())
                    ? (BaseFragment) f : f == null ? null : page(f.getChildFragmentManager().getFragments(), name);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens a main tab (its radio button), then a page of that tab's strip. */
    ListView tab(int mainTab, int page, String name) {
        // Clicking the radio button selects the main tab whose strip holds the wanted page.
        main.findViewById(mainTab).performClick();
        // The page's view is a direct child of its ViewPager, and the pager's parent also holds
        // the tab strip R.id.tabs, whose first child contains one view per page.
        ViewPager pager = (ViewPager) page(main.getSupportFragmentManager().getFragments(), name).getView().getParent();
        ((ViewGroup) ((ViewGroup) ((View) pager.getParent()).findViewById(R.id.tabs)).getChildAt(0)).getChildAt(page).performClick();
        // Proves that clicking the strip's page-th tab moved the pager there, e.g. index 1 for the
        // processed page.
        assertEquals(page, pager.getCurrentItem());
        return list(main, name);
    }

    /** The orders in the list (its rows after the loading header's). */
    static int count(ListView list) {
        // Header rows are list items too: with one header and 11 items, this gives 10 orders.
        return list.getCount() - list.getHeaderViewsCount();
    }

    /** The row at list position `at`, scrolled into view. */
    static View at(ListView list, int at) {
        // setSelection only asks for a scroll; the wait lets layout catch up before child indexes
        // are computed.
        list.setSelection(at);
        waitFor(() -> list.getFirstVisiblePosition() <= at && at <= list.getLastVisiblePosition());
        // getChildAt counts visible children only, so the list position is shifted down by the
        // first visible position: position 12 with position 5 at the top is child 7.
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    /** The row showing order `pos`. */
    static View row(ListView list, int pos) {
        // Order index pos becomes list position pos plus the header count, so row(list, 0) is the
        // first order and never the header.
        return at(list, pos + list.getHeaderViewsCount());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags the list's pull-to-refresh view by dy (down > 0), releases, and waits for the load to finish. */
    static void pull(ListView list, int dy) {
        // The inner ListView's parent is the pull-to-refresh view, which is the one that takes the
        // touch events.
        PullToRefreshListView ptr = (PullToRefreshListView) list.getParent();
        if (dy < 0) {
            at(list, list.getCount() - 1);  // scrolled to the end to pull up
        } else {  // scrolled up to the header row to pull down (setSelection skips it)
            waitFor(() -> { list.scrollListBy(-list.getHeight()); return list.getFirstVisiblePosition() == 0; });
        }
        // The drag starts 20 px inside the edge being pulled: near the top for a pull down, 20 px
        // above the bottom for a pull up.
        int y = dy > 0 ? 20 : ptr.getHeight() - 20;
        // All events share this down time, with event times spaced after it.
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Four moves each add a quarter of dy, so dy = -300 moves to y-75, y-150, y-225 and y-300,
        // giving the view steps to follow instead of one jump.
        for (int i = 1; i <= 4; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 4, 0));
        }
        // Releasing at the full offset, 50 ms after the down event, ends the gesture.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y + dy, 0));
        // The two flags are dy > 0 and dy < 0, so exactly one side is requested, matching the pull
        // direction; it must be showing right after release, which proves the drag started a load.
        View loading = ptr.getLoadingLayoutProxy(dy > 0, dy < 0);
        assertTrue(loading.isShown());
        // The load has ended, whether it succeeded or failed, once this view hides again.
        waitFor(() -> !loading.isShown());
        // Runs the tasks still queued on the main looper, so list updates posted after the load
        // are applied before the caller counts rows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Presses the action button of order `pos` and waits for the server's answer. */
    static void deal(ListView list, int pos, String label) {
        View button = row(list, pos).findViewById(R.id.deal_button);
        // The label is checked before pressing, so a test never acts on the wrong action, e.g. 接单
        // to accept, 发货 to ship or 同意 to agree to a cancellation.
        assertEquals(label, ((TextView) button).getText().toString());
        int count = count(list);
        // Clearing earlier toasts keeps an old toast from ending the wait below too soon.
        ShadowToast.reset();
        button.performClick();
        // Done when the row has left the list, the success case, or when any toast has appeared,
        // the refusal or failure case.
        waitFor(() -> count(list) < count || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void ordersTabShowsNewAndProcessedOrders() {
        ListView fresh = tab(R.id.main_tab_order, 0, "新订单");
        assertEquals(10, count(fresh));
        View row = row(fresh, 0);
        // Only the date part of order_time is compared, since the expected value comes from
        // today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row, R.id.order_time).substring(0, 10));
        // The fields of the first new order are joined with spaces in one string, so a single
        // assert covers buyer, status, goods, prices, counts and the button label.
        assertEquals("赵六 待接单 红富士苹果 500g ￥6.8 ×2 共6件商品 运费：5 实付：￥61.6 接单", String.join(" ", text(row, R.id.buyer_name),
                text(row, R.id.orders_statute), text(row, R.id.content), text(row, R.id.more), text(row, R.id.price),
                text(row, R.id.num), text(row, R.id.total_num), text(row, R.id.freight_charge),
                text(row, R.id.really_pay_money), text(row, R.id.deal_button)));
        // The tenth and last row is a cancellation request, whose button reads 同意 instead of 接单.
        assertEquals("订单已取消 同意", text(row(fresh, 9), R.id.orders_statute) + " " + text(row(fresh, 9), R.id.deal_button));

        ListView done = tab(R.id.main_tab_order, 1, "已处理");
        // The first processed order waits for shipping, and the sixth, already shipped, has its
        // action button hidden.
        assertEquals("待发货 发货", text(row(done, 0), R.id.orders_statute) + " " + text(row(done, 0), R.id.deal_button));
        assertEquals("已发货", text(row(done, 5), R.id.orders_statute));
        assertEquals(View.GONE, row(done, 5).findViewById(R.id.deal_button).getVisibility());
    }

    @Test
    public void recordsTabShowsValidAndInvalidOrdersAndAnEmptyListShowsTheEmptyView() throws Exception {
        // The records tab repeats orders under a valid and an invalid page, with the same buttons
        // as the orders tab.
        ListView valid = tab(R.id.main_tab_order_record, 0, "有效订单");
        assertEquals("赵六 待接单 接单", text(row(valid, 0), R.id.buyer_name) + " "
                + text(row(valid, 0), R.id.orders_statute) + " " + text(row(valid, 0), R.id.deal_button));
        ListView invalid = tab(R.id.main_tab_order_record, 1, "无效订单");
        assertEquals("张三 已关闭", text(row(invalid, 0), R.id.buyer_name) + " " + text(row(invalid, 0), R.id.orders_statute));
        assertEquals(View.GONE, row(invalid, 0).findViewById(R.id.deal_button).getVisibility());

        ((ZJApplication) main.getApplication()).setUserToken(new JSONObject(TestSupport.post(LOGIN,
                "userName=seller02&password=" + CryptoUtils.encrypt("654321"))).getJSONObject("data").getString("token"));
        // A token for seller02, obtained by posting LOGIN with the password passed through
        // CryptoUtils.encrypt, is set on the application just before this, so the rebuilt activity
        // loads that seller's orders.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView empty = tab(R.id.main_tab_order, 0, "新订单");
        assertEquals(0, count(empty));
        // The empty layout is looked up two levels above the inner list, beside the
        // pull-to-refresh view.
        assertTrue(((View) empty.getParent().getParent()).findViewById(R.id.empty_layout).isShown());
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownReloadsTheFirst() {
        ListView done = tab(R.id.main_tab_order, 1, "已处理");
        assertEquals(10, count(done));
        // Orders come ten at a time: pulls up give 10, then 20, then 24 because the last page
        // holds 4, and a further pull adds nothing; a pull down then replaces the list with the
        // first 10.
        pull(done, -300);
        assertEquals(20, count(done));
        pull(done, -300);
        assertEquals(24, count(done));
        pull(done, -300);
        assertEquals(24, count(done));
        pull(done, 300);
        assertEquals(10, count(done));
        // After the reload, the first processed order is back at the top.
        assertEquals("王小二", text(row(done, 0), R.id.buyer_name));
    }

    @Test
    public void acceptingAnOrderMovesItToTheProcessedTab() {
        ListView fresh = tab(R.id.main_tab_order, 0, "新订单");
        deal(fresh, 0, "接单");
        // The accepted order leaves the new list, and the next one, 张三, moves up to row 0.
        assertEquals(9, count(fresh));
        assertEquals("张三", text(row(fresh, 0), R.id.buyer_name));
        ListView done = tab(R.id.main_tab_order, 1, "已处理");
        // The processed page is reloaded with a pull down before the accepted order is looked for
        // there.
        pull(done, 300);
        assertEquals("赵六 待发货 发货", text(row(done, 0), R.id.buyer_name) + " "
                + text(row(done, 0), R.id.orders_statute) + " " + text(row(done, 0), R.id.deal_button));
    }

    @Test
    public void shippingAnOrderShowsItShippedOnTheNextLoad() {
        ListView done = tab(R.id.main_tab_order, 1, "已处理");
        deal(done, 0, "发货");
        // Shipping removes the order from the processed list right away, but its shipped state
        // only shows after a reload.
        assertEquals(9, count(done));
        pull(done, 300);
        assertEquals("王小二 已发货", text(row(done, 0), R.id.buyer_name) + " " + text(row(done, 0), R.id.orders_statute));
        assertEquals(View.GONE, row(done, 0).findViewById(R.id.deal_button).getVisibility());
    }

    @Test
    public void agreeingToACancellationClosesTheOrder() {
        ListView fresh = tab(R.id.main_tab_order, 0, "新订单");
        // Row 9 is the cancellation request seen in the first test.
        deal(fresh, 9, "同意");
        assertEquals(9, count(fresh));
        ListView invalid = tab(R.id.main_tab_order_record, 1, "无效订单");
        // Closed orders appear under the invalid records page after that page reloads.
        pull(invalid, 300);
        assertEquals("赵六 已关闭", text(row(invalid, 0), R.id.buyer_name) + " " + text(row(invalid, 0), R.id.orders_statute));
    }

    @Test
    public void refusedAndExpiredChangesAndFailedLoadsAreReported() throws Exception {
        ListView valid = tab(R.id.main_tab_order_record, 0, "有效订单");
        deal(tab(R.id.main_tab_order, 0, "新订单"), 0, "接单");
        deal(tab(R.id.main_tab_order_record, 0, "有效订单"), 0, "接单");  // the records tab still shows it to accept
        // The records page still lists the order that was accepted a moment ago, so the server
        // refuses the second accept, the app shows 操作失败 and all 10 rows stay.
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertEquals(10, count(valid));

        // With the server stopped the pull must fail; finally restarts it even when an assert
        // fails, since the rest of the test needs it.
        TestSupport.stopServer();
        try {
            pull(valid, 300);
            assertEquals("请求失败啦", ShadowToast.getTextOfLatestToast());
            // A failed reload leaves the 10 rows already shown in place.
            assertEquals(10, count(valid));
        } finally {
            TestSupport.startServer();
        }
        TestSupport.post(LOGIN, "userName=seller01&password=" + CryptoUtils.encrypt("123456"));  // logged in elsewhere
        deal(valid, 1, "接单");
        // After the new login the app's old token is refused, so the app shows the expiry message,
        // starts LoginActivity and finishes the main screen.
        assertEquals("登陆过期，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // the order handler's list reply: code 200 whose data is no list of orders is a failure (1)
        MainThreadBus bus = new MainThreadBus();
        // Collects the code of each OrdersListResult the bus delivers to the subscriber below.
        List<Integer> codes = new ArrayList<>();
        bus.register(new Object() {
            @Subscribe
            public void on(OrdersListResult r) {
                codes.add(r.code);
            }
        });
        // The listener class is looked up by name and its (OrderHandler, int) constructor made
        // accessible, so the test can build it directly and feed it a reply string.
        Constructor<?> listener = Class.forName("app.order.OrdersListListener").getDeclaredConstructor(OrderHandler.class, int.class);
        listener.setAccessible(true);
        ((Response.Listener<String>) listener.newInstance(new OrderHandler(new AsyncBus(), bus, main), 0))
                .onResponse("{\"resultCode\":200,\"data\":{\"id\":1}}");
        // Exactly one result is posted, and its code is 1, not the reply's 200.
        assertEquals(Collections.singletonList(1), codes);
    }

    @Test
    public void tappingARowOpensTheOrderDetails() {
        ListView done = tab(R.id.main_tab_order, 1, "已处理");
        // Row 9 of the processed page is opened by clicking its orders_layout.
        row(done, 9).findViewById(R.id.orders_layout).performClick();
        // The intent the main screen started is used to build the details activity, so it gets the
        // same extras.
        View d = Robolectric.buildActivity(OrdersDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup()
                .get().getWindow().getDecorView();
        StringBuilder s = new StringBuilder();
        // The texts are joined with a bar after each one, in this order, so that a single assert
        // covers the whole details screen.
        for (int id : new int[]{R.id.orders_statute, R.id.orders_price, R.id.buyer_name, R.id.buyer_address,
                R.id.receive_phone_num, R.id.really_buyer_name, R.id.freight_charge_num, R.id.really_pay_num,
                R.id.orders_id, R.id.buyer_evaluate_text}) {
            s.append(text(d, id)).append('|');
        }
        assertEquals("已完成|订单金额：￥50|收货人：周女士|收货地址：和平街 12号院3号|13511110005|小周|5|￥45|订单号：100024|买家评价：包装完好，好评|",
                s.toString());
        View goods = ((ViewGroup) d.findViewById(R.id.container)).getChildAt(0);
        assertEquals("土鸡蛋 ￥15 ×3 规格：10枚", text(goods, R.id.content) + " " + text(goods, R.id.price) + " "
                + text(goods, R.id.num) + " " + text(goods, R.id.more));
        View act = ((ViewGroup) d.findViewById(R.id.promotion_layout_container)).getChildAt(0);
        assertEquals("满30减5 ￥-5", text(act, R.id.freight_charge_title) + " " + text(act, R.id.freight_charge_num));
        // Only the form of the creation time is checked, not its value.
        assertTrue(text(d, R.id.finished_time).matches("创建时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void ordersActivityStartedByAnIntentShowsBothLists() {
        // KEY_FRAGMENT_INDEX 1 should open the pager on its second page.
        FragmentActivity a = Robolectric.buildActivity(OrdersActivity.class,
                new Intent().putExtra(OrdersActivity.KEY_FRAGMENT_INDEX, 1)).setup().get();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("待发货", text(row(list(a, "已处理"), 0), R.id.orders_statute));
        // This activity tags its new-orders page 最新订单, not 新订单 as on the main screen.
        assertEquals("待接单", text(row(list(a, "最新订单"), 0), R.id.orders_statute));
    }
}
