/*
 * Dialog-button handler that deletes one goods class. It fills a NonNullMap with the user token
 * and the class id as text. It then posts a PropertyEditRequest with action DELETE through the
 * activity's requestHelper.
 */
package com.solrevia.business.activity;

import android.content.DialogInterface;

import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.utils.NonNullMap;

import goods.PropertyEditRequest;

import java.util.Map;

class GoodsClassDeleteListener implements DialogInterface.OnClickListener {
    /**
     * The class fixed when the dialog was built; its id is the only item data sent.
     */
    private final GoodsClass goodsClass;
    private final PropertyItemListener owner;

    GoodsClassDeleteListener(PropertyItemListener owner, GoodsClass goodsClass) {
        this.owner = owner;
        this.goodsClass = goodsClass;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Map<String, String> kvs = new NonNullMap<>();
        kvs.put("token", this.owner.activity.getUserToken());
        kvs.put("id", String.valueOf(this.goodsClass.getId()));
        // Only posts the request; no reply is handled in this listener.
        this.owner.activity.requestHelper.post(new PropertyEditRequest(kvs, PropertyEditRequest.ActionType.DELETE));
    }
}
