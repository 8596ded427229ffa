/*
 * Shows one picture at full size in a zoomable PhotoView, loaded with Picasso from a web URL or
 * from a local file path. picturePath must be set before the view is created, or startsWith fails
 * on null. position is only stored for callers to read back.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrevia.business.R;

import com.squareup.picasso.Picasso;
import uk.co.senab.photoview.PhotoView;

import android.support.annotation.Nullable;

public class PhotoShowFragment extends BaseFragment {

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int position;
    public static final String KEY_PATH = "key_path";
    private PhotoView photoView;
    private String picturePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.layout_big_picture, null);
        photoView = (PhotoView) layout.findViewById(R.id.picture);
        // 网络图片直接加载，否则按本地文件加载
        if (picturePath.startsWith("http://")) {
            Picasso.with(getActivity()).load(picturePath).into(photoView);
        } else {
            Picasso.with(getActivity()).load("file://" + picturePath).into(photoView);
        }
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
