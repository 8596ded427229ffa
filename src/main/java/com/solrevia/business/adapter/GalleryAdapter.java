/*
 * Supplies image cells for a gallery, reusing each inflated cell through a holder stored as its
 * tag. Entry 0 always shows a fixed placeholder, and tapping it opens the camera through
 * CameraClickListener. Every other entry loads the local file at its path with Picasso and, when
 * tapped, opens BigImgActivity at its index. The listeners read context and imagePaths directly,
 * so those fields are package-visible.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrevia.business.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryAdapter {

    Context context;
    private LayoutInflater inflater;

    /**
     * Entry 0 is never loaded as an image. Its value only travels along in the list sent to the
     * big-image viewer.
     */
    ArrayList<String> imagePaths;

    public GalleryAdapter(Context context, ArrayList<String> imagePaths){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imagePaths = imagePaths;
    }

    public int getCount() {
        return imagePaths.size();
    }

    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder holder;
        if(null == convertView) {
            holder = new GalleryViewHolder();
            convertView = inflater
                    .inflate(R.layout.activity_index_gallery_item,
                            parent, false);
            holder.ivGoods = (ImageView) convertView
                    .findViewById(R.id.goods_img);
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }
        if(position == 0){

            holder.ivGoods.setImageResource(R.mipmap.good_img_placeholder);
            holder.ivGoods.setOnClickListener(new CameraClickListener(this));
        } else {

            Picasso.with(context).load("file://" + imagePaths.get(position)).into(holder.ivGoods);

            holder.ivGoods.setOnClickListener(new BigImageClickListener(this, position));
        }

        return convertView;
    }


    private class GalleryViewHolder {
        ImageView ivGoods;
    }
}
