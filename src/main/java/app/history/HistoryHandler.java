/*
 * Stores and clears two local history tables through the app's ContentResolver in response to bus
 * events. Each insert writes the event's text together with the current time in milliseconds. Each
 * clear deletes every row of its table. The two tables are addressed by the GoodsHistory and
 * LibsHistory content URIs.
 */
package app.history;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.squareup.otto.Subscribe;
import com.solrevia.business.provider.ZjContract;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.MainThreadBus;

import java.util.Date;

import app.base.BaseEventHandler;

public class HistoryHandler extends BaseEventHandler {

    private Context context;
    private ContentResolver resolver;
    private MainThreadBus bus;

    public HistoryHandler(MainThreadBus bus, AsyncBus asyncBus, Context context) {
        super(asyncBus, context);
        this.context = context;
        this.bus = bus;
        // The resolver is fetched once here and reused for every insert and delete.
        resolver = context.getContentResolver();
    }

    @Subscribe
    public void insertHistory(HistoryItem event) {
        ContentValues values = new ContentValues();
        values.put("content", event.content);
        // Date().getTime() gives the current time in epoch milliseconds.
        values.put("time", new Date().getTime());
        resolver.insert(ZjContract.GoodsHistory.CONTENT_URI, values);
    }

    @Subscribe
    public void insertLibHistory(LibHistoryItem event) {
        ContentValues values = new ContentValues();
        values.put("content", event.content);
        values.put("time", new Date().getTime());
        resolver.insert(ZjContract.LibsHistory.CONTENT_URI, values);
    }

    @Subscribe
    public void clearHistory(ClearGoodsHistoryRequest request) {
        // A null selection and null arguments match all rows, so the whole goods history is
        // removed.
        resolver.delete(ZjContract.GoodsHistory.CONTENT_URI, null, null);
    }

    @Subscribe
    public void clearLibHistory(ClearLibHistoryEvent request) {
        resolver.delete(ZjContract.LibsHistory.CONTENT_URI, null, null);
    }

}
