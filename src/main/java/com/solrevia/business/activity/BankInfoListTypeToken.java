/*
 * Gson TypeToken subclass whose getType() yields the full generic type ArrayList<BankInfo>, so a
 * JSON array can be parsed into BankInfo objects.
 */
package com.solrevia.business.activity;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.BankInfo;

import java.util.ArrayList;

class BankInfoListTypeToken extends TypeToken<ArrayList<BankInfo>> {
    private final BankListSuccessCallback owner;

    BankInfoListTypeToken(BankListSuccessCallback owner) {
        this.owner = owner;
    }
}
