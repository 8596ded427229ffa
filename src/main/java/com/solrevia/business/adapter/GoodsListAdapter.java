/*
 * Binds GoodsList items to rows showing name, price, sales, stock, added date, a selection marker
 * and a remote thumbnail. getView reuses rows through GoodsViewHolder and builds the thumbnail
 * path with toSmallImagePath. setGoodsList only swaps the backing list, so the caller has to call
 * notifyDataSetChanged afterwards for the change to show.
 */
package com.solrevia.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.bean.GoodsList;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<GoodsList> goodsList;
    /**
     * Inserted before the last dot of the image file name by toSmallImagePath.
     */
    private String imageSuffix = "_small";
    /**
     * Uses the default locale and time zone and prints year-month-day with no time part.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private int placeholderRes = R.mipmap.img_place_holder;

    public  static final String GOODS_FORMAT = "goods_format";

    /**
     * The list is kept by reference, so later edits to it show up only after notifyDataSetChanged.
     */
    public GoodsListAdapter(Context context, List<GoodsList> lists, int templateType){
        this.goodsList = lists;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    public void setGoodsList(List<GoodsList> list){
        this.goodsList = list;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        GoodsViewHolder holder;
        if(null == convertView){
            convertView = inflater.inflate(R.layout.goods_view_item, null);

            holder = new GoodsViewHolder();

            holder.tvTitle = (TextView)convertView.findViewById(R.id.title);
            holder.tvPrice = (TextView)convertView.findViewById(R.id.goods_price);
            holder.tvSales = (TextView)convertView.findViewById(R.id.sales_num);
            holder.tvStore = (TextView)convertView.findViewById(R.id.store_num);
            holder.tvTime = (TextView)convertView.findViewById(R.id.time);
            holder.ivGoods = (ImageView)convertView.findViewById(R.id.good_img);
            holder.layoutOne = (RelativeLayout)convertView.findViewById(R.id.one);
            holder.ivPic = (ImageView)convertView.findViewById(R.id.imv_pic);

            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        }else{
            holder = (GoodsViewHolder) convertView.getTag();
        }

        GoodsList goods = goodsList.get(i);
        holder.tvTitle.setText(goods.getGoodsName());
        holder.tvPrice.setText(goods.getPrice());
        holder.tvSales.setText("销量：" + goods.getAllSaled());
        holder.tvStore.setText("库存：" + goods.getReInventory());
        // getAddTime is taken as milliseconds since the epoch, which is what the Date constructor
        // expects.
        holder.tvTime.setText(dateFormat.format(new Date(goods.getAddTime())));

        // 加载图片
        String imgPath = toSmallImagePath(goods.getGoodsImg());

        // 设置是否选中
        if (goods.isSelected()){
            // Both branches set the marker, so a reused row never keeps the previous item's
            // selection state.
            holder.ivPic.setImageResource(R.mipmap.selected_good);
        } else {
            holder.ivPic.setImageResource(R.mipmap.unselected_good);
        }

        // The request URL is the fixed host prefix followed by the small-image path.
        // placeholderRes is passed to both the placeholder and error calls.
        Picasso.with(context).load("http://image.example" + imgPath)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(holder.ivGoods);

        return convertView;
    }

    public static final class GoodsViewHolder{
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvSales;
        public TextView tvStore;
        public TextView tvTime;
        public TextView tvExtra;
        public ImageView ivGoods;
        public RelativeLayout layoutOne;
        public ImageView ivPic;
    }

    /**
     * Keeps only the first entry of a comma-separated list, then inserts imageSuffix before the
     * last dot. For example, "a/b.jpg,c.jpg" becomes "a/b.jpg" and then "a/b_small.jpg". The path
     * must be non-null, because contains is called on it first.
     */
    public String toSmallImagePath(String imagePath){
        // 获取首张图片
        if (imagePath.contains(",")){
            String[] paths = imagePath.split(",");
            imagePath = paths[0];
        }

        String ext = imagePath;
        if (ext != null && ext.length() > 0) {
            int index = ext.lastIndexOf('.');
            // The upper bound leaves a trailing dot untouched, so "img." stays "img.". A leading
            // dot still counts, so ".jpg" becomes "_small.jpg".
            if (index > -1 && index < ext.length() - 1) {
                ext = ext.substring(0, index) + imageSuffix + ext.substring(index);
            }
        }

        return ext;
    }
}
