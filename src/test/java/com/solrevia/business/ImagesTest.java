/*
 * Exercises the picture screens with native graphics, so Bitmaps really encode, decode and keep
 * their pixels. JpegCamera replaces the camera shadow to deliver a real JPEG, and picture() writes
 * real image files and enters them into the MediaProvider that setUp registers. Screens started
 * for a result are driven by taking the started Intent, building that activity and feeding its
 * result back with receiveResult, as clip() does for the clip screen. Results come back as paths
 * in the "clip_save_path_root" extra, which paths() reads after asserting RESULT_OK. await adds
 * main-looper time to each poll for Picasso's delayed hand-over.
 */
package com.solrevia.business;

import static com.solrevia.business.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.solrevia.business.activity.BigImgActivity;
import com.solrevia.business.activity.ImagePickActivity;
import com.solrevia.business.activity.PicturePreviewActivity;
import com.solrevia.business.activity.SelectPictureActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import dialog.PhotoPicker;

/** Pictures: the camera, the clip screen, the gallery picker and the big-image viewers, with pictures the tests make. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ImagesTest.JpegCamera.class)
public class ImagesTest {

    /** Robolectric's camera hands over an empty JPEG; this one hands over a 64x48 red picture. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Skips the shutter and raw callbacks and calls the JPEG callback at once with a 64x48 red
         * picture at quality 90; the camera argument is null.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    static Bitmap bitmap(int color) {
        // 64x48 in ARGB_8888, filled with one color; the width and height let the tests tell
        // pictures apart after decoding.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Before
    public void setUp() {
        // Without a mounted state the app treats external storage as unavailable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Puts MediaProvider under MediaStore's authority, so inserts and queries on the images
        // URI reach a real provider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** Writes a picture into folder/name under the app's files and enters it in MediaStore. */
    static File picture(String folder, String name, int color) throws Exception {
        // The folder name is what the picker later shows as the bucket, for example "Camera".
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG for names ending in .png, JPEG for everything else.
            bitmap(color).compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // Only the file path is given; the picker finds the picture through this row.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Waits also for Picasso, whose dispatcher hands results over after a delay on its own looper's clock. */
    static void await(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll moves the main looper's clock 50 ms, so posts delayed on it run between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    static ArrayList<String> paths(Activity activity) {
        // Asserting RESULT_OK first makes a cancelled screen fail here rather than on a null
        // Intent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringArrayListExtra("clip_save_path_root");
    }

    /** Runs the clip screen its caller started, confirms the square and hands its result back to the caller. */
    static void clip(Activity caller) {
        // Consumes the clip request the caller started and checks it targets ClipActivity.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(ClipActivity.class.getName(), intent.getComponent().getClassName());
        ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, intent).setup().get();
        // clip_text is enabled only once the clip screen is ready, so the tap is not lost.
        waitFor(() -> clip.findViewById(R.id.clip_text).isEnabled());
        clip.findViewById(R.id.clip_text).performClick();
        assertTrue(clip.isFinishing());
        // Passes the clip's result code and data into the caller's onActivityResult, as the system
        // would.
        shadowOf(caller).receiveResult(intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    @Test
    public void cameraReturnsItsPhoto() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent()).setup().get();
        // The shutter tap runs JpegCamera's takePicture at once, and the screen finishes with the
        // saved path.
        camera.findViewById(R.id.btn_shutter_camera).performClick();
        String path = paths(camera).get(0);
        // Without clip options, the photo lands in the "phone" folder's Image subfolder.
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
        // Clipped results go to the root's Thumbnail subfolder.
        assertTrue(path.contains("/shop/Thumbnail/"));
        Bitmap clipped = BitmapFactory.decodeFile(path);
        assertEquals(clipped.getWidth(), clipped.getHeight());
        int pixel = clipped.getPixel(clipped.getWidth() / 2, clipped.getHeight() / 2);
        // The centre pixel must still be red after JPEG compression; the limits above 200 and
        // below 60 allow for the loss.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
    }

    @Test
    public void photoPickerCropsAndHandsOnThePicture() throws Exception {
        Uri photo = Uri.fromFile(picture("DCIM", "p.jpg", Color.BLUE));
        Uri out = Uri.fromFile(new File(photo.getPath() + ".crop.jpg"));
        Intent[] started = new Intent[1];
        Uri[] ready = new Uri[1];
        // The callback records what the picker would start and what it hands on, instead of
        // starting anything.
        PhotoPicker picker = new PhotoPicker(RuntimeEnvironment.getApplication(), new PhotoPicker.PhotoCallback() {
            public void startActivityForResult(Intent intent, int requestCode) {
                started[0] = intent;
            }

            public void onImageReady(Uri imageUri) {
                ready[0] = imageUri;
            }
        });
        // no crop app on the device: the camera's photo itself
        picker.onActivityResult(PhotoPicker.REQUEST_CAMERA, Activity.RESULT_OK, null, photo);
        assertEquals(photo, ready[0]);
        // with the gallery's crop: the picked picture is cropped into the output, which is handed on
        ComponentName crop = new ComponentName("com.android.gallery3d", "Crop");
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(crop);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(crop, filter);
        picker.onActivityResult(PhotoPicker.REQUEST_GALLERY, Activity.RESULT_OK, new Intent().setData(photo), out);
        // The crop request targets that package and names the output URI as its EXTRA_OUTPUT.
        assertEquals("com.android.gallery3d", started[0].getPackage());
        assertEquals(out, started[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The output file must exist when the crop result comes in; the picker then hands it on.
        new File(out.getPath()).createNewFile();
        picker.onActivityResult(PhotoPicker.REQUEST_CROP, Activity.RESULT_OK, null, out);
        assertEquals(out, ready[0]);
        // a gallery answer without a picture, and a crop without an output, are failures
        ready[0] = null;
        picker.onActivityResult(PhotoPicker.REQUEST_GALLERY, Activity.RESULT_OK, new Intent(), out);
        assertEquals("选图失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        picker.onActivityResult(PhotoPicker.REQUEST_CROP, Activity.RESULT_OK, null, null);
        assertEquals("选图失败", ShadowToast.getTextOfLatestToast());
        // Neither failure reaches onImageReady.
        assertNull(ready[0]);
    }

    @Test
    public void selectPictureTakesOrPicksAPhotoForTheCrop() throws Exception {
        SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        // no crop app: the camera's "data" bitmap is written to the output; a picked picture is only decoded
        select.findViewById(R.id.button2).performClick();
        Intent camera = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's "data" bitmap is written to the output, which decodes at 64 pixels wide.
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", bitmap(Color.RED)));
        assertEquals(64, BitmapFactory.decodeFile(output.getPath()).getWidth());
        select.findViewById(R.id.button3).performClick();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Uri.fromFile(picture("DCIM", "p.jpg", Color.BLUE));
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // With no crop app, a picked picture starts nothing further.
        assertNull(shadowOf(select).getNextStartedActivityForResult());
        // with the gallery's crop: the photo at the output, then a picked picture, are cropped 1:1 into the output
        ComponentName crop = new ComponentName("com.android.gallery3d", "Crop");
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addDataType("image/*");
        shadowOf(select.getPackageManager()).addActivityIfNotPresent(crop);
        shadowOf(select.getPackageManager()).addIntentFilterForActivity(crop, filter);
        select.findViewById(R.id.button2).performClick();
        camera = shadowOf(select).getNextStartedActivityForResult().intent;
        output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Puts a real photo at the output, as the camera would, before its result is delivered.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap(Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Each case holds the request Intent, the result data and the URI the crop must read: the
        // camera output for the photo, the picked URI for the gallery.
        for (Object[] c : new Object[][] {{camera, null, output}, {pick, new Intent().setData(picked), picked}}) {
            shadowOf(select).receiveResult((Intent) c[0], Activity.RESULT_OK, (Intent) c[1]);
            Intent cropping = shadowOf(select).getNextStartedActivityForResult().intent;
            assertEquals("com.android.gallery3d", cropping.getPackage());
            assertEquals(c[2], cropping.getData());
            // the photo is cropped over itself, a picked picture into a new file of the same folder
            Uri cropped = cropping.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals(c[0] == camera ? output.getPath() : new File(output.getPath()).getParent(),
                    c[0] == camera ? cropped.getPath() : new File(cropped.getPath()).getParent());
            // Crop requests ask for a 360-pixel output and an aspect ratio of 1 on the y side.
            assertEquals(360, cropping.getIntExtra("outputX", 0));
            assertEquals(1, cropping.getIntExtra("aspectY", 0));
            // A finished crop leaves the screen open.
            shadowOf(select).receiveResult(cropping, Activity.RESULT_OK, null);
            assertFalse(select.isFinishing());
        }
        // a screen made again while the camera is in front still reads the photo
        ActivityController<SelectPictureActivity> again = Robolectric.buildActivity(SelectPictureActivity.class).setup();
        again.get().findViewById(R.id.button2).performClick();
        output = shadowOf(again.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap(Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Recreating destroys the instance that started the camera. The new instance must still
        // know the output URI, because the crop it starts must read that same file.
        again.recreate();
        shadowOf(again.get()).callOnActivityResult(0, Activity.RESULT_OK, null);
        assertEquals(output, shadowOf(again.get()).getNextStartedActivityForResult().intent.getData());
        // a picture picked with no photo taken before is cropped into a file
        SelectPictureActivity fresh = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        fresh.findViewById(R.id.button3).performClick();
        shadowOf(fresh).receiveResult(shadowOf(fresh).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        // With no earlier photo to share a folder with, the crop still gets an output file.
        assertTrue(shadowOf(fresh).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);
    }

    /** Opens the picker, waits for the buckets and opens the first one (the "Camera" folder). */
    static GridView openBucket(ImagePickActivity picker) {
        // The bucket list is the screen's android.R.id.list.
        ListView buckets = (ListView) picker.findViewById(android.R.id.list);
        waitFor(() -> buckets.getChildCount() > 0);
        assertEquals("Camera", ((TextView) buckets.getChildAt(0).findViewById(R.id.bucket_name)).getText().toString());
        buckets.performItemClick(buckets.getChildAt(0), 0, 0);
        // The Camera bucket holds two pictures, so the grid must show two cells.
        waitFor(() -> picker.findViewById(R.id.gridview) != null && ((GridView) picker.findViewById(R.id.gridview)).getChildCount() == 2);
        return (GridView) picker.findViewById(R.id.gridview);
    }

    static CompoundButton check(GridView grid, int position) {
        // The check box inside a cell is clicked directly, and the clicked box is returned so
        // callers can read its state.
        CompoundButton box = (CompoundButton) grid.getChildAt(position).findViewById(R.id.select);
        box.performClick();
        return box;
    }

    @Test
    public void pickPicturesFromABucket() throws Exception {
        picture("Camera", "a.jpg", Color.RED);
        File newest = picture("Camera", "b.png", Color.BLUE);
        picture("Screenshots", "c.jpg", Color.GREEN);
        ImagePickActivity picker = Robolectric.buildActivity(ImagePickActivity.class,
                new Intent().putExtra("key_max_num", 1)).setup().get();
        GridView grid = openBucket(picker);
        check(grid, 0);
        // With key_max_num 1, a second tick is refused and an alert explains why.
        assertFalse(check(grid, 1).isChecked());
        assertEquals("最多只能选择1张照片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        picker.findViewById(R.id.pick).performClick();
        // The picked cell 0 is b.png, the picture written last.
        assertEquals(Collections.singletonList(newest.getPath()), paths(picker));

        ImagePickActivity cancelled = Robolectric.buildActivity(ImagePickActivity.class).setup().get();
        // right_text cancels, finishing with RESULT_CANCELED and no data.
        cancelled.findViewById(R.id.right_text).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());

        // when a folder goes, its row shows the folder now in its place
        picker = Robolectric.buildActivity(ImagePickActivity.class).setup().get();
        ListView rows = (ListView) picker.findViewById(android.R.id.list);
        // Two buckets, Camera with 2 pictures first, before anything changes.
        waitFor(() -> rows.getChildCount() == 2 && "(2)".equals(row(rows, 0, R.id.image_count)));
        picker.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "bucket_display_name=?", new String[]{"Camera"});
        picture("Download", "d.jpg", Color.BLACK);
        // After the Camera rows are deleted and a Download picture is added, row 0 shows
        // Screenshots with 1 picture.
        waitFor(() -> "Screenshots".equals(row(rows, 0, R.id.bucket_name)) && "(1)".equals(row(rows, 0, R.id.image_count)));
        // a picture at the top of the storage is in a folder without a name: opening it ends the pick
        ContentValues top = new ContentValues();
        // A path at the storage root, whose folder has no name.
        top.put(MediaStore.Images.Media.DATA, "/top.jpg");
        picker.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, top);
        waitFor(() -> rows.getChildCount() == 3);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        // Runs the pending main-looper work, so the finish the tap causes happens before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    static String row(ListView rows, int position, int id) {
        return ((TextView) rows.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void pickedPictureIsClipped() throws Exception {
        picture("Camera", "a.jpg", Color.RED);
        picture("Camera", "b.jpg", Color.RED);
        ImagePickActivity picker = Robolectric.buildActivity(ImagePickActivity.class,
                new Intent().putExtra("key_max_num", 1).putExtra("key_is_need_clip", true)).setup().get();
        // Cell 1 is checked, picked and clipped. The result goes to phone/Thumbnail and comes out
        // square.
        check(openBucket(picker), 1);
        picker.findViewById(R.id.pick).performClick();
        clip(picker);
        String path = paths(picker).get(0);
        assertTrue(path.contains("/phone/Thumbnail/"));
        Bitmap clipped = BitmapFactory.decodeFile(path);
        assertEquals(clipped.getWidth(), clipped.getHeight());
        // a cancelled clip is passed on as cancelled
        ImagePickActivity again = Robolectric.buildActivity(ImagePickActivity.class,
                new Intent().putExtra("key_max_num", 1).putExtra("key_is_need_clip", true)).setup().get();
        check(openBucket(again), 0);
        again.findViewById(R.id.pick).performClick();
        // A cancelled clip makes the picker finish with RESULT_CANCELED as well.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void bigImagesPageThroughLocalAndServerPictures() throws Exception {
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(picture("Camera", "a.jpg", Color.RED).getPath(),
                "http://image.store.example/goods/1.jpg"));
        BigImgActivity big = Robolectric.buildActivity(BigImgActivity.class,
                new Intent().putStringArrayListExtra("clip_save_path_root", pictures).putExtra("key_index", 1)).setup().get();
        TextView number = (TextView) big.findViewById(R.id.pic_num);
        assertEquals("2/2", number.getText().toString());
        ViewPager pager = (ViewPager) big.findViewById(R.id.big_img_container);
        // Polls with await until the pager holds both pages and Picasso has set both drawables.
        await(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null);
        pager.setCurrentItem(0);
        // Paging back to the first picture updates the counter to "1/2".
        assertEquals("1/2", number.getText().toString());
        Set<Integer> heights = new HashSet<>(); // the local 64x48 and the server's 64x64
        for (int i = 0; i < 2; i++) {
            heights.add(((ImageView) pager.getChildAt(i)).getDrawable().getIntrinsicHeight());
        }
        // A set of heights makes the check independent of the order of the pager's children.
        assertEquals(new HashSet<>(Arrays.asList(48, 64)), heights);
    }

    @Test
    public void previewShowsThePictureOfItsUrl() {
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class,
                new Intent().putExtra("url_picture", "http://image.store.example/goods/1.jpg")).setup().get();
        ImageView picture = (ImageView) preview.findViewById(R.id.picture);
        // Waits through Picasso until the drawable is set and 64 pixels wide.
        await(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() == 64);
    }
}
