/*
 * Collects static helpers: a storage-permission request, regex checks for email and age, spinner
 * lookup, dp and page-count math, keyboard hiding, image decoding with EXIF rotation and saving,
 * copying a content Uri to a file, Gson round-trips for lists, and push requests sent through
 * Retrofit. On the image path, getAccurateImage resolves a Uri to a file path, decodes it, falls
 * back to decoding the Uri itself, applies the EXIF rotation and passes the bitmap to ImageUtils
 * to store. No method keeps state between calls.
 */
package com.app.pureple.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;

import androidx.annotation.IntRange;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.pureple.data.Injector;
import com.app.pureple.data.InterfaceApi;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.PushNotificationModel;
import com.app.pureple.utils.image.CropImageActivity;
import com.app.pureple.utils.image.ImageFilePath;
import com.app.pureple.utils.image.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utility {

    /**
     * Returns true at once below Android M, where permissions are granted at install, or when the
     * permission is already held. Otherwise it starts a request and returns false, so the caller
     * must wait for the result that carries MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE. context
     * must be an Activity, because it is cast for both the rationale check and the request.
     */
    public static boolean checkPermission(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // When the system advises a rationale, the request fires only from the dialog's
                // positive button, and cancelling the dialog sends none.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("External storage permission is necessary");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                        }
                    });
                    android.app.AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                return false;
            } else {
                return true;

            }
        } else {
            return true;

        }
    }

    /**
     * onRequestPermissionsResult receives this code, which tells this storage request apart from
     * others.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    public static boolean isEmailValid(String email)
    {
        // The top-level domain takes two or more letters.
        String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern p = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static boolean isAgeValid(String age)
    {
        // Only whole strings match; 25 passes through the second branch and 100 through the last,
        // while 7 and 0 fail because every branch needs at least two digits.
        String regex = "^(18?[1-9]|[1-9][0-9]|[1][1-9][1-9]|100)$";
        Pattern p = Pattern.compile(regex,Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(age);
        return m.matches();
    }

    /**
     * Compares each item's toString case-insensitively and returns the first match. With no match
     * it returns 0, the same as a match at the first position, so callers cannot tell the two
     * apart.
     */
    public static int getSpinnerIndex(Spinner spinner, String myString){
        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Builds a Places photo request URL limited to 400 pixels wide, with the reference appended
     * exactly as given and no URL encoding.
     */
    public static String getImageUrlFromRef(String reference) {
        String imageAPI = "https://maps.googleapis.com/maps/api/place/photo?";
        StringBuilder sb = new StringBuilder(imageAPI);
        sb.append("maxwidth=400&");
        sb.append("key=" +  "YOUR_GOOGLE_API_KEY"  + "&");
        sb.append("photoreference="+reference);
        return sb.toString();
    }

    /**
     * Multiplies by densityDpi / 160, e.g. 10 at 480 dpi gives 30.
     */
    public static float convertDpToPixel(float dp){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The float cast keeps the ratio fractional, so 240 dpi gives 1.5 rather than 1.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);

        // With no focused view there is no keyboard to hide.
        if (activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
    }
    /**
     * Uses ceiling division: adding maxPageSize - 1 rounds a partial page up, so 25 items at 10
     * per page gives (25 + 9) / 10 = 3. A zero page size returns 0 rather than dividing by zero.
     */
    public static int getTotalPages(@IntRange(from = 0, to = Integer.MAX_VALUE) final int totalItems,
                                    @IntRange(from = 0, to = Integer.MAX_VALUE) final int maxPageSize) {
        if (totalItems == 0 || maxPageSize == 0) return 0;
        return ((totalItems) + maxPageSize - 1) / maxPageSize;
    }

    /**
     * Maps the EXIF orientation tag to degrees. Only the three pure rotations are handled, so a
     * missing tag, normal orientation, mirrored values or an unreadable file (IOException) all
     * give 0.
     */
    public static int getCameraPhotoOrientation(String imagePath) {
        int rotate = 0;
        try {

            ExifInterface exif = new ExifInterface(imagePath);
            // A missing tag is logged as "null"; Log.d itself refuses a null message.
            Log.d("exifOrientation", String.valueOf(exif.getAttribute(ExifInterface.TAG_ORIENTATION)));
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Get camera photo orientation from Uri instead of file path
     * @param context Application context
     * @param imageUri Uri of the image
     * @return Rotation angle in degrees
     */
    public static int getCameraPhotoOrientationFromUri(Context context, Uri imageUri) {
        int rotate = 0;
        // try-with-resources closes the stream on every exit, including the early return.
        try (java.io.InputStream inputStream = context.getContentResolver().openInputStream(imageUri)) {
            if (inputStream == null) {
                Log.w("Utility", "getCameraPhotoOrientationFromUri - Could not open input stream");
                return 0;
            }
            
            // Reads the same tag as getCameraPhotoOrientation, but from a content stream, so it
            // also works where no file path can be resolved.
            ExifInterface exif = new ExifInterface(inputStream);
            Log.d("Utility", "getCameraPhotoOrientationFromUri - exifOrientation: " + exif.getAttribute(ExifInterface.TAG_ORIENTATION));
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

        } catch (IOException e) {
            Log.e("Utility", "getCameraPhotoOrientationFromUri - IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e("Utility", "getCameraPhotoOrientationFromUri - Exception: " + e.getMessage());
        }
        Log.d("Utility", "getCameraPhotoOrientationFromUri - Final rotation: " + rotate);
        return rotate;
    }

    /**
     * Decodes in two passes because reading consumes a stream. The first pass fills only the size
     * fields, and a fresh stream is then opened to decode pixels at the inSampleSize chosen by
     * CropImageActivity.calculateInSampleSize. Returns null when either stream fails to open or
     * any exception occurs.
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri imageUri, int reqWidth, int reqHeight) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream allocates no pixels and returns null; only
            // outWidth and outHeight are filled.
            options.inJustDecodeBounds = true;

            java.io.InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
            if (inputStream == null) {
                Log.e("Utility", "decodeSampledBitmapFromUri - Failed to open input stream");
                return null;
            }
            
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            Log.d("Utility", "decodeSampledBitmapFromUri - Bitmap size: " + options.outWidth + "x" + options.outHeight);

            // Calculate inSampleSize
            options.inSampleSize = CropImageActivity.calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            inputStream = context.getContentResolver().openInputStream(imageUri);
            if (inputStream == null) {
                Log.e("Utility", "decodeSampledBitmapFromUri - Failed to open input stream for decoding");
                return null;
            }
            
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return bitmap;
        } catch (Exception e) {
            Log.e("Utility", "decodeSampledBitmapFromUri - Exception: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns the saved file's path or null. Every failure, including one inside ImageUtils, is
     * logged and turned into null rather than thrown.
     */
    public static String getAccurateImage(Context context, Uri photoPath) {
        try {
            Log.d("Utility", "getAccurateImage - Original URI: " + photoPath.toString());
            String picturePath = ImageFilePath.getPath(context, photoPath);
            Log.d("Utility", "getAccurateImage - Resolved path: " + picturePath);
            
            // The literal "Select Video Only" is rejected like null, since it is not a usable
            // path.
            if (picturePath == null || picturePath.equals("Select Video Only")) {
                Log.e("Utility", "getAccurateImage - Failed to resolve image path from URI: " + photoPath);
                return null;
            }
            
            // Asks for a 1000 by 1000 target; the actual bitmap size depends on the sampling
            // inside CropImageActivity.
            Bitmap image = CropImageActivity.decodeSampledBitmap(picturePath, 1000, 1000);
            boolean usedUri = false;
            if (image == null) {
                Log.e("Utility", "getAccurateImage - Failed to decode bitmap from path: " + picturePath);
                // Try decoding directly from URI as fallback
                Log.d("Utility", "getAccurateImage - Trying to decode from URI directly");
                image = decodeSampledBitmapFromUri(context, photoPath, 1000, 1000);
                if (image == null) {
                    Log.e("Utility", "getAccurateImage - Also failed to decode from URI");
                    return null;
                }
                Log.d("Utility", "getAccurateImage - Successfully decoded from URI");
                usedUri = true;
            }
            
            // EXIF is read from the same source the pixels came from: the file when the path
            // decode worked, otherwise the Uri. getCameraPhotoOrientation catches IOException
            // itself, so the Uri retry runs only for other exceptions.
            int rotation = 0;
            if (!usedUri) {
                try {
                    rotation = getCameraPhotoOrientation(picturePath);
                } catch (Exception e) {
                    Log.w("Utility", "getAccurateImage - Could not read EXIF from path, trying URI");
                    rotation = getCameraPhotoOrientationFromUri(context, photoPath);
                }
            } else {
                // If we decoded from URI, try to get rotation from URI
                rotation = getCameraPhotoOrientationFromUri(context, photoPath);
            }
            
            // A rotation of 0 skips the copy. Otherwise createBitmap with filtering builds a
            // rotated copy whose sides swap for 90 and 270, so 800x600 becomes 600x800.
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            }
            
            String savedPath = Utility.saveAccurateImage(image, context);
            Log.d("Utility", "getAccurateImage - Saved to: " + savedPath);
            return savedPath;
        } catch (Exception e) {
            Log.e("Utility", "getAccurateImage - Exception: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Names the file JPEG_yyyyMMdd_HHmmss_ followed by random characters and .jpg, in the app's
     * own Pictures folder. createTempFile creates the empty file on disk, so two calls in the same
     * second still get distinct names. If getExternalFilesDir returns null, createTempFile falls
     * back to the default temporary directory.
     */
    public static String createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =  context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image.getAbsolutePath();
    }
    /**
     * Reads the stream to its end in 1024-byte chunks and returns every byte in memory. The stream
     * stays open, and the caller must close it.
     */
    private static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
    /**
     * Copies the content behind a Uri into a fresh file from createImageFile and returns that
     * file's path, so later code can use a plain path. Returns null when the provider gives no
     * stream or an IOException occurs while copying. An IOException from createImageFile itself
     * propagates, because that call sits outside the try.
     */
    public static String getRealPathFromURI(Context context,Uri contentUri) throws IOException {
        File destinationFilename = new File(createImageFile(context));
        try {
            // createImageFile already created the file on disk
            if (destinationFilename.exists() || destinationFilename.createNewFile()) {
                InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
                if (inputStream == null) {
                    return null;
                }
                byte[] bFile;
                try {
                    bFile = getBytes(inputStream);
                } finally {
                    inputStream.close();
                }
                // Overwrites the empty temp file, and try-with-resources closes the stream even if
                // the write fails.
                try (OutputStream os = new FileOutputStream(destinationFilename)) {
                    os.write(bFile);
                }
                return destinationFilename.getAbsolutePath();
            }
        } catch (IOException ex) {
            ex.printStackTrace();

        }
        return null;
    }

    /**
     * Makes a small thumbnail: it decodes the file, rotates it by EXIF, then
     * saveAccurateLowerImage scales it to 120x144. The matrix is applied even at 0 degrees, which
     * gives an unrotated copy. Any exception along the way is printed and yields null.
     */
    public static String getLowerQualityImage(String photoPath, Context context) {
        try {
            if(context==null)
                return null;
            Bitmap image = CropImageActivity.decodeSampledBitmap(photoPath,1000,1000);
            int rotation = getCameraPhotoOrientation(photoPath);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            return Utility.saveAccurateLowerImage(image,context);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String saveAccurateImage(Bitmap decodeSampledBitmap, Context context) {
        int imageHeight  = decodeSampledBitmap.getHeight();
        int imageWidth  = decodeSampledBitmap. getWidth();
        int sizeInBytes = decodeSampledBitmap.getByteCount();
        // Integer division truncates, so 3,000,000 bytes logs as 2929 KB.
        int sizeInKb = sizeInBytes/1024;
        Log.e("original values "," height "+imageHeight +" width "+imageWidth +" size in byte "+sizeInBytes+" "+sizeInKb);
        // Scales to the bitmap's own width and height, so the pixel size stays the same, and both
        // log lines show the same figures. The path returned by
        // ImageUtils.saveImageToExternalStorage is passed back unchanged.
        Bitmap scaledImage = Bitmap.createScaledBitmap(decodeSampledBitmap, imageWidth, imageHeight, true);
        Log.e("scaled values "," height "+imageHeight+" width "+imageWidth +" size in byte "+sizeInBytes+" "+sizeInKb);
        decodeSampledBitmap = scaledImage;

        return ImageUtils.saveImageToExternalStorage(decodeSampledBitmap,context);
    }

    public static String saveAccurateLowerImage(Bitmap decodeSampledBitmap, Context context) {
        int imageHeight  = decodeSampledBitmap.getHeight();
        int imageWidth  = decodeSampledBitmap. getWidth();
        int sizeInBytes = decodeSampledBitmap.getByteCount();
        int sizeInKb = sizeInBytes/1024;
        Log.e("original values ", " height " + imageHeight + " width " + imageWidth + " size in byte " + sizeInBytes + " " + sizeInKb);

        // The target size is fixed at 120 wide by 144 high whatever the source's aspect ratio, so
        // a 1000x750 photo is stretched to 120x144.
        int newImageHeight = 144;
        int newImageWidth = 120;
        Bitmap scaledImage = Bitmap.createScaledBitmap(decodeSampledBitmap, newImageWidth, newImageHeight, true);
        // This line logs the source sizes again, not the scaled ones.
        Log.e("scaled values "," height "+imageHeight+" width "+imageWidth +" size in byte "+sizeInBytes+" "+sizeInKb);
        decodeSampledBitmap = scaledImage;

        return ImageUtils.saveImageToExternalStorage(decodeSampledBitmap,context);
    }

    public static String convertToJson(List<FilterModel> list) {

        // Writes the list as a JSON array; getFromJson turns that string back into a list.
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static List<FilterModel> getFromJson(String jsonData) {

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds FilterModel objects rather than maps. A null input gives null, and malformed JSON
        // throws JsonSyntaxException.
        Type type = new TypeToken<ArrayList<FilterModel>>() {
        }.getType();
        return gson.fromJson(jsonData, type);
    }
    public static String convertToJsonString(List<String> list) {

        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static List<String> getFromJsonString(String jsonData) {

        Gson gson = new Gson();
        // Same TypeToken pattern as getFromJson, with String elements.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(jsonData, type);
    }

    public static String convertWardrobeToJson(List<EntityModel> list) {

        Gson gson = new Gson();
        return gson.toJson(list);
    }
    public static List<EntityModel> getWardrobeFromJson(String jsonData) {

        Gson gson = new Gson();
        // Same TypeToken pattern, rebuilding EntityModel elements.
        Type type = new TypeToken<ArrayList<EntityModel>>() {
        }.getType();
        return gson.fromJson(jsonData, type);
    }


    private void sendNotification(String token, String msg) {

        PushNotificationModel model = new PushNotificationModel();
        model.data = model.new body();
        model.data.message = msg;
        model.to = token;
        Injector.provideApi().push(model).enqueue(new Callback<PushNotificationModel>() {
            @Override
            public void onResponse(Call<PushNotificationModel> call, Response<PushNotificationModel> response) {
            }

            @Override
            public void onFailure(Call<PushNotificationModel> call, Throwable t) {

            }

        });
    }

    /**
     * Sends topic, title and body as a string map through the API from
     * Injector.provideFirebaseApi. enqueue runs the request off the calling thread, so this method
     * returns at once without waiting for a response.
     */
    public static void sendFirebasePush(String topic, String title, String body) {
        InterfaceApi api = Injector.provideFirebaseApi();
        Map<String, String> data = new HashMap<>();
        data.put("topic", topic);
        data.put("title", title);
        data.put("body", body);
        Call<PushNotificationModel> call = api.generatePush(data);
        call.enqueue(new Callback<PushNotificationModel>() {
            @Override
            public void onResponse(Call<PushNotificationModel> call, Response<PushNotificationModel> response) {

            }

            @Override
            public void onFailure(Call<PushNotificationModel> call, Throwable t) {

            }
        });
    }
}
