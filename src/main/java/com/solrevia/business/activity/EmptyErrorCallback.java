/*
 * Error listener for CategoryActivity requests whose onError does nothing, so a failed request
 * leaves the screen unchanged.
 */
package com.solrevia.business.activity;

import com.solrevia.business.utils.RequestWrapper;

class EmptyErrorCallback implements RequestWrapper.ErrorListener {
	final CategoryActivity activity;
	EmptyErrorCallback(CategoryActivity activity){
		this.activity=activity;
	}
	@Override
	public void onError(com.android.volley.VolleyError error) {
		
	}
	
}
