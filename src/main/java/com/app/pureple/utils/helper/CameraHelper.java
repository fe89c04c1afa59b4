package com.app.pureple.utils.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.app.pureple.R;
import com.app.pureple.utils.Utility;
import com.app.pureple.utils.image.CropImageActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the camera or the gallery through the callback and turns the result into absolute paths
 * of upright, downsized copies in the app's Pictures folder. With cropping on, a single image goes
 * through CropImageActivity first.
 */
public class CameraHelper {

    // Request codes no screen uses for anything else.
    private static final int REQUEST_CAMERA = 2101;
    private static final int REQUEST_GALLERY = 2102;
    private static final int REQUEST_CROP = 2103;

    // The photo being taken is remembered on disk, so it survives the process being killed
    // while the camera app is open; the key names the screen that asked, so only it resumes it.
    private static final String PREFS_NAME = "camera_helper";
    private static final String PENDING_CAMERA_PATH = "pendingCameraPath";

    private final Context context;
    private final CameraHelperCallback callback;
    /**
     * Off by default. deliver reads it when the result arrives, so set it before starting the
     * camera or gallery.
     */
    private boolean cropping;

    public CameraHelper(Context context, CameraHelperCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setCropping(boolean cropping) {
        this.cropping = cropping;
    }

    public void cameraIntent() {
        try {
            // Made empty before the camera writes to it; an empty file marks an unfinished
            // capture. The folder must be covered by the app's FileProvider paths, or
            // getUriForFile throws IllegalArgumentException, which is caught below.
            File file = File.createTempFile("camera", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            // The authority must match the provider declared for "<package>.fileprovider".
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Clip data and flags carry the write grant through a chooser wrapped around this intent.
            intent.setClipData(ClipData.newRawUri(null, uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // commit() rather than apply(): the path must be on disk before the camera app starts,
            // in case this process dies right after.
            prefs().edit().putString(pendingKey(), file.getAbsolutePath()).commit();
            callback.startIntent(intent, REQUEST_CAMERA);
        } catch (IOException | IllegalArgumentException e) {
            callback.onErrorImage(context.getString(R.string.camera_helper_error_camera));
        }
    }

    public void galleryMultipleIntent() {
        // Several picks arrive as ClipData; a single pick may come only through getData().
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        callback.startIntent(intent, REQUEST_GALLERY);
    }

    /**
     * Delivers a photo the camera saved before the process was killed. An empty file (camera
     * cancelled or not finished) is left for onResult.
     */
    public void processInterruptedCameraPickerTasks() {
        String path = prefs().getString(pendingKey(), null);
        // A file that does not exist also has length 0, so it is left for onResult as well.
        if (path != null && new File(path).length() > 0) {
            // The key is removed before delivery, so a later onResult for the same capture finds
            // null and returns.
            prefs().edit().remove(pendingKey()).commit();
            deliverCapture(path);
        }
    }

    /**
     * Request codes this helper did not start are ignored.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            String path = prefs().getString(pendingKey(), null);
            // Null when processInterruptedCameraPickerTasks already delivered it.
            if (path == null) return;
            // Removed whatever the result, so a cancelled capture is never delivered on the next
            // resume.
            prefs().edit().remove(pendingKey()).commit();
            // On any other result the temp file is deleted, since nothing will read it.
            if (resultCode == Activity.RESULT_OK) deliverCapture(path);
            else new File(path).delete();
        } else if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            // Uris that cannot be copied are skipped; if none remain, deliver reports an error.
            List<String> paths = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // ClipData is checked first because, with several picks, getData() may hold one
                // item or none.
                for (int i = 0; i < clipData.getItemCount(); i++) addCopy(paths, clipData.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                addCopy(paths, data.getData());
            }
            // A ClipData result counts as multiple even with one item, unless cropping takes that
            // single image.
            deliver(paths, clipData != null);
        } else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null) {
            // The crop screen wrote over the file, so the path it returns is the final image.
            callback.onSuccessImage(data.getStringExtra(CropImageActivity.EXTRA_PATH));
        }
    }

    /**
     * The raw capture is replaced by its upright, downsized copy.
     */
    private void deliverCapture(String path) {
        List<String> paths = new ArrayList<>();
        // The copy is made before the raw file is deleted. A failed copy leaves paths empty, and
        // deliver reports an error.
        addCopy(paths, Uri.fromFile(new File(path)));
        new File(path).delete();
        deliver(paths, false);
    }

    private void addCopy(List<String> paths, Uri uri) {
        String copy = Utility.getAccurateImage(context, uri);
        if (copy != null) paths.add(copy);
    }

    private void deliver(List<String> paths, boolean multiple) {
        if (paths.isEmpty()) {
            callback.onErrorImage(context.getString(R.string.camera_helper_error_image));
        } else if (cropping && paths.size() == 1) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(CropImageActivity.EXTRA_PATH, paths.get(0));
            callback.startIntent(intent, REQUEST_CROP);
        } else if (multiple) {
            callback.onSuccessMultipleImages(paths);
        } else {
            callback.onSuccessImage(paths.get(0));
        }
    }

    private String pendingKey() {
        // Keyed per callback class, so two screens using this helper never take each other's
        // pending photo. Two instances of the same class share one key.
        return PENDING_CAMERA_PATH + callback.getClass().getName();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * startIntent must start the intent for a result with the given code and pass the result back
     * to onResult.
     */
    public interface CameraHelperCallback {
        void startIntent(Intent intent, int requestCode);

        void onSuccessImage(String imgUrl);

        void onSuccessMultipleImages(List<String> imgUrls);

        void onErrorImage(String error);
    }
}
