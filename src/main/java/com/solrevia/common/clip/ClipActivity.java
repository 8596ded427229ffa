/*
 * Steps through a list of image paths one at a time. Each image is shown in the clip layout. Each
 * tap on the clip text saves the clipped bitmap through one ImageSaver, keeps the returned path
 * and loads the next image. After the last image it returns the collected paths under
 * "clip_save_path_root" with RESULT_OK. currentIndex and savedPaths are shared between onCreate
 * and the click listener. If no paths arrive, the activity finishes at once without setting a
 * result.
 */
package com.solrevia.common.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.image.FileUtils;
import app.image.ImageSaver;

import com.solrevia.common.R;

import java.util.ArrayList;

/**
 * 
 * ClassName: ClipActivity
 * 
 * Description: 剪切图片
 */
public class ClipActivity extends Activity {

	private ClipImageLayout clipImageLayout;

	ProgressBar progressBar;
	TextView clipTextView;
	/** 需要剪切的照片路径 */
	private ArrayList<String> clipPaths;
	/** 保存的路径 */
	private String savePathRoot;
	public static final String KEY_IMG_PATH = "key_img_path";
	public static final String KEY_SAVE_PATH_ROOT = "save_path_root";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.common_layout_clip_activity);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		clipTextView = (TextView) findViewById(R.id.clip_text);
		clipPaths = getIntent().getStringArrayListExtra(
				"clip_save_path_root");
		savePathRoot = getIntent().getStringExtra(KEY_SAVE_PATH_ROOT);
		// A missing or empty save root falls back to "phone".
		if (TextUtils.isEmpty(savePathRoot)) {
			savePathRoot = "phone";
		}
		// The null check comes first so size() is never called on null; with nothing to clip, the
		// activity closes before any view is wired up.
		if (clipPaths == null || clipPaths.size() <= 0) {
			finish();
		} else {
			clipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
			clipTextView.setOnClickListener(new ConfirmClickListener());
			clipImageLayout
					.setImageLoadListener(new ClipLoadingListener(
							ClipActivity.this));
			// currentIndex is still 0 here, so the first path is loaded.
			clipImageLayout.setImgResource(clipPaths.get(currentIndex));
		}

	}

	private class ConfirmClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Bitmap bitmap = clipImageLayout.getClippedBitmap();
			// The saver is created on the first tap and reused for every later image.
			if (imageSaver == null) {
				imageSaver = new ImageSaver(ClipActivity.this,
						FileUtils.TYPE_THUMBNAIL, savePathRoot);
			}
			imageSaver.setMaxSize(200);
			String tempPath = imageSaver.saveBitmap(bitmap);
			// An empty path is skipped, so savedPaths can end up shorter than clipPaths.
			if (!TextUtils.isEmpty(tempPath)) {
				savedPaths.add(tempPath);
			}
			// For example, with 3 paths the third tap moves the index to 3, which is at least the
			// size of 3, so the collected paths are returned.
			currentIndex++;
			if (currentIndex >= clipPaths.size()) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra(
						"clip_save_path_root", savedPaths);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				clipImageLayout.setImgResource(clipPaths.get(currentIndex));
			}

		}
	}

	/**
	 * Index into clipPaths of the image currently on screen; it starts at 0.
	 */
	private int currentIndex;
	/** 存储完的路径 */
	private ArrayList<String> savedPaths = new ArrayList<String>();
	private ImageSaver imageSaver;
}
