/*
 * Pager adapter for BigImgActivity that shows one PhotoShowFragment per photo path and keeps its
 * own copy of the path list. getItem creates fragments empty, and instantiateItem gives them their
 * path; instantiateItem also runs for fragments that the state adapter restores.
 */
package com.solrevia.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.solrevia.business.activity.BigImgActivity;
import com.solrevia.business.fragment.PhotoShowFragment;

import java.util.ArrayList;
import java.util.List;

public class BigImgAdapter extends FragmentStatePagerAdapter {
	private List<String> photos = new ArrayList<String>();
	private BigImgActivity activity;

	public BigImgAdapter(final FragmentManager fm, final List<String> photos, BigImgActivity activity) {
		super(fm);
		// Copies into its own list, so later changes to the caller's list are not seen until
		// setPhotos is called.
		this.photos.addAll(photos);
		this.activity = activity;
	}

	public void setPhotos(final List<String> photos) {
		this.photos.clear();
		this.photos.addAll(photos);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return new PhotoShowFragment();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Setting the path after super returns covers both newly created and restored fragments.
		final PhotoShowFragment fragment = (PhotoShowFragment)super.instantiateItem(container,position);
		fragment.setPicturePath(photos.get(position));
		return fragment;
	}

	@Override
	public int getCount() {
		return photos != null ? photos.size() : 0;
	}
}
