/*
 * Event carrying text that HistoryHandler saves to the GoodsHistory table.
 */
package app.history;

import app.base.ParamsEvent;

public class HistoryItem extends ParamsEvent {

    public String content;

    public HistoryItem(String content) {
        this.content = content;
    }

}
