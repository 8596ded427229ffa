/*
 * Full-screen camera screen that takes one photo, then either returns its path to the caller or
 * first sends it to ClipActivity for clipping. Intent extras choose whether clipping is needed and
 * set the save root, which defaults to "phone" and is handed to the camera container. The shutter
 * is disabled while a capture runs and re-enabled in onCaptureDone. Paths travel as a one-element
 * list under CLIP_SAVE_PATH_ROOT_KEY. When clipping, an OK result from the clip screen is passed
 * on unchanged to the caller.
 */
package com.solrevia.common.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solrevia.common.R;
import com.solrevia.common.clip.ClipActivity;
import com.solrevia.common.phone.phoneview.CameraContainer;
import com.solrevia.common.phone.phoneview.CameraView;

import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends Activity implements View.OnClickListener, CameraContainer.CameraPhotoCallback {
    /**
     * Used as the key for the list of photo paths, both when sent to ClipActivity and in the
     * results.
     */
    public static final String CLIP_SAVE_PATH_ROOT_KEY = "clip_save_path_root";
    public static final String SAVE_PATH_ROOT_KEY = "save_path_root";
    public static final String KEY_MAX_NUM = "key_max_num";
    public static final String KEY_IS_NEED_CLIP = "key_is_need_clip";

    /**
     * Read from KEY_IS_NEED_CLIP; it is false when the extra is absent.
     */
    private boolean needClip;
    private View headerBar;
    private ImageButton shutterButton;
    private ImageView flashButton;
    private ImageView switchButton;
    private CameraContainer cameraContainer;
    private String savePathRoot;
    public static final int REQUEST_CODE_CLIP = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.common_layout_camera);
        headerBar = findViewById(R.id.camera_header_bar);
        cameraContainer = (CameraContainer) findViewById(R.id.container);
        shutterButton = (ImageButton) findViewById(R.id.btn_shutter_camera);
        switchButton = (ImageView) findViewById(R.id.btn_switch_camera);
        flashButton = (ImageView) findViewById(R.id.btn_flash_mode);

        shutterButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        needClip = getIntent().getBooleanExtra(KEY_IS_NEED_CLIP, false);
        savePathRoot = getIntent().getStringExtra(SAVE_PATH_ROOT_KEY);
        // A missing or empty extra falls back to the "phone" root.
        if (TextUtils.isEmpty(savePathRoot)) {
            savePathRoot = "phone";
        }
        cameraContainer.setRootPath(savePathRoot);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_shutter_camera) {
            // Blocks repeat presses until onCaptureDone re-enables the shutter, so a second
            // takePicture is not issued during a capture.
            shutterButton.setClickable(false);
            cameraContainer.takePicture(this);
        } else if (id == R.id.btn_flash_mode) {
            // Flash cycles ON, OFF, AUTO, TORCH, then back to ON, and the icon is updated to the
            // new mode. For example, one press at OFF gives AUTO. Any other mode leaves both
            // unchanged.
            if (cameraContainer.getFlashMode() == CameraView.FlashMode.ON) {
                cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
                flashButton.setImageResource(R.drawable.btn_flash_off);
            } else if (cameraContainer.getFlashMode() == CameraView.FlashMode.OFF) {
                cameraContainer.setFlashMode(CameraView.FlashMode.AUTO);
                flashButton.setImageResource(R.drawable.btn_flash_auto);
            } else if (cameraContainer.getFlashMode() == CameraView.FlashMode.AUTO) {
                cameraContainer.setFlashMode(CameraView.FlashMode.TORCH);
                flashButton.setImageResource(R.drawable.btn_flash_torch);
            } else if (cameraContainer.getFlashMode() == CameraView.FlashMode.TORCH) {
                cameraContainer.setFlashMode(CameraView.FlashMode.ON);
                flashButton.setImageResource(R.drawable.btn_flash_on);
            }
        } else if (id == R.id.btn_switch_camera) {
            cameraContainer.switchCamera();
        }
    }

    @Override
    public void onCaptureDone(Bitmap bitmap) {
        shutterButton.setClickable(true);
    }

    @Override
    public void onPhotoSaved(Bitmap bitmap, boolean saved, String path) {
        // A null bitmap ends here, so the screen stays open and sets no result.
        if (bitmap == null) return;
        // The single path is wrapped in a list so that both branches and ClipActivity use the same
        // list format.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(path);
        if (needClip) {
            Intent it = new Intent(this, ClipActivity.class);
            // The clipped photo goes under the same save root. The photo's path travels in
            // the list under CLIP_SAVE_PATH_ROOT_KEY.
            it.putExtra(SAVE_PATH_ROOT_KEY, savePathRoot);
            it.putStringArrayListExtra(CLIP_SAVE_PATH_ROOT_KEY, arrayList);
            startActivityForResult(it, REQUEST_CODE_CLIP);
        } else {
            // Without clipping, the path list for the unclipped photo is returned to the caller at
            // once.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(CLIP_SAVE_PATH_ROOT_KEY, arrayList));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the clip request that carries data goes on; anything else leaves
        // this screen open.
        if (Activity.RESULT_OK != resultCode || requestCode != REQUEST_CODE_CLIP || data == null) {
            return;
        }
        List<String> result = data.getStringArrayListExtra(CLIP_SAVE_PATH_ROOT_KEY);
        if (result != null) {
            for (String path : result) {
                Log.i("CameraActivity", "path = " + path);
            }
            // The clip screen's intent is forwarded as it is, so the caller reads the clipped
            // paths under the same key. A null list leaves the screen open.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
