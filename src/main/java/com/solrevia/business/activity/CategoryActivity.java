/*
 * Two-pane category picker: a list of root categories on the left and a sticky-header grid on the
 * right, both filled from server replies. onCreate hides the content, shows a loading view and
 * requests the root categories. Left-list clicks go to CategoryLeftItemClickListener, and grid
 * clicks go to CategoryRightItemClickListener. requestSubCategories, which is package-visible,
 * fetches one category's children.
 */
package com.solrevia.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.solrevia.business.AppConfig;
import com.solrevia.business.R;
import com.solrevia.business.adapter.CategoryGridAdapter;
import com.solrevia.business.adapter.FirstCategoryAdapter;
import com.solrevia.business.bean.CategoryBean;
import com.solrevia.business.bean.CategoryItem;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import com.solrevia.business.view.sticktGridView.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import network.RequestManager;

public class CategoryActivity extends BaseActivity {

    private couplet.TitleBar titleBar;
    private StickyGridHeadersGridView gridView;
    ListView listView;
    CategoryGridAdapter gridAdapter;
    FirstCategoryAdapter listAdapter;

    /**
     * Package-visible, like the adapters and views below, so listener and callback classes in this
     * package that hold this activity can read and refill them.
     */
    List<CategoryBean> categoryList = new ArrayList<>();
    List<CategoryBean> gridList = new ArrayList<>();
    List<CategoryItem> items = new ArrayList<>();
    LinearLayout contentLayout;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = new couplet.TitleBar(this);
        titleBar.beforeSetContent();
        // The title bar's beforeSetContent and afterSetContent bracket setContentView, and
        // setupTitleBar runs only after both.
        setContentView(R.layout.category_layout);
        titleBar.afterSetContent();

        setupTitleBar();
        contentLayout = (LinearLayout) findViewById(R.id.content);
        loadingView = findViewById(R.id.loading);
        // INVISIBLE keeps the content's layout space while hiding it, and loadingView is shown in
        // its place while the root categories load.
        contentLayout.setVisibility(View.INVISIBLE);

        listView = (ListView) findViewById(R.id.list_View);
        gridView = (StickyGridHeadersGridView) findViewById(R.id.grid_view);

        gridAdapter = new CategoryGridAdapter(this, gridList);
        gridView.setAdapter(gridAdapter);
        listAdapter = new FirstCategoryAdapter(this, categoryList);
        listView.setAdapter(listAdapter);
        setupListeners();

        requestRootCategories();
        loadingView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        titleBar.setTitle("分类");
        // The back and search actions go to listener classes that receive this activity.
        // search_white is the right-hand icon.
        titleBar.setLeftClickListener(new CategoryBackClickListener(this));
        titleBar.setRightIcon(R.mipmap.search_white);
        titleBar.setRightButtonListener(new CategorySearchClickListener(this));
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new CategoryLeftItemClickListener(this));
        gridView.setOnItemClickListener(new CategoryRightItemClickListener(this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The caller gets RESULT_CANCELED when the user backs out.
        setResult(RESULT_CANCELED);
        finish();
    }


    /**
     * A GET to findRootCategory with only the token. CategoryLoadCallback handles the reply and
     * CategoryErrorCallback handles failures.
     */
    private void requestRootCategories() {
        Map<String, String> param = new NonNullMap<>();
        param.put("token", getUserToken());
        RequestWrapper wrapper = new RequestWrapper(this, Request.Method.GET,
                AppConfig.API_BASE_URL_HTTPS + "/api/seller/findRootCategory", new CategoryLoadCallback(this),
                new CategoryErrorCallback(this), param);
        RequestManager.getInstance(this).add(wrapper);

    }

    /**
     * Sends the token plus categoryId as a decimal string, so id 12 becomes "12". Replies go to
     * CategorySuccessCallback and failures to EmptyErrorCallback.
     */
    void requestSubCategories(int id) {
        Map<String, String> param = new NonNullMap<>();
        param.put("token", getUserToken());
        param.put("categoryId", String.valueOf(id));
        RequestWrapper wrapper = new RequestWrapper(this, Request.Method.GET,
                AppConfig.API_BASE_URL_HTTPS + "/api/seller/findCategoryList", new CategorySuccessCallback(
                this), new EmptyErrorCallback(this), param);
        RequestManager.getInstance(this).add(wrapper);
    }

}
