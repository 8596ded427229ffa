/*
 * Result event for the seller's goods-class list, carrying a return code and, only on success, the
 * parsed list of classes.
 */
package goods;

import com.solrevia.business.bean.GoodsClass;

import app.base.BaseResult;

import java.util.List;

public class GoodsClassEvent extends BaseResult {
    public List<GoodsClass> goodsClasses;

    public GoodsClassEvent(int rtn, List<GoodsClass> goodsClasses) {
        super(rtn);
        this.goodsClasses = goodsClasses;
    }

    public GoodsClassEvent(int rtn) {
        super(rtn);
    }
}
