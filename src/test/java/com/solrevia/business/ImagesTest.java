package com.solrevia.business;

import static com.solrevia.business.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.solrevia.common.clip.ClipActivity;
import com.solrevia.common.phone.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Pictures: the camera, the clip screen, the gallery picker and the big-image viewers, with pictures the tests make. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ImagesTest.JpegCamera.class)
public class ImagesTest {

    /** Robolectric's camera hands over an empty JPEG; this one hands over a 64x48 red picture. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a picture into folder/name under the app's files and enters it in MediaStore. */
    static File picture(String folder, String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(color).compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    static ArrayList<String> paths(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringArrayListExtra("clip_save_path_root");
    }

    /** Runs the clip screen its caller started, confirms the square and hands its result back to the caller. */
    static void clip(Activity caller) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(ClipActivity.class.getName(), intent.getComponent().getClassName());
        ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, intent).setup().get();
        waitFor(() -> clip.findViewById(R.id.clip_text).isEnabled());
        clip.findViewById(R.id.clip_text).performClick();
        assertTrue(clip.isFinishing());
        shadowOf(caller).receiveResult(intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    @Test
    public void cameraReturnsItsPhoto() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent()).setup().get();
        camera.findViewById(R.id.btn_shutter_camera).performClick();
        String path = paths(camera).get(0);
        assertTrue(path.contains("/phone/Image/"));
        assertEquals(64, BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void cameraPhotoIsClippedToASquare() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("key_is_need_clip", true).putExtra("save_path_root", "shop")).setup().get();
        camera.findViewById(R.id.btn_shutter_camera).performClick();
        assertFalse(camera.isFinishing());
        clip(camera);
        String path = paths(camera).get(0);
        assertTrue(path.contains("/shop/Thumbnail/"));
        Bitmap clipped = BitmapFactory.decodeFile(path);
        assertEquals(clipped.getWidth(), clipped.getHeight());
        int pixel = clipped.getPixel(clipped.getWidth() / 2, clipped.getHeight() / 2);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }
}
