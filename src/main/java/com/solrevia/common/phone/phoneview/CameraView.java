/*
 * Owns one android.hardware.Camera, opened when the view is attached, released when it is
 * detached, and reopened with the next id by switchCamera. The preview starts in surfaceCreated,
 * called either by the holder or directly by openCamera when the surface already exists, because a
 * reopened camera gets no new surfaceCreated. The flash mode is kept in a field and applied again
 * on each open. takePicture needs an open camera.
 */
package com.solrevia.common.phone.phoneview;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/** Preview of the device camera (android.hardware.Camera), open while the view is attached. */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The lower-cased names are the strings Camera.Parameters uses for flash modes.
     */
    public enum FlashMode { ON, OFF, AUTO, TORCH }

    private Camera camera;
    /**
     * Index among Camera.getNumberOfCameras(), starting at 0.
     */
    private int cameraId;
    private FlashMode flashMode = FlashMode.ON;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        openCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        super.onDetachedFromWindow();
    }

    private void openCamera() {
        camera = Camera.open(cameraId);
        // Turns the preview only; the picture bytes are not rotated by this.
        camera.setDisplayOrientation(90);
        setFlashMode(flashMode);
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            surfaceCreated(getHolder());
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so surfaceCreated, surfaceDestroyed and the picture callback see that no
            // camera is open.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The camera stays open; the preview restarts when the surface is created again.
            camera.stopPreview();
        }
    }

    public FlashMode getFlashMode() {
        return flashMode;
    }

    /** Remembered for the next camera too; set on the camera when it supports the mode. */
    public void setFlashMode(FlashMode mode) {
        flashMode = mode;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // FlashMode.TORCH becomes "torch".
        String value = mode.name().toLowerCase(java.util.Locale.US);
        List<String> supported = parameters.getSupportedFlashModes();
        // A camera with no supported list, or without this mode, keeps its setting while the field
        // still changes.
        if (supported != null && supported.contains(value)) {
            parameters.setFlashMode(value);
            camera.setParameters(parameters);
        }
    }

    /** Opens the next camera (back/front) when the device has more than one. */
    public void switchCamera() {
        if (Camera.getNumberOfCameras() > 1) {
            releaseCamera();
            // Cycles through the ids, e.g. with two cameras 0 → 1 → 0.
            cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
            openCamera();
        }
    }

    /** The JPEG arrives in the callback; the preview is restarted after it. */
    public void takePicture(final Camera.PictureCallback callback) {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                callback.onPictureTaken(data, c);
                // The camera may have been released while the callback ran, so the preview
                // restarts only if one is still open.
                if (camera != null) {
                    camera.startPreview();
                }
            }
        });
    }
}
