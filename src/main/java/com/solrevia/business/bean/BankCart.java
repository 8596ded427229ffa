package com.solrevia.business.bean;

/**
 * The bound withdrawal account, as the server's bindCard gives it (payChannel 1 Alipay, 2 WeChat, else a bank id).
 */
public class BankCart {
    private String bankName;
    private String userRealName;
    private String payAccount;
    private int payChannel;
    private String logo;

    public BankCart(String bankName, String userRealName, String payAccount, int payChannel) {
        this.bankName = bankName;
        this.userRealName = userRealName;
        this.payAccount = payAccount;
        this.payChannel = payChannel;
    }

    public String getBankName() {
        return bankName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public String getLogo() {
        return logo;
    }
}
