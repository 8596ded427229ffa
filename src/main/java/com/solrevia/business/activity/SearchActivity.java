/*
 * Search screen for either goods or the goods library, chosen by an int extra. Past keywords are
 * loaded from the matching content-provider table, newest first, through a cursor loader and shown
 * in a list. A search records the keyword by posting a history event and then opens the goods list
 * or the library result screen. The delete icon posts the clear event for the current type.
 */
package com.solrevia.business.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.provider.ZjContract;
import com.solrevia.business.utils.HotfixCursorLoader;
import com.solrevia.business.utils.KeyboardUtils;
import app.history.ClearGoodsHistoryRequest;
import app.history.ClearLibHistoryEvent;
import app.history.HistoryHandler;
import app.history.HistoryItem;
import app.history.LibHistoryItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseFragmentActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
	private RelativeLayout historyLayout;
	private TextView emptyView;
	private SimpleAdapter historyAdapter;
	private ListView historyList;
	private List<Map<String, String>> historyData = new ArrayList<Map<String, String>>();
	private HistoryHandler presenter;
	private EditText editor;
	private View titleView;
	private LinearLayout titleContainer;
	/**
	 * Read from the start intent and defaults to `TYPE_GOODS`; it decides the history table, the
	 * clear event and the search target.
	 */
	private int searchType;
	public static final int TYPE_GOODS = 0;
	public static final int TYPE_RESULT = 1;
	public final static String EXTRA_SEARCH_TYPE = "key_to_search";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_allgoods_layout);
		titleContainer = (LinearLayout) findViewById(R.id.title_container);
		titleView = LayoutInflater.from(this).inflate(
				R.layout.layout_search_title, null);
		titleContainer.addView(titleView);

		editor = (EditText) titleView.findViewById(R.id.editor);
		findViewById(R.id.imv_delete).setOnClickListener(this);
		titleView.findViewById(R.id.back).setOnClickListener(this);
		((TextView) titleView.findViewById(R.id.right_text)).setText("搜索");
		titleView.findViewById(R.id.right_text).setOnClickListener(this);
		historyLayout = (RelativeLayout) findViewById(R.id.history_list_layout);
		emptyView = (TextView) findViewById(R.id.empty_view);
		// Kept hidden until the loader delivers rows.
		historyLayout.setVisibility(View.GONE);

		historyList = (ListView) findViewById(R.id.history_list);
		presenter = new HistoryHandler(eventBus, requestHelper, this);
		searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, TYPE_GOODS);
		historyList.setOnItemClickListener(new SearchHistoryClickListener(this));
		// `onCreateLoader` picks the table from `searchType`, which must already be set by this
		// point.
		getSupportLoaderManager().initLoader(1, null, this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The on-screen back button bypasses this class's `onBackPressed` override, so it does
			// not set `RESULT_CANCELED`.
			super.onBackPressed();
			break;
		case R.id.right_text:
			KeyboardUtils.hideKeyboard(this, editor);
			search(editor.getText().toString());
			break;
		case R.id.imv_delete:
			clearHistory();
			break;
		default:
			break;
		}
	}

	private void clearHistory() {
		if (searchType == TYPE_RESULT) {
			requestHelper.post(new ClearLibHistoryEvent());
		} else {
			requestHelper.post(new ClearGoodsHistoryRequest());
		}

	}

	/**
	 * An empty keyword only shows a toast. Otherwise, "apple" in goods mode posts
	 * `HistoryItem("apple")` and opens `GoodsActivity` with `FROM_SEARCH`.
	 */
	final void search(String str) {
		if (TextUtils.isEmpty(str)) {
			showToast("请输入搜索关键字！");
		} else {
			if (searchType == TYPE_RESULT) {
				requestHelper.post(new LibHistoryItem(str));
				SearchResultActivity.start(this, str);
			} else {
				requestHelper.post(new HistoryItem(str));
				GoodsActivity.startWithSearch(this, str, GoodsActivity.FROM_SEARCH);
			}
		}
	}

	/**
	 * `historyData` is cleared and refilled in place so the `SimpleAdapter` is created only once
	 * and later just notified.
	 */
	private void showHistory(List<Map<String, String>> list) {
		historyData.clear();
		historyData.addAll(list);
		if (historyData.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			historyLayout.setVisibility(View.VISIBLE);
			if (historyAdapter == null) {
				historyAdapter = new SimpleAdapter(this, historyData,
						R.layout.layout_adapter_item_history,
						new String[] { "name" }, new int[] { R.id.name });
				historyList.setAdapter(historyAdapter);
			} else {
				historyAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (searchType == TYPE_GOODS) {
			return new HotfixCursorLoader(this,
					ZjContract.GoodsHistory.CONTENT_URI, null, null, null,
					"time desc");
		} else if (searchType == TYPE_RESULT) {
			return new HotfixCursorLoader(this,
					ZjContract.LibsHistory.CONTENT_URI, null, null, null,
					"time desc");
		} else {
			// Any other type gets no loader.
			return null;
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		showCursorHistory(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	public void showCursorHistory(Loader<Cursor> loader, Cursor data) {
		List<Map<String, String>> keywords = new ArrayList<Map<String, String>>();
		// Each row's "content" column becomes a map under key "name", the key the adapter binds to
		// the name view.
		if (data != null && data.getCount() > 0) {
			data.moveToFirst();
			do {
				Map<String, String> item = new HashMap<String, String>();
				item.put("name", data.getString(data.getColumnIndex("content")));
				keywords.add(item);
			} while (data.moveToNext());
			showHistory(keywords);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
		}
	}

	public static void start(Context context, int type) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra(EXTRA_SEARCH_TYPE, type);
		context.startActivity(intent);
	}
}
