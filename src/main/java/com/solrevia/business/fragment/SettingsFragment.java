/*
 * Shows a page built from the publish layout, and sets the host activity's title each time the
 * page is reported visible.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrevia.business.R;
import com.solrevia.business.activity.MainActivity;

public class SettingsFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout parameters from XML are not applied.
        return inflater.inflate(R.layout.layout_publish, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before the fragment is attached, when getActivity() is
        // still null.
        if (isVisibleToUser && getActivity() != null) {
            // Update the activity's title when this page becomes visible
            getActivity().setTitle("设置");
        }
    }
}
