/*
 * Drives the seller app's goods-library screens under Robolectric against a test server that each
 * test resets and then logs into. It checks browsing categories, the library tabs, adding library
 * goods to the shop, filtering by properties, searching by name with its history, and publishing
 * or editing goods. Screens are reached as a user reaches them: a click records the next started
 * intent, next asserts that intent's target class and builds the activity from it, and tap climbs
 * from a matched text to the nearest clickable ancestor. Waits poll the visible texts or the
 * latest toast until asynchronous server replies arrive. ownGoods reads the seller's goods back
 * from the server to confirm what a publish or edit stored.
 */
package com.solrevia.business;

import static com.solrevia.business.TestSupport.post;
import static com.solrevia.business.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solrevia.business.activity.CategoryActivity;
import com.solrevia.business.activity.GoodsActivity;
import com.solrevia.business.activity.GoodsLibraryActivity;
import com.solrevia.business.activity.ImagePickActivity;
import com.solrevia.business.activity.MainActivity;
import com.solrevia.business.activity.PublishActivity;
import com.solrevia.business.activity.SearchActivity;
import com.solrevia.business.activity.SearchResultActivity;
import com.solrevia.business.fragment.MainFragment;
import com.solrevia.business.provider.ZjContract;
import com.solrevia.business.provider.ZjProvider;
import com.solrevia.business.view.TransitionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods library (categories, library tabs, adding, filter, search) and publishing new goods. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Base of the seller endpoints that ownGoods and publishNewGoods post to directly, without
     * going through the UI.
     */
    static final String API = "https://api.shop.example/api/seller/";
    /**
     * Session token from the login in setUp; it is new for each test because the server is reset
     * first.
     */
    String token;

    @Before
    public void setUp() throws Exception {
        // The reset comes before the login so every test starts from the same data;
        // publishNewGoods relies on this when it expects the new goods to get id 67.
        TestSupport.resetServer();
        token = TestSupport.login().getString("token");
    }

    /**
     * Collects the text of every visible TextView, depth first. A hidden ViewGroup cuts off its
     * whole subtree, so waits built on this ignore text that is laid out but not shown.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly. Unlike
     * texts, it ignores visibility. It returns null when nothing matches.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view that takes clicks gets it. */
    static void tap(View root, String text) {
        // The matched text must exist and some ancestor must have a click listener, because the
        // loop climbs parents until one does; a label inside a clickable row therefore clicks the
        // row.
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Polls through waitFor until the text is among the visible texts under root.
     */
    static void waitShown(View root, String text) {
        waitFor(() -> texts(root).contains(text));
    }

    static void waitToast(String text) {
        // ShadowToast reports only the latest toast, so a matching toast that a newer one has
        // replaced does not satisfy this wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() runs create, start, resume and visible, so the returned activity has its views
        // attached and has already sent its first requests.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> c) {
        // Takes the intent that the previous screen started; the assert fails the test if that
        // screen started something else, and the new screen is then built with the same extras.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i);
    }

    static View root(Activity a) {
        // The decor view spans the whole window, so texts and find over it also see toolbar and
        // tab text.
        return a.getWindow().getDecorView();
    }

    /** Shop home tile "发布商品". */
    static CategoryActivity category() {
        // Builds the main screen, clicks the release-goods tile on its home fragment, and follows
        // the category screen that the click starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MainFragment) f.getView().findViewById(R.id.realse_goods).performClick();
        return next(main, CategoryActivity.class);
    }

    /** The category screen, a root on the left, a sub category in the grid. */
    static GoodsLibraryActivity openLibrary(CategoryActivity c, int root, String sub) {
        AdapterView<?> roots = c.findViewById(R.id.list_View);
        // The first root's grid, which includes "苹果梨", must be loaded before another root is
        // picked; otherwise the later wait could see stale grid content.
        waitShown(root(c), "苹果梨");
        // root is used both as the list position and as the item id.
        roots.performItemClick(null, root, root);
        waitShown(root(c), sub);
        // The tap is confined to the grid, so a text with the same name elsewhere on screen cannot
        // be hit.
        tap(c.findViewById(R.id.grid_view), sub);
        return next(c, GoodsLibraryActivity.class);
    }

    String ownGoods(String name) throws Exception {
        // Returns the raw response body listing the seller's on-shelf goods filtered by name;
        // tests match it as JSON substrings.
        return post(API + "pageSellerGoods", "token=" + token + "&isShelves=1&goodsName=" + name);
    }

    @Test
    public void browseCategories() {
        CategoryActivity c = category();
        View grid = c.findViewById(R.id.grid_view);
        waitShown(grid, "苹果梨");
        assertTrue(texts(c.findViewById(R.id.list_View)).containsAll(Arrays.asList("生鲜果蔬", "休闲零食", "酒水饮料", "家居日用")));
        assertTrue(texts(grid).containsAll(Arrays.asList("新鲜水果", "苹果梨", "柑橘橙柚", "时令蔬菜", "叶菜类")));
        ((AdapterView<?>) c.findViewById(R.id.list_View)).performItemClick(null, 1, 1);
        waitShown(grid, "坚果炒货");
        assertTrue(texts(grid).containsAll(Arrays.asList("膨化食品", "薯片", "饼干糕点", "坚果", "瓜子")));
        assertFalse(texts(grid).contains("苹果梨"));
    }

    @Test
    public void subCategoryOpensLibraryTabs() {
        // Root index 2 holds the drink categories in this server data. The library opens on the
        // tab of the tapped sub category, which shows the no-data text.
        GoodsLibraryActivity lib = openLibrary(category(), 2, "苏打水");
        waitShown(root(lib), "暂无相关数据");
        assertTrue(texts(lib.findViewById(R.id.tabs)).containsAll(Arrays.asList("矿泉水", "苏打水")));
        ((ViewPager) lib.findViewById(R.id.pager)).setCurrentItem(0);
        waitShown(root(lib), "山泉水");
        assertTrue(texts(root(lib)).contains("天然矿泉水"));
        // an empty category list closes the screen
        assertTrue(start(GoodsLibraryActivity.class, new Intent().putParcelableArrayListExtra(GoodsLibraryActivity.KEY_TITLE,
                new ArrayList<Parcelable>())).isFinishing());
    }

    @Test
    public void addLibraryGoodsToShop() throws Exception {
        // Lists the shop's own goods. The add button starts the category screen for a result, so
        // this list can reload when that screen returns.
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        waitShown(root(goods), "卷纸");
        goods.findViewById(R.id.add_good).performClick();
        Intent add = shadowOf(goods).getNextStartedActivityForResult().intent;
        // The category screen is built from the captured intent, because Robolectric does not
        // start it by itself.
        GoodsLibraryActivity lib = openLibrary(start(CategoryActivity.class, add), 0, "苹果梨");
        waitShown(root(lib), "花牛苹果");
        // Two getParent calls reach the goods row, so the tap hits that row's add button and not
        // another item's.
        tap((View) find(root(lib), "花牛苹果").getParent().getParent(), "添加");
        waitToast("添加成功");
        // Adding does not change the goods list by itself. Only the result delivered below, even a
        // canceled one, makes the list reload.
        assertFalse(texts(root(goods)).contains("花牛苹果"));
        shadowOf(goods).receiveResult(add, Activity.RESULT_CANCELED, null);
        waitShown(root(goods), "花牛苹果");
        // Adding goods that are already in the shop is refused with a different toast.
        tap((View) find(root(lib), "红富士苹果").getParent().getParent(), "添加");
        waitToast("该商品已在店铺中");
    }

    @Test
    public void filterByProperties() throws Exception {
        GoodsLibraryActivity lib = openLibrary(category(), 0, "苹果梨");
        waitShown(root(lib), "阿克苏冰糖心苹果");
        lib.findViewById(R.id.filter).performClick();
        // The filter opens a TransitionDialog. The decor view d taken next is reused below after
        // the filter is reopened.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TransitionDialog);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(d).containsAll(Arrays.asList("产地", "规格", "山东", "5kg")));
        // Each property first shows only some of its values; the more button on the 产地 row reveals
        // the rest.
        assertFalse(texts(d).contains("辽宁"));
        ((View) find(d, "产地").getParent()).findViewById(R.id.more).performClick();
        assertTrue(texts(d).contains("辽宁"));
        // Selecting a second origin deselects the first, so only one value of that property stays
        // selected.
        find(d, "陕西").performClick();
        find(d, "山东").performClick();
        assertFalse(find(d, "陕西").isSelected());
        d.findViewById(R.id.done).performClick();
        // The filtered list replaces the old one asynchronously, so the wait needs an included
        // item to appear and an excluded item to vanish.
        waitFor(() -> texts(root(lib)).contains("莱阳梨") && !texts(root(lib)).contains("花牛苹果"));
        assertTrue(texts(root(lib)).contains("红富士苹果"));
        lib.findViewById(R.id.filter).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() instanceof TransitionDialog);
        // The earlier selection is still set when the dialog is shown again.
        assertTrue(find(d, "山东").isSelected());
        // Clearing and then confirming brings back the unfiltered list.
        d.findViewById(R.id.clear_button).performClick();
        d.findViewById(R.id.done).performClick();
        waitShown(root(lib), "花牛苹果");
        ((ViewPager) lib.findViewById(R.id.pager)).setCurrentItem(2);
        lib.findViewById(R.id.filter).performClick();
        waitToast("暂无筛选条件");
        // a wait begun 15 s after the last one, the answer slow to come, is not cut short by the last one's timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // STOP holds the server's answers until CONT, so the request from this click stays
        // pending. The finally block resumes the server even if the assert fails.
        TestSupport.signalServer("STOP");
        try {
            lib.findViewById(R.id.filter).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // After 6 s of waiting, the newest toast must not be the timeout message.
            assertNotEquals("请求超时", ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.signalServer("CONT");
        }
    }

    @Test
    public void searchLibraryByName() {
        // Android creates the history provider at start (ZjContract reads its authority); Robolectric only on first use
        Robolectric.setupContentProvider(ZjProvider.class, "com.solrevia.business");
        CategoryActivity c = category();
        c.findViewById(R.id.right_btn).performClick();
        SearchActivity s = next(c, SearchActivity.class);
        ((TextView) s.findViewById(R.id.editor)).setText("牛奶");
        s.findViewById(R.id.right_text).performClick();
        SearchResultActivity r = next(s, SearchResultActivity.class);
        waitShown(root(r), "光明鲜牛奶");
        assertTrue(texts(root(r)).containsAll(Arrays.asList("蒙牛纯牛奶", "伊利纯牛奶")));
        // The first history row read must hold the keyword just searched.
        try (Cursor h = s.getContentResolver().query(ZjContract.LibsHistory.CONTENT_URI, null, null, null, null)) {
            assertTrue(h.moveToFirst() && h.getString(h.getColumnIndex("content")).equals("牛奶"));
        }
        // Search results take the same row-level add tap as the library.
        tap((View) find(root(r), "伊利纯牛奶").getParent().getParent(), "添加");
        waitToast("添加成功");
    }

    PublishActivity publishWithPictures() throws Exception {
        // Opens the publish screen and returns two small files from the cache directory as picked
        // pictures, without running the picker.
        PublishActivity p = Robolectric.buildActivity(PublishActivity.class).setup().get();
        ((AdapterView<?>) p.findViewById(R.id.fixed_gallery)).performItemClick(null, 0, 0);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.phone_img).performClick();
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is asked for at most 5 pictures.
        assertEquals(5, pick.getIntExtra("key_max_num", 0));
        ArrayList<String> paths = new ArrayList<>();
        for (String n : new String[]{"a.jpg", "b.jpg"}) {
            File f = new File(p.getCacheDir(), n);
            Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            paths.add(f.getPath());
        }
        // The result carries the file paths under "clip_save_path_root"; the screen then uploads
        // them.
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("clip_save_path_root", paths));
        return p;
    }

    @Test
    public void publishNewGoods() throws Exception {
        PublishActivity p = publishWithPictures();
        View publish = p.findViewById(R.id.publish_goods);
        publish.performClick();
        // Right after the pick the uploads are still running, so publish is refused with the
        // upload message.
        assertEquals("请确定图片上传成功", ShadowToast.getTextOfLatestToast());
        // Publish is clicked again on each poll until the uploads finish and validation reaches
        // the empty name.
        waitFor(() -> {
            publish.performClick();
            return "名称不能为空".equals(ShadowToast.getTextOfLatestToast());
        });
        // the uploads have closed the pictures they sent (the previews close theirs when decoded)
        List<String> sent = Arrays.asList(new File(p.getCacheDir(), "a.jpg").getCanonicalPath(),
                new File(p.getCacheDir(), "b.jpg").getCanonicalPath());
        // Lists this process's open file descriptors through /proc and resolves each to its
        // target. It waits until neither picture file is open; a descriptor that cannot be
        // resolved counts as no match.
        waitFor(() -> Arrays.stream(new File("/proc/self/fd").listFiles()).noneMatch(fd -> {
            try {
                return sent.contains(fd.getCanonicalPath());
            } catch (IOException e) {
                return false;
            }
        }));
        ((TextView) p.findViewById(R.id.goods_name)).setText("无花果");
        publish.performClick();
        // Validation stops at the first failing field, one toast per click, in this order: name,
        // price, price format, class.
        assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) p.findViewById(R.id.publish_price)).setText("1.2.3");
        publish.performClick();
        assertEquals("价格格式不对", ShadowToast.getTextOfLatestToast());
        ((TextView) p.findViewById(R.id.publish_price)).setText("12.5");
        publish.performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.property_select).performClick();
        // The class dialog's list fills asynchronously; five entries are expected from this server
        // data.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null);
        AdapterView<?> classes = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        waitFor(() -> classes.getCount() == 5);
        classes.performItemClick(null, 0, 0);
        // Marks the goods as recommended; the detail check reads this back as isRecom 1.
        p.findViewById(R.id.is_sugget).performClick();
        publish.performClick();
        waitToast("发布成功");
        // A successful publish goes on to the goods list.
        assertEquals(GoodsActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // The price 12.5 comes back as "12.50", and the new goods gets id 67.
        assertTrue(ownGoods("无花果").contains("\"id\":67,\"goodsName\":\"无花果\",\"price\":\"12.50\""));
        String detail = post(API + "findSellerGoods", "token=" + token + "&goodsId=67");
        // The stored image field joins the server paths of the two uploaded pictures with a comma.
        assertTrue(detail.contains("\"goodsImg\":\"/upload/1.jpg,/upload/2.jpg\",\"classId\":1,\"isRecom\":1"));
    }

    @Test
    public void editPublishedGoods() throws Exception {
        // Goods JSON passed in "params_key" puts the screen in edit mode, shown by the "保 存"
        // button text. Saving renames the goods but keeps id 1.
        String goods = "{\"id\":1,\"goodsName\":\"红富士苹果\",\"goodsImg\":\"/goods/1.jpg\",\"classId\":1,\"className\":\"水果\",\"isRecom\":1}";
        PublishActivity p = start(PublishActivity.class, new Intent().putExtra("params_key", goods));
        assertEquals("保 存", ((TextView) p.findViewById(R.id.publish_goods)).getText().toString());
        ((TextView) p.findViewById(R.id.goods_name)).setText("烟台红富士");
        ((TextView) p.findViewById(R.id.publish_price)).setText("7");
        p.findViewById(R.id.publish_goods).performClick();
        waitToast("更新成功");
        assertTrue(ownGoods("烟台红富士").contains("\"id\":1,"));
    }
}
