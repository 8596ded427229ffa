package presenter;

import android.content.Context;

import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;

import app.base.BaseEventHandler;

/**
 * The goods screen's shelf-status handler, registered on the screen's request bus. The requests it could serve
 * (UpdateShelvesParams, DeleteGoodsParams) are already answered by app.goods.GoodsHandler on the same bus, so it
 * subscribes to nothing: a second subscriber would send each request twice.
 */
public class GoodsStatusHandler extends BaseEventHandler {
    public GoodsStatusHandler(MainThreadBus bus, AsyncBus asyncBus, Context context) {
        super(asyncBus, context);
    }
}
