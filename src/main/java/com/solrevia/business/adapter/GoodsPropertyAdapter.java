/*
 * Lists goods classes by name, each row with an edit button. getView attaches an
 * EditMenuClickListener that holds this adapter and the row position. That listener shows
 * typeNames in a dialog, and EditMenuItemClickListener passes goodsClasses.get(position) to the
 * OnGoodsClassActionListener given here. Those collaborators read the package-visible fields
 * directly.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.bean.GoodsClass;

import java.util.List;

public class GoodsPropertyAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    List<GoodsClass> goodsClasses;
    Context context;
    /**
     * The order matters: EditMenuItemClickListener treats index 0 as edit and index 1 as delete.
     */
    String[] typeNames = new String[]{"编辑", "删除"};
    OnGoodsClassActionListener listener;


    public GoodsPropertyAdapter(Context context, List<GoodsClass> classes, OnGoodsClassActionListener listener){
        this.inflater = LayoutInflater.from(context);
        this.goodsClasses = classes;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Refills the existing list in place, so the constructor's list must be non-null and mutable.
     * Passing that same list would empty it, because clear runs before addAll.
     */
    public void setGoodsClasses(List<GoodsClass> classes){
        goodsClasses.clear();
        goodsClasses.addAll(classes);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return null == goodsClasses ? 0 : goodsClasses.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsClassViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.goods_property_item, null);
            holder = new GoodsClassViewHolder();
            holder.tvName = (TextView)convertView.findViewById(R.id.title);
            holder.btnEdit = (ImageButton)convertView.findViewById(R.id.editor);
            convertView.setTag(holder);
        }else {
            holder = (GoodsClassViewHolder)convertView.getTag();
        }

        holder.tvName.setText(goodsClasses.get(position).getClassName());

        // A fresh listener is set on every bind, so a recycled row's button uses its current
        // position.
        holder.btnEdit.setOnClickListener(new EditMenuClickListener(this, position));
        return convertView;
    }

    public static final class GoodsClassViewHolder{
        public TextView tvName;
        public ImageButton btnEdit;
    }

    public interface OnGoodsClassActionListener {
        public void onEdit(GoodsClass class_);
        public void onDelete(GoodsClass class_);
    }
}
