package app.history;

/**
 * Asks HistoryHandler to empty the goods library search history.
 */
public class ClearLibHistoryEvent {
}
