/*
 * Shows a sliding TransitionDialog whose body switches between an about page and a change-password
 * page. showPage records the page, sets the title, replaces the container's child through
 * inflatePage, and wires that child's widgets in bindViews before showing the dialog. Taps on the
 * update button and the confirm button come back to onClick. The confirm path validates the three
 * password fields, shows the progress bar, and posts a ModifyPasswordEvent on the AsyncBus with
 * both passwords passed through CryptoUtils.encrypt. close and dismiss both hide the progress bar;
 * close animates out and dismiss closes at once.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevia.business.R;
import com.solrevia.business.ZJApplication;
import com.solrevia.business.utils.AppUtils;
import com.solrevia.business.utils.AsyncBus;
import com.solrevia.business.utils.KeyboardUtils;
import com.solrevia.business.view.TransitionDialog;
import image.loader.CryptoUtils;
import seller.account.ModifyPasswordEvent;

public class SettingsDialog implements View.OnClickListener {

	public enum SettingsPage {
		VIEW_ABOUT_US("关于我们"),
		VIEW_RESET_PASSWORD("修改密码");

		private String title;

		SettingsPage(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}
	}

	public static final String TAG = SettingsDialog.class.getSimpleName();

	/**
	 * Package-visible so BackClickListener can start its dismiss animation.
	 */
	TransitionDialog dialog;

	private TextView title;
	private RelativeLayout container;
	private ProgressBar progressBar;
	/**
	 * Bound only when the reset page is bound and null until then, so the confirm branch of
	 * onClick depends on showPage(VIEW_RESET_PASSWORD) having run first.
	 */
	private EditText oldPassword;
	private EditText newPassword;
	private EditText affirmPassword;

	private SettingsPage page;
	private TextView version;
	private Context context;
	private AsyncBus taskQueue;
	private LayoutInflater inflater;

	public SettingsDialog(Context context, AsyncBus taskQueue) {

		this.context = context;
		this.taskQueue = taskQueue;
		this.inflater = LayoutInflater.from(context);

		this.dialog = new TransitionDialog(context, R.style.Theme_Dialog_Generic);
		Animation show = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
		show.setDuration(350);
		Animation dismiss = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
		dismiss.setDuration(350);
		dialog.setAnimations(show, dismiss);
		dialog.setListener(new SettingsDialogCallback(this));
		dialog.setContentView(createContentView());
	}

	private View createContentView() {
		View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_settings_dialog, null);
		container = (RelativeLayout) dialogView.findViewById(R.id.container);
		progressBar = (ProgressBar) dialogView.findViewById(R.id.progress_bar);
		title = (TextView) dialogView.findViewById(R.id.title);
		dialogView.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
		return dialogView;
	}

	public void close() {
		setProgressVisibility(View.GONE);
		// The showing check stops a call on a hidden dialog from replaying the dismiss animation.
		if (dialog.isShowing()) {
			dialog.startDismissAnimation();
		}
	}

	/**
	 * Closes immediately, without the slide-out animation used by close.
	 */
	public void dismiss() {
		setProgressVisibility(View.GONE);
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void setProgressVisibility(int visibility) {
		this.progressBar.setVisibility(visibility);
	}

	public boolean isDialogShowing() {
		return dialog.isShowing();
	}

	public void showPage(SettingsPage page) {
		this.page = page;
		title.setText(page.getTitle());
		bindViews(inflatePage(page));
		dialog.show();
	}

	private View inflatePage(SettingsPage page) {
		// Clears the previous page so only one page view sits in the container.
		container.removeAllViews();
		View itemView = null;
		switch (page) {
			case VIEW_ABOUT_US:
				itemView = inflater.inflate(R.layout.layout_about_us, null);
				break;
			case VIEW_RESET_PASSWORD:
			// Any page other than the about page falls back to the password layout.
			default:
				itemView = inflater.inflate(R.layout.layout_reset_password, null);
		}
		container.addView(itemView);
		return itemView;
	}

	private void bindViews(View itemView) {

		// Switches on the field set by showPage, so page must be assigned before this runs.
		switch (page) {
			case VIEW_ABOUT_US:
				version = (TextView) itemView.findViewById(R.id.version);
				version.setText("版本：V" + AppUtils.getVersionName(context));
				itemView.findViewById(R.id.check_update).setOnClickListener(this);
				break;
			case VIEW_RESET_PASSWORD:
				itemView.findViewById(R.id.reset_affirm).setOnClickListener(this);
				oldPassword = (EditText) itemView.findViewById(R.id.old_password);
				newPassword = (EditText) itemView.findViewById(R.id.new_password);
				affirmPassword = (EditText) itemView.findViewById(R.id.affirm_password);
				break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.check_update:
				com.umeng.update.UmengUpdateAgent.forceUpdate(context);
				break;

			case R.id.reset_affirm:

				/**
				 * 隐藏键盘
				 */
				KeyboardUtils.hideKeyboard(context, newPassword);

				/**
				 * 检测当前密码
				 */
				String password = oldPassword.getText().toString();
				// Checks run in order and stop at the first failure, each with its own toast;
				// nothing is posted until every check passes.
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(context, "请输入当前密码", Toast.LENGTH_SHORT).show();
					return;
				}
				/**
				 * 检测新密码
				 */
				String newPassword = this.newPassword.getText().toString();
				if (TextUtils.isEmpty(newPassword)) {
					Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
					return;
				}

				// Refuses a new password of 32 or more characters, so the longest accepted is 31;
				// for example, a length of 32 fails here.
				if (newPassword.length() >= 32) {
					Toast.makeText(context, "新密码过长", Toast.LENGTH_SHORT).show();
					return;
				}

				/**
				 * 检测密码是否相同
				 */
				if (!newPassword.equals(affirmPassword.getText().toString())) {
					Toast.makeText(context, "密码不一致", Toast.LENGTH_SHORT).show();
					return;
				}

				// The bar stays visible after posting; in this class only close and dismiss hide
				// it again.
				setProgressVisibility(View.VISIBLE);
				// The user token is read from the application object, so the context's application
				// must be a ZJApplication or this cast throws.
				taskQueue.post(new ModifyPasswordEvent(((ZJApplication) context.getApplicationContext()).getUserToken(),
						CryptoUtils.encrypt(password), CryptoUtils.encrypt(newPassword)));
				break;
		}
	}
}
