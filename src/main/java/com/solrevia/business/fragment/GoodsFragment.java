/*
 * Shows the seller's goods in a list that loads more as the user pulls up. A page holds either
 * on-shelf goods (shelfStatus 1) or off-shelf goods. Loading posts a GoodsListParams event on the
 * async poster, and a GoodsListResult arriving on the main-thread bus appends rows to goodsList.
 * Selection is kept in each row's selected flag. selectedCount drives the footer buttons, and the
 * host GoodsActivity is told when selection mode starts and ends and how many rows are selected.
 * Shelve, move and delete join the selected row ids with commas and then send a request, open the
 * category picker, or ask for confirmation; status and delete results remove a row by position.
 */
package com.solrevia.business.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.squareup.otto.Subscribe;
import com.solrevia.business.R;
import com.solrevia.business.activity.EditGoodsActivity;
import com.solrevia.business.activity.GoodsActivity;
import com.solrevia.business.adapter.GoodsListAdapter;
import com.solrevia.business.bean.GoodsList;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import com.solrevia.business.view.pulltorefresh.PullToRefreshBase;
import com.solrevia.business.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dialog.MoveGoodsDialog;
import app.goods.DeleteGoodsResult;
import app.goods.GoodsHandler;
import app.goods.GoodsListParams;
import app.goods.GoodsListResult;
import app.goods.UpdateShelvesResult;
import network.RequestManager;
import presenter.GoodsStatusHandler;

public class GoodsFragment extends BaseFragment implements View.OnClickListener {


    public static final String SELLING_GOODS_KEY = "isSellingGoods";
    /**
     * Changed in place and never reassigned, so the list handed to the adapter at creation is the
     * same object this class edits.
     */
    List<GoodsList> goodsList = new ArrayList<GoodsList>();
    private PullToRefreshListView listView;
    private TextView emptyView;
    private TextView editButton;
    private TextView deleteButton;
    private TextView shelfButton;
    private TextView moveButton;
    private GoodsHandler goodsPresenter;
    private GoodsStatusHandler statusPresenter;
    /**
     * Set from setUserVisibleHint. showFooter, selectAll and clearSelection do nothing while it is
     * false.
     */
    private boolean visibleToUser;
    private ProgressBar progressBar;
    GoodsListAdapter goodsAdapter;
    LinearLayout footerLayout;
    /**
     * While true, loadGoods keeps the rows it holds and asks for the rows after them.
     * dealGoodsResponse sets it back to false.
     */
    boolean refreshing;
    private String goodsName;
    private String goodsClassId;
    /**
     * 1 means the on-shelf list. Every other value is treated as off-shelf by the button label,
     * the isShelves filter and the toggle that shelveGoods sends.
     */
    int shelfStatus;
    /**
     * Read by updateButtons: edit needs exactly one selected row, and the other actions need at
     * least one.
     */
    int selectedCount = 0;
    /**
     * Comma-joined ids of the selected rows, set by moveGoods and deleteGoods. For example,
     * selecting rows with ids 12 and 15 gives "12,15".
     */
    String selectedIds = "";
    /**
     * While null, moveGoods fetches the category list first. Once set, the picker is reused and
     * shown with the current selectedIds.
     */
    MoveGoodsDialog categoryPicker;
    public static final int EDIT_GOODS_REQUEST = 100;

