/*
 * Hosts an image-picking flow in a single content frame and returns the picked file paths to its
 * caller. It starts on ImageBucketFragment, and showImageGrid swaps in ImageGridFragment on the
 * back stack. BitmapLoadManager is initialised in onCreate and released in onDestroy, so the
 * loader lasts exactly as long as the activity. When KEY_IS_NEED_CLIP is true the paths go to
 * ClipActivity first and its result is passed back as is; otherwise they are returned directly
 * under "clip_save_path_root".
 */
package com.solrevia.business.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.solrevia.business.R;
import com.solrevia.business.fragment.ImageBucketFragment;
import com.solrevia.business.fragment.ImageGridFragment;
import com.solrevia.common.clip.ClipActivity;

import java.util.ArrayList;

import image.loader.BitmapLoadManager;
import titlebar.TextTitleBar;

public class ImagePickActivity extends BaseFragmentActivity {

    public static final String KEY_MAX_NUM = "key_max_num";// 能选择的最大图片数
    public static final String KEY_IS_NEED_CLIP = "key_is_need_clip";// 是否需要裁剪
    /**
     * Request code matched in onActivityResult to recognise the clip screen's answer.
     */
    public static final int REQUEST_CLIP = 1000;
    private TextTitleBar toolbar;
    private boolean needClip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = new TextTitleBar(this);
        toolbar.beforeSetContent();
        setContentView(R.layout.activity_fragment_frame);
        toolbar.afterSetContent();
        toolbar.setRightButton(R.string.btn_cancel);
        toolbar.setRightButtonListener(new ImagePickButtonListener(this));

        //初始化图片加载对象
        BitmapLoadManager.init(this);
        
        needClip = getIntent().getBooleanExtra(KEY_IS_NEED_CLIP, false);

        // Only on a fresh start; after recreation the fragment manager restores the current
        // fragment, and replacing it here would throw that state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, new ImageBucketFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        BitmapLoadManager.release();
        super.onDestroy();
    }

    /**
     * Toggles the title bar's progress indicator; the null check covers calls made before onCreate
     * sets the toolbar.
     */
    public void setLoading(boolean isLoading) {
        if (toolbar == null)
            return;
        if (isLoading)
            toolbar.showProgress();
        else
            toolbar.hideProgress();
    }

    @Override
    public void setTitle(int resId) {
        if (toolbar != null)
            toolbar.setTitle(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // String.valueOf turns a null title into the text "null".
        if (toolbar != null)
            toolbar.setTitle(String.valueOf(title));
    }

    public void showImageGrid(Bundle params) {
        Fragment fragment = new ImageGridFragment();
        fragment.setArguments(params);
        // Putting the grid on the back stack makes Back return to the bucket list instead of
        // leaving the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment).addToBackStack(null).commit();
    }

    public void cancelPick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void handlePickedImages(Intent intent) {
        ArrayList<Uri> uris = intent
                .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (uris != null && uris.size() > 0) {
        	
        	ArrayList<String> paths = new ArrayList<String>();
        	for(Uri uri : uris){
        		paths.add(uri.getPath());
        		      		
        		Log.i("jdoe", "选图归来 uri = " + uri.getPath());
        	}
        	if (needClip) {
        		Intent clipIntent = new Intent(ImagePickActivity.this, ClipActivity.class);
        		clipIntent.putExtra(ClipActivity.KEY_SAVE_PATH_ROOT, "phone");
    	        clipIntent.putStringArrayListExtra("clip_save_path_root", paths);
    	        startActivityForResult(clipIntent, REQUEST_CLIP);
        	} else {
        		Intent data = new Intent();
        		// Uses the same key as the clip request, so callers read paths from one key on
        		// either route.
        		data.putStringArrayListExtra("clip_save_path_root", paths);
        		setResult(RESULT_OK, data);
        		finish();
        	}
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CLIP:
			// The clip screen's result, cancelled or not, is forwarded as this activity's result.
			setResult(resultCode, data);
			finish();
			// 成功结束
			break;

		default:
			break;
		}
	}

}
