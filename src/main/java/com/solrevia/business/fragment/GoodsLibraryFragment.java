/*
 * Lists goods for one category, or for a goods-name search, and lets the user put a chosen item
 * into storage. Each load sends a POST with the token, goods name and category id through the
 * request queue. A loading view replaces the list and the empty view until the callbacks run.
 * applyPropertyFilters repeats the load with the chosen property values sent as a JSON object.
 * Items are tapped through a listener built with this fragment, and putInStorage sends the chosen
 * item's id with the token. The filters are cleared when the view is destroyed.
 */
package com.solrevia.business.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrevia.business.R;
import com.solrevia.business.adapter.LibraryGoodsAdapter;
import com.solrevia.business.bean.LibraryGoodsBean;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import network.RequestManager;

public class GoodsLibraryFragment extends BaseFragment {

    ListView listView;
    View loadingView;
    TextView emptyView;
    LibraryGoodsAdapter libraryAdapter;
    private String goodsName;
    private int categoryId;
    List<LibraryGoodsBean> goodsList = new ArrayList<LibraryGoodsBean>();
    /**
     * Maps a property id to its chosen value. getPropertyFilters returns this same map, not a
     * copy, so callers see and can change the live filters.
     */
    private Map<Integer, String> propertyFilters = new HashMap<>();

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Used for category tabs: the title becomes the tag name, and goodsName stays null.
     */
    public static GoodsLibraryFragment newInstance(String title, int categoryId) {
        GoodsLibraryFragment fragment = new GoodsLibraryFragment();
        fragment.setTagName(title);
        fragment.setCategoryId(categoryId);
        return fragment;
    }

    /**
     * Used for a name search: categoryId stays 0, and loads still send it as "0".
     */
    public static GoodsLibraryFragment newInstanceByName(String goodsName) {
        GoodsLibraryFragment fragment = new GoodsLibraryFragment();
        fragment.setGoodsName(goodsName);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_goods_library_fragment, null);
        listView = (ListView) view.findViewById(R.id.list_View);
        loadingView = view.findViewById(R.id.loading);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        libraryAdapter = new LibraryGoodsAdapter(getActivity(), goodsList, new LibraryItemClickListener(this));
        listView.setAdapter(libraryAdapter);
        Map<String, String> params = new NonNullMap<String, String>();
        params.put("token", getToken());
        params.put("goodsName", goodsName);
        params.put("categoryId", String.valueOf(categoryId));
        loadGoods(params);
        return view;
    }

    public Map<Integer, String> getPropertyFilters() {
        return propertyFilters;
    }

    public void applyPropertyFilters(Map<Integer, String> filters) {
        // Replaces the filters rather than merging them, so any property missing from the new map
        // is dropped.
        propertyFilters.clear();
        propertyFilters.putAll(filters);
        Map<String, String> params = new NonNullMap<>();
        params.put("token", getToken());
        params.put("categoryId", String.valueOf(categoryId));
        params.put("goodsName", goodsName);
        JSONObject object = new JSONObject();
        try {
            // Integer keys become strings. For example, {3: "red", 8: "XL"} is sent as
            // {"3":"red","8":"XL"}.
            for (Map.Entry<Integer, String> entry : propertyFilters.entrySet()) {
                object.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("propertys", object.toString());
        loadGoods(params);
    }

    private void loadGoods(Map<String, String> params) {
        // The list and the empty view are hidden while loading. Only the callbacks can show one of
        // them again.
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // The empty-view text is set again on every load, so each load starts from the same
        // message.
        emptyView.setText("暂无相关数据");
        RequestWrapper request = new RequestWrapper(getActivity(), Request.Method.POST, "https://api.seller.example/api/seller/findGoodsByCategory", new GoodsLoadSuccessCallback(this), new GoodsLoadErrorCallback(this), params);
        RequestManager.getInstance(getActivity()).add(request);
    }

    public void putInStorage(int goodsId) {
        // The progress dialog shown here stays up until one of the request's callbacks runs.
        showProgress();
        Map<String, String> params = new NonNullMap<String, String>();
        params.put("token", getToken());
        params.put("goodsId", String.valueOf(goodsId));
        RequestWrapper request = new RequestWrapper(getActivity(), Request.Method.POST, "https://api.seller.example/api/seller/putInStorage", new GoodsResultCallback(this), new GoodsHideLoadingCallback(this), params);
        RequestManager.getInstance(getActivity()).add(request);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView always loads without property filters, so clearing them here keeps
        // getPropertyFilters in step with what a new view shows.
        propertyFilters.clear();
    }


}
