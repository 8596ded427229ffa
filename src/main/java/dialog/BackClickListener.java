/*
 * Plays the settings dialog's dismiss animation when its back view is tapped.
 */
package dialog;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SettingsDialog outer;

	BackClickListener(SettingsDialog outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {
		outer.dialog.startDismissAnimation();
	}
}
