/*
 * Binds library goods beans to rows showing name, attribute, a price-range label and a remote
 * image, and wires each row's add button to report its bean. getView reuses rows through
 * LibraryGoodsViewHolder and loads the image from the fixed host prefix plus the bean's image path
 * exactly as given, with no small-image rewrite. It also creates a LibraryAddClickListener, which
 * calls addListener.onAddGoods.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.bean.LibraryGoodsBean;

import com.squareup.picasso.Picasso;

import java.util.List;

public class LibraryGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    private List<LibraryGoodsBean> libraryGoods;
    /**
     * Package-visible so LibraryAddClickListener can reach it. It is called with no null check, so
     * a null listener fails only when an add button is tapped.
     */
    OnAddGoodsListener addListener;

    private int placeholderRes = R.mipmap.img_place_holder;

    public LibraryGoodsAdapter(Context context,
                               List<LibraryGoodsBean> libraryGoods, OnAddGoodsListener listener){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.libraryGoods = libraryGoods;
        this.addListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to bind one.
        return libraryGoods == null ? 0 : libraryGoods.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LibraryGoodsViewHolder holder;
        if(null == convertView){
            convertView = inflater.inflate(R.layout.layout_goods_library_item,
                    null);

            holder = new LibraryGoodsViewHolder();

            holder.tvName = (TextView)convertView.findViewById(R.id.name);
            holder.tvAttribute = (TextView)convertView.findViewById(R.id.property);
            holder.tvPrice = (TextView)convertView.findViewById(R.id.price);
            holder.btnAdd = (TextView)convertView.findViewById(R.id.add_goods);
            holder.ivImage = (ImageView)convertView.findViewById(R.id.img);

            convertView.setTag(holder);
        }else{
            holder = (LibraryGoodsViewHolder) convertView.getTag();
        }

        // This bean goes to a fresh listener below, so a recycled row's add button always reports
        // the item it currently shows.
        final LibraryGoodsBean bean = libraryGoods.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvAttribute.setText(bean.getAttribute());
        holder.tvPrice.setText("价格" + bean.getPriceRange());
        Picasso.with(context).load("http://image.example" + bean.getGoodsImg())
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(holder.ivImage);

        holder.btnAdd.setOnClickListener(new LibraryAddClickListener(this, bean));
        return convertView;
    }

    public class LibraryGoodsViewHolder {
        public ImageView ivImage;
        public TextView tvName;
        public TextView tvAttribute;
        public TextView tvPrice;
        public TextView btnAdd;
    }

    public interface OnAddGoodsListener {
        public void onAddGoods(LibraryGoodsBean bean);
    }
}
