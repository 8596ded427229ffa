/*
 * Delete outcome posted to subscribers. The position field is filled only for code 200 and stays 0
 * otherwise.
 */
package app.goods;

import app.base.BaseResult;

public class DeleteGoodsResult extends BaseResult {
    public int position;

    public DeleteGoodsResult(int resultCode, int position) {
        super(resultCode);
        this.position = position;
    }

    public DeleteGoodsResult(int resultCode) {
        super(resultCode);
    }
}
