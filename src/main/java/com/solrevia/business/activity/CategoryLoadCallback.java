/*
 * Handles the category-list reply for CategoryActivity. It parses the data into CategoryBean
 * objects and shows the content area only when at least one category arrives. It then requests the
 * first category's subcategories, so the right pane is filled at once.
 */
package com.solrevia.business.activity;

import android.view.View;

import com.solrevia.business.bean.CategoryBean;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.RequestWrapper;

import java.util.List;

class CategoryLoadCallback implements RequestWrapper.ResultListener<ResultBean> {
    private final CategoryActivity activity;

    CategoryLoadCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override // com.solrevia.business.utils.RequestWrapper.ResultListener
    public void onResult(ResultBean result) {
        // The loading view is hidden whatever the result.
        this.activity.loadingView.setVisibility(View.GONE);
        // A failed result hides the content area, leaving neither the loading view nor the content
        // visible.
        if (!this.activity.checkResult(result)) {
            this.activity.contentLayout.setVisibility(View.GONE);
            return;
        }
        List<CategoryBean> list = JsonUtils.fromJsonType(result.getData(), new CategoryListToken(this).getType());
        if (list.size() > 0) {
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            // Entries are appended to categoryList rather than replacing it, so the left list
            // shows whatever it already held plus the new ones.
            this.activity.categoryList.addAll(list);
            this.activity.listAdapter.notifyDataSetChanged();
            this.activity.requestSubCategories(list.get(0).getId());
            return;
        }
        // An empty list is handled like a failure: the content area is hidden.
        this.activity.contentLayout.setVisibility(View.GONE);
    }
}
