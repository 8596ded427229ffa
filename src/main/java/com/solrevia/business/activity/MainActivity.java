/*
 * Main screen of the business app: a four-tab radio bar drives a pager of fragments, and
 * currentTab is the shared index that onCreate, onNewIntent and onCheckedChanged read or write.
 * Other screens open it through start, which passes shop details that buildShopBean later turns
 * into a ShopBean. They can also use startWithTab to jump to a tab on the existing instance. On
 * creation it begins registering the business id as a push alias, retrying a limited number of
 * times, and leaving the app takes two back presses within two seconds.
 */
package com.solrevia.business.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;

import com.umeng.message.PushAgent;
import com.solrevia.business.R;
import com.solrevia.business.ZJApplication;
import com.solrevia.business.adapter.MainFragmentAdapter;
import com.solrevia.business.bean.ShopBean;
import com.solrevia.business.view.HackyViewPager;

import java.math.BigDecimal;

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    public static final String KEY_BUSINESS_NAME = "business_name";
    public static final String KEY_WORK_TIME = "work_time";
    public static final String KEY_BUSINESS_IMG = "business_img";
    public static final String KEY_SHOP_NUM = "shop_num";
    public static final String KEY_GRADE_RANGE = "grade_range";

    public static final String KEY_TAB_INDEX = "tab_index";

    public static final String TAG = MainActivity.class.getName();

    private HackyViewPager viewPager;

    private RadioGroup tabGroup;

    /**
     * Index into tabIds and the pager position, 0..3; the default of 2 is the shop tab.
     */
    private int currentTab = 2;

    /**
     * The order matters: a tab's position here is both its pager page and the value stored in
     * currentTab.
     */
    private int[] tabIds = {
            R.id.main_tab_order,
            R.id.main_tab_order_record,
            R.id.main_tab_shop,
            R.id.main_tab_myInfo
    };

    /**
     * Time in ms of the last back press that showed the exit prompt; 0 means no prompt yet, so the
     * first press always prompts.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("devlog","onNewIntent");
        // startWithTab reaches this existing instance through CLEAR_TOP | SINGLE_TOP. The index is
        // used unchecked, so it must be 0..3; onCheckedChanged sets currentTab and moves the pager.
        tabGroup.check(tabIds[intent.getIntExtra(KEY_TAB_INDEX, 2)]);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Asks the update SDK to check for a newer app version; both the normal and the silent
        // variant are called.
        com.umeng.update.UmengUpdateAgent.update(this);
        com.umeng.update.UmengUpdateAgent.silentUpdate(this);

        setContentView(R.layout.activity_main);
        initViews();
        // Starts the first alias attempt, which AliasRetryRunnable counts against the retry limit.
        handler.post(new AliasRetryRunnable());
        // Restores the tab chosen before the activity was recreated, defaulting to the shop tab.
        if (null != savedInstanceState) {
            currentTab = savedInstanceState.getInt(KEY_TAB_INDEX, 2);
        }
        tabGroup.check(tabIds[currentTab]);
    }




    private void initViews() {

        viewPager = (HackyViewPager) findViewById(R.id.pager);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab);

        viewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager()));
        viewPager.setShouldIntercept(true);
        viewPager.setOnTouchListener(new MainTouchBlocker(this));

        // 16 dp converted to pixels and truncated by the cast, e.g. 32 px at density 2.0.
        int pageMargin = (int) (16 * getResources().getDisplayMetrics().density);
        viewPager.setPageMargin(pageMargin);


        // The limit is set only from API 14 up; a limit of 3 keeps up to three pages on each side
        // of the current one alive, so switching tabs need not rebuild fragments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            viewPager.setOffscreenPageLimit(3);
        }

        viewPager.setCurrentItem(currentTab, false);

        tabGroup.setOnCheckedChangeListener(this);
    }





    /**
     * The extras written here are the ones buildShopBean reads back; no tab index is passed, so a
     * fresh start opens the default shop tab.
     */
    public static void start(Context context, String businessName, String workTime, String businessImg, String gradeRange) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_BUSINESS_NAME, businessName);
        intent.putExtra(KEY_WORK_TIME, workTime);
        intent.putExtra(KEY_BUSINESS_IMG, businessImg);
        intent.putExtra(KEY_GRADE_RANGE, gradeRange);
        context.startActivity(intent);
    }

    /**
     * Reads the extras from start into a new ShopBean. A missing or empty grade range becomes "0",
     * and BigDecimal parses the text before it is narrowed to float, e.g. "4.5" gives 4.5f.
     * Non-numeric text makes the BigDecimal constructor throw NumberFormatException.
     */
    public ShopBean buildShopBean() {
        ShopBean shop = new ShopBean();
        Intent i = getIntent();
        shop.setBusinessName(i.getStringExtra(KEY_BUSINESS_NAME));
        shop.setWorkTime(i.getStringExtra(KEY_WORK_TIME));
        shop.setImgUrl(i.getStringExtra(KEY_BUSINESS_IMG));
        String gradeRange = i.getStringExtra(KEY_GRADE_RANGE);
        if (TextUtils.isEmpty(gradeRange)) {
            gradeRange = "0";
        }
        BigDecimal d = new BigDecimal(gradeRange);
        shop.setGradeRange(d.floatValue());
        return shop;
    }


    /**
     * CLEAR_TOP with SINGLE_TOP removes activities above an existing MainActivity and delivers
     * this intent to its onNewIntent instead of creating a new instance.
     */
    public static void startWithTab(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_TAB_INDEX, tabIndex);
        context.startActivity(intent);
    }

    /**
     * Maps the checked radio id back to its index in tabIds and moves the pager there without
     * animation. When the id already matches currentTab nothing changes, so a repeated check call
     * does no work.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId != tabIds[currentTab]) {
            switch (checkedId) {
                case R.id.main_tab_order:
                    currentTab = 0;
                    break;
                case R.id.main_tab_order_record:
                    currentTab = 1;
                    break;
                case R.id.main_tab_shop:
                    currentTab = 2;
                    break;
                case R.id.main_tab_myInfo:
                    currentTab = 3;
                    break;

            }
            viewPager.setCurrentItem(currentTab, false);
        }
    }

    /**
     * Only the back key is intercepted; every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning here without calling super.onKeyDown keeps this press from closing the
            // activity.
            if (!shouldExitOnBack()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when the previous prompt was at most 2000 ms ago. A press at t=10000 after
     * a prompt at t=9000 gives 1000 and exits; a press at t=12000 gives 3000, so it prompts again
     * and restarts the timer.
     */
    private boolean shouldExitOnBack() {
        boolean shouldExit = true;
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次 退出程序");
            lastBackPressTime = System.currentTimeMillis();
            shouldExit = false;
        }
        return shouldExit;
    }






    /**
     * Shared by all alias attempts; only AliasRetryRunnable increments it, which caps the total
     * number of attempts.
     */
    private int retryCount = 0;

    // Registers the alias with the push service; on failure a retry is posted
    class AddAliasTask extends AsyncTask<Void, Integer, Boolean> {
        String alias;
        String appTag;
        public AddAliasTask(String alias, String appTag) {
            this.alias = alias;
            this.appTag = appTag;
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            try {
                // Sleeps three seconds on the background thread, so consecutive attempts are
                // spaced at least this far apart.
                Thread.sleep(3000);
                // If the device is not yet registered, result stays false and the attempt counts
                // as failed; any exception also leaves it false.
                if (PushAgent.getInstance(MainActivity.this).isRegistered()) {
                    result = PushAgent.getInstance(MainActivity.this).addAlias(alias, appTag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Runs on the UI thread; a failure posts another attempt unless the activity is finishing,
         * so retries stop once the screen closes.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (!result && !isFinishing()) {
                handler.post(new AliasRetryRunnable());
            }
        }
    }

    class AliasRetryRunnable implements Runnable {

        @Override
        public void run() {
            // Attempts run while retryCount is 0 to 5, six in total, and later runs do nothing.
            // The alias is the business id from ZJApplication turned into a string, under a fixed
            // alias type.
            if (retryCount <= 5) {
                Application application = getApplication();
                new AddAliasTask("" + ((ZJApplication) application).getBusinessId(), "zjbl_business").execute();
                retryCount++;
            }
        }
    }

}
