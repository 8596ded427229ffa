/*
 * Order list screen with two OrdersFragment pages, pending and already paid, shown in a ViewPager
 * under a PagerSlidingTabStrip. start chooses the first visible page through an extra. onCreate
 * sets up the title bar and reads the display metrics, then builds and styles the pager, so dm is
 * set before styleTabStrip uses it.
 */
package com.solrevia.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.solrevia.business.R;
import com.solrevia.business.adapter.FragmentAdapter;
import com.solrevia.business.fragment.BaseFragment;
import com.solrevia.business.fragment.OrdersFragment;
import com.solrevia.business.view.PagerSlidingTabStrip;
import couplet.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class OrdersActivity extends BaseFragmentActivity{

    public static final String TAG = "OrdersActivity";
    public static final String KEY_FRAGMENT_INDEX = "fragment_index_key";
    private DisplayMetrics dm;

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    private TitleBar titleBar;

    /**
     * 0 is the pending tab and 1 the paid tab, matching the order in which the fragments are
     * added.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new TitleBar(this);
        titleBar.beforeSetContent();
        setContentView(R.layout.activity_order_layout);
        titleBar.afterSetContent();
        dm = getResources().getDisplayMetrics();
        setupTitleBar();
        initViewPager();

    }



    private void initViewPager() {
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);


        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(OrdersFragment.newInstance("最新订单", OrdersFragment.TAB_PENDING));
        fragments.add(OrdersFragment.newInstance("已处理", OrdersFragment.TAB_ALREADY_PAID));

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));


        Intent intent = getIntent();
        if (intent != null) {
            // Any value is passed on; ViewPager clamps an out-of-range index to a valid page.
            currentIndex = intent.getIntExtra(KEY_FRAGMENT_INDEX, 0);
        }

        Log.d(TAG, "fragment_index = " + currentIndex);

        viewPager.setCurrentItem(currentIndex);
        tabs.setViewPager(viewPager);

        styleTabStrip();
    }


    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle("我的订单");
    }



    /**
     * Sizes are converted to pixels and truncated by the int cast: 4 dp at density 1.5 is 6 px,
     * and 1 dp at 1.5 becomes 1 px. Text size uses sp, so it also follows the user's font scale.
     */
    private void styleTabStrip() {
        tabs.setShouldExpand(true);
        tabs.setDividerColor(getResources().getColor(android.R.color.transparent));
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        tabs.setIndicatorColor(getResources().getColor(R.color.tab_title_pressed_color));

        tabs.setTextColor(getResources().getColor(R.color.tab_title_normal_color));
        tabs.setSelectedTextColor(getResources().getColor(R.color.tab_title_pressed_color));
        tabs.setTabBackground(0);
    }

    /**
     * fragmentIndex selects the starting page: 0 for pending orders and 1 for processed ones.
     */
    public static void start(Context context, int fragmentIndex) {
        Intent intent = new Intent(context, OrdersActivity.class);
        intent.putExtra(KEY_FRAGMENT_INDEX, fragmentIndex);
        context.startActivity(intent);
    }
}
