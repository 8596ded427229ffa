package app.history;

/**
 * Asks HistoryHandler to empty the goods search history.
 */
public class ClearGoodsHistoryRequest {
}
