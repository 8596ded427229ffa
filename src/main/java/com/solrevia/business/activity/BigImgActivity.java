/*
 * Shows a swipeable pager of images whose paths come in the clip_save_path_root extra. It opens at
 * the KEY_INDEX position and keeps a 1-based "n/total" label in step as pages are selected.
 */
package com.solrevia.business.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solrevia.business.R;
import com.solrevia.business.adapter.BigImgAdapter;

import java.util.List;

public class BigImgActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private TextView pageNumText;

    public static final String KEY_INDEX = "key_index";
    public static final String KEY_DELETE_PATH = "delete_path";

    private List<String> imagePaths;

    private int startIndex;

    private BigImgAdapter adapter;

    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_big_img);


        viewPager = (ViewPager) findViewById(R.id.big_img_container);
        pageNumText = (TextView) findViewById(R.id.pic_num);

        // The extra must be present, because its size is read at once for the label.
        imagePaths = getIntent().getStringArrayListExtra("clip_save_path_root");

        startIndex = getIntent().getIntExtra(KEY_INDEX, 0);

        adapter = new BigImgAdapter(getSupportFragmentManager(), imagePaths, this);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        // Positions are 0-based but the label is 1-based: startIndex 2 with 5 paths gives "3/5".
        currentPosition = startIndex + 1;

        pageNumText.setText(currentPosition + "/" + imagePaths.size());

        // false jumps straight to the start page without animating.
        viewPager.setCurrentItem(startIndex, false);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each selection rewrites the label; for example, moving to position 0 of 5 shows "1/5".
        currentPosition = position + 1;
        pageNumText.setText(currentPosition + "/" + imagePaths.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
