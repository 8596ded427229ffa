/*
 * Wraps a CameraView inflated from R.layout.camera_container and forwards flash and switch calls
 * to it. takePicture stores the callback and hands this container to the camera as the picture
 * callback. onPictureTaken decodes the JPEG through an ImageSaver, turns the bitmap by its EXIF
 * rotation, reports it through onCaptureDone, then saves it and reports the result through
 * onPhotoSaved.
 */
package com.solrevia.common.phone.phoneview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solrevia.common.R;

import app.image.FileUtils;
import app.image.ImageSaver;
import image.loader.ExifUtils;

/** The camera preview of CameraActivity: takes a picture and saves it as a JPEG under the root path's Image folder. */
public class CameraContainer extends FrameLayout implements Camera.PictureCallback {

    public interface CameraPhotoCallback {
        void onCaptureDone(Bitmap bitmap);

        /** bitmap is null and saved false when the picture could not be taken or saved. */
        void onPhotoSaved(Bitmap bitmap, boolean saved, String path);
    }

    private final CameraView cameraView;
    /**
     * Read at each capture, so setRootPath must come before takePicture to take effect.
     */
    private String rootPath = "phone";
    private CameraPhotoCallback callback;

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.camera_container, this);
        cameraView = (CameraView) findViewById(R.id.cameraView);
    }

    public void setRootPath(String root) {
        rootPath = root;
    }

    public void takePicture(CameraPhotoCallback callback) {
        // Only one callback is kept; a second takePicture before the first picture arrives
        // replaces it.
        this.callback = callback;
        cameraView.takePicture(this);
    }

    public CameraView.FlashMode getFlashMode() {
        return cameraView.getFlashMode();
    }

    public void setFlashMode(CameraView.FlashMode mode) {
        cameraView.setFlashMode(mode);
    }

    public void switchCamera() {
        cameraView.switchCamera();
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        ImageSaver saver = new ImageSaver(getContext(), FileUtils.TYPE_IMAGE, rootPath);
        Bitmap bitmap = saver.decodeBitmap(data);
        // The rotation is read from the raw JPEG bytes, since the decoded bitmap carries no EXIF.
        int rotation = ExifUtils.getJpegRotation(data);
        if (bitmap != null && rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Reported before the save so the screen can show the picture first; the bitmap is null
        // when decoding failed.
        callback.onCaptureDone(bitmap);
        String path = saver.saveBitmap(bitmap);
        // A failed save reports a null bitmap even when decoding succeeded.
        callback.onPhotoSaved(path == null ? null : bitmap, path != null, path);
    }
}
