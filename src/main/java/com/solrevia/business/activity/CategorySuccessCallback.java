/*
 * Turns a successful category response into CategoryActivity state. It parses the data into
 * CategoryItem groups and replaces the activity's items. It then flattens every group's
 * sub-categories into gridList for the sticky grid and notifies the grid adapter. Nothing happens
 * when checkResult rejects the response.
 */
package com.solrevia.business.activity;

import com.solrevia.business.bean.CategoryBean;
import com.solrevia.business.bean.CategoryItem;
import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.RequestWrapper;

import java.lang.reflect.Type;
import java.util.List;

class CategorySuccessCallback implements RequestWrapper.ResultListener<ResultBean> {
	final CategoryActivity activity;
	CategorySuccessCallback(CategoryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onResult(ResultBean result) {
		if(activity.checkResult(result)){
			Type itemsListType = new CategoryItemListToken(this).getType();
			List<CategoryItem> categoryItems = JsonUtils.fromJsonType(result.getData(), itemsListType);
			activity.items.clear();
			activity.items.addAll(categoryItems);
			// With an empty response, items is cleared but gridList and the grid keep their
			// previous rows.
			if(categoryItems.size()>0){
				activity.gridList.clear();
				//把每个分类下的子分类展开到网格列表中
				for (CategoryItem categoryItem : categoryItems) {
					// index restarts for each parent, so groups with 3 and 2 children give indexes
					// 0,1,2,0,1; parentName later supplies the grid's header text.
					int index=0;
					for (CategoryBean category : categoryItem.getCategorys()) {
						category.setParentName(categoryItem.getName());
						category.setIndex(index);
						activity.gridList.add(category);
						index++;
					}
				}
				activity.gridAdapter.notifyDataSetChanged();
			}
			
		}
	}

}
