/*
 * Handles a tap on the right grid of subcategories. It finds the CategoryItem whose id equals the
 * tapped category's parent id. That item's categories are copied as the title list.
 * GoodsLibraryActivity then opens with those titles and the tapped category's index.
 */
package com.solrevia.business.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.solrevia.business.bean.CategoryBean;
import com.solrevia.business.bean.CategoryItem;

import java.util.ArrayList;
import java.util.Iterator;

class CategoryRightItemClickListener implements AdapterView.OnItemClickListener {
    private final CategoryActivity activity;

    CategoryRightItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d("devtag", "gridView onItemClick position = " + position);
        ArrayList<CategoryBean> mTitles = new ArrayList<>();
        CategoryBean categoryBean = this.activity.gridList.get(position);
        // collect the sibling categories of the clicked one
        Iterator<CategoryItem> it = this.activity.items.iterator();
        // The loop stops at the first matching item or when the items run out. With no match,
        // mTitles stays empty and the activity still starts.
        while (true) {
            if (it.hasNext()) {
                CategoryItem item = it.next();
                if (item.getId() == categoryBean.getParentId()) {
                    mTitles.addAll(item.getCategorys());
                    break;
                }
            } else {
                break;
            }
        }
        Intent intent = new Intent(this.activity, GoodsLibraryActivity.class);
        intent.putParcelableArrayListExtra("key_title", mTitles);
        // The index comes from the bean's getIndex, not from the grid position.
        intent.putExtra("key_index", categoryBean.getIndex());
        this.activity.startActivity(intent);
    }
}
