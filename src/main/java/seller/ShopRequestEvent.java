/*
 * Carries the token that TokenRequest sends as the index request's form parameter.
 */
package seller;

public class ShopRequestEvent {
    public String token;
    public ShopRequestEvent(String token) {
        this.token = token;
    }
}
