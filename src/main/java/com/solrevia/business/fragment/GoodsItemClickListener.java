/*
 * Toggles the selected flag of a tapped goods row and keeps GoodsFragment's selectedCount in step,
 * then refreshes the buttons, the adapter, the footer and the activity's count display.
 */
package com.solrevia.business.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solrevia.business.activity.GoodsActivity;
import com.solrevia.business.bean.GoodsList;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsFragment fragment;

    GoodsItemClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list has a header row, so positions are shifted by one.
        GoodsList item = fragment.goodsList.get(position - 1);
        // Flipping the flag and moving the count together keeps selectedCount equal to the number
        // of selected items; for example, tapping rows A and B and then A again leaves 1.
        if (item.isSelected()) {
            item.setIsSelected(false);
            --fragment.selectedCount;
        } else {
            item.setIsSelected(true);
            ++fragment.selectedCount;
        }
        fragment.updateButtons();
        fragment.goodsAdapter.notifyDataSetChanged();
        fragment.showFooter();
        ((GoodsActivity) fragment.getActivity()).setSelectedCount(fragment.selectedCount);
    }
}
