/*
 * Event carrying text that HistoryHandler saves to the LibsHistory table.
 */
package app.history;

import app.base.ParamsEvent;

public class LibHistoryItem extends ParamsEvent {

    public String content;

    public LibHistoryItem(String content) {
        this.content = content;
    }

}
