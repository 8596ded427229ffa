/*
 * Supplies one-line text rows for a popup list from a list of strings. Each position's string is
 * the row's item and the position is its id.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevia.business.R;

import java.util.List;

public class PopupItemAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public PopupItemAdapter(Context context, List<String> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh mypop_item row without using convertView, so no holder or
        // tag is kept.
        View view = View.inflate(context, R.layout.mypop_item, null);
        TextView tv = (TextView) view.findViewById(R.id.mypop_item);
        tv.setText(items.get(position));

        return view;
    }

}