    /**
     * Does nothing until the first successful load has built the adapter. After that it empties
     * the rows, refreshes the list and loads again from row 1.
     */
    public void reload() {
        if (goodsAdapter != null) {
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
            loadGoods();
        }
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsClassId(String goodsClassId) {
        this.goodsClassId = goodsClassId;
    }

    public void setShelfStatus(int statusCode) {
        this.shelfStatus = statusCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both handlers are given this fragment's buses, which is why super.onCreate must run
        // first.
        goodsPresenter = new GoodsHandler(eventPoster, eventBus, getActivity());
        statusPresenter = new GoodsStatusHandler(eventBus, eventPoster, getActivity());
        // Restores which list this page shows. The value passed to setShelfStatus lives only in a
        // field, so it does not survive when the fragment is recreated.
        if (savedInstanceState != null) {
            shelfStatus = savedInstanceState.getInt(SELLING_GOODS_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goods_layout, null);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // Only pulling from the bottom is enabled, so the pull gesture happens at the end of the
        // list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // A view made again after a load shows the adapter that holds the rows.
        if (goodsAdapter != null) {
            // Transcript mode is turned off once an adapter with rows exists, as dealGoodsResponse
            // also does. This stops appended rows from scrolling the list to the bottom.
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            listView.setAdapter(goodsAdapter);
        }
        footerLayout = (LinearLayout) view.findViewById(R.id.uplayout_footer);
        footerLayout.setVisibility(View.GONE);
        shelfButton = (TextView) footerLayout.findViewById(R.id.unseller_goods);
        // The label and icon show the action the button performs: on the list with status 1 it
        // takes goods off, and on any other list it puts them on. This matches the isShelves value
        // that shelveGoods sends.
        if (shelfStatus != 1) {
            shelfButton.setText("上架");
            Drawable drawable = getResources().getDrawable(R.drawable.bg_seller_goods_selector);
            // setCompoundDrawables draws nothing unless bounds are set, so bounds are taken from
            // the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shelfButton.setCompoundDrawables(null, drawable, null, null);
        } else {
            shelfButton.setText("下架");
            Drawable drawable = getResources().getDrawable(R.drawable.bg_unseller_goods_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shelfButton.setCompoundDrawables(null, drawable, null, null);
        }
        shelfButton.setOnClickListener(this);
        editButton = (TextView) footerLayout.findViewById(R.id.edit_goods);
        editButton.setOnClickListener(this);
        moveButton = (TextView) footerLayout.findViewById(R.id.move_goods);
        moveButton.setOnClickListener(this);
        deleteButton = (TextView) footerLayout.findViewById(R.id.delete_goods);
        deleteButton.setOnClickListener(this);

        // The arguments (false, true) select only the end loading layout, so these labels apply to
        // the bottom pull footer.
        com.solrevia.business.view.pulltorefresh.LoadingLayout loadingFooter = listView.getLoadingLayoutProxy(false, true);
        loadingFooter.setPullLabel("上拉加载更多...");
        loadingFooter.setRefreshingLabel("正在载入...");
        loadingFooter.setReleaseLabel("放开载入...");
        Drawable drawable = getResources().getDrawable(R.mipmap.load_more_img);
        loadingFooter.setLoadingDrawable(drawable);

        listView.setOnRefreshListener(new GoodsRefreshListener(this));
        listView.setOnItemClickListener(new GoodsItemClickListener(this));
        // Every new view starts a load. With refreshing false, the load drops any rows held and
        // starts again at row 1.
        loadGoods();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    final void updateButtons() {
        // Edit opens a single item, so it is enabled only when exactly one row is selected. For
        // example, with 3 selected, edit is off and shelve, move and delete are on.
        if (selectedCount != 1) {
            editButton.setEnabled(false);
        } else {
            editButton.setEnabled(true);
        }
        if (selectedCount > 0) {
            shelfButton.setEnabled(true);
            moveButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            shelfButton.setEnabled(false);
            moveButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    private List<GoodsList> getSelectedGoods() {
        List<GoodsList> selectedGoods = new ArrayList<GoodsList>();
        for (GoodsList goods : goodsList) {
            if (goods.isSelected()) {
                selectedGoods.add(goods);
            }
        }
        return selectedGoods;
    }

    final void showFooter() {
        // Acts only on the first call while the footer is hidden, so the host enters selection
        // mode once each time the footer appears.
        if (visibleToUser && footerLayout.getVisibility() != View.VISIBLE) {
            footerLayout.setVisibility(View.VISIBLE);
            ((GoodsActivity) getActivity()).enterSelectionMode();
        }
    }

    public void selectAll() {
        if (visibleToUser) {
            for (GoodsList goods : goodsList) {
                if (!goods.isSelected()) {
                    goods.setIsSelected(true);
                }
            }
            // Every row is now selected, so the count equals the list size.
            selectedCount = goodsList.size();
            updateButtons();
            if (goodsAdapter != null) {
                goodsAdapter.notifyDataSetChanged();
            }
            ((GoodsActivity) getActivity()).setSelectedCount(selectedCount);
        }
    }

    public void clearSelection() {
        if (visibleToUser) {
            // The host is told to leave selection mode only if the footer was showing, mirroring
            // showFooter.
            if (footerLayout.getVisibility() != View.GONE) {
                footerLayout.setVisibility(View.GONE);
                ((GoodsActivity) getActivity()).exitSelectionMode();
            }
            for (GoodsList goods : goodsList) {
                if (goods.isSelected()) {
                    goods.setIsSelected(false);
                }
            }
            selectedCount = 0;
            updateButtons();
            if (goodsAdapter != null) {
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }


    public void loadGoods() {
        // The full-screen spinner appears only when no rows are shown, so loading more keeps the
        // current rows visible.
        if (goodsList.size() <= 0) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        Map<String, String> params = new NonNullMap<String, String>();
        params.put("token", getToken());
        params.put("goodsName", goodsName);
        params.put("goodsClassId", goodsClassId);
        params.put("isShelves", shelfStatus == 1 ? "1" : "0");
        // A plain load drops the rows before the range is worked out, so it always asks again from
        // row 1.
        if (!refreshing) {
            goodsList.clear();
        }
        // The range starts one past the rows held and ends 50 further on. For example, with 50
        // rows held it asks for 51 to 100, and with none it asks for 1 to 50.
        params.put("startRow", String.valueOf(goodsList.size() + 1));
        params.put("endRow", String.valueOf(goodsList.size() + 50));
        // Goes out as an event rather than a direct request. The reply arrives in
        // dealGoodsResponse.
        eventPoster.post(new GoodsListParams(params));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_goods:
                Intent editIntent = new Intent(getActivity(), EditGoodsActivity.class);
                List<GoodsList> goods = getSelectedGoods();
                // Edit is enabled only when exactly one row is selected, so the first selected row
                // is that row.
                editIntent.putExtra("edit_goods", goods.get(0).getId());
                startActivityForResult(editIntent, EDIT_GOODS_REQUEST);
                break;
            case R.id.unseller_goods:
                shelveGoods();
                break;
            case R.id.move_goods:
                moveGoods();
                break;
            case R.id.delete_goods:
                deleteGoods();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && EDIT_GOODS_REQUEST == requestCode) {
            // The edited row is found again by its selected flag, so the selection has to stay
            // unchanged while the editor is open.
            GoodsList changedGoods = getSelectedGoods().get(0);
            if (data != null) {
                // If an extra is missing, the row keeps its current inventory and price. An empty
                // price string is treated the same as a missing one.
                int newInventory = data.getIntExtra("PARAMS_SUM", changedGoods.getReInventory());
                String price = data.getStringExtra("PARAMS_PRICE");
                if (TextUtils.isEmpty(price)) {
                    price = changedGoods.getPrice();
                }
                changedGoods.setReInventory(newInventory);
                changedGoods.setPrice(price);
            }
            goodsAdapter.notifyDataSetChanged();
            // After a successful edit, the selection is cleared and the footer is hidden.
            clearSelection();
        }
    }

    private void shelveGoods() {
        Map<String, String> params = new NonNullMap<String, String>();
        StringBuffer buffer = new StringBuffer();
        for (GoodsList goods : goodsList) {
            if (goods.isSelected()) {
                buffer.append(goods.getId()).append(",");
            }
        }
        // Each selected id adds at least one digit and a comma, so a length above 1 means at least
        // one row is selected.
        if (buffer.length() > 1) {
            // Drops the trailing comma, so "3,7," becomes "3,7".
            params.put("goodsIds", buffer.toString().substring(0, buffer.length() - 1));
            params.put("token", getToken());
            // Sends the opposite of the current list: 0 takes on-shelf goods off, and 1 puts
            // off-shelf goods on.
            params.put("isShelves", shelfStatus == 1 ? "0" : "1");
            showProgress();
            RequestWrapper request = new RequestWrapper(getActivity(), Request.Method.POST, "https://api.seller.example/api/seller/batchShelves", new GoodsShelveResultCallback(this), new GoodsErrorCallback(this), params);
            RequestManager.getInstance(getActivity()).add(request);
        } else {
            showToast("请选择");
        }
    }

    private void moveGoods() {
        Map<String, String> params = new NonNullMap<String, String>();
        params.put("token", getToken());
        StringBuffer buffer = new StringBuffer();
        for (GoodsList goods : goodsList) {
            if (goods.isSelected()) {
                buffer.append(goods.getId()).append(",");
            }
        }
        if (buffer.length() > 1) {
            selectedIds = buffer.toString().substring(0, buffer.length() - 1);
            // The first move fetches categories behind the progress dialog. Later moves skip the
            // request and reuse the picker with the new ids.
            if (categoryPicker == null) {
                showProgress();
                RequestWrapper request = new RequestWrapper(getActivity(), Request.Method.GET, "https://api.seller.example/api/seller/goodsClass", new GoodsClassCallback(this), new GoodsRequestErrorCallback(this), params);
                RequestManager.getInstance(getActivity()).add(request);
            } else {
                categoryPicker.show(selectedIds);
            }
        } else {
            showToast("请选择");
        }
    }

    private void deleteGoods() {
        Map<String, String> params = new NonNullMap<String, String>();
        params.put("token", getToken());
        StringBuffer buffer = new StringBuffer();
        for (GoodsList goods : goodsList) {
            if (goods.isSelected()) {
                buffer.append(goods.getId()).append(",");
            }
        }
        if (buffer.length() > 1) {
            selectedIds = buffer.toString().substring(0, buffer.length() - 1);
            params.put("goodsIds", selectedIds);
            // Nothing is deleted until the user confirms. The prepared params go to the positive
            // button's listener.
            new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle("提示")
                    .setMessage("确认删除吗？")
                    .setPositiveButton("确定", new GoodsRemoveDialogListener(this, params))
                    .setNegativeButton("取消", null).show();
        } else {
            showToast("请选择");
        }
    }

    @Subscribe
    public void dealGoodsStatusResponse(UpdateShelvesResult result) {
        dismissProgress();
        // Code 100 means the login has expired. Any other code except 200 shows a failure toast
        // and leaves the list unchanged.
        if (result.code == 100) {
            onLoginExpired();
        } else if (result.code != 200) {
            showToast("请求失败");
        } else {
            showToast("操作成功");
            // Removes only the row at the index carried by the result, then shows the empty view
            // if no rows remain.
            goodsList.remove(result.position);
            goodsAdapter.notifyDataSetChanged();
            if (goodsList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void dealGoodsResponse(GoodsListResult result) {
        // Cleared before the code is checked, so the next loadGoods starts over unless refreshing
        // is set again. The spinner and the pull footer are stopped whatever the outcome.
        refreshing = false;
        progressBar.setVisibility(View.GONE);
        listView.onRefreshComplete();
        if (result.code == 100) {
            onLoginExpired();
        } else if (result.code != 200) {
            Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
            // On failure the rows held are kept, and the empty view appears only if there are
            // none.
            if (goodsList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            goodsList.addAll(result.goods);
            if (goodsList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            // The first successful load builds the adapter over goodsList, with the current
            // shelfStatus, and attaches it. Later loads only notify it.
            if (goodsAdapter == null) {
                goodsAdapter = new GoodsListAdapter(getActivity(), goodsList, shelfStatus);
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                listView.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void dealDeleteGoodsResponse(DeleteGoodsResult result) {
        dismissProgress();
        if (result.code == 100) {
            onLoginExpired();
        } else if (result.code != 200) {
            showToast("请求失败");
        } else {
            showToast("删除成功");
            goodsList.remove(result.position);
            // As with status changes, one row at result.position is removed. The empty view is
            // shown once the list is empty.
            goodsAdapter.notifyDataSetChanged();
            if (goodsList.size() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can restore which list this page shows after the fragment is
        // recreated.
        outState.putInt(SELLING_GOODS_KEY, shelfStatus);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept in a field for showFooter, selectAll and clearSelection, which ignore calls while
        // this is false.
        this.visibleToUser = isVisibleToUser;
    }

}
