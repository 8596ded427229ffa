/*
 * Event carrying the token that triggers loading the seller's goods classes.
 */
package goods;

public class TokenEvent {
    public String token;

    public TokenEvent(String token) {
        this.token = token;
    }
}
