package app.base;

import java.util.HashMap;
import java.util.Map;

/**
 * A request event carrying the form or query fields to send.
 */
public class ParamsEvent {
    public Map<String, String> params;

    public ParamsEvent() {
        this(new HashMap<String, String>());
    }

    public ParamsEvent(Map<String, String> params) {
        this.params = params;
    }
}
