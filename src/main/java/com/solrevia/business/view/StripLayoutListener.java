/*
 * Runs once after the next global layout of a PagerSlidingTabStrip: it unregisters itself, reads
 * the pager's current page and scrolls the strip to that tab with no offset.
 */
package com.solrevia.business.view;

import android.view.ViewTreeObserver;

class StripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		final PagerSlidingTabStrip strip;

		StripLayoutListener(PagerSlidingTabStrip strip) {
			this.strip = strip;
		}

		@Override
		public void onGlobalLayout() {
			strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			strip.currentPage = strip.viewPager.getCurrentItem();
			strip.scrollToChild(strip.currentPage, 0);
		}
	}
