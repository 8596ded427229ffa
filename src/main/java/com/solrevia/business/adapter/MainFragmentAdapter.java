/*
 * Supplies the main screen's pager with one fragment per page index; FragmentPagerAdapter calls
 * getItem only when it has no fragment for that page yet and keeps the ones it made.
 */
package com.solrevia.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrevia.business.fragment.MainFragment;
import com.solrevia.business.fragment.MyInfoFragment;
import com.solrevia.business.fragment.MyOrderFragment;
import com.solrevia.business.fragment.OrderRecordFragment;

/**
 * The main screen's four pages, in the order of MainActivity.tabIds: orders, order records, shop home, my info.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new MyOrderFragment();
            case 1: return new OrderRecordFragment();
            case 2: return new MainFragment();
            // Any index other than 0, 1 or 2 lands here, so the fourth page, index 3, gets
            // MyInfoFragment.
            default: return new MyInfoFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases above: four pages, indexes 0 to 3.
        return 4;
    }
}
