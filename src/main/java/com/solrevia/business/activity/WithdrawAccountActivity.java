/*
 * Screen for creating a withdrawal account of one of three kinds: bank card, Alipay or WeChat. The
 * pay password arrives in the launch Intent, and the screen closes at once if it is missing.
 * Tapping a tab sets accountType, and updateAccountView swaps the matching panel into the
 * container; the bank panel and the shared Alipay/WeChat panel are each inflated once and reused.
 * loadBankList and bindCard are package-visible entry points that queue RequestWrapper calls
 * through RequestManager.
 */
package com.solrevia.business.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrevia.business.R;
import com.solrevia.business.bean.BankCart;
import com.solrevia.business.bean.BankInfo;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import couplet.BackTitleBar;
import dialog.BankPickerDialog;
import network.RequestManager;

import java.util.Map;

public class WithdrawAccountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the pay password; onCreate finishes the activity when this extra is
	 * absent or empty.
	 */
	public static final String PAY_PASS_KEY = "key_paypass";

	private BackTitleBar titleBar;

	private View bankView;

	private View aliWeixinView;

	/**
	 * 银行卡
	 */
	private ImageView bankTabIcon;
	/**
	 * 支付宝
	 */
	private ImageView alipayTabIcon;
	/**
	 * 微信
	 */
	private ImageView wechatTabIcon;

	private LinearLayout container;

	private EditText cardNumEdit;
	private EditText cardNameEdit;
	private EditText alipayNumEdit;
	private EditText alipayNameEdit;
	/**
	 * Package-visible like selectedBank and bankListHelper, so other classes in this package can
	 * read and set them.
	 */
	TextView bankNameView;

	/**
	 * 当前添加的提现账户类型，默认为微信
	 */
	private AccountType accountType = AccountType.WEIXIN;

	private String payPass;
	/**
	 * Bank chosen for a bank-card account. bindCard refuses a bank binding while it is null;
	 * otherwise it sends the bank's id as payChannel and its name as the account name.
	 */
	BankInfo selectedBank;
	BankPickerDialog bankListHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = new BackTitleBar(this);
		titleBar.beforeSetContent();
		setContentView(R.layout.withdraw_account_layout);
		titleBar.afterSetContent();
		titleBar.setTitle("创建提现账户");

		payPass = getIntent().getStringExtra(PAY_PASS_KEY);
		// Without the pay password no binding can be sent, so the screen toasts and finishes; the
		// return skips all view setup.
		if (TextUtils.isEmpty(payPass)) {
			showToast("提现密码不能为空");
			finish();
			return;
		}

		bankTabIcon = (ImageView) findViewById(R.id.imv_click_1);
		alipayTabIcon = (ImageView) findViewById(R.id.imv_click_2);
		wechatTabIcon = (ImageView) findViewById(R.id.imv_click_3);

		container = (LinearLayout) findViewById(R.id.container);

		findViewById(R.id.card).setOnClickListener(this);
		findViewById(R.id.alipay).setOnClickListener(this);
		findViewById(R.id.wechat).setOnClickListener(this);
		findViewById(R.id.withdraws).setOnClickListener(new WithdrawNextListener(this));

		// Shows the default WeChat panel before any tab is tapped.
		updateAccountView();
	}

	private void updateAccountView() {
		switch (accountType) {
		case BANK:
			showBankView();
			break;
		case ALI:
		case WEIXIN:
			showAliWeixinView();
			break;
		}
	}

	/**
	 * 显示添加银行卡面板
	 */
	private void showBankView() {
		setTabVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);

		// Inflated on first use and then kept, so text typed into the card fields survives
		// switching to another tab and back.
		if (bankView == null) {
			bankView = LayoutInflater.from(this).inflate(R.layout.bank_account_layout, null);
			cardNumEdit = (EditText) bankView.findViewById(R.id.edit_card_num);
			cardNameEdit = (EditText) bankView.findViewById(R.id.edit_card_name);
			bankNameView = (TextView) bankView.findViewById(R.id.edit_card_bank);
			bankNameView.setOnClickListener(new WithdrawBankSelectListener(this));
		}
		// The container holds only one panel at a time.
		container.removeAllViews();
		container.addView(bankView);
	}

	/**
	 * 显示微信和支付宝账户面板
	 */
	private void showAliWeixinView() {
		// Alipay and WeChat share one panel and its two fields, and only the tab marker and hints
		// change. Text entered under one of these tabs is still there after switching to the
		// other.
		if (aliWeixinView == null) {
			aliWeixinView = LayoutInflater.from(this).inflate(R.layout.ali_weixin_account_layout, null);
			alipayNumEdit = (EditText) aliWeixinView.findViewById(R.id.edit_alipay_num);
			alipayNameEdit = (EditText) aliWeixinView.findViewById(R.id.edit_alipay_name);
		}
		container.removeAllViews();
		container.addView(aliWeixinView);

		if (accountType == AccountType.ALI) {
			setTabVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
			alipayNumEdit.setHint("请输入支付宝账号");
			alipayNameEdit.setHint("支付宝关联姓名");
		} else {
			setTabVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
			alipayNumEdit.setHint("请输入微信账号");
			alipayNameEdit.setHint("微信关联姓名");
		}
	}

	@Override
	public void onClick(View v) {
		// Every click routed here redraws the panel; an id not listed leaves accountType
		// unchanged.
		switch (v.getId()) {
		case R.id.card:
			accountType = AccountType.BANK;
			break;
		case R.id.alipay:
			accountType = AccountType.ALI;
			break;
		case R.id.wechat:
			accountType = AccountType.WEIXIN;
			break;
		}
		updateAccountView();
	}

	/**
	 * Each caller in this class makes exactly one of the three tab markers visible.
	 */
	private void setTabVisibility(int bankVisibility, int alipayVisibility, int wechatVisibility) {
		bankTabIcon.setVisibility(bankVisibility);
		alipayTabIcon.setVisibility(alipayVisibility);
		wechatTabIcon.setVisibility(wechatVisibility);
	}

	/**
	 * 加载银行列表
	 */
	final void loadBankList() {
		// The progress dialog is shown before the request is queued; BankListSuccessCallback and
		// WithdrawErrorCallback both receive this activity.
		showProgressDialog();

		Map<String, String> params = new NonNullMap<String, String>();
		params.put("token", getUserToken());

		// The bank list is fetched with GET; bindCard posts.
		RequestWrapper bankWrapper = new RequestWrapper(this, Request.Method.GET, "https://api.merchant.example/api/seller/bankInfoList",
				new BankListSuccessCallback(this), new WithdrawErrorCallback(this), params);

		RequestManager.getInstance(this).add(bankWrapper);
	}

	/**
	 * 绑定银行卡、支付宝账户
	 */
	final void bindCard() {
		// Starts from the account type's channel and display name: ALI gives 1 and 支付宝, WEIXIN
		// gives 2 and 微信, BANK gives 3 and an empty name.
		int channel = accountType.getChannel();
		String accountName = accountType.getName();
		// Only BANK has a channel of 3 or more. It needs a selected bank, whose id replaces the
		// channel and whose name replaces the account name; e.g. a bank with id 12 sends
		// payChannel 12.
		if (channel >= 3) {
			if (selectedBank == null) {
				showToast("请选择开户行");
				return;
			} else {
				channel = selectedBank.getId();
				accountName = selectedBank.getBankName();
			}
		}

		Map<String, String> params = new NonNullMap<String, String>();
		params.put("token", getUserToken());
		params.put("payPass", payPass);
		params.put("payChannel", String.valueOf(channel));

		String id;
		String name;
		if (accountType == AccountType.BANK) {
			id = cardNumEdit.getText().toString();
			// Bank numbers must be longer than four characters, e.g. 1234 is rejected and 12345
			// passes. Alipay and WeChat accounts get no check on the account here.
			if (TextUtils.isEmpty(id) || id.length() <= 4) {
				showToast("请输入正确的账号");
				return;
			}
			name = cardNameEdit.getText().toString();
		} else {
			id = alipayNumEdit.getText().toString();
			name = alipayNameEdit.getText().toString();
		}

		// Every account type needs a name of at least two characters.
		if (name.length() < 2) {
			showToast("请输入正确的姓名");
			return;
		}

		params.put("payName", name);
		params.put("payAccount", id);

		// Built from the same values that are sent, and handed to WithdrawSuccessCallback together
		// with this activity.
		final BankCart cart = new BankCart(accountName, name, id, channel);
		for (Map.Entry<String, String> entry : params.entrySet()) {
		}

		// Binding is a POST. Failures go to WithdrawEmptyErrorCallback rather than the list
		// request's WithdrawErrorCallback.
		RequestWrapper bindWrapper = new RequestWrapper(this, Request.Method.POST, "https://api.merchant.example/api/seller/bindCard",
				new WithdrawSuccessCallback(this, cart), new WithdrawEmptyErrorCallback(this), params);
		RequestManager.getInstance(this).add(bindWrapper);
	}

	/**
	 * 提现账户类型
	 */
	public static enum AccountType {
		/**
		 * Channel values are sent as payChannel. BANK's channel 3 and empty name are always
		 * replaced by the selected bank in bindCard before anything is sent.
		 */
		BANK(3, ""), ALI(1, "支付宝"), WEIXIN(2, "微信");
		private int channel;
		private String name;

		private AccountType(int channel, String name) {
			this.channel = channel;
			this.name = name;
		}

		public int getChannel() {
			return channel;
		}

		public String getName() {
			return name;
		}
	}

}
