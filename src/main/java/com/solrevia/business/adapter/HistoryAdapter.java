/*
 * Shows a list of strings, one per history_list_item row, using each position as the row's id.
 * getView reuses rows through HistoryViewHolder and sets the string at that position.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevia.business.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference and read directly, so a null list fails on the first getCount call, and
     * edits need notifyDataSetChanged to appear.
     */
    private List<String> items;
    public HistoryAdapter(Context context, List<String> items){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
        HistoryViewHolder holder;
        if(null == convertView){
            convertView =  inflater.inflate(R.layout.history_list_item, null);
            holder = new HistoryViewHolder();
            holder.tvHistory = (TextView) convertView.findViewById(R.id.tv_history);
            // Tagging the holder lets recycled rows skip the view lookup.
            convertView.setTag(holder);
        }else {
            holder = (HistoryViewHolder)convertView.getTag();
        }
        holder.tvHistory.setText(items.get(position));
        return convertView;
    }

    class HistoryViewHolder{
        TextView tvHistory;
    }
}
