/*
 * Shelve-update outcome. The position and isShelves fields are filled only for code 200 and stay 0
 * with the one-argument constructor.
 */
package app.goods;

import app.base.BaseResult;

public class UpdateShelvesResult extends BaseResult {
    public int position;
    public int isShelves;

    public UpdateShelvesResult(int resultCode, int position, int isShelves) {
        super(resultCode);
        this.position = position;
        this.isShelves = isShelves;
    }

    public UpdateShelvesResult(int resultCode) {
        super(resultCode);
    }
}
