/*
 * Lists the seller's goods classes and lets the user add or rename one in a small dialog. Requests
 * travel over an event bus: loadClasses posts a TokenEvent on requestHelper, and the GoodsHandler
 * built in onCreate is given the same eventBus and requestHelper. Otto delivers the list as a
 * GoodsClassEvent and the outcome of an add or edit as a MessageEvent to the @Subscribe methods
 * here. An add or edit that handleResponse accepts triggers a fresh load, so the list reflects the
 * server after each accepted change.
 */
package com.solrevia.business.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.adapter.GoodsPropertyAdapter;
import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.bean.GoodsClassJsonBean;
import com.solrevia.business.utils.JsonUtils;
import com.solrevia.business.utils.KeyboardUtils;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.view.SizedDialog;

import java.util.Map;

import goods.GoodsClassEvent;
import goods.GoodsHandler;
import goods.MessageEvent;
import goods.PropertyEditRequest;
import goods.PropertyEditRequest.ActionType;
import goods.TokenEvent;
import couplet.BackTitleBar;

public class GoodsPropertyActivity extends BaseActivity implements View.OnClickListener {

    private BackTitleBar toolbar;
    private ListView propertyList;
    private LinearLayout emptyLayout;
    private GoodsHandler presenter;
    private GoodsPropertyAdapter adapter;
    private Dialog classDialog;
    private EditText classNameInput;
    private TextView dialogTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new BackTitleBar(this);
        toolbar.beforeSetContent();
        setContentView(R.layout.layout_add_property);
        toolbar.afterSetContent();
        setupTitleBar();
        initViews();
        // Built before loadClasses posts the first request.
        presenter = new GoodsHandler(eventBus, requestHelper, this);
        loadClasses();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        toolbar.setTitle("商品分类");
        toolbar.setRightButton(R.mipmap.add_property_btn);
        toolbar.setRightButtonListener(new PropertyAddClickListener(this));
    }

    /**
     * Inflates the dialog once and reuses it. A null class means add mode; otherwise the class is
     * stored as the input's tag, so the done branch of onClick can tell the modes apart and copy
     * the original fields.
     */
    void showClassDialog(GoodsClass propertyClass) {
        if (classDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_content, null);
            view.findViewById(R.id.done).setOnClickListener(this);
            view.findViewById(R.id.cancel).setOnClickListener(this);
            classNameInput = (EditText) view.findViewById(R.id.add_properties);
            dialogTitle = (TextView) view.findViewById(R.id.title);
            classDialog = new SizedDialog(this, 300, 200, view, R.style.self_dialog);
        }
        if (propertyClass != null) {
            dialogTitle.setText("编辑商品分类");
            classNameInput.setText(propertyClass.getClassName());
            classNameInput.setTag(propertyClass);
        } else {
            dialogTitle.setText("添加商品分类");
            // Clearing the text and the tag matters because the dialog is reused; a tag left over
            // from an earlier edit would turn an add into an edit.
            classNameInput.setText("");
            classNameInput.setTag(null);
        }
        classDialog.show();
    }

    private void initViews() {
        propertyList = (ListView) findViewById(R.id.property_list);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        findViewById(R.id.add_button).setOnClickListener(this);
    }

    private void loadClasses() {
        requestHelper.post(new TokenEvent(getUserToken()));
    }

    @Subscribe
    public void dealPropertiesResponse(GoodsClassEvent event) {
        // Code 100 sends the user to login and stops. Any other code but 200 shows a failure
        // toast. 200 with an empty list shows the empty layout instead of the list.
        if (event.code == 100) {
            jumpToLogin();
            return;
        }
        if (event.code != 200) {
            showToast("请求失败");
        } else {
            if (event.goodsClasses.size() <= 0) {
                propertyList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                propertyList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                // The adapter is created on the first non-empty response; later responses replace
                // its data instead of building a new adapter.
                if (adapter == null) {
                    adapter = new GoodsPropertyAdapter(this, event.goodsClasses, new PropertyItemListener(this));
                    propertyList.setAdapter(adapter);
                } else {
                    adapter.setGoodsClasses(event.goodsClasses);
                }
            }
        }

    }

    @Subscribe
    public void dealAddPropertyResponse(MessageEvent event){
        // Reloads only when the base class's handleResponse returns true.
        if (handleResponse(event)) {
            //重新加载
            loadClasses();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_button:
            showClassDialog(null);
            break;

        case R.id.cancel:
            KeyboardUtils.hideKeyboard(this);
            classDialog.dismiss();
            break;

        // The keyboard is hidden and the dialog dismissed before validation, so an empty name or
        // an unchanged name closes the dialog and only shows a toast.
        case R.id.done:
            KeyboardUtils.hideKeyboard(this);
            classDialog.dismiss();
            String className = classNameInput.getText().toString();
            ActionType actionType = ActionType.ADD;
            if (TextUtils.isEmpty(className)) {
                showToast("请输入分类名称");
                break;
            }
            GoodsClassJsonBean classBean;
            GoodsClass goodsClass = (GoodsClass) classNameInput.getTag();
            if (goodsClass != null) {
                // An edit that keeps the same name sends nothing.
                if (className.equals(goodsClass.getClassName())) {
                    showToast("未做修改");
                    break;
                }
                // In edit mode every field of the original class is copied, and only the name is
                // overwritten below. In add mode the bean carries just the new name.
                classBean = new GoodsClassJsonBean();
                classBean.setClassName(goodsClass.getClassName());
                classBean.setHeadImg(goodsClass.getHeadImg());
                classBean.setId(goodsClass.getId());
                classBean.setIsAudit(goodsClass.getIsAudit());
                classBean.setIsDeleted(goodsClass.getIsDeleted());
                classBean.setMark(goodsClass.getMark());
                classBean.setSellerId(goodsClass.getSellerId());
                classBean.setState(goodsClass.getState());
                actionType = ActionType.EDIT;
            }else {
                classBean = new GoodsClassJsonBean();
            }
            classBean.setClassName(className);
            Map<String, String> map = new NonNullMap<String, String>();
            map.put("token", getUserToken());
            // The bean goes as JSON under "data", and actionType tells the request whether it is
            // an add or an edit.
            map.put("data", JsonUtils.toJson(classBean));
            requestHelper.post(new PropertyEditRequest(map, actionType));
            break;

        default:
            break;
        }
    }
}
