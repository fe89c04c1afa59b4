/*
 * Lets the signed-in user build an outfit collage from another user's images and publish it for
 * that user. The user's image names come from UserRepository and are resolved one at a time into
 * storage download URLs that fill a horizontal thumbnail strip. When the strip adapter reports an
 * item through onActionListener, the bitmap is fetched with Glide, saved to a file and placed on
 * the PhotoView as a movable entity. A category dialog restarts that chain over a subset; newList,
 * downloadIndex, downloadRun, isFiltering and swipeRefreshed decide which chain may keep adding.
 * Saving renders the canvas to a PNG, uploads it, creates the community entry, notifies both users
 * and closes the screen.
 */
package com.app.pureple.ui.community;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.app.pureple.data.models.CommunityModel;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterForOtherModel;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.StyleRequestModel;
import com.app.pureple.data.models.UserCategoryModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.firebase.ImageUploaderHelper;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.CommunityRepository;
import com.app.pureple.firebase.firebase_repo.UserRepository;
import com.app.pureple.ui.collage.multitouch.controller.ImageEntity;
import com.app.pureple.ui.collage.multitouch.controller.MultiTouchEntity;
import com.app.pureple.ui.collage.multitouch.custom.OnDoubleClickListener;
import com.app.pureple.ui.collage.multitouch.custom.PhotoView;
import com.app.pureple.ui.community.adapter.CollageOtherAdapter;
import com.app.pureple.ui.filter.SearchImageActivity;
import com.app.pureple.ui.main.adapter.CategoryAdapter;
import com.app.pureple.utils.App;
import com.app.pureple.utils.ToastUtils;
import com.app.pureple.utils.Utility;
import com.app.pureple.utils.Utils;
import com.app.pureple.utils.listeners.OnActionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements OnDoubleClickListener so that double taps on the PhotoView come back here, where a
 * tapped entity is removed.
 */
public class CreateCollageForOtherActivity extends BaseActivity implements OnDoubleClickListener {

    /**
     * If the canvas's smaller side is below this many pixels, the saved image is scaled up until
     * that side reaches it; see calculateOutputScaleFactor.
     */
    private static final float MIN_OUTPUT_IMAGE_SIZE = 640.0f;
    private PhotoView mPhotoView;
    /**
     * Set to true while the filter dialog switches lists, so that URL callbacks still running from
     * the old chain drop their results instead of adding to the strip.
     */
    private boolean swipeRefreshed = false;
    @BindView(R.id.photoLayout)
    public ViewGroup mPhotoLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Resolved download URLs shown in the strip; the code changes it in place and then notifies
     * the adapter built from it.
     */
    private List<String> imageList;
    private CollageOtherAdapter adapter;
    private FirebaseDbHelper firebaseDbHelper;
    private UserRepository userRepository;
    private CommunityRepository communityRepository;
    private UserModel userModel;
    private CategoryAdapter categoryAdapter;
    private List<FilterForOtherModel> categoryList;
    /**
     * Category data for every image of the user; onSuccessUserImagesCategory adds to it and
     * nothing in this class clears it, so the filter dialog is built from everything received so
     * far.
     */
    private List<UserCategoryModel> categoryImagesList;
    /**
     * Chooses which chain runs after a fresh image list arrives; while true, results of a
     * downloadNext chain are dropped.
     */
    private boolean isFiltering = false;
    private int dialogClickFirstCount = 0;
    /**
     * Canvas size captured on the first layout pass; both stay 0 until then and are used to center
     * newly added entities.
     */
    private int mPhotoViewWidth;
    private int mPhotoViewHeight;
    @BindView(R.id.tv_filter_icon)
    public TextView tvFilterIcon;

