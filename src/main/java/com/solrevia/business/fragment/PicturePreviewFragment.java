/*
 * Shows a single picture whose URL comes from the hosting activity's intent, falling back to a
 * built-in image when none is given or loading fails. The view is inflated and the ImageView found
 * in onCreateView, and the image is bound later in onActivityCreated.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrevia.business.R;
import com.squareup.picasso.Picasso;

public class PicturePreviewFragment extends BaseFragment {

    public static final String EXTRA_URL = "url_picture";

    protected String url;
    protected ImageView pictureView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pic_preview, null);
        pictureView = (ImageView) view.findViewById(R.id.picture);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The URL is read from the activity's intent under EXTRA_URL, not from fragment arguments,
        // so the activity must be started with that extra.
        url = getActivity().getIntent().getStringExtra(EXTRA_URL);
        // A null or empty URL skips Picasso and shows img_no_exist directly; otherwise the same
        // image serves as placeholder while loading and as the error image on failure.
        if (TextUtils.isEmpty(url)) {
            pictureView.setImageResource(R.mipmap.img_no_exist);
        } else {
            Picasso.with(getActivity())
                    .load(url)
                    .placeholder(R.mipmap.img_no_exist)
                    .error(R.mipmap.img_no_exist)
                    .into(pictureView);
        }
    }
}
