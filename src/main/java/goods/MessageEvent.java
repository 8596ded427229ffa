/*
 * Result event for goods-class edits, holding a code and the server message.
 */
package goods;

import app.base.BaseResult;

public class MessageEvent extends BaseResult {
    public MessageEvent(int rtn, String message) {
        super(rtn, message);
    }
}
