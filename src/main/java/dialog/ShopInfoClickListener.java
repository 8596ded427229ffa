/*
 * Closes a ShopPropertyDialog after hiding the soft keyboard from whichever edit field the current
 * shopProperty uses. The address and introduction properties use their own fields; shop name and
 * the three delivery settings use inputEdit.
 */
package dialog;

import android.view.View;

import com.solrevia.business.utils.KeyboardUtils;

// 收起软键盘并关闭弹窗  
class ShopInfoClickListener implements View.OnClickListener {

	final ShopPropertyDialog shopDialog;
	ShopInfoClickListener(ShopPropertyDialog dialog){
		shopDialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Any other property value hides no keyboard, but close is still called below.
		switch (shopDialog.shopProperty) {
		case SHOP_NAME:
			// 关闭软键盘  
			KeyboardUtils.hideKeyboard(shopDialog.context, shopDialog.inputEdit);
			break;
		case SHOP_ADDRESS:
			// 关闭软键盘  
			KeyboardUtils.hideKeyboard(shopDialog.context, shopDialog.addressEdit);
			break;
		case SHOP_INTRODUCE:
			// 关闭软键盘  
			KeyboardUtils.hideKeyboard(shopDialog.context, shopDialog.introduceEdit);
			break;
		case SHOP_DELIVERY_DISTANCE:
			KeyboardUtils.hideKeyboard(shopDialog.context, shopDialog.inputEdit);
			break;
		case SHOP_DELIVERY_FREIGHT:
			KeyboardUtils.hideKeyboard(shopDialog.context, shopDialog.inputEdit);
			break;
		case SHOP_START_DELIVERY_MONEY:
			KeyboardUtils.hideKeyboard(shopDialog.context, shopDialog.inputEdit);
			break;
		default:
			break;
		}
		shopDialog.close();
	}

};
