package seller.account;

/**
 * Posting this triggers checkCode with the user name, phone and SMS code.
 */
public class VerifyCodeEvent {
    public String userName;
    public String tel;
    public String code;

    public VerifyCodeEvent(String userName, String tel, String code) {
        this.userName = userName;
        this.tel = tel;
        this.code = code;
    }
}
