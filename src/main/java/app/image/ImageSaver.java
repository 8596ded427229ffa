/*
 * Saves bitmaps as JPEG files in a folder built by FileUtils.buildFilePath from a data type and a
 * subfolder, lowering quality until each file fits a size limit in KB. The constructor creates the
 * folder. saveBitmap names each file with FileUtils.generateFileName and writes the bytes from
 * compressBitmap. decodeBitmap and drawableToBitmap turn raw bytes or a Drawable into a Bitmap
 * ready to save.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {
    
    private Context context;
    /**
     * Target file size in kilobytes for compressBitmap; setMaxSize changes it for later saves.
     */
    private int maxSize  = 200;
    private String subFolder;
    private String imageFolder;
    
    public ImageSaver(Context context, int dataType, String filePath) {
        
        this.context = context;
        this.subFolder = filePath;
        this.imageFolder =
            FileUtils.buildFilePath(context, dataType, subFolder);
        Log.i("jdoe", "mImageFolder = " + imageFolder);
        
        File fileFolder = new File(imageFolder);
        // mkdirs also creates every missing parent; its result is not checked.
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
    }
    
    public Bitmap decodeBitmap(byte[] data) {
        // Returns null for null data, and BitmapFactory also returns null for bytes it cannot
        // decode.
        return (data != null) ? BitmapFactory.decodeByteArray(data, 0,
                data.length) : null;
    }
    
    public String saveBitmap(Bitmap bitmap) {
        // A null bitmap shows a short toast and returns null, so this must run on a thread with a
        // Looper.
        if (bitmap != null) {
            String filename = FileUtils.generateFileName(".jpg");
            String filePath = imageFolder + File.separator + filename;
            Log.d("jdoe", "imagePath = " + filePath);
            File file = new File(filePath);
            
            // try-with-resources closes the stream on every path. Any failure is logged, and the
            // method returns null instead of the path.
            try (FileOutputStream out = new FileOutputStream(file)) {
                ByteArrayOutputStream baos = compressBitmap(bitmap);
                out.write(baos.toByteArray());
                out.flush();
                return filePath;
            } catch (Exception ex) {
                Log.d("datahandler", ex.toString());
            }
        } else {
            Toast.makeText(context, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
        }
        return null;
    }
    
    /**
     * Non-opaque drawables get ARGB_8888 to keep alpha, while opaque ones use RGB_565 at two bytes
     * per pixel instead of four. The bitmap matches the drawable's intrinsic size.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        
        // create a bitmap from the drawable
        Bitmap bitmap =
            Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        
        // create a canvas to render the bitmap
        Canvas canvas = new Canvas(bitmap);
        // Set the size
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight());
        // Render the drawable to the canvas
        drawable.draw(canvas);
        return bitmap;
    }
    
    // compress the bitmap
    public ByteArrayOutputStream compressBitmap(Bitmap bitmap) {
        // Quality starts at 100 and then steps 96, 93 and so on down by 3 to 0, stopping at the
        // first result within maxSize KB. If even quality 0 is too large, that quality-0 output is
        // returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 99;
        
        // Size is compared in whole KB, so with maxSize 200 any output under 205824 bytes passes.
        // Example: 350 KB at quality 100 triggers a retry at 96.
        while ((baos.toByteArray().length / 1024) > maxSize) {
            quality -= 3;
            if (quality < 0) {
                return baos;
            }
            
            Log.i("datahandler", "" + baos.toByteArray().length / 1024);
            baos.reset();
            
            // Reset baos to allow us to reuse the ByteArrayOutputStream
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos;
    }
    
    public void setMaxSize(final int maxSize) {
        this.maxSize = maxSize;
    }
}
