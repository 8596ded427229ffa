/*
 * Keeps a FixedGallery's first visible position valid after its adapter's data changes, then asks
 * for a new layout.
 */
package com.solrevia.business.view;

import android.database.DataSetObserver;

class GalleryDataObserver extends DataSetObserver {
		final FixedGallery gallery;
		GalleryDataObserver(FixedGallery gallery) {
			this.gallery = gallery;
		}

		@Override
		public void onChanged() {
			gallery.itemCount = gallery.getAdapter().getCount();
			if (gallery.itemCount > 0) {
				// Lets a full window of items fit: with 10 items and 4 visible, a first position
				// of 8 becomes 6.
				if (gallery.firstPosition > gallery.itemCount - gallery.visibleCount) {
					gallery.firstPosition = gallery.itemCount - gallery.visibleCount;
				}
				if (gallery.firstPosition < 0) {
					gallery.firstPosition = 0;
				}
			} else {
				gallery.firstPosition = -1;
			}

			gallery.requestLayout();
		}

		@Override
		public void onInvalidated() {
		}
	}
