/*
 * Bill list screen with a no-title window, a back button and a drop-down arrow that opens a filter
 * dialog. It also has a pull-to-refresh list whose refresh events go to a BillsRefreshListener
 * holding this activity. The filter dialog lists five bill states and reports picks to
 * BillsFilterItemClickListener.
 */
package com.solrevia.business.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.adapter.PopupItemAdapter;
import com.solrevia.business.view.pulltorefresh.ILoadingLayout;
import com.solrevia.business.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import dialog.MoreActionDialog;

public class BillsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private PullToRefreshListView listView;
    private ImageView belowArrow;
    private ImageView backButton;

    TextView titleState;
    MoreActionDialog filterPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bill_layout);
        backButton = (ImageView) findViewById(R.id.back);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        titleState=(TextView) findViewById(R.id.title_state);

        belowArrow = (ImageView) findViewById(R.id.below_arrow);

        belowArrow.setOnClickListener(this);

        backButton.setOnClickListener(this);

        setupPullRefresh();

    }

    private void showFilterPopup() {
        // Built on first open and kept, so later opens reuse the same dialog and adapter.
        if (filterPopup == null) {
            List<View> views = new ArrayList<>();
            String[] strs = new String[]{"全部", "入账单", "出账单", "待确认", "提现中"};
            List<String> items = new ArrayList<>();
            for (int i = 0; i < strs.length; i++) {
                items.add(strs[i]);
            }
            View contentView = getLayoutInflater().inflate(R.layout.mypop, null);
            // This local listView is the popup's list inside the inflated mypop layout, not the
            // pull-to-refresh field.
            ListView listView = (ListView) contentView.findViewById(R.id.mypopview);

            PopupItemAdapter popupItemAdapter = new PopupItemAdapter(this, items);
            listView.setAdapter(popupItemAdapter);
            // The listener gets the same label array, in the same order, that filled the adapter.
            listView.setOnItemClickListener(new BillsFilterItemClickListener(this, strs));

            views.add(contentView);
            filterPopup = new MoreActionDialog(this, views);
        }
        filterPopup.show();
    }



    private void setupPullRefresh() {
        // The flags false, true ask for the end loading layout only, so the pull-up labels below
        // go to the end of the list and not the top.
        final ILoadingLayout loadingLayout = listView.getLoadingLayoutProxy(false, true);
        loadingLayout.setPullLabel("上拉加载更多...");
        loadingLayout.setRefreshingLabel("正在载入...");
        loadingLayout.setReleaseLabel("放开载入...");

        loadingLayout.setLoadingDrawable(getResources().getDrawable(R.mipmap.load_more_img));
        listView.setOnRefreshListener(new BillsRefreshListener(this));
    }

    private void loadBills() {

    }
    @Override
    public void onClick(View view) {
        // Only the back button and the arrow are registered with this listener; other ids fall
        // through.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.below_arrow:
                showFilterPopup();
                break;
        }
    }

}
