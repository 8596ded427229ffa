/*
 * Runs the take-or-pick-then-crop flow for a photo and delivers one image Uri to a PhotoCallback.
 * The host starts camera or gallery intents with REQUEST_CAMERA or REQUEST_GALLERY, then forwards
 * each result here along with the output file Uri it chose. A camera shot is media-scanned and
 * cropped in place, and a gallery pick is cropped into that output Uri. A finished crop is
 * delivered if its file exists; when no crop activity can run, the uncropped image goes straight
 * to onImageReady.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import app.image.FileUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhotoPicker {
  private Context context;
  private PhotoCallback callback;

  public static final int REQUEST_CAMERA = 0;
  public static final int REQUEST_GALLERY = 1;
  public static final int REQUEST_CROP = 2;
  /**
   * Base crop size; startCrop asks for three times these values, so the default gives 360 by 360.
   */
  private int cropWidth = 120;
  private int cropHeight = 120;

  public interface PhotoCallback {
    public void startActivityForResult(Intent intent, int requestCode);

    public void onImageReady(Uri imageUri);
  }

  public PhotoPicker(Context context, PhotoCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  public void setCropSize(int width, int height) {
    this.cropWidth = width;
    this.cropHeight = height;
  }

  /**
   * Treats the Uri's scheme-specific part as a file path; true means the file exists and an
   * asynchronous scan was requested, not that the scan finished.
   */
  public boolean scanMedia(Uri uri) {
    if (uri == null) {
      return false;
    }
    boolean result = false;
    if (FileUtils.fileExists(uri.getSchemeSpecificPart())) {
      MediaScannerConnection.scanFile(context,
              new String[]{uri.getSchemeSpecificPart()},
              new String[]{"image/jpeg", "image/png"}, null);
      result = true;
    }
    return result;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data, Uri imageUri) {
    if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {// 相机回来
      if (scanMedia(imageUri)) {
        // Input and output are the same Uri, so the crop overwrites the photo; if no crop activity
        // starts, the uncropped photo is delivered.
        if (!startCrop(imageUri, imageUri)) {
          callback.onImageReady(imageUri);
        }
      } else {
        Toast.makeText(context, "拍照失败", Toast.LENGTH_SHORT).show();
      }
    }
    if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {// 相册回来
      Uri uri = data.getData();

      Log.i("tester", "选图归来 uri = " + uri);

      // A result without a Uri is a failure; otherwise the pick is cropped into imageUri, and if
      // imageUri is null or no crop activity starts, the picked Uri itself is delivered.
      if (uri == null) {
        Toast.makeText(context, "选图失败", Toast.LENGTH_SHORT).show();
      } else if (imageUri == null || !startCrop(uri, imageUri)) {

        Log.i("tester", "imageUri == null 选图归来 uri = " + uri.getPath());

        callback.onImageReady(uri);
      }
    }
    if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {// 切图归来
      Log.i("tester", "切图归来 imageUri = " + imageUri);

      // The crop activity writes to imageUri, so success is judged by that file existing, not by
      // the returned Intent.
      if (imageUri != null && FileUtils.fileExists(imageUri.getSchemeSpecificPart())) {

        Log.i("tester", "切图归来 上传 imageUri = " + imageUri.getPath());

        callback.onImageReady(imageUri);
      } else {
        Log.i("tester", "切图归来----失败");
        Toast.makeText(context, "选图失败", Toast.LENGTH_SHORT).show();
        // 切图失败
      }
    }
  }

  /**
   * 开始切图
   */
  private boolean startCrop(Uri inputUri, Uri outputUri) {
    if (inputUri == null) {
      return false;
    }
    boolean result;
    // Square crop at three times the set size, written as JPEG to outputUri instead of being
    // returned inside the result Intent.
    Intent cropIntent = new Intent("com.android.camera.action.CROP");

    cropIntent.setDataAndType(inputUri, "image/*");
    cropIntent.putExtra("crop", "true");
    cropIntent.putExtra("aspectX", 1);
    cropIntent.putExtra("aspectY", 1);
    cropIntent.putExtra("outputX", cropWidth * 3);
    cropIntent.putExtra("outputY", cropHeight * 3);
    cropIntent.putExtra("scale", true);
    cropIntent.putExtra("scaleUpIfNeeded", true);
    cropIntent.putExtra("return-data", false);


    cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
    cropIntent.putExtra("outputFormat",
            Bitmap.CompressFormat.JPEG.toString());

    Set<String> set = new HashSet<String>();
    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(
            cropIntent, 0);
    if (list == null || list.isEmpty()) {
      result = false;
    } else {
      for (ResolveInfo resolveInfo : list) {
        String packageName = resolveInfo.activityInfo.packageName;
        set.add(packageName);
      }

      // When several apps can crop, a known gallery package is preferred in this order; if none is
      // present the system chooses.
      if (set.contains("com.android.gallery")) {
        cropIntent.setPackage("com.android.gallery");
      } else if (set.contains("com.android.gallery3d")) {
        cropIntent.setPackage("com.android.gallery3d");
      } else if (set.contains("com.cooliris.media")) {
        cropIntent.setPackage("com.cooliris.media");
      }

      // A launch failure is caught and reported as false so the caller falls back to the uncropped
      // image.
      try {
        callback.startActivityForResult(cropIntent, REQUEST_CROP);
        result = true;
      } catch (Exception error) {
        error.printStackTrace();
        result = false;
      }
    }
    return result;
  }
}
