/*
 * Phone number and user name sent by the validateSeller request.
 */
package seller.account;

public class SellerValidationData {
    public String tel;
    public String userName;

    public SellerValidationData(String tel, String userName) {
        this.tel = tel;
        this.userName = userName;
    }
}
