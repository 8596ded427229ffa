/*
 * Hosts the "my orders" screen: a two-tab pager of OrdersFragment pages, one for pending orders
 * and one for already-paid ones, with a sliding tab strip bound to the pager. onCreateView caches
 * the display metrics before anything else, because initTabStyle converts its dp and sp sizes with
 * them. initViews binds the strip to the pager first and styles the tabs last.
 */
package com.solrevia.business.fragment;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.adapter.FragmentAdapter;
import com.solrevia.business.view.HackyViewPager;
import com.solrevia.business.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import android.support.annotation.Nullable;

public class MyOrderFragment extends BaseFragment {
    public static final String FRAGMENT_INDEX_KEY = "fragment_index_key";
    /**
     * The page selected first. Nothing in this class changes it from 0, so the pending tab always
     * opens first.
     */
    private int currentIndex = 0;
    private DisplayMetrics metrics;
    private PagerSlidingTabStrip tabStrip;
    private HackyViewPager viewPager;
    private TextView titleText;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_order_layout, null);

        metrics = getResources().getDisplayMetrics();
        initViews(layout);
        return layout;
    }

    /**
     * 初始化视图控件的方法
     *
     * @param layout 布局文件
     */
    private void initViews(View layout) {
        titleText = (TextView) layout.findViewById(R.id.title_text);
        viewPager = (HackyViewPager) layout.findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) layout.findViewById(R.id.tabs);
        // Tab order follows list order: index 0 is pending and index 1 is already paid. Pages go
        // through the child fragment manager, so they belong to this fragment rather than to the
        // activity.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(OrdersFragment.newInstance("新订单", OrdersFragment.TAB_PENDING));
        fragments.add(OrdersFragment.newInstance("已处理", OrdersFragment.TAB_ALREADY_PAID));
        titleText.setText("我的订单");
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        viewPager.setShouldIntercept(true);
        viewPager.setOnTouchListener(new MyOrderTouchListener(this));
        //设置页面之间的间距
        int pageMargin = (int) (16 * getResources().getDisplayMetrics().density);
        viewPager.setPageMargin(pageMargin);

        // With only two pages, a limit of 3 keeps both pages alive, so switching tabs does not
        // rebuild the other page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            viewPager.setOffscreenPageLimit(3);
        }
        viewPager.setCurrentItem(currentIndex);
        tabStrip.setViewPager(viewPager);
        initTabStyle();
    }

    /**
     * 初始化tab选项卡的样式的代码,注意，设置完数据源和布局以后在设置这个风格
     */
    private void initTabStyle() {
        tabStrip.setShouldExpand(true);
        //分割线的颜色
        tabStrip.setDividerColor(getResources().getColor(android.R.color.transparent));
        // At density 2.0 the underline is 2 px and the indicator 8 px. The text is given in sp, so
        // it also follows the user's font scale.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                metrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                metrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics));
        tabStrip.setIndicatorColor(getResources().getColor(R.color.tab_title_pressed_color));
        tabStrip.setTextColor(getResources().getColor(R.color.tab_title_normal_color));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.tab_title_pressed_color));
        tabStrip.setTabBackground(0);
    }

}
