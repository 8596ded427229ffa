/*
 * Lets the user get a square picture either by taking a photo or by picking one from the gallery.
 * It then tries to send the picture to a system crop activity that writes a 360×360 JPEG to
 * photoUri. photoUri is the state shared across steps: it is set before the camera or crop intent
 * starts, kept across recreation, and read back in onActivityResult. Each result is decoded with
 * BitmapUtils.decodeFilled at 360×360, trying the file at photoUri first, then the returned data
 * Uri, then an inline bitmap extra.
 */
package com.solrevia.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.solrevia.business.R;
import image.loader.BitmapUtils;
import app.image.FileUtils;
import io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectPictureActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 拍照返回
	 */
	private static final int REQUEST_CODE_CAPTURE_IMAGE = 0;
	/**
	 * 选择本地图片返回
	 */
	private static final int REQUEST_CODE_PICK_FROM_GALLERY_IMAGE = 1;
	/**
	 * 裁剪完成图片返回
	 */
	private static final int REQUEST_CODE_CROP_RESULT = 2;
	protected static final int imageWidth = 120;
	protected static final int imageHeight = 120;
	/**
	 * Target file for both the camera output and the crop output. onSaveInstanceState stores it so
	 * it survives the activity being recreated while another app is in front.
	 */
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic_layout);
		findViewById(R.id.button2).setOnClickListener(this);
		findViewById(R.id.button3).setOnClickListener(this);
		// Restores photoUri after recreation, e.g. when the system reclaimed this activity while
		// the camera was open, so onActivityResult can still find the captured file.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button2:
			// A new output Uri is chosen before each capture. If none is available, the camera
			// starts without EXTRA_OUTPUT and onActivityResult falls back to the returned Intent.
			photoUri = BitmapUtils.getOutputImageUri();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (photoUri != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			}
			// Starting fails when no app handles the intent; the exception is only printed, so the
			// user sees nothing happen.
			try {
				startActivityForResult(intent, REQUEST_CODE_CAPTURE_IMAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.button3:
			// Before KitKat a generic GET_CONTENT chooser for image types is used. From KitKat on,
			// the intent picks directly from the external MediaStore images.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
			} else {
				intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			try {
				startActivityForResult(intent, REQUEST_CODE_PICK_FROM_GALLERY_IMAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Opened only on the inline-thumbnail path below and closed in that path's finally block.
		FileOutputStream fos = null;
		switch (requestCode) {
		case REQUEST_CODE_CAPTURE_IMAGE:
			if (resultCode != Activity.RESULT_OK) {
				break;
			}

			Uri copyUri = null;
			Bitmap bitmap = null;
			// First choice is the file the camera wrote at photoUri. The media scan makes it known
			// to the media store, and copyUri is set only if decoding succeeds, so an unreadable
			// file falls through to the Intent data.
			if (photoUri != null && FileUtils.fileExists(photoUri.getSchemeSpecificPart())) {
				MediaScannerConnection.scanFile(this, new String[] { photoUri.getSchemeSpecificPart() },
						new String[] { "image/jpeg", "image/png" }, null);
				bitmap = BitmapUtils.decodeFilled(this, photoUri, 360, 360);
				if (bitmap == null)
					copyUri = null;
				else
					copyUri = photoUri;
			}

			// Fallbacks, in order: a Uri in the result data, then the small bitmap in the "data"
			// extra. That bitmap is written as a JPEG at quality 100 to photoUri, so the crop step
			// still gets a file Uri.
			if (bitmap == null && data != null) {
				if (data.getData() != null) {
					bitmap = BitmapUtils.decodeFilled(this, data.getData(), 360, 360);
					copyUri = bitmap == null ? null : data.getData();
				}
				if (bitmap == null && data.getExtras() != null) {
					bitmap = (Bitmap) data.getExtras().getParcelable("data");
					if (bitmap != null) {
						try {
							fos = new FileOutputStream(new File(photoUri.getSchemeSpecificPart()));
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							copyUri = photoUri;
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							IoUtils.closeQuietly(fos);
						}
					}
				}
			}

			// With copyUri null, cropImage returns false at once and no crop starts.
			if (!cropImage(copyUri)) {

			}

			break;
		case REQUEST_CODE_PICK_FROM_GALLERY_IMAGE:
			if (resultCode != Activity.RESULT_OK || data == null)
				break;
			Uri uri = data.getData();
			// The crop of a picked picture goes to a new file, not over an earlier photo.
			photoUri = BitmapUtils.getOutputImageUri();
			// When a crop activity starts, its result arrives later under
			// REQUEST_CODE_CROP_RESULT; otherwise the picked image is decoded directly at 360×360.
			if (cropImage(uri))
				break;
			bitmap = BitmapUtils.decodeFilled(this, uri, 360, 360);
			break;
		case REQUEST_CODE_CROP_RESULT:
			if (resultCode != Activity.RESULT_OK)
				break;
			// The crop was told to write to photoUri, so that file is read first. If it is
			// missing, the returned data Uri and then the inline "data" bitmap are tried, stopping
			// at the first that decodes.
			if (photoUri != null && FileUtils.fileExists(photoUri.getSchemeSpecificPart())) {
				bitmap = BitmapUtils.decodeFilled(this, photoUri, 360, 360);
			} else {
				bitmap = null;
			}
			if (bitmap == null && data != null) {
				if (data.getData() != null)
					bitmap = BitmapUtils.decodeFilled(this, data.getData(), 360, 360);
				if (bitmap != null)
					break;
				if (data.getExtras() != null)
					bitmap = (Bitmap) data.getExtras().getParcelable("data");
			}
			break;
		}
	}

	/**
	 * 裁剪图片
	 */
	private boolean cropImage(final Uri imageUri) {
		// Returns true only when a crop activity was started. The request asks for a 1:1 crop
		// scaled to 360×360 and saved as JPEG to photoUri rather than returned inline, so photoUri
		// must be set before the call.
		if (imageUri == null) {
			return false;
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		Set<String> targets = new HashSet<String>();

		// Looks up every activity that can handle the crop action; when there are none it returns
		// false, so callers can keep the uncropped image.
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
		if (list == null || list.isEmpty())
			return false;
		// Package names are collected in a set, and the first of the listed gallery packages that
		// is present gets pinned so no chooser appears. If none of them is present, the intent
		// stays unpinned and the system resolves it.
		for (ResolveInfo resIntent : list) {
			String packageName = resIntent.activityInfo.packageName;
			targets.add(packageName);
		}

		if (targets.contains("com.android.gallery")) {
			intent.setPackage("com.android.gallery");
		} else if (targets.contains("com.android.gallery3d")) {
			intent.setPackage("com.android.gallery3d");
		} else if (targets.contains("com.cooliris.media")) {
			intent.setPackage("com.cooliris.media");
		}

		// A launch failure is printed and reported as false, the same result as having no handler
		// at all.
		try {
			startActivityForResult(intent, REQUEST_CODE_CROP_RESULT);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
