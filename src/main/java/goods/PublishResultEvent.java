/*
 * Result event for a goods add or edit request, carrying only a code.
 */
package goods;

import app.base.BaseResult;

public class PublishResultEvent extends BaseResult {

    public PublishResultEvent(int rtn) {
        super(rtn);
    }
}
