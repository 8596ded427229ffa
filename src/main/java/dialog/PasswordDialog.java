/*
 * Password entry dialog that completes by itself. As soon as the PasswordView holds six or more
 * characters, it hides the keyboard, dismisses and passes the text to PasswordListener.
 */
package dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.solrevia.business.R;
import com.solrevia.business.utils.KeyboardUtils;
import com.solrevia.business.view.PasswordView;
import com.solrevia.business.view.SizedDialog;

/**
 * Serves as its own text watcher and cancel-button listener.
 */
public class PasswordDialog implements TextWatcher,
View.OnClickListener{
private SizedDialog dialog;
private Context context;
private PasswordView passwordView;
public interface PasswordListener {
void onComplete(String password);
}

private PasswordListener listener;

public PasswordDialog(Context context, PasswordListener listener)
{
this.context = context;
this.listener = listener;
View view = LayoutInflater.from(context).inflate(R.layout.password_dialog_content, null);
dialog = new SizedDialog(context,300,200, view, R.style.self_dialog);
// Looked up through the dialog, so the content view must already have been handed to SizedDialog
// above.
passwordView = (PasswordView) dialog.findViewById(R.id.password);
dialog.findViewById(R.id.cancel).setOnClickListener(this);
passwordView.setFocusable(true);
passwordView.addTextChangedListener(this);
passwordView.requestFocus();
dialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
}

public void show()
{
// Clears any earlier entry so each showing starts empty.
passwordView.clearText();
dialog.show();
}

@Override
public void onClick(View v)
{
// Only the cancel button is handled; the keyboard is hidden before dismissing, and no callback
// fires.
switch (v.getId())
{
case R.id.cancel:
KeyboardUtils.hideKeyboard(context,passwordView);
dialog.dismiss();
break;
}
}

@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after)
{
}

@Override
public void onTextChanged(CharSequence s, int start, int before, int count)
{
}

@Override
public void afterTextChanged(Editable s)
{
// Triggers on the sixth character, for example after entering 123456; dismiss runs before
// onComplete, so the dialog is already closing when the caller handles the password.
if (s.length() >= 6)
{
	KeyboardUtils.hideKeyboard(context,passwordView);
dialog.dismiss();
listener.onComplete(passwordView.getText().toString());
}
}

}
