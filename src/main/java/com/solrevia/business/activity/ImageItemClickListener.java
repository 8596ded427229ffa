/*
 * Opens BigImgActivity when an image in EditGoodsActivity's gallery is tapped. It passes every
 * image path so the viewer can page through all of them, starting at the tapped position. Nothing
 * happens when imageItems is empty.
 */
package com.solrevia.business.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final EditGoodsActivity activity;
	ImageItemClickListener(EditGoodsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if(activity.imageItems.size() > 0){
			ArrayList<String> imgPaths = new ArrayList<String>();
			for(EditGoodsActivity.ImageItem imageItem : activity.imageItems){
				// Server images get the image host plus the path from KeyboardUtils.formatPath;
				// local images pass their file path unchanged.
				if(imageItem.type == EditGoodsActivity.ImageItem.TYPE_URL){
					imgPaths.add("http://image.store.example" + com.solrevia.business.utils.KeyboardUtils.formatPath(imageItem.url));
				}else{
					imgPaths.add(imageItem.path);
				}
			}
			
			Intent intent = new Intent(activity,BigImgActivity.class);
			intent.putStringArrayListExtra("clip_save_path_root", imgPaths);
			intent.putExtra("key_index", index);
			activity.startActivity(intent);
		}	
	}
}
