/*
 * Switches the strip's ViewPager to the tab index fixed at construction when that tab is clicked.
 */
package com.solrevia.business.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
		final PagerSlidingTabStrip strip;
		final int index;

		TabClickListener(PagerSlidingTabStrip strip, int index) {
			this.strip = strip;
			this.index = index;

		}

		@Override
		public void onClick(View v) {
			strip.viewPager.setCurrentItem(index);
		}

	}
