/*
 * Bitmap file helpers. One writes a bitmap as a JPEG to app-specific external storage and returns
 * its path. Another asks the media scanner to index files, using App.getInstance as its Context.
 * The last only builds a File path in the public Pictures folder.
 */
package com.app.pureple.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.app.pureple.utils.App;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * Saves the bitmap as a JPEG in the app's external pictures directory.
     *
     * @return the absolute path of the saved file, or null on failure
     */
    public static String saveImageToExternalStorage(Bitmap img, Context context) {
        String savedImagePath = null;
        try {
            // getExternalFilesDir can return null when storage is unavailable, and createTempFile
            // then falls back to the system temporary directory.
            File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // createTempFile inserts a unique part between "image" and ".jpg", so repeated calls
            // never overwrite each other.
            File imageFile = File.createTempFile("image",".jpg",storageDir );

            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                // Quality 50 on the 0–100 JPEG scale trades detail for file size.
                img.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
            }


            // Set only after the stream has closed, so any exception in the write leaves the
            // result null.
            savedImagePath = imageFile.getAbsolutePath();
            Log.e("File Path: "," " + imageFile.getAbsolutePath());

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return savedImagePath;
    }


    private static void refreshAndroidGallery(Uri fileUri) {
        // Two routes are used: the broadcast covers the given URI, while scanFile indexes the
        // external cache directory path.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(fileUri);
        App.getInstance().sendBroadcast(mediaScanIntent);

        MediaScannerConnection.scanFile(
                App.getInstance(),
                new String[]{App.getInstance().getExternalCacheDir().toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    public static File saveImageAsTemp(Bitmap mBitmapProfile) {
        File file = null;
        String root = Environment.getExternalStorageState();
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "GiftAddaImages");
        // If external storage is not mounted, no file is built and null is returned.
        if (Environment.MEDIA_MOUNTED.equals(root)) {
            if (!myDir.mkdirs()) {
                myDir.mkdirs();       //Creates the directory
            }

            // The name is fixed, so every call yields the same temp.png path.
            file = new File(myDir + File.separator + "temp" +  ".png");
        }

        return file;
    }
}
