package titlebar;

import android.app.Activity;

import couplet.TitleBar;

/**
 * The plain title bar whose right button is a text.
 */
public class TextTitleBar extends TitleBar {

  public TextTitleBar(Activity activity) {
    super(activity);
  }

  public void setRightButton(int textResId) {
    setRightButtonText(activity.getString(textResId));
  }
}
