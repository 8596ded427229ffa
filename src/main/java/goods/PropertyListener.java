/*
 * Parses the goods-class list response and posts a GoodsClassEvent on the handler's bus. For
 * result code 200, Gson deserializes the data into a list of GoodsClass, which is posted with code
 * 200. Result code 100 is passed on as code 100 without a list, and any other code becomes code 1.
 */
package goods;

import com.google.gson.Gson;
import com.solrevia.business.bean.GoodsClass;

import com.android.volley.Response;

import java.util.List;

class PropertyListener implements Response.Listener<String> {
        final GoodsHandler owner;

        PropertyListener(GoodsHandler owner) {
            this.owner = owner;
        }

        @Override
        public void onResponse(String result) {
            com.solrevia.business.bean.ResultBean resultBean = new com.solrevia.business.bean.ResultBean(result);
            if (resultBean.getResultCode() == 200) {
                List<GoodsClass> goodsClasses = new Gson().fromJson(resultBean.getData(), new GoodsClassTypeToken(this).getType());
                owner.eventBus.post(new GoodsClassEvent(200, goodsClasses));
            } else if (resultBean.getResultCode() == 100) {
                owner.eventBus.post(new GoodsClassEvent(100));
            } else {
                owner.eventBus.post(new GoodsClassEvent(1));
            }

        }

    }
