/*
 * Shows one pager page of goods for each category passed in the launching intent, with a tab strip
 * above the pages and a filter button that fetches properties for the current category. onCreate
 * reads the category list under KEY_TITLE and the start page under KEY_INDEX. It then builds one
 * GoodsLibraryFragment per category in list order, so the fragments list, the categories list and
 * the pager positions share the same indexes. Tapping filter sends a GET for the current
 * category's properties along with that page's existing filters. applyFilterToCurrent hands a
 * chosen filter map back to whichever page is showing.
 */
package com.solrevia.business.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.android.volley.Request;
import com.solrevia.business.R;
import com.solrevia.business.adapter.FragmentAdapter;
import com.solrevia.business.bean.CategoryBean;
import com.solrevia.business.fragment.BaseFragment;
import com.solrevia.business.fragment.GoodsLibraryFragment;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import com.solrevia.business.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dialog.ShopFilterDialog;
import network.RequestManager;
import couplet.BackTitleBar;

public class GoodsLibraryActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Despite its name, this key holds a parcelable ArrayList of CategoryBean rather than a title
     * string.
     */
    public static final String KEY_TITLE = "key_title";
    /**
     * Pager position to open first; 0 when the intent lacks it.
     */
    public static final String KEY_INDEX = "key_index";
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private DisplayMetrics displayMetrics;
    /**
     * One fragment per category, in the same order as categories, so a pager position indexes both
     * lists.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private BackTitleBar toolbar;
    private ArrayList<CategoryBean> categories;
    private int startIndex;
    /**
     * Created on the first filter tap and reused for later taps.
     */
    ShopFilterDialog filterPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // beforeSetContent must run before setContentView and afterSetContent after it; every
        // activity here keeps this order.
        toolbar = new BackTitleBar(this);
        toolbar.beforeSetContent();
        setContentView(R.layout.goods_library_layout);
        toolbar.afterSetContent();
        displayMetrics = getResources().getDisplayMetrics();

        categories = getIntent().getParcelableArrayListExtra(KEY_TITLE);
        startIndex = getIntent().getIntExtra(KEY_INDEX, 0);
        // A missing or empty list ends the screen.
        if (categories == null || categories.size() < 1) {
            finish();
        } else {
            setupTitleBar();
            // Reached only with a non-empty category list, which setupViewPager iterates.
            initViews();
        }
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        toolbar.setTitle("商品列表");
        toolbar.setRightButton(R.mipmap.search_white);
        toolbar.setRightButtonListener(new LibrarySearchClickListener(this));
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        findViewById(R.id.filter).setOnClickListener(this);
        setupViewPager();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        GoodsLibraryFragment goodsFragment;
        for (CategoryBean category : categories) {
            // Each category gives one page, e.g. three categories give three pages and three tabs
            // in the same order.
            goodsFragment = GoodsLibraryFragment.newInstance(category.getName(), category.getId());
            fragments.add(goodsFragment);
        }
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // The strip is bound after the adapter is set, so it sees the final page count.
        tabStrip.setViewPager(viewPager);
        styleTabStrip();
        // Jumps without animation; ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(startIndex, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.filter:
            if (filterPopup == null) {
                filterPopup = new ShopFilterDialog(this, new LibraryFilterCallback(this));
            }
            // The pager position indexes both fragments and categories because both lists were
            // filled in the same order.
            int index = viewPager.getCurrentItem();
            GoodsLibraryFragment libraryFragment = (GoodsLibraryFragment) fragments.get(index);
            // The page's current filters travel with the request, so the response listener
            // receives them together with the fetched properties.
            Map<Integer, String> oldFilters = libraryFragment.getPropertyFilters();
            requestProperties(categories.get(index).getId(), oldFilters);
            break;

        default:
            break;
        }
    }

    /**
     * Applies to the page showing when this is called, which may differ from the page that was
     * showing when the properties were requested.
     */
    void applyFilterToCurrent(Map<Integer, String> filterMap) {
        int index = viewPager.getCurrentItem();
        ((GoodsLibraryFragment) fragments.get(index)).applyPropertyFilters(filterMap);
    }

    /**
     * Shows a timed progress dialog, sends token and categoryId as parameters, and queues the
     * request on the RequestManager singleton. Success goes to LibraryPropertyResponseListener
     * with oldFilters, and errors go to LibraryErrorListener.
     */
    public void requestProperties(int categoryId, final Map<Integer, String> oldFilters) {
        showProgressDialogWithTimeout();
        Map<String, String> map = new NonNullMap<String, String>();
        map.put("token", getUserToken());
        map.put("categoryId", String.valueOf(categoryId));
        RequestWrapper wrapper = new RequestWrapper(this, Request.Method.GET,
                "https://api.store.example/api/seller/findPropertysByCategory", new LibraryPropertyResponseListener(this, oldFilters), new LibraryErrorListener(this),
                map);
        RequestManager.getInstance(this).add(wrapper);
    }

    /**
     * All three callbacks have empty bodies, so attaching this listener changes nothing.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    private void styleTabStrip() {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(getResources().getColor(R.color.transparent));
        tabStrip.setUnderlineColor(getResources().getColor(R.color.item_divider_color));
        // dp and sp values become pixels through display metrics, e.g. at density 2.0 the
        // underline is 2px and the indicator 8px; the int casts truncate fractions.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
        // 16sp at a scaled density of 2.0 becomes 32px.
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.tab_title_pressed_color));
        tabStrip.setTextColor(getResources().getColor(R.color.tab_title_normal_color));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.tab_title_pressed_color));
        tabStrip.setTabBackground(0);
    }

}
