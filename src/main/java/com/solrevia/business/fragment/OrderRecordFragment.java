/*
 * Hosts the order-record screen: a two-tab pager of RecordsFragment pages, one for effective
 * orders and one for invalid ones, with a sliding tab strip bound to the pager. Display metrics
 * are cached in onCreateView before initViews runs, because initTabStyle converts its dp and sp
 * sizes with them. The strip is bound to the pager first and the tabs are styled last.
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

public class OrderRecordFragment extends BaseFragment {
    public static final String FRAGMENT_INDEX_KEY = "fragment_index_key";
    /**
     * The page selected first. It stays 0 in this class, so the effective-orders tab always opens
     * first.
     */
    private int currentIndex = 0;
    private DisplayMetrics metrics;
    private PagerSlidingTabStrip tabStrip;
    private HackyViewPager viewPager;
    private TextView titleText;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.order_record_layout, null);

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
        // Tab order follows list order: index 0 shows effective orders and index 1 invalid ones.
        // Pages are kept by the child fragment manager, so their lifetime follows this fragment.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(RecordsFragment.newInstance("有效订单", RecordsFragment.ORDER_TYPE_EFFECTIVE));
        fragments.add(RecordsFragment.newInstance("无效订单", RecordsFragment.ORDER_TYPE_INVALID));
        titleText.setText("订单记录");
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        viewPager.setShouldIntercept(true);
        viewPager.setOnTouchListener(new OrderRecordTouchListener(this));
        //设置页面之间的间距
        int pageMargin = (int) (16 * getResources().getDisplayMetrics().density);
        viewPager.setPageMargin(pageMargin);

        // A limit of 1 is enough to keep both pages alive, since each page's only neighbour is the
        // other one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            viewPager.setOffscreenPageLimit(1);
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
        // At density 3.0 the underline is 3 px and the indicator 12 px. The 16 sp text size also
        // scales with the user's font setting.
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
