/*
 * Request event whose params hold only the token, under "token".
 */
package seller;

import app.base.ParamsEvent;

public class ShopInfoRequestEvent extends ParamsEvent {

    public ShopInfoRequestEvent(String token) {
        params.put("token", token);
    }
}
