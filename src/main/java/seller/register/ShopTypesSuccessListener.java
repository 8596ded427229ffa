package seller.register;

import com.solrevia.business.bean.ResultBean;
import com.solrevia.business.bean.ShopType;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.RequestWrapper;

import java.util.List;

class ShopTypesSuccessListener implements RequestWrapper.ResultListener<ResultBean> {
    final RegisterEventHandler owner;

    ShopTypesSuccessListener(RegisterEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResultBean resultBean) {
        if (resultBean.getResultCode() == 200) {
            // data is parsed only on 200. The token subclass supplies ArrayList<ShopType> as the
            // runtime target type, and the cast in fromJsonType is unchecked.
            List<ShopType> shopTypeList = JsonUtils.fromJsonType(resultBean.getData(), new ShopTypeListToken(this).getType());
            owner.bus.post(new ShopTypesResult(200, resultBean.getMsg(), shopTypeList));
        } else {
            owner.bus.post(new ShopTypesResult(1, resultBean.getMsg()));
        }
    }
}
