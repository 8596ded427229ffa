package com.solrevia.business;

import static com.solrevia.business.TestSupport.login;
import static com.solrevia.business.TestSupport.post;
import static com.solrevia.business.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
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
import com.solrevia.business.activity.MoveGoodsActivity;
import com.solrevia.business.activity.SearchActivity;
import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.bean.GoodsList;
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
    String token;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetServer();
        token = login().getString("token");
        // Android creates the app's providers before it starts; Robolectric only on first use of their authority
        Robolectric.setupContentProvider(ZjProvider.class);
    }

    JSONArray api(String path, String form) throws Exception {
        return new JSONObject(post("https://api.shop.example/api/seller/" + path, "token=" + token + form))
                .getJSONArray("data");
    }

    /** Ids of the seller's goods on the server: "1" on sale, "0" off sale, of one class or all (""). */
    String ids(String shelves, String classId) throws Exception {
        JSONArray a = api("pageSellerGoods", "&isShelves=" + shelves + "&goodsClassId=" + classId + "&startRow=1&endRow=99");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.length(); i++) s.append(a.getJSONObject(i).getInt("id")).append(' ');
        return s.toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent started(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static GoodsActivity goods(Intent intent) {
        GoodsActivity a = Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
        waitFor(() -> rows(a, 0) >= 0 && rows(a, 1) >= 0);
        return a;
    }

    static View tab(GoodsActivity a, int tab) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
        return f.getView();
    }

    static ListView list(GoodsActivity a, int tab) {
        return ((PullToRefreshListView) tab(a, tab).findViewById(R.id.list)).getRefreshableView();
    }

    static int rows(GoodsActivity a, int tab) {
        ListView l = list(a, tab);
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    static GoodsList row(GoodsActivity a, int tab, int i) {
        return (GoodsList) list(a, tab).getItemAtPosition(i);
    }

    static void tap(AdapterView<?> v, int i) {
        v.performItemClick(null, i, i);
    }

    /** The newest window's root (a popup or dialog shown last). */
    static View topWindow() {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = first(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** The showing dialog that holds the view id. */
    static Dialog dialog(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {400, 380, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
    }

    @Test
    public void listsGoodsOnAndOffSaleAndPagesOnPullUp() {
        GoodsActivity a = goods(new Intent());
        assertEquals(50, rows(a, 0));
        assertEquals(6, rows(a, 1));
        View first = list(a, 0).getAdapter().getView(0, null, list(a, 0));
        assertEquals("卷纸", text(first, R.id.title));
        assertEquals("19.90", text(first, R.id.goods_price));
        assertEquals("库存：47", text(first, R.id.store_num));
        ListView l = list(a, 0);
        l.setSelection(49);
        waitFor(() -> l.getLastVisiblePosition() == 49);
        pullUp((View) l.getParent());
        waitFor(() -> rows(a, 0) == 60);
    }

    @Test
    public void filtersByGoodsClass() {
        GoodsActivity a = goods(new Intent());
        a.findViewById(R.id.categriy_goods).performClick();
        waitFor(() -> first(topWindow(), GridView.class) != null);
        GridView grid = first(topWindow(), GridView.class);
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("全部", ((GoodsClass) grid.getAdapter().getItem(0)).getClassName());
        tap(grid, 1); // 水果: 15 goods, 车厘子 off sale
        waitFor(() -> rows(a, 0) == 14 && rows(a, 1) == 1);
        a.findViewById(R.id.categriy_goods).performClick();
        tap(grid, 0);
        waitFor(() -> rows(a, 0) == 50 && rows(a, 1) == 6);
    }

    @Test
    public void searchesByNameWithHistory() {
        GoodsActivity a = goods(new Intent());
        a.findViewById(R.id.search_good).performClick();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, started(a)).setup().get();
        EditText editor = s.findViewById(R.id.editor);
        s.findViewById(R.id.right_text).performClick();
        assertEquals("请输入搜索关键字！", toast());
        ListView history = s.findViewById(R.id.history_list);
        for (String word : new String[] {"牛奶", "苹果"}) {
            int n = history.getAdapter() == null ? 1 : 2;
            editor.setText(word);
            s.findViewById(R.id.right_text).performClick();
            waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == n);
        }
        assertEquals("苹果", ((java.util.Map<?, ?>) history.getAdapter().getItem(0)).get("name"));
        GoodsActivity found = goods(started(s)); // the latest one
        shadowOf(s).clearNextStartedActivities();
        assertEquals("苹果", text(found.getWindow().getDecorView(), R.id.editor));
        assertEquals(1, rows(found, 0));
        assertEquals("红富士苹果", row(found, 0, 0).getGoodsName());
        assertEquals(0, rows(found, 1));
        tap(history, 1);
        assertEquals("牛奶", started(s).getStringExtra(GoodsActivity.WORDS_KEY));
        s.findViewById(R.id.imv_delete).performClick();
        waitFor(() -> s.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    /** The title slot of the window (the selection bar while selecting). */
    static String title(GoodsActivity a) {
        return text(a.getWindow().getDecorView(), R.id.title_text);
    }

    @Test
    public void selectsRowsAllAndCancels() {
        GoodsActivity a = goods(new Intent());
        View footer = tab(a, 0).findViewById(R.id.uplayout_footer);
        tap(list(a, 0), 0);
        tap(list(a, 0), 2);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("已选定2个", title(a));
        assertTrue(row(a, 0, 2).isSelected());
        assertEquals(false, tab(a, 0).findViewById(R.id.edit_goods).isEnabled());
        a.getWindow().getDecorView().findViewById(R.id.right_text).performClick();
        assertEquals("已选定50个", title(a));
        a.getWindow().getDecorView().findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals("商品列表", title(a));
        assertEquals(false, row(a, 0, 0).isSelected());
        // a row tapped twice: nothing selected, the actions refuse
        tap(list(a, 0), 0);
        tap(list(a, 0), 0);
        for (int id : new int[] {R.id.unseller_goods, R.id.move_goods, R.id.delete_goods}) {
            ShadowToast.reset();
            tab(a, 0).findViewById(id).performClick();
            assertEquals("请选择", toast());
        }
    }

    @Test
    public void takesGoodsOffAndPutsThemOnTheShelf() throws Exception {
        GoodsActivity a = goods(new Intent());
        tap(list(a, 0), 0); // 66 卷纸
        tap(list(a, 0), 1); // 65 洗手液
        tab(a, 0).findViewById(R.id.unseller_goods).performClick();
        waitFor(() -> rows(a, 0) == 48);
        assertTrue(ids("0", "").startsWith("66 65 "));
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> rows(a, 1) == 8);
        assertEquals("卷纸", row(a, 1, 0).getGoodsName());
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
        Dialog d = dialog(R.id.btn_confirm);
        ListView classes = d.findViewById(R.id.list);
        waitFor(() -> classes.getAdapter().getCount() == 5);
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择", toast());
        tap(classes, 2); // 零食
        d.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "保存成功".equals(toast()));
        assertTrue(ids("1", "3").startsWith("66 "));
        assertEquals(View.GONE, tab(a, 0).findViewById(R.id.uplayout_footer).getVisibility());
    }

    @Test
    public void deletesGoodsAfterConfirming() throws Exception {
        GoodsActivity a = goods(new Intent());
        tap(list(a, 0), 0);
        tap(list(a, 0), 1);
        tab(a, 0).findViewById(R.id.delete_goods).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(a, 0) == 48);
        assertEquals(View.GONE, tab(a, 0).findViewById(R.id.uplayout_footer).getVisibility());
        assertTrue(ids("1", "").startsWith("64 "));
        assertEquals(58, ids("1", "").split(" ").length);
    }

    @Test
    public void editsPriceStockClassAndRecommended() throws Exception {
        GoodsActivity a = goods(new Intent());
        tap(list(a, 0), 0); // 66 卷纸: one spec 10卷 19.90, stock 47, 日用品
        tab(a, 0).findViewById(R.id.edit_goods).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        EditGoodsActivity e = Robolectric.buildActivity(EditGoodsActivity.class, edit).setup().get();
        ViewGroup specs = e.findViewById(R.id.container);
        waitFor(() -> specs.getChildCount() == 1);
        assertEquals("卷纸", text(e, R.id.goods_name));
        assertEquals("日用品", text(e, R.id.property_selected));
        EditText price = specs.findViewById(R.id.publish_price), stock = specs.findViewById(R.id.publish_sum_num);
        assertEquals("19.9", price.getText().toString());
        String[][] checks = {{"", "8.8", "7", "名称不能为空"}, {"卷纸", "", "7", "价格不能为空"},
                {"卷纸", "8.x", "7", "价格格式不对"}, {"卷纸", "8.8", "", "库存不能为空"}, {"卷纸", "8.8", "1.5", "库存格式不对"}};
        for (String[] c : checks) {
            ((EditText) e.findViewById(R.id.goods_name)).setText(c[0]);
            price.setText(c[1]);
            stock.setText(c[2]);
            e.findViewById(R.id.publish_goods).performClick();
            assertEquals(c[3], toast());
        }
        stock.setText("7");
        ((TextView) e.findViewById(R.id.property_selected)).setText("");
        e.findViewById(R.id.publish_goods).performClick();
        assertEquals("请选择分类", toast());
        e.findViewById(R.id.property_select).performClick();
        ListView classes = dialog(R.id.listview).findViewById(R.id.listview);
        waitFor(() -> classes.getAdapter().getCount() == 5);
        tap(classes, 2); // 零食
        assertEquals("零食", text(e, R.id.property_selected));
        ((TextView) e.findViewById(R.id.is_sugget)).performClick();
        e.findViewById(R.id.publish_goods).performClick();
        waitFor(e::isFinishing);
        assertEquals("保存成功", toast());
        JSONObject saved = new JSONObject(post("https://api.shop.example/api/seller/findSellerGoods?token=" + token
                + "&goodsId=66", "")).getJSONObject("data");
        assertEquals(3, saved.getInt("classId"));
        assertEquals(1, saved.getInt("isRecom"));
        assertEquals("8.8", saved.getJSONArray("goodsUnitList").getJSONObject(0).get("price").toString());
        assertEquals(7, saved.getJSONArray("goodsUnitList").getJSONObject(0).getInt("reInventory"));
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        View first = list(a, 0).getAdapter().getView(0, null, list(a, 0));
        assertEquals("8.80", text(first, R.id.goods_price));
        assertEquals("库存：7", text(first, R.id.store_num));
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void managesGoodsClasses() throws Exception {
        GoodsPropertyActivity p = Robolectric.buildActivity(GoodsPropertyActivity.class).setup().get();
        ListView classes = p.findViewById(R.id.property_list);
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 5);
        p.findViewById(R.id.right_btn).performClick();
        Dialog d = dialog(R.id.add_properties);
        assertEquals("添加商品分类", text(d.getWindow().getDecorView(), R.id.title));
        d.findViewById(R.id.done).performClick();
        assertEquals("请输入分类名称", toast());
        p.findViewById(R.id.right_btn).performClick();
        ((EditText) d.findViewById(R.id.add_properties)).setText("水产");
        d.findViewById(R.id.done).performClick();
        waitFor(() -> classes.getAdapter().getCount() == 6);
        // rename 水产 (the last row): unchanged, then 海鲜
        for (String name : new String[] {"水产", "海鲜"}) {
            classes.getAdapter().getView(5, null, classes).findViewById(R.id.editor).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            assertEquals("水产", ((EditText) d.findViewById(R.id.add_properties)).getText().toString());
            ((EditText) d.findViewById(R.id.add_properties)).setText(name);
            d.findViewById(R.id.done).performClick();
        }
        waitFor(() -> "海鲜".equals(((GoodsClass) classes.getAdapter().getItem(5)).getClassName()));
        assertTrue(ShadowToast.shownToastCount() > 0);
        // delete 水果 (the first row) after confirming
        classes.getAdapter().getView(0, null, classes).findViewById(R.id.editor).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> classes.getAdapter().getCount() == 5);
        // the goods screen's class filter shows the change
        GoodsActivity a = goods(new Intent());
        a.findViewById(R.id.categriy_goods).performClick();
        waitFor(() -> first(topWindow(), GridView.class) != null);
        GridView grid = first(topWindow(), GridView.class);
        assertEquals("蔬菜", ((GoodsClass) grid.getAdapter().getItem(1)).getClassName());
        assertEquals("海鲜", ((GoodsClass) grid.getAdapter().getItem(5)).getClassName());
    }

    @Test
    public void moveGoodsScreenStartsByIntent() {
        MoveGoodsActivity m = Robolectric.buildActivity(MoveGoodsActivity.class, new Intent()).setup().get();
        assertEquals(false, m.isFinishing());
    }
}