    /**
     * The user is passed as a Serializable extra and read back in onCreate, which calls getUserid
     * on it, so it must not be null.
     */
    public static void start(Context context, UserModel userModel) {
        Intent intent = new Intent(context, CreateCollageForOtherActivity.class);
        intent.putExtra("userModel", userModel);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_create_collage_for_other;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result of the camera check does not change what follows, because needPermissions has
        // an empty body.
        CreateCollageForOtherActivityPermissionsDispatcher.needPermissionsWithPermissionCheck(CreateCollageForOtherActivity.this);
        this.categoryList = new ArrayList<>();
        this.imageList = new ArrayList<>();
        this.categoryImagesList = new ArrayList<>();
        this.firebaseDbHelper = FirebaseDbHelper.getInstance();
        this.userRepository = firebaseDbHelper.getUserRepository();
        this.communityRepository = firebaseDbHelper.getCommunityRepository();
        this.uploaderHelper = new ImageUploaderHelper();



        // The target user whose images are listed and for whom the collage is published;
        // initAdapter and initGetUserImages both need it.
        userModel = (UserModel) getIntent().getSerializableExtra("userModel");
        mPhotoView = new PhotoView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The collage canvas is created in code and fills photoLayout.
        mPhotoLayout.addView(mPhotoView, params);

        // Runs once, after the first layout gives the view its real size, then unregisters itself.
        mPhotoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPhotoViewWidth = mPhotoView.getWidth();
                mPhotoViewHeight = mPhotoView.getHeight();
                mPhotoView.getViewTreeObserver().removeOnGlobalLayoutListener(this); // onGlobalLayout() is called several times
            }
        });

        mPhotoView.setOnDoubleClickListener(this);
        // Must come before initAdapter and initGetUserImages: the adapter is handed the current
        // onActionListener reference when it is built, and the repository calls need
        // onCompleteListenerUser, so a later call would pass null.
        initListner(this);
        initAdapter();
        initGetUserImages();
        tvFilterIcon.setText(Utils.getEmojiByUnicode(0x1F50D));
    }

    @OnClick(R.id.tv_filter_icon)
    public void onClickFilterIcon() {
        SearchImageActivity.start(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Bitmaps of the entities are released while the screen is in the background and reloaded
        // in onResume.
        mPhotoView.unloadImages();
    }

    public void needPermissions() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mPhotoView.loadImages(this); // reload the images released in onPause
        mPhotoView.invalidate(); // invalidate the loaded image for display it
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to the dispatcher
        CreateCollageForOtherActivityPermissionsDispatcher.onRequestPermissionsResult(CreateCollageForOtherActivity.this, requestCode, grantResults);
    }

    /**
     * Both requests report to the same listener: image names arrive in onSuccessUserImages and
     * start the download chain, and category data arrives in onSuccessUserImagesCategory. The
     * progress indicator is hidden when categories arrive, when a chain runs out of names or on
     * failure.
     */
    private void initGetUserImages() {
        this.userRepository.getImagesByUser(userModel.getUserid(), onCompleteListenerUser);
        showAnimatedProgress();
        this.userRepository.getUserImagesCategory(userModel.getUserid(), onCompleteListenerUser);
    }

    /**
     * Assigned in initListner; passes a strip item's value and operationType on to imageDownload.
     */
    private OnActionListener<String> onActionListener;

    private void initAdapter() {
        adapter = new CollageOtherAdapter(this, imageList, onActionListener, userModel.getUserid());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Loads imageUrl as a bitmap, writes it to a file and adds it to the canvas. positionAdding
     * sets the tilt: positionAdding * π / 20, so 5 gives about 0.785 and 0 gives no tilt. The
     * entity is centered: a canvas 1080 wide and an entity 400 wide give an x of (1080 - 400) / 2
     * = 340.
     */
    private void imageDownload(String imageUrl, int positionAdding, Context context) {
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The progress dialog is hidden on both success and failure; nothing needs
                        // undoing in onLoadCleared because the bitmap is written to a file and the
                        // entity loads from that file's URI.
                        hideProgressDialog();
                        String path = Utility.saveAccurateImage(resource, context);

                        float angle = (float) (positionAdding * Math.PI / 20);
                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        ImageEntity imageEntity = new ImageEntity(uri, getResources());
                        imageEntity.setInitScaleFactor(0.5f);
                        imageEntity.setSticker(false);
                        imageEntity.setDrawImageBorder(true);
                        imageEntity.load(CreateCollageForOtherActivity.this,
                                (mPhotoViewWidth - imageEntity.getWidth()) / 2,
                                (mPhotoViewHeight - imageEntity.getHeight()) / 2, angle
                        );
                        mPhotoView.addImageEntity(imageEntity);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        hideProgressDialog();

                    }

                });
    }

    private ImageUploaderHelper uploaderHelper;
    private UserRepository.OnCompleteListener onCompleteListenerUser;
    private CommunityRepository.OnCompleteListener onCompleteListenerCommunity;
    private ImageUploaderHelper.OnCompleteListener onCompleteListenerImageUpload;

    /**
     * Builds every callback object this screen uses; context is kept for the Glide calls in
     * imageDownload.
     */
    private void initListner(Context context) {
        onActionListener = new OnActionListener<String>() {
            @Override
            public void notify(@Nullable String object, int operationType) {
                imageDownload(object, operationType, context);
            }
        };

        onCompleteListenerUser = new UserRepository.OnCompleteListener() {
            @Override
            public void onSuccessUsers(List<UserModel> userModels) {

            }

            @Override
            public void onSuccessUserById(UserModel userModel) {

            }

            @Override
            public void onSuccessFollowing(String message) {

            }

            // A fresh list of image names replaces the previous one and a new chain starts from
            // index 0. Incrementing downloadRun makes callbacks of any running chain drop their
            // results, and clearing swipeRefreshed lets the new chain add. isFiltering selects the
            // variant.
            @Override
            public void onSuccessUserImages(List<String> list) {
                    imageList.clear();
                    newList.clear();
                    newList.addAll(list);
                    swipeRefreshed = false;
                    downloadIndex = 0;
                    downloadRun++;
                    if (!isFiltering)
                        downloadNext();
                    else
                        downloadNextFilter();
            }

            @Override
            public void onSuccessUserFollowers(List<String> userModelList) {

            }

            @Override
            public void onSuccessUserFollowings(List<String> userModelList) {

            }

            @Override
            public void onSuccessUserImagesCategory(List<UserCategoryModel> userCategoryModels) {
                hideAnimatedProgress();
                // Appended, so every response received adds its entries to the earlier ones.
                categoryImagesList.addAll(userCategoryModels);
            }

            @Override
            public void onSuccessMassages(List<MessageModel> messageModels) {

            }

            @Override
            public void onFailed(@NotNull String error) {
                // Shared by every UserRepository call made with this listener, including
                // sendMessage after publishing.
                hideAnimatedProgress();
                ToastUtils.shortToast(error);
            }
        };

        onCompleteListenerImageUpload = new ImageUploaderHelper.OnCompleteListener() {
            @Override
            public void onUploadSuccess(String entityId, String entityImage) {
                communityRepository.createCommuntity(entityId, String.valueOf(entityImage), userModel, onCompleteListenerCommunity);
                FirebaseMessaging.getInstance().subscribeToTopic(entityId);
            }

            @Override
            public void onUploadSuccess(String entityId, String entityImage, EntityModel entityModel) {

            }

            // An upload failure only hides the progress indicator; no message is shown.
            @Override
            public void onUploadFailed() {
                hideAnimatedProgress();
            }
        };

        onCompleteListenerCommunity = new CommunityRepository.OnCompleteListener() {
            @Override
            public void onSuccessCommunities(List<CommunityModel> communityModels) {

            }

            // Publishing finished: pushes go to the topic named by the target's username and to
            // the "<display name>-designs" topic, and a message is sent to the target.
            // getCurrentUser is dereferenced, so a signed-in user is required.
            @Override
            public void onSuccessCreateCommunity() {
                FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
                String body = firebaseUser.getDisplayName() + " created a new outfit for you";
                Utility.sendFirebasePush(userModel.getUsername(), "new outfit", body);
                userRepository.sendMessage(body, userModel, onCompleteListenerUser);
                Utility.sendFirebasePush(firebaseUser.getDisplayName() + "-designs", "new outfit", body);
                hideAnimatedProgress();
                // Closes the screen; the toast and the saved flag follow, so the activity finishes
                // while they run.
                finish();
                ToastUtils.longToast("SUCCESS\nOutfit Created.");
                preferenceHelper.saveOutfitCreated(true);
            }

            @Override
            public void onSuccessCommunity(CommunityModel communityModel, int operationType) {

            }

            @Override
            public void onSuccessGetStyleRequests(List<UserModel> userModelList) {

            }

            @Override
            public void onSuccessStyleRequest(StyleRequestModel styleRequestModel, UserModel userModel) {

            }

            @Override
            public void onFailed(@NotNull String error) {
                hideAnimatedProgress();
                ToastUtils.shortToast(error);
            }
        };
    }

    /**
     * Image names the current chain resolves, in order; downloadIndex is the next one to look up,
     * and downloadRun counts chains so each callback can tell whether it still belongs to the
     * latest one.
     */
    List<String> newList = new ArrayList<>();
    int downloadIndex = 0;
    int downloadRun = 0;

    /**
     * Resolves the storage URLs one at a time, so thumbnails are added in the same order as
     * newList. A failed lookup is skipped. downloadRun names the latest chain; a callback of an
     * older one drops its result and stops.
     */
    private void downloadNext() {
        // Captured before the asynchronous lookup so its callbacks compare against the downloadRun
        // of the moment they finish.
        final int run = downloadRun;
        if (downloadIndex < newList.size()) {
            App.getInstance().getStorageRef().child("smallupload").child(userModel.getUserid()).child(newList.get(downloadIndex)).getDownloadUrl()
                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            // Besides the run check, a filter being active or being switched also
                            // stops this chain. With three names the chain adds up to three URLs,
                            // reaches index 3 and hides the progress.
                            if (!swipeRefreshed && !isFiltering && run == downloadRun){
                                imageList.add(String.valueOf(uri));
                                // The position comes from indexOf, which equals the new last index
                                // as long as the URL is not already in the list.
                                adapter.notifyItemInserted(imageList.indexOf(String.valueOf(uri)));
                                downloadIndex++;
                                downloadNext();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (swipeRefreshed || run != downloadRun) return;
                    downloadIndex++;
                    downloadNext();
                }
            });
        } else hideAnimatedProgress();
    }

    /**
     * This works like downloadNext but keeps running while isFiltering is true. It stops when
     * swipeRefreshed is set or a newer chain has started.
     */
    private void downloadNextFilter() {
        final int run = downloadRun;
        if (downloadIndex < newList.size()) {
            App.getInstance().getStorageRef().child("smallupload").child(userModel.getUserid()).child(newList.get(downloadIndex)).getDownloadUrl()
                    .addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            if (swipeRefreshed || run != downloadRun) return;
                            imageList.add(String.valueOf(uri));
                            adapter.notifyItemInserted(imageList.indexOf(String.valueOf(uri)));
                            downloadIndex++;
                            downloadNextFilter();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    if (swipeRefreshed || run != downloadRun) return;
                    downloadIndex++;
                    downloadNextFilter();
                }
            });
        } else {
            hideAnimatedProgress();
        }
    }

    @Override
    public void onPhotoViewDoubleClick(PhotoView view, MultiTouchEntity entity) {
        // Double-tapping an image on the canvas removes it from the collage.
        mPhotoView.removeImageEntity(entity);
    }

    @Override
    public void onBackgroundDoubleClick() {

    }

    /**
     * Linear scan by name, so building the dialog is quadratic in the number of categories; every
     * entry in categoryList has a name set before it is compared.
     */
    private boolean alreadyExist(String name) {
        for (FilterForOtherModel model : categoryList) {
            if (model.getName().equals(name)) return true;
        }
        return false;
    }

    /**
     * Names of the images whose category list contains category; the break stops one image from
     * being added twice when the same category is listed twice on it.
     */
    private List<String> getSingleImageList(String category) {
        List<String> imagesName = new ArrayList<>();
        for (UserCategoryModel userCategoryModel : categoryImagesList) {
            if (userCategoryModel.getCategory() != null) {
                for (String categoryModel : userCategoryModel.getCategory()) {
                    if (categoryModel.equals(category)) {
                        imagesName.add(userCategoryModel.getName());
                        break;
                    }
                }
            }
        }
        return imagesName;
    }

    /**
     * An image counts as uncategorized when its category list is null or empty.
     */
    private List<String> getSingleNotCategoryImageList() {
        List<String> imagesName = new ArrayList<>();
        for (UserCategoryModel userCategoryModel : categoryImagesList) {
            if (userCategoryModel.getCategory() == null || userCategoryModel.getCategory().isEmpty()) {
                imagesName.add(userCategoryModel.getName());
            }
        }
        return imagesName;
    }

    @OnClick(R.id.tv_filter)
    public void onClickFilter() {
        // Builds the dialog entries from the category data, distinct and in first-seen order.
        // Example: A[tops, shoes], B[shoes], C[] give tops→[A], shoes→[A, B], then "Not
        // Categorized"→[C], and finally [Show All, tops, shoes, Not Categorized].
        categoryList.clear();
        for (UserCategoryModel userCategoryModel : categoryImagesList) {
            if (userCategoryModel.getCategory() != null) {
                for (String category : userCategoryModel.getCategory()) {
                    if (!alreadyExist(category)) {
                        FilterForOtherModel filterModel = new FilterForOtherModel();
                        filterModel.setName(category);
                        categoryList.add(filterModel);
                    }
                }
            }
        }
        for (FilterForOtherModel filterModel : categoryList) {
            filterModel.setImages(getSingleImageList(filterModel.getName()));
        }
        // If a stored category is literally "Not Categorized", the uncategorized images are added
        // to that entry; otherwise a separate entry is added only when at least one such image
        // exists.
        if (alreadyExist("Not Categorized")) {
            for (FilterForOtherModel model : categoryList) {
                if ("Not Categorized".equals(model.getName())) {
                    List<String> modelImagesList = model.getImages();
                    if (modelImagesList == null) modelImagesList = new ArrayList<>();
                    modelImagesList.addAll(getSingleNotCategoryImageList());
                    model.setImages(modelImagesList);
                    break;
                }
            }
        } else {
            FilterForOtherModel filterModel = new FilterForOtherModel();
            filterModel.setName("Not Categorized");
            filterModel.setImages(getSingleNotCategoryImageList());
            if (filterModel.getImages().size() > 0) categoryList.add(filterModel);
        }

        FilterForOtherModel filterModel = new FilterForOtherModel();
        filterModel.setName("Show All");
        // Inserted first and given no images; the click handler treats operationType 0 as the
        // reset to all images and reads no images from the model in that branch.
        categoryList.add(0, filterModel);

        Dialog dialog = new Dialog(CreateCollageForOtherActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_category_list);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        // The dialog takes 70% of the screen width, e.g. 1080 px gives 756 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerViewList = dialog.findViewById(R.id.recycler_category_list);
        TextView textViewCancel = dialog.findViewById(R.id.tv_cancel);

        OnActionListener<FilterForOtherModel> onCategoryClick = new OnActionListener<FilterForOtherModel>() {
            @Override
            public void notify(@Nullable FilterForOtherModel object, int operationType) {
                dialogClickFirstCount++;
                downloadIndex = 0;
                imageList.clear();
                // swipeRefreshed is set and downloadRun moved on so that callbacks still running
                // from the previous download chain drop their results and stop.
                swipeRefreshed = true;
                downloadRun++;
                // Show All does not reuse local data: it asks the repository for the names again,
                // and onSuccessUserImages starts an unfiltered chain because isFiltering is now
                // false.
                if (operationType == 0) {
                    dialogClickFirstCount = 0;
                    newList.clear();
                    adapter.notifyDataSetChanged();
                    isFiltering = false;
                    userRepository.getImagesByUser(userModel.getUserid(), onCompleteListenerUser);
                } else {
                    newList.clear();
                    // Every entry other than Show All had setImages called with a non-null list
                    // while the dialog was built, so this is never null here.
                    newList.addAll(object.getImages());
                    imageList.clear();
                    adapter.notifyDataSetChanged();
                    isFiltering = true;
                    // A filtered chain starts at once from the locally known names, without a
                    // repository call.
                    downloadNextFilter();

                    // This is cleared right after the new chain starts. The first lookup completes
                    // asynchronously, so it sees false and proceeds, while callbacks from the old
                    // chain are dropped by downloadRun.
                    swipeRefreshed = false;
                }
                dialog.dismiss();
            }
        };

        CategoryAdapter categoryAdapter = new CategoryAdapter(categoryList, onCategoryClick);
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.setAdapter(categoryAdapter);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {
        onBackPressed();
    }

    @OnClick(R.id.tv_save)
    public void onClick() {

        clickShareView();
    }

    public void clickShareView() {
        // The canvas is rendered on the main thread before the background task, scaled by
        // calculateOutputScaleFactor, so the task only writes the bitmap.
        Bitmap originalImage = mPhotoView.getImage(calculateOutputScaleFactor(mPhotoView.getWidth(), mPhotoView.getHeight()));
        new AsyncTask<Void, Void, File>() {
            String errMsg;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected File doInBackground(Void... voids) {
                try {
                    // The file is named by the current time in milliseconds and kept in a folder
                    // under the app's external cache directory.
                    String fileName = String.valueOf(System.currentTimeMillis()).concat(".png");
                    File folder = new File(App.getInstance().getExternalCacheDir(), "purepleImages");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(folder, fileName);
                    // PNG is lossless, so the quality value of 30 is ignored. The stream is closed
                    // before the upload reads the file.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        originalImage.compress(Bitmap.CompressFormat.PNG, 30, out); //originalImage: is the bitmap
                    }
                    return file;
                } catch (Exception e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                }
                return null;
            }

            @Override
            protected void onPostExecute(File o) {
                super.onPostExecute(o);
                // If the write failed, o is null and the error is shown instead of uploading.
                if (o == null) {
                    ToastUtils.shortToast(errMsg);
                    return;
                }
                // The progress shown here is hidden by an upload failure, a community failure or a
                // successful publish.
                showAnimatedProgress();

                uploaderHelper.uploadFromUri(Uri.fromFile(o), userModel.getUserid(), onCompleteListenerImageUpload);
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 计算输出图片缩放比。 输出图片尺寸太小，则进行放大。
     */
    private static float calculateOutputScaleFactor(int photoViewWidth, int photoViewHeight) {
        // Scale factor from the smaller canvas side. A side of 480 gives 480 / 640 = 0.75,
        // inverted to about 1.333, so the output's smaller side becomes 640. A side of 1080 gives
        // 1.6875, which is not below 1, so the factor stays 1.0. A side of 0 gives 0, which also
        // falls to 1.0.
        float photoViewMinWidthHeight = (float) Math.min(photoViewWidth, photoViewHeight);

        float outputScale = photoViewMinWidthHeight / MIN_OUTPUT_IMAGE_SIZE;
        if (outputScale < 1 && outputScale > 0) {
            outputScale = 1 / outputScale;
        } else {
            outputScale = 1.0f;
        }
        return outputScale;
    }
}
