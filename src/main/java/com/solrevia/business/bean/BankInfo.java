package com.solrevia.business.bean;

/**
 * A bank of the server's bankInfoList, offered when a bank card is bound.
 */
public class BankInfo {
    private int id;
    private String bankName;

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }
}
