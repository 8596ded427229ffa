/*
 * Packs the token and the old and new password into the inherited params map that is sent as form
 * fields.
 */
package seller.account;

public class ModifyPasswordEvent extends app.base.ParamsEvent {
    public ModifyPasswordEvent(String token, String oldPassword, String newPassword) {
        this.params.put("token", token);
        this.params.put("oldPassword", oldPassword);
        this.params.put("newPassword", newPassword);
    }
}
