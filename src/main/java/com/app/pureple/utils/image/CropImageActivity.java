package com.app.pureple.utils.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.canhub.cropper.CropImageView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image file named by EXTRA_PATH. Done overwrites that file with the cropped image and
 * returns RESULT_OK with the same path under EXTRA_PATH; cancel returns RESULT_CANCELED.
 */
public class CropImageActivity extends BaseActivity {

    public static final String EXTRA_PATH = "path";

    TextView tvCancel;
    TextView tvCrop;
    CropImageView cropImageView;

    private String path;

    @Override
    protected int getContentId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra(EXTRA_PATH);
        // Decoded to about 1000x1000 or more, so large camera images fit in memory. The cropped
        // result has this reduced size, not the original's.
        cropImageView.setImageBitmap(decodeSampledBitmap(path, 1000, 1000));
    }

    void onClickCancel() {
        finish();
    }

    void onClickDone() {
        Bitmap cropped = cropImageView.getCroppedImage();
        // Null means nothing was cropped. The result stays RESULT_CANCELED, as after cancel.
        if (cropped == null) {
            finish();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Always JPEG at quality 90, whatever the file's name; e.g. a .png path now holds JPEG
            // bytes.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path));
        finish();
    }

    /**
     * Largest power of two that keeps both sides at least the requested size, e.g. 4000x3000 to
     * 1000x1000 gives 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within both sizes decodes at full size (1).
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Stops once either half side divided by the factor would fall below its target. E.g.
            // 8000x6000 to 1000x1000: halves 4000x3000; 1500 ≥ 1000 gives 4; 750 < 1000 stops, so
            // 4 and a 2000x1500 bitmap.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes the file at roughly the requested size; null when it cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds pass only: no pixels are decoded, only outWidth and outHeight are filled.
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
