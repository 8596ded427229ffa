/*
 * Event asking for a goods class to be added, deleted or edited; type picks the endpoint, and
 * params are passed on to the request.
 */
package goods;

import app.base.ParamsEvent;

import java.util.Map;

public class PropertyEditRequest extends ParamsEvent {
    public ActionType type;

    public PropertyEditRequest(Map<String, String> params, ActionType type) {
        super(params);
        this.type = type;
    }

    public enum ActionType {
        ADD, DELETE, EDIT
    }
}
