/*
 * Lists the seller's goods in two swipeable tabs, on-sale (shelf status 1) and off-sale (shelf
 * status 0), each a GoodsFragment that can be filtered by a search keyword passed in the intent.
 * Toolbar buttons open the category screen, the search screen, or a category popup that is loaded
 * from the server and then reused; returning from either screen reloads fragments. Fragments drive
 * a selection mode through enterSelectionMode, setSelectedCount and exitSelectionMode, which swap
 * the title bar view in the window's root layout. A shared-preferences flag set by other screens,
 * and per-tab dirty flags, decide when lists reload.
 */
package com.solrevia.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrevia.business.R;
import com.solrevia.business.adapter.FragmentAdapter;
import com.solrevia.business.adapter.GoodsClassAdapter;
import com.solrevia.business.bean.GoodsClass;
import com.solrevia.business.fragment.BaseFragment;
import com.solrevia.business.fragment.GoodsFragment;
import com.solrevia.business.utils.AppUtils;
import com.solrevia.business.utils.KeyboardUtils;
import com.solrevia.business.utils.NonNullMap;
import com.solrevia.business.utils.RequestWrapper;
import com.solrevia.business.view.HackyViewPager;
import com.solrevia.business.view.PagerSlidingTabStrip;

import network.RequestManager;
import couplet.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private HackyViewPager viewPager;
	/**
	 * Holds only GoodsFragment instances, in tab order; onActivityResult casts each one.
	 */
	List<BaseFragment> fragments;
	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics metrics;
	private LinearLayout categoryLayout;
	private LinearLayout addLayout;
	private LinearLayout searchLayout;
	PopupWindow categoryPopup;
	private LinearLayout titleContainer;
	private static final String TAG = GoodsActivity.class.getSimpleName();
	private int initialIndex = 0;
	private static final int REQUEST_ADD_GOOD = 10;
	private SharedPreferences prefs;
	/**
	 * Fragments set these through the setters; a tab whose flag is set reloads when it is
	 * selected, and the flag is then cleared.
	 */
	private boolean onSaleDirty, offSaleDirty;
	public static final int TITLE_BAR_HEIGHT = 50;// 50 dp
	GoodsFragment onSaleFragment, offSaleFragment;
	private TextView selectedCountText;
	private TitleBar titleBar;
	private View originalTitleView;
	public static final String FRAGMENT_INDEX_KEY = "fragment_index_key";
	public static final int FROM_SEARCH = 1;
	public static final String FROM_KEY = "key_from";
	private int fromType;//为1表示是从搜索页面传过来
	private String keyword;
	private static final int REQUEST_SEARCH = 12;
	private View searchTitle;
	public static final String WORDS_KEY = "key_words";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar = new TitleBar(this);
		titleBar.beforeSetContent();
		setContentView(R.layout.activity_goods_layout);
		titleBar.afterSetContent();
		titleBar.setTitle("商品列表");
		// From search, the keyword is read here, before initViews, so setupViewPager can pass it
		// to both fragments, and the title bar is replaced by a search title.
		fromType = getIntent().getIntExtra(FROM_KEY, 0);
		if(fromType == FROM_SEARCH){
			keyword = getIntent().getStringExtra(WORDS_KEY);
			// The window's root content view holds the title bar at child index 1;
			// showSearchTitle, showSelectionBar and restoreTitleBar all swap that child.
			ViewGroup view = (ViewGroup)((ViewGroup)getWindow().getDecorView()).getChildAt(0);
			showSearchTitle(view);
		}
		// metrics must be set before initViews, because styleTabs converts the tab sizes with it.
		metrics = getResources().getDisplayMetrics();
		initViews();
		prefs = getSharedPreferences("zjbl_business_sharePreference",
				MODE_PRIVATE);
		Intent intent = getIntent();
		if (intent != null) {
			initialIndex = intent.getIntExtra(FRAGMENT_INDEX_KEY, 0);
		}
		// Index 0 opens the on-sale tab and 1 the off-sale tab.
		viewPager.setCurrentItem(initialIndex);
	}

	/**
	 * The new intent is not applied, so when this activity is brought back with SINGLE_TOP it
	 * keeps its tab and keyword; refreshing then comes from the flag check in onResume.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	private void bindSearchTitle(View title){
		title.findViewById(R.id.back).setOnClickListener(new GoodsSearchBackClickListener(this));
		((TextView)title.findViewById(R.id.editor)).setText(keyword);
		title.findViewById(R.id.search_layout).setOnClickListener(new BackClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// EditGoodsActivity sets this flag after a successful save; both lists reload once and the
		// flag is cleared so later resumes do not reload again.
		if(prefs.getBoolean("key_goods_status", false)){
			onSaleFragment.reload();
			offSaleFragment.reload();
			prefs.edit().putBoolean("key_goods_status", false).commit();
		}
	}

	private void initViews() {
		categoryLayout = (LinearLayout) findViewById(R.id.categriy_goods);
		addLayout = (LinearLayout) findViewById(R.id.add_good);
		searchLayout = (LinearLayout) findViewById(R.id.search_good);
		titleContainer = (LinearLayout) findViewById(R.id.linear_title);
		if(fromType == FROM_SEARCH){//搜索后跳进时隐藏标题栏
			titleContainer.setVisibility(View.GONE);
		}

		searchLayout.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);

		setupViewPager();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.categriy_goods:
			// 显示分类下拉菜单
			if (categoryPopup != null) {
				categoryPopup.showAsDropDown(titleContainer);
			} else {
				loadCategories();
			}
			break;
		case R.id.add_good:
			// 跳转去添加商品分类
			Intent intent = new Intent(this, CategoryActivity.class);
			startActivityForResult(intent, REQUEST_ADD_GOOD);
			break;
		case R.id.search_good:
			// 跳转去搜索页面
			Intent searchIntent = new Intent();
			searchIntent.putExtra("key_to_search", 0);
			searchIntent = new Intent(this, SearchActivity.class);
			startActivityForResult(searchIntent, REQUEST_SEARCH);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both cases run whatever the result code, so leaving the other screen without a result
		// still refreshes.
		switch (requestCode) {
		// After the category screen only the on-sale list reloads, while selections in both tabs
		// are cleared.
		case REQUEST_ADD_GOOD:
			onSaleFragment.reload();
			for (BaseFragment fragment : fragments) {
				((GoodsFragment) fragment).clearSelection();
			}
			break;
		// After search both lists reload and drop their selections.
		case REQUEST_SEARCH:
			for (BaseFragment fragment : fragments) {
				((GoodsFragment) fragment).loadGoods();
				((GoodsFragment) fragment).clearSelection();
			}
			break;
		default:
			break;
		}
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	private void loadCategories() {
		// Sends the token in a GET for the seller's goods classes; the reply goes to
		// GoodsClassResponseListener or GoodsErrorListener.
		showProgressDialogWithTimeout();
		Map<String, String> map = new NonNullMap<String, String>();
		map.put("token", getUserToken());

		RequestWrapper request = new RequestWrapper(this, Request.Method.GET,
				"https://api.store.example/api/seller/goodsClass",
				new GoodsClassResponseListener(this),
				new GoodsErrorListener(this), map);

		RequestManager.getInstance(this).add(request);
	}

	private void setupViewPager() {
		viewPager = (HackyViewPager) findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		fragments = new ArrayList<BaseFragment>();
		onSaleFragment = new GoodsFragment();
		onSaleFragment.setTagName("在售商品");
		onSaleFragment.setGoodsName(keyword);
		// Shelf status 1 marks the on-sale tab and 0 the off-sale tab; the keyword is null when
		// the screen is not opened from search.
		onSaleFragment.setShelfStatus(1);
		offSaleFragment = new GoodsFragment();
		offSaleFragment.setShelfStatus(0);
		offSaleFragment.setGoodsName(keyword);
		offSaleFragment.setTagName("下架商品");

		// Insertion order sets tab order, which MyOnPageChangeListener and FRAGMENT_INDEX_KEY rely
		// on: 0 is on-sale, 1 is off-sale.
		fragments.add(onSaleFragment);
		fragments.add(offSaleFragment);

		FragmentAdapter adapter = new FragmentAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new MyOnPageChangeListener());
		styleTabs();
	}

	void showCategoryPopup(List<GoodsClass> classes) {
		LinearLayout categoryView = (LinearLayout) View.inflate(this,
				R.layout.categrity_gridview, null);
		// The grid has 3 columns and 50 dp rows, capped at 4 rows (200 dp). For 7 classes, lines
		// is 2 and the remainder of 1 adds a row, giving 150 dp; 12 or more classes give 200 dp;
		// an empty list gives height 0.
		int lines = classes.size() / 3;
		int height = 0;
		if (lines >= 4) {// 4行及以上
			// 一行50dp，最多显示4行
			height = KeyboardUtils.dpToPx(this, 200);
		} else {// 小于4行
			if (classes.size() % 3 == 0) {
				height = lines * KeyboardUtils.dpToPx(this, 50);
			} else {
				height = (lines + 1) * KeyboardUtils.dpToPx(this, 50);
			}

		}
		GridView gridView = new GridView(this);
		gridView.setNumColumns(3);
		gridView.setBackgroundResource(R.color.white);
		categoryView.addView(gridView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height));
		gridView.setAdapter(new GoodsClassAdapter(this, classes));
		gridView.setOnItemClickListener(new GoodsClassItemClickListener(this));
		// The last argument makes the popup focusable; it is kept in categoryPopup so later taps
		// reuse it instead of reloading.
		categoryPopup = new PopupWindow(categoryView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		categoryView.setOnTouchListener(new GoodsPopupTouchListener(this));
		categoryPopup.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_pop_window));
		categoryPopup.showAsDropDown(titleContainer);
	}

	private void styleTabs() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(getResources().getColor(
				R.color.search_text_color));
		// Sizes are given in dp or sp and converted to pixels with the display metrics.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, metrics));
		tabStrip.setIndicatorColor(getResources().getColor(
				R.color.tab_title_pressed_color));
		tabStrip.setTextColor(getResources().getColor(
				R.color.tab_title_normal_color));
		tabStrip.setSelectedTextColor(getResources().getColor(
				R.color.tab_title_pressed_color));
		tabStrip.setTabBackground(0);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Position 0 is the on-sale tab and 1 the off-sale tab; a tab reloads on selection
			// only if it was marked dirty.
			switch (position) {
			case 0:
				if (onSaleDirty) {
					refreshFragment(true);
				}
				break;
			case 1:
				if (offSaleDirty) {
					refreshFragment(false);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While the tab strip intercepts, the screen is in selection mode, so back clears both
		// tabs' selections instead of leaving.
		if (tabStrip.getShouldIntercept()) {
			onSaleFragment.clearSelection();
			offSaleFragment.clearSelection();
		} else {
			super.onBackPressed();
		}
	}

	private void refreshFragment(boolean firstChecked) {
		if (firstChecked) {
			onSaleFragment.reload();
			onSaleDirty = false;
		} else {
			offSaleFragment.reload();
			offSaleDirty = false;
		}
	}

	/**
	 * Lets fragments mark the on-sale list for a reload the next time its tab is selected.
	 */
	public void setOnSaleDirty(boolean onSaleDirty) {
		this.onSaleDirty = onSaleDirty;
	}

	/**
	 * Lets fragments mark the off-sale list for a reload the next time its tab is selected.
	 */
	public void setOffSaleDirty(boolean offSaleDirty) {
		this.offSaleDirty = offSaleDirty;
	}

	// 用于从别的activity户其他Fragment处跳转到该activity
	public static void startWithIndex(Context context, int fragmentIndex) {
		// fragmentIndex picks the starting tab and is read in onCreate.
		Intent intent = new Intent(context, GoodsActivity.class);
		intent.putExtra(FRAGMENT_INDEX_KEY, fragmentIndex);
		context.startActivity(intent);
	}

	/**
	 * Locks paging and tab switching, then replaces the title bar with the selection bar. Calls
	 * must alternate with exitSelectionMode, because a second call would save the selection bar
	 * itself as originalTitleView.
	 */
	public void enterSelectionMode() {
		viewPager.setShouldIntercept(true);
		tabStrip.setShouldIntercept(true);
		ViewGroup view = (ViewGroup)((ViewGroup)getWindow().getDecorView()).getChildAt(0);
		showSelectionBar(view);
	}

	private void showSelectionBar(ViewGroup vg) {
	    // The current title view is kept so restoreTitleBar can put it back at the same index.
	    originalTitleView = vg.getChildAt(1);
	    vg.removeView(originalTitleView);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				KeyboardUtils.dpToPx(this, TITLE_BAR_HEIGHT));
		View child = LayoutInflater.from(this).inflate(
				R.layout.title_bar_layout, null);
		selectedCountText = (TextView) child.findViewById(R.id.title_text);
		// Starts at zero selected; fragments update the count through setSelectedCount.
		selectedCountText.setText("已选定0个");
		TextView leftText = (TextView)child.findViewById(R.id.cancel);
		TextView rightText = (TextView)child.findViewById(R.id.right_text);
		leftText.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(new GoodsSelectAllClickListener(this));
		leftText.setOnClickListener(new GoodsClearSelectionClickListener(this));
		child.setBackgroundColor(getResources().getColor(
				R.color.color_37474f_color)); 
		vg.addView(child, 1, params);
	}
	
	private void restoreTitleBar(ViewGroup vg){
	    // Removes whatever sits at index 1, the selection bar, and reinserts the saved title at
	    // the fixed 50 dp height.
	    vg.removeView(vg.getChildAt(1));
	    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                KeyboardUtils.dpToPx(this, TITLE_BAR_HEIGHT));
	    vg.addView(originalTitleView, 1, params);
	}
	
	private void showSearchTitle(ViewGroup vg){
	    // The original title view is dropped, not saved; the search title takes its slot, and
	    // bindSearchTitle wires its buttons.
	    vg.removeView(vg.getChildAt(1));
	    searchTitle = LayoutInflater.from(this).inflate(R.layout.layout_text_search_title, null);
	    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                KeyboardUtils.dpToPx(this, TITLE_BAR_HEIGHT));
	    vg.addView(searchTitle, 1, params);
	    bindSearchTitle(searchTitle);
	}

	public void exitSelectionMode() {
		viewPager.setShouldIntercept(false);
		tabStrip.setShouldIntercept(false);
		ViewGroup view = (ViewGroup)((ViewGroup)getWindow().getDecorView()).getChildAt(0);
		restoreTitleBar(view);
	}

	/**
	 * Does nothing until showSelectionBar has created the counter text.
	 */
	public void setSelectedCount(int count) {
		if (selectedCountText != null) {
			selectedCountText.setText("已选定" + count + "个");
		}
	}
	
	/**
	 * Passing FROM_SEARCH as fromType shows the search title, hides the toolbar row and filters
	 * both tabs by searchWords.
	 */
	public static void startWithSearch(Context context, String searchWords, int fromType){
		Intent intent = new Intent(context, GoodsActivity.class);
		intent.putExtra(WORDS_KEY, searchWords);
		intent.putExtra(FROM_KEY, fromType);
		context.startActivity(intent);
	}
}
