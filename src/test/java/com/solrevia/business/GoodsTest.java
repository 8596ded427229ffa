/*
 * Tests the seller's goods screens against the test server. Each test logs in through TestSupport,
 * keeps the token, and checks every action both on screen and by querying the server directly with
 * post. The two lists live in ViewPager fragments found by their "android:switcher:" tags, tab 0
 * for goods on sale and tab 1 for goods off sale. Row counts leave out each list's header. Taps go
 * through performItemClick with that header offset, so the same row numbers work for ListView and
 * GridView. Popups are found through WindowManagerGlobal's root views or ShadowDialog, and every
 * wait polls with waitFor.
 */
package com.solrevia.business;

import static com.solrevia.business.TestSupport.post;
import static com.solrevia.business.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevia.business.activity.EditGoodsActivity;
import com.solrevia.business.activity.GoodsActivity;
import com.solrevia.business.activity.GoodsPropertyActivity;
import com.solrevia.business.activity.MainActivity;
import com.solrevia.business.activity.MoveGoodsActivity;
import com.solrevia.business.activity.SearchActivity;
import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.fragment.MainFragment;
import com.solrevia.business.provider.ZjProvider;
import com.solrevia.business.view.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Own goods: the two lists, class filter, search with history, selection and batch actions, edit, goods classes. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * Endpoint names are appended to this base for direct server calls.
     */
    static final String API = "https://api.shop.example/api/seller/";
    /**
     * Set in setUp from the login answer; ids and the findSellerGoods call reuse it.
     */
    String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
        // login returns the server's JSON answer, whose "token" authorizes the direct calls below.
        token = TestSupport.login().getString("token");
        // Android creates the app's providers before it starts; Robolectric only on first use of their authority
        Robolectric.setupContentProvider(ZjProvider.class);
    }

    /** Ids of the goods on the server, on ("1") or off ("0") sale, of one class or of all (""). */
    String ids(String shelves, String classId) throws Exception {
        // startRow=1 and endRow=99 ask for up to 99 rows, enough for every goods item in the test
        // data in one page.
        JSONArray a = new JSONObject(post(API + "pageSellerGoods", "token=" + token + "&isShelves=" + shelves
                + "&goodsClassId=" + classId + "&startRow=1&endRow=99")).getJSONArray("data");
        String s = "";
        // Ids come back in server order, each followed by a space. For example "66 65 ..." lets
        // startsWith("66 65 ") check both the first two ids and their order.
        for (int i = 0; i < a.length(); i++) s += a.getJSONObject(i).getInt("id") + " ";
        return s;
    }

    static String toast() {
        // Text of the latest toast since the last reset, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    static String className(AdapterView<?> v, int i) {
        // The class grid and the class list both hold GoodsClass items, so one cast serves both.
        return ((GoodsClass) v.getAdapter().getItem(i)).getClassName();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent started(Activity a) {
        // Waits for the Intent, then consumes the most recent one.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static GoodsActivity goods(Intent intent) {
        GoodsActivity a = Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
        // rows returns -1 until a list has an adapter, so this waits until both tabs' lists are
        // set up.
        waitFor(() -> rows(a, 0) >= 0 && rows(a, 1) >= 0);
        return a;
    }

    static View tab(GoodsActivity a, int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; both
        // tabs are found because the pager keeps the adjacent page alive.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    static ListView list(GoodsActivity a, int tab) {
        // The pull-to-refresh view wraps the ListView that holds the rows.
        return ((PullToRefreshListView) tab(a, tab).findViewById(R.id.list)).getRefreshableView();
    }

    static int rows(GoodsActivity a, int tab) {
        // Subtracts the header row, so an adapter count of 51 means 50 goods.
        return list(a, tab).getAdapter() == null ? -1 : list(a, tab).getAdapter().getCount() - 1; // less the header row
    }

    static String row(GoodsActivity a) {
        // Position 1 is the first goods row after the header. The result reads like "卷纸 19.90
        // 库存：47": title, price, stock.
        View v = list(a, 0).getAdapter().getView(1, null, list(a, 0));
        return text(v, R.id.title) + " " + text(v, R.id.goods_price) + " " + text(v, R.id.store_num);
    }

    static void tap(AdapterView<?> v, int... rows) {
        // ListView positions count header views, so tap(list, 0) lands on the first goods row; a
        // GridView has none. Each row number is also passed as the item id.
        int header = v instanceof ListView ? ((ListView) v).getHeaderViewsCount() : 0;
        for (int i : rows) v.performItemClick(null, i + header, i);
    }

    /** The class popup's grid (the window shown last). */
    static GridView classGrid(GoodsActivity a) {
        // Tapping the class button opens the class popup as a new window.
        a.findViewById(R.id.categriy_goods).performClick();
        View[] grid = new View[1];
        waitFor(() -> {
            String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
            // The popup is the last window added; from its root, first children are followed down
            // until a GridView is reached.
            View v = WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
            while (v instanceof ViewGroup && !(v instanceof GridView)) v = ((ViewGroup) v).getChildAt(0);
            // A one-element array carries the found view out of the lambda, since a lambda cannot
            // assign a local variable.
            return (grid[0] = v) instanceof GridView;
        });
        return (GridView) grid[0];
    }

    static Dialog dialog(int id) {
        // Waits for a showing dialog that contains the id, so an earlier dialog without that view
        // is not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsGoodsOnAndOffSaleAndPagesOnPullUp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // manager_goods sits in MainFragment's layout; tapping it starts the goods screen.
            if (f instanceof MainFragment) f.getView().findViewById(R.id.manager_goods).performClick();
        }
        GoodsActivity a = goods(started(main));
        // The first page holds 50 goods on sale, with 6 off sale in the second tab.
        assertEquals(50, rows(a, 0));
        assertEquals(6, rows(a, 1));
        assertEquals("卷纸 19.90 库存：47", row(a));
        ListView l = list(a, 0);
        // Position 50 is the last goods row, since the header is position 0.
        l.setSelection(50);
        waitFor(() -> l.getLastVisiblePosition() == 50);
        // Actions 0, 2 and 1 are DOWN, MOVE and UP. Sent to the pull-to-refresh parent with y
        // going from 400 to 100, they drag up 300 pixels from the list's end, which loads the next
        // page of 10 rows.
        for (int[] e : new int[][] {{0, 400}, {2, 380}, {1, 100}}) { // pull up: down, move, up
            ((View) l.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
        waitFor(() -> rows(a, 0) == 60);
    }

    @Test
    public void filtersByGoodsClass() {
        GoodsActivity a = goods(new Intent());
        GridView grid = classGrid(a);
        // The grid holds 6 entries, the first being "全部".
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("全部", className(grid, 0));
        tap(grid, 1); // 水果: 15 goods, 车厘子 off sale
        waitFor(() -> rows(a, 0) == 14 && rows(a, 1) == 1);
        // Opening the popup again and choosing entry 0 brings back the full lists.
        tap(classGrid(a), 0);
        waitFor(() -> rows(a, 0) == 50 && rows(a, 1) == 6);
    }

    @Test
    public void searchesByNameWithHistory() {
        GoodsActivity a = goods(new Intent());
        a.findViewById(R.id.search_good).performClick();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, started(a)).setup().get();
        // Searching with an empty editor is refused with a toast.
        s.findViewById(R.id.right_text).performClick();
        assertEquals("请输入搜索关键字！", toast());
        ListView history = s.findViewById(R.id.history_list);
        for (String word : new String[] {"牛奶", "苹果"}) {
            // The expected history size: 1 after the first search, while the history has no
            // adapter yet, and 2 after the second.
            int n = history.getAdapter() == null ? 1 : 2;
            ((EditText) s.findViewById(R.id.editor)).setText(word);
            s.findViewById(R.id.right_text).performClick();
            waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == n);
        }
        // History lists the newest word first.
        assertEquals("苹果", ((java.util.Map<?, ?>) history.getAdapter().getItem(0)).get("name"));
        // Started Intents are consumed newest first, so this takes the "苹果" search. Clearing drops
        // the older "牛奶" Intent, so the next started(s) gets the one from the history tap.
        GoodsActivity found = goods(started(s)); // the latest
        shadowOf(s).clearNextStartedActivities();
        assertEquals("苹果", text(found, R.id.editor));
        // "苹果" matches one goods item on sale and none off sale.
        assertEquals(1, rows(found, 0));
        assertTrue(row(found).startsWith("红富士苹果 "));
        assertEquals(0, rows(found, 1));
        // Row 1 of the newest-first history is "牛奶"; tapping it searches again with that word in
        // WORDS_KEY.
        tap(history, 1);
        assertEquals("牛奶", started(s).getStringExtra(GoodsActivity.WORDS_KEY));
        // imv_delete clears the history, after which the empty view shows.
        s.findViewById(R.id.imv_delete).performClick();
        waitFor(() -> s.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void selectsRowsAllAndCancels() {
        GoodsActivity a = goods(new Intent());
        View footer = tab(a, 0).findViewById(R.id.uplayout_footer);
        // Tapping rows enters selection mode: the footer actions appear and the title counts the
        // selection.
        tap(list(a, 0), 0, 2);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("已选定2个", text(a, R.id.title_text));
        // With two rows selected, edit is disabled.
        assertFalse(tab(a, 0).findViewById(R.id.edit_goods).isEnabled());
        // right_text selects all 50 rows of the tab.
        a.findViewById(R.id.right_text).performClick();
        assertEquals("已选定50个", text(a, R.id.title_text));
        a.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals("商品列表", text(a, R.id.title_text));
        tap(list(a, 0), 0, 0); // nothing selected: the actions refuse
        for (int id : new int[] {R.id.unseller_goods, R.id.move_goods, R.id.delete_goods}) {
            ShadowToast.reset();
            footer.findViewById(id).performClick();
            assertEquals("请选择", toast());
        }
    }

    @Test
    public void takesGoodsOffAndPutsThemOnTheShelf() throws Exception {
        GoodsActivity a = goods(new Intent());
        tap(list(a, 0), 0, 1); // 66 卷纸, 65 洗手液
        // The two selected goods are taken off sale, so the list goes from 50 to 48.
        tab(a, 0).findViewById(R.id.unseller_goods).performClick();
        waitFor(() -> rows(a, 0) == 48);
        // The goods just taken off lead the off-sale list, in the order 66, 65.
        assertTrue(ids("0", "").startsWith("66 65 "));
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        // Switching to the off-sale tab shows 6 + 2 = 8 rows.
        waitFor(() -> rows(a, 1) == 8);
        // Row 0 there is 66. After putting it back on sale, the on-sale list starts "66 64", since
        // 65 stays off.
        tap(list(a, 1), 0);
        tab(a, 1).findViewById(R.id.unseller_goods).performClick();
        waitFor(() -> rows(a, 1) == 7);
        assertTrue(ids("1", "").startsWith("66 64 "));
    }

    @Test
    public void movesGoodsToAnotherClass() throws Exception {
        GoodsActivity a = goods(new Intent());
        tap(list(a, 0), 0); // 66 卷纸, 日用品
        tab(a, 0).findViewById(R.id.move_goods).performClick();
        // The move dialog lists the goods classes. Confirming before picking one is refused with
        // "请选择".
        Dialog d = dialog(R.id.btn_confirm);
        ListView classes = d.findViewById(R.id.list);
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择", toast());
        tap(classes, 2); // 零食
        d.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "保存成功".equals(toast()));
        // Goods 66 now leads the list for class id 3.
        assertTrue(ids("1", "3").startsWith("66 "));
        // A finished move ends selection mode and hides the footer.
        assertEquals(View.GONE, tab(a, 0).findViewById(R.id.uplayout_footer).getVisibility());
    }

    @Test
    public void deletesGoodsAfterConfirming() throws Exception {
        GoodsActivity a = goods(new Intent());
        tap(list(a, 0), 0, 1);
        tab(a, 0).findViewById(R.id.delete_goods).performClick();
        // Confirms the alert; deleting the two rows leaves 48.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 确认删除吗？
        waitFor(() -> rows(a, 0) == 48);
        // With 66 and 65 deleted, 64 leads the on-sale list.
        assertTrue(ids("1", "").startsWith("64 "));
    }

    @Test
    public void editsPriceStockClassAndRecommended() throws Exception {
        GoodsActivity a = goods(new Intent());
        tap(list(a, 0), 0); // 66 卷纸: one spec 10卷 19.90, stock 47, 日用品
        tab(a, 0).findViewById(R.id.edit_goods).performClick();
        // The edit screen is started for a result, and that result is fed back below so the list
        // refreshes.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        EditGoodsActivity e = Robolectric.buildActivity(EditGoodsActivity.class, edit).setup().get();
        // The editor shows one spec row for this item once its data has loaded.
        waitFor(() -> ((ViewGroup) e.findViewById(R.id.container)).getChildCount() == 1);
        assertEquals("卷纸", text(e, R.id.goods_name));
        assertEquals("日用品", text(e, R.id.property_selected));
        // Each case lists name, price, stock and the expected toast. Every case except the first
        // has one bad field. The last case has all three fields valid, with the class cleared just
        // below, so each message is reached in turn.
        String[][] checks = {{"", "8.8", "7", "名称不能为空"}, {"卷纸", "", "7", "价格不能为空"},
                {"卷纸", "8.x", "7", "价格格式不对"}, {"卷纸", "8.8", "", "库存不能为空"},
                {"卷纸", "8.8", "1.5", "库存格式不对"}, {"卷纸", "8.8", "7", "请选择分类"}};
        ((TextView) e.findViewById(R.id.property_selected)).setText("");
        for (String[] c : checks) {
            int[] ids = {R.id.goods_name, R.id.publish_price, R.id.publish_sum_num};
            for (int i = 0; i < 3; i++) ((EditText) e.findViewById(ids[i])).setText(c[i]);
            // The first failing check wins, so each case must trip only the check it names.
            e.findViewById(R.id.publish_goods).performClick();
            assertEquals(c[3], toast());
        }
        e.findViewById(R.id.property_select).performClick();
        // The class picker dialog holds its list under the listview id.
        ListView classes = dialog(R.id.listview).findViewById(R.id.listview);
        tap(classes, 2); // 零食
        assertEquals("零食", text(e, R.id.property_selected));
        // is_sugget toggles the recommended flag, saved as isRecom 1.
        e.findViewById(R.id.is_sugget).performClick();
        e.findViewById(R.id.publish_goods).performClick();
        waitFor(e::isFinishing);
        assertEquals("保存成功", toast());
        // Reads goods 66 straight from the server to check what was saved.
        JSONObject g = new JSONObject(post(API + "findSellerGoods?goodsId=66&token=" + token, "")).getJSONObject("data");
        JSONObject u = g.getJSONArray("goodsUnitList").getJSONObject(0);
        // Expects class id 3, recommended 1, price 8.8 and stock 7 in the first spec.
        assertEquals("3 1 8.8 7", g.get("classId") + " " + g.get("isRecom") + " " + u.get("price") + " " + u.get("reInventory"));
        // Feeding the edit screen's result to the goods screen refreshes the row, which shows the
        // price with two decimals as 8.80.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertEquals("卷纸 8.80 库存：7", row(a));
    }

    @Test
    public void managesGoodsClasses() {
        GoodsPropertyActivity p = Robolectric.buildActivity(GoodsPropertyActivity.class).setup().get();
        ListView classes = p.findViewById(R.id.property_list);
        // The test data starts with 5 goods classes.
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 5);
        p.findViewById(R.id.right_btn).performClick();
        Dialog d = dialog(R.id.add_properties);
        EditText name = d.findViewById(R.id.add_properties);
        // Done with no name typed is refused.
        d.findViewById(R.id.done).performClick();
        assertEquals("请输入分类名称", toast());
        // The same dialog object is shown again, so the name field held in name stays valid.
        p.findViewById(R.id.right_btn).performClick();
        name.setText("水产");
        d.findViewById(R.id.done).performClick();
        waitFor(() -> classes.getAdapter().getCount() == 6);
        for (String newName : new String[] {"水产", "海鲜"}) { // rename the new last row: unchanged, then changed
            classes.getAdapter().getView(5, null, classes).findViewById(R.id.editor).performClick();
            // Item 0 of the row's menu edits the class; the dialog opens filled with the current
            // name.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 编辑
            assertEquals("水产", name.getText().toString());
            name.setText(newName);
            d.findViewById(R.id.done).performClick();
            if (newName.equals("水产")) assertEquals("未做修改", toast());
        }
        // The adapter picks up the new name after the server saves it.
        waitFor(() -> "海鲜".equals(className(classes, 5)));
        // Row 0 is 水果; menu item 1 deletes it once the alert is confirmed.
        classes.getAdapter().getView(0, null, classes).findViewById(R.id.editor).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 删除 水果
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> classes.getAdapter().getCount() == 5);
        // A new goods screen reloads the classes. Entry 0 is "全部", so with 水果 gone, 蔬菜 is entry 1
        // and the renamed 海鲜 is the last entry, 5.
        GridView grid = classGrid(goods(new Intent())); // the goods screen's filter shows the change
        assertEquals("蔬菜", className(grid, 1));
        assertEquals("海鲜", className(grid, 5));
    }

    @Test
    public void moveGoodsScreenStartsByIntent() {
        // Built with an empty Intent; the screen must not finish itself for lack of extras.
        MoveGoodsActivity m = Robolectric.buildActivity(MoveGoodsActivity.class, new Intent()).setup().get();
        assertFalse(m.isFinishing());
    }
}
