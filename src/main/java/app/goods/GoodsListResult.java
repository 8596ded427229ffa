/*
 * Goods list outcome for subscribers. On success, goods and shelved are set. The one-argument
 * constructor leaves goods null and shelved false.
 */
package app.goods;

import com.solrevia.business.bean.GoodsList;

import java.util.List;

import app.base.BaseResult;

public class GoodsListResult extends BaseResult {
    public List<GoodsList> goods;

    public boolean shelved;

    public GoodsListResult(int resultCode, List<GoodsList> goods) {
        super(resultCode);
        this.goods = goods;
    }

    public GoodsListResult(int resultCode, List<GoodsList> goods, boolean shelved) {
        super(resultCode);
        this.goods = goods;
        this.shelved = shelved;
    }

    public GoodsListResult(int resultCode) {
        super(resultCode);
    }
}
