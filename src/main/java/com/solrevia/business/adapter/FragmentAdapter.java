/*
 * ViewPager adapter over a fixed list of BaseFragment pages, held by reference. Page titles come
 * from each fragment's getTagName. A null or empty list yields zero pages, and
 * FragmentPagerAdapter keeps the fragments it creates in the manager.
 */
package com.solrevia.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrevia.business.fragment.BaseFragment;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

	private FragmentManager fragmentManager;//碎片管理器
	private List<BaseFragment> fragments;//碎片列表

	public FragmentAdapter(FragmentManager fm,List<BaseFragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return (fragments != null && fragments.size() != 0)?fragments.get(position).getTagName():null;
	}
	@Override
	public Fragment getItem(int position) {
		return (fragments != null && fragments.size() != 0)?fragments.get(position):null;
	}

	@Override
	public int getCount() {
		return fragments == null?0:fragments.size();
	}
}
