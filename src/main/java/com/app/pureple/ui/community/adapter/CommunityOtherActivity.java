/*
 * Shows community outfit posts for either the signed-in user or another user, picked by the "from"
 * mode given to start, and lets the user like posts, ask to be styled, browse other people's style
 * requests and add closet pictures. Posts come from the community repository into
 * onSuccessCommunities, wait in tempCommunityList, and move one at a time into the shown
 * communityList through downloadNext, which turns storage paths into download URLs. A refresh cuts
 * off a running chain through swipeRefreshed and downloadRun. The closet is read from the local
 * database into entitiesList, and asking to be styled uploads the pictures not yet uploaded, one
 * at a time through nextUpload. Camera or gallery pictures come back through CameraHelper and are
 * tagged with categories and seasons before being saved.
 */
package com.app.pureple.ui.community.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.CommunityModel;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.StyleRequestModel;
import com.app.pureple.data.models.UserCategoryModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.data.repositories.CategoryRepository;
import com.app.pureple.data.repositories.WardrobeRepository;
import com.app.pureple.firebase.ImageUploaderHelper;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.CommunityRepository;
import com.app.pureple.firebase.firebase_repo.UserRepository;
import com.app.pureple.ui.community.CreateCollageForOtherActivity;
import com.app.pureple.ui.profile.ProfileOtherActivity;
import com.app.pureple.ui.wardrobe.adapter.DialogCategoryAdapter;
import com.app.pureple.ui.wardrobe.adapter.SeasonAdapter;
import com.app.pureple.utils.App;
import com.app.pureple.utils.Filters;
import com.app.pureple.utils.ToastUtils;
import com.app.pureple.utils.Utility;
import com.app.pureple.utils.Utils;
import com.app.pureple.utils.helper.CameraHelper;
import com.app.pureple.utils.listeners.OnActionListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotation lets selectImage run only once its camera and storage
 * permissions are granted. The class also receives CameraHelper callbacks, which hand back the
 * taken or picked pictures and the intents to launch.
 */
@RuntimePermissions
public class CommunityOtherActivity extends BaseActivity implements CameraHelper.CameraHelperCallback {

    @BindView(R.id.recycler_community)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Mode string from the launching intent. initCommunityApi matches it case-insensitively
     * against four names, and any other value, null included, loads nothing.
     */
    private String from;
    /**
     * Whose posts are shown in the two "other" modes. It is null when the activity is opened for
     * the signed-in user's own posts, and those other modes then skip the fetch.
     */
    private UserModel userModel;
    private FirebaseDbHelper firebaseDbHelper;
    private WardrobeRepository wardrobeRepository;
    private CommunityRepository communityRepository;
    private OnActionListener<CommunityModel> onActionListener;
    private OnActionListener<CommunityModel> onActionListenerLike;
    private CommunityAdapter adapter;
    private CameraHelper cameraHelper;
    private DatabaseHelper databaseHelper;
    private FirebaseUser firebaseUser;
    /**
     * Set when a refresh begins and cleared when new results arrive. While it is true,
     * downloadNext and its callbacks stop, so rows from the old result set are not added to the
     * cleared list.
     */
    private boolean swipeRefreshed = false;
    private TextView tvTitle;
    private TextView tvAddToCategory;
    private Dialog dialog;
    private List<WardrobeModel> wardrobeList;
    /**
     * Distinct closet items over all non-empty categories, rebuilt by initWardrobe. onClickStyleMe
     * checks its size, and startUploadUserImages draws the pictures to upload from it.
     */
    private List<EntityModel> entitiesList;
    private Dialog categoryDialog;
    private Dialog addCategoryDialog;
    private CategoryRepository categoryRepository;
    /**
     * categoryList keeps categories with more than one item. dialogCategoryList holds every
     * category except "Not Categorized" for the tagging dialog. dialogCategoryListTemp is a
     * snapshot of dialogCategoryList taken so selections survive a reload.
     */
    private List<WardrobeModel> categoryList, dialogCategoryList, dialogCategoryListTemp;
    private WardrobeModel selectedWardrobeModel;
    private DialogCategoryAdapter dialogCategoryAdapter;
    /**
     * The rows the adapter shows. It only grows through downloadNext, is replaced item by item in
     * onSuccessCommunity, and is cleared on refresh.
     */
    private List<CommunityModel> communityList;
    private Dialog errorDialog;
    private List<EntityModel> imageList;
    private Dialog newDialog;
    private SeasonAdapter seasonAdapter;
    /**
     * Position in imageList of the picture the tagging dialog is showing. It is reset to 0 each
     * time the dialog opens and advanced by Done.
     */
    private int index = 0;
    private Dialog removeSuccessfulyDialog;
    private UserRepository userRepository;
    private ImageUploaderHelper uploaderHelper;
    /**
     * File names already uploaded for the user. It is filled from the server by initUserApi and
     * extended after each successful upload, so startUploadUserImages can skip those pictures.
     */
    private List<String> uploadedImageList;
    /**
     * True from the start of an upload queue until nextUpload runs past its end. While it is true,
     * a second confirm in the style-me dialog does not start another queue.
     */
    private boolean uploadingInProgress = false;
    /**
     * Chooses gallery or camera in selectImage. It is set just before the permission check,
     * because selectImage may run later, after the permission prompt.
     */
    private boolean gallery = false;

    /**
     * Extras are read back in onCreate under the same keys. Pass null for userModel in the
     * own-user modes; the "other" modes need it to load anything.
     */
    public static void start(Context context, String from, UserModel userModel) {
        Intent intent = new Intent(context, CommunityOtherActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("userModel", userModel);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_community_other;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        communityList = new ArrayList<>();
        firebaseDbHelper = FirebaseDbHelper.getInstance();
        communityRepository = firebaseDbHelper.getCommunityRepository();
        userRepository = firebaseDbHelper.getUserRepository();
        databaseHelper = DatabaseHelper.getInstance();
        wardrobeRepository = databaseHelper.getWardrobeRepository();
        categoryRepository = databaseHelper.getCategoryRepository();
        uploaderHelper = new ImageUploaderHelper();
        categoryList = new ArrayList<>();
        dialogCategoryList = new ArrayList<>();
        dialogCategoryListTemp = new ArrayList<>();
        imageList = new ArrayList<>();
        uploadedImageList = new ArrayList<>();
        cameraHelper = new CameraHelper(this, this);
        // The views bound to the fields above are used in initListener right after super.onCreate,
        // so they have to be in place by then.
        from = getIntent().getStringExtra("from");
        userModel = (UserModel) getIntent().getSerializableExtra("userModel");
        firebaseUser = App.getInstance().getAuth().getCurrentUser();
        initListener();
        initAdapter();
        initCommunityApi();
        initWardrobe();
        initDialogCategoryList();
        initUserApi();
    }

    /**
     * Only a signed-in, non-anonymous user has uploads on record. The answer comes back in
     * onSuccessUserImages and fills uploadedImageList, which later decides what still needs
     * uploading.
     */
    private void initUserApi() {
        FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
        if (firebaseUser != null && !firebaseUser.isAnonymous()) {
            userRepository.getImagesByUser(firebaseUser.getUid(), onCompleteListenerUser);
        }
    }

    /**
     * Rebuilds entitiesList from every category holding at least one item whose category names
     * include that category's name. An item listed in several categories is added once.
     */
    private void initWardrobe() {
        entitiesList = new ArrayList<>();
        wardrobeList = new ArrayList<>();
        PageInput input = new PageInput();
        // Every category is read first. Each one is then queried by name, and only items whose own
        // category list really names it are kept, so the repository's name match is checked a
        // second time.
        wardrobeList.addAll(categoryRepository.page(input).items);
        List<WardrobeModel> newList = new ArrayList<>();
        for (WardrobeModel wardrobeModel : wardrobeList) {
            if (wardrobeModel.getId() != null) {
                PageInput pageInput = new PageInput();
                pageInput.query.add("categoryName", wardrobeModel.getName());
                List<EntityModel> images = new ArrayList<>();

                List<EntityModel> allImages = wardrobeRepository.page(pageInput).items;
                for (EntityModel entityModel : allImages) {
                    for (FilterModel filterModel : entityModel.getCategories()) {
                        if (filterModel.getName().equals(wardrobeModel.getName())) {
                            images.add(entityModel);
                            break;
                        }
                    }
                }

                wardrobeModel.setImages(images);
                if (wardrobeModel.getImages() != null && wardrobeModel.getImages().size() > 0) {
                    newList.add(wardrobeModel);
                    for (EntityModel image : wardrobeModel.getImages()) {
                        boolean listed = false;
                        // The |= runs through the whole list without stopping, so listed ends true
                        // if any id matched. With items A and B in category Tops and B again in
                        // Shoes, entitiesList ends as A, B.
                        for (EntityModel entity : entitiesList) listed |= entity.getId().equals(image.getId());
                        if (!listed) entitiesList.add(image);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved flag tells this screen an outfit was created somewhere else. The reload runs
        // one second after resuming and clears the flag, so it happens once per creation.
        if (preferenceHelper.getOutfitCreated()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Setting swipeRefreshed stops any download chain still running before both
                    // lists are emptied. onSuccessCommunities turns it off again when the new
                    // results arrive.
                    swipeRefreshed = true;
                    communityList.clear();
                    tempCommunityList.clear();
                    swipeRefreshLayout.setRefreshing(true);
                    preferenceHelper.saveOutfitCreated(false);
                    adapter.notifyDataSetChanged();
                    initCommunityApi();
                }
            }, 1000);

        }
    }

    private void initCommunityApi() {
        if (from != null) {
            // The own-user modes pass the signed-in user's id, "designForMe" in the third argument
            // and "communityShare" in the second. The "other" modes pass the given user's id in
            // those same places. Every result goes to onCompleteListenerCommunity.
            if (from.equalsIgnoreCase("designForMe")) {
                communityRepository.getCommunitiesByUserId(null, null, firebaseUser.getUid(), onCompleteListenerCommunity);

            } else if (from.equalsIgnoreCase("communityShare")) {
                communityRepository.getCommunitiesByUserId(null, firebaseUser.getUid(), null, onCompleteListenerCommunity);

            } else if (from.equalsIgnoreCase("designForMeother")) {
                if (userModel != null) {
                    communityRepository.getCommunitiesByUserId(null, null, userModel.getUserid(), onCompleteListenerCommunity);
                }

            } else if (from.equalsIgnoreCase("communityShareother")) {
                if (userModel != null) {
                    communityRepository.getCommunitiesByUserId(null, userModel.getUserid(), null, onCompleteListenerCommunity);
                }
            }
        }
    }

    private void initAdapter() {
        // The adapter shares communityList with this activity. Rows are added and replaced in that
        // list, and the adapter is told about each change by position.
        adapter = new CommunityAdapter(this, communityList, onActionListener, onActionListenerLike);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off, so the list scrolls together with its parent layout
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh empties both lists at once and stops any running chain. The
                // new results then start from an empty list, and the row inserts are counted from
                // there.
                swipeRefreshed = true;
                communityList.clear();
                tempCommunityList.clear();
                adapter.notifyDataSetChanged();

                initCommunityApi();
            }
        });

        onActionListener = new OnActionListener<CommunityModel>() {
            @Override
            public void notify(CommunityModel communityModel, int position) {
                UserModel userModel = new UserModel();
                if (communityModel.isSharer) {
                    userModel.setUserid(communityModel.getSharerUserId());
                } else {
                    userModel.setUserid(communityModel.getSharedForId());
                }
                ProfileOtherActivity.start(CommunityOtherActivity.this, userModel);
            }
        };

        onActionListenerLike = new OnActionListener<CommunityModel>() {
            @Override
            public void notify(CommunityModel communityModel, int position) {
                // isLike comes from matching the like names in onSuccessCommunities or
                // onSuccessCommunity. The tap toggles it: a post not yet liked is liked, and a
                // liked post is unliked. Both calls pass the row position through, and the result
                // returns in onSuccessCommunity.
                if (!communityModel.isLike) {
                    communityRepository.updateCommunityLike(communityModel, onCompleteListenerCommunity, position);

                    // The message is sent to the person the outfit was shared for, when there is
                    // one, built from the current user's display name and the sharer's username.
                    if (communityModel.getSharedForId() == null) return;
                    String message = App.getInstance().getAuth().getCurrentUser().getDisplayName() +
                            " liked an outfit that " +
                            communityModel.getSharerUsername() + " created for you";
                    UserModel userModel = new UserModel();
                    userModel.setUserid(communityModel.getSharedForId());
                    userModel.setUsername(communityModel.getSharedForName());
                    userRepository.sendMessage(message, userModel, onCompleteListenerUser);

                } else {
                    communityRepository.updateCommunityDisLike(communityModel, onCompleteListenerCommunity, position);
                }
            }
        };

        onCompleteListenerCommunity = new CommunityRepository.OnCompleteListener() {
            @Override
            public void onSuccessCreateCommunity() {
            }

            @Override
            public void onSuccessCommunities(List<CommunityModel> communityList) {
                // The result may arrive after the screen has started closing, and the dialogs and
                // views below must not be touched then.
                if (isFinishing()) {
                    return;
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
                // Like lists hold display names, or the "Anonf:" prefix followed by the user id
                // when there is no display name. For example, a user with no display name and id
                // u1 is matched against "Anonf:u1".
                String userName = "";
                if (firebaseUser.getDisplayName() != null && !firebaseUser.getDisplayName().isEmpty()) {
                    userName = firebaseUser.getDisplayName();
                } else {
                    userName = "Anonf:" + firebaseUser.getUid();
                }
                hideAnimatedProgress();

                // The parameter shadows the field, so the incoming posts go only into the staging
                // list. They reach the shown list one at a time through downloadNext.
                tempCommunityList.clear();
                tempCommunityList.addAll(communityList);

                for (CommunityModel community : tempCommunityList) {
                    if (community.getLikes() != null) {
                        for (String user : community.getLikes()) {
                            if (user.equals(userName)) {
                                community.isLike = true;
                                break;
                            }
                        }
                    }
                }

                swipeRefreshed = false;
                // The index restarts at zero for every new result set, because the temporary list
                // was just replaced, and downloadRun names the new chain.
                downloadIndex = 0;
                downloadRun++;
                downloadNext();

                // An empty result still starts the chain, which stops at once, and then shows a
                // message dialog instead of leaving an empty screen silent.
                if (tempCommunityList.isEmpty()) {
                    showErrorDialog("No community shares found.");
                }
            }


            @Override
            public void onSuccessCommunity(CommunityModel communityModel, int position) {
                // position is the row passed through the like call; a refresh may have
                // emptied or refilled the list since, so the post is looked up again by id, and a
                // post no longer shown is left alone.
                position = -1;
                for (int i = 0; i < communityList.size(); i++)
                    if (communityList.get(i).getId().equals(communityModel.getId())) position = i;
                if (position < 0) return;
                // The shown row already holds a resolved download URL. The updated model from the
                // like call keeps that URL, so its image is not reset to whatever the server
                // returned.
                String imgUrl = communityList.get(position).getImgUrl();

                communityList.set(position, communityModel);
                communityList.get(position).setImgUrl(imgUrl);
                FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
                String userName = "";
                if (firebaseUser.getDisplayName() != null && !firebaseUser.getDisplayName().isEmpty()) {
                    userName = firebaseUser.getDisplayName();
                } else {
                    userName = "Anonf:" + firebaseUser.getUid();
                }
                // The loop sets isLike to false for each name before a match and to true at a
                // match, then stops. If no name matches, it ends false. If the list is null, the
                // flag the new model came with stays.
                if (communityList.get(position).getLikes() != null) {
                    for (String userLike : communityList.get(position).getLikes()) {
                        if (userLike.equals(userName)) {
                            communityList.get(position).isLike = true;
                            break;
                        } else {
                            communityList.get(position).isLike = false;
                        }
                    }
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onSuccessStyleRequest(StyleRequestModel styleRequest, UserModel userModel) {
                if (isFinishing()) {
                    return;
                }
                showSuccessDialog(styleRequest, userModel);
            }

            @Override
            public void onSuccessGetStyleRequests(List<UserModel> userList) {
                // The waiting dialog from onClickStyleOther is still in errorDialog, so it is
                // closed before the list of users appears.
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                showUserListDialog(userList);
            }

            @Override
            public void onFailed(String message) {
                if (isFinishing()) {
                    return;
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideAnimatedProgress();
                ToastUtils.longToast(message);
                // showErrorDialog overwrites the errorDialog field, so any open dialog is closed
                // first; otherwise it could no longer be reached to dismiss.
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                showErrorDialog(message);
            }


        };

        onCompleteListenerUser = new UserRepository.OnCompleteListener() {
            @Override
            public void onSuccessUsers(List<UserModel> usersList) {
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }

                if (usersList.size() > 0) {
                    ProfileOtherActivity.start(CommunityOtherActivity.this, usersList.get(0));
                } else {
                    showErrorDialog("User not found");
                }
            }

            @Override
            public void onSuccessUserById(UserModel userModel) {

            }

            @Override
            public void onSuccessMassages(List<MessageModel> messageModels) {

            }

            @Override
            public void onSuccessFollowing(String from) {

            }

            @Override
            public void onSuccessUserFollowings(List<String> userFollowings) {

            }

            @Override
            public void onSuccessUserFollowers(List<String> userFollowers) {

            }

            @Override
            public void onSuccessUserImages(List<String> userImages) {
                uploadedImageList.clear();
                uploadedImageList.addAll(userImages);
            }

            @Override
            public void onSuccessUserImagesCategory(List<UserCategoryModel> userImagesCategory) {

            }

            @Override
            public void onFailed(String msg) {
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                showErrorDialog(msg);
            }
        };

        onCompleteListenerImageUpload = new ImageUploaderHelper.OnCompleteListener() {
            @Override
            public void onUploadSuccess(String entityId, String imagePath) {

            }

            @Override
            public void onUploadSuccess(String name, String imagePath, EntityModel entityModel) {
                userRepository.setImageWithProperty(name, entityModel, onCompleteListenerUser);
                userRepository.setImageInSmallUpload(name, onCompleteListenerUser);
                entityModel.setUploadedByUser(App.getInstance().getAuth().getCurrentUser().getUid());
                entityModel.setUploadedImageName(name);
                wardrobeRepository.update(entityModel.getId(), entityModel);
                // Adding the name here means a later startUploadUserImages skips this item even
                // before the server list is reloaded.
                uploadedImageList.add(name);
                nextUpload();
            }

            @Override
            public void onUploadFailed() {
                nextUpload();
            }
        };
    }

    /**
     * Position in tempCommunityList of the next post to move into communityList.
     */
    private int downloadIndex = 0;
    /**
     * Increased for each new result set. Every asynchronous lookup keeps the value it started
     * with, and a different value marks the lookup as belonging to a discarded chain.
     */
    private int downloadRun = 0;
    /**
     * Staging list for the latest results. It is filled in onSuccessCommunities, read by
     * downloadNext, and cleared on every refresh.
     */
    private List<CommunityModel> tempCommunityList = new ArrayList<>();

    // Adds the fetched items one at a time, resolving storage paths to download URLs first.
    private void downloadNext() {
        // Every step checks swipeRefreshed so that a refresh started mid-sequence stops the old
        // chain before it adds stale rows to the freshly cleared list. The new results may arrive
        // before an old lookup answers, so each callback also checks that downloadRun still names
        // its chain.
        if (swipeRefreshed) {
            return;
        }
        final int run = downloadRun;
        // The chain ends when the index reaches the end of the staging list. Nothing is queued
        // after that until the next result set.
        if (downloadIndex < tempCommunityList.size()) {

            // A post whose image value has no "http" in it is taken as a storage path and resolved
            // through the storage reference. For example, with three posts where only the first
            // holds a path, the first row appears after its lookup and the other two are added
            // right after it, each in the same pass.
            if (!tempCommunityList.get(downloadIndex).getImgUrl().contains("http")) {
                App.getInstance().getStorageRef().child(tempCommunityList.get(downloadIndex).getImgUrl()).getDownloadUrl()
                        .addOnSuccessListener(uri -> {
                            // The success callback arrives later, so the refresh flag and the
                            // chain are checked again here; a refresh in the meantime means this
                            // result belongs to the discarded list and is dropped.
                            if (swipeRefreshed || run != downloadRun) {
                                return;
                            }
                            // The size check guards against the staging list having shrunk while
                            // the lookup was pending. The URL is written onto the model after it
                            // is added, before the adapter is told.
                            if (downloadIndex < tempCommunityList.size()) {

                                CommunityModel communityModel = tempCommunityList.get(downloadIndex);
                                communityList.add(communityModel);
                                communityModel.setImgUrl(String.valueOf(uri));
                                adapter.notifyItemInserted(communityList.size() - 1);

                                Log.d("index", String.valueOf(downloadIndex));
                                downloadIndex++;
                            }

                            downloadNext();
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        Log.d("indexcrash", String.valueOf(downloadIndex));
                        // A failed lookup drops that post but still advances the index, so the
                        // posts after it are still shown.
                        if (swipeRefreshed || run != downloadRun) {
                            return;
                        }
                        downloadIndex++;
                        downloadNext();

                    }
                });
            } else {

                // Values that already hold a URL are added without a lookup, so this branch
                // recurses straight away for each post in a row.
                if (swipeRefreshed) {
                    return;
                }
                Log.d("index", String.valueOf(downloadIndex));
                communityList.add(tempCommunityList.get(downloadIndex));
                adapter.notifyItemInserted(communityList.size() - 1);

                downloadIndex++;
                downloadNext();

            }


        }
    }


    /**
     * Assigned in initListener and given to the repositories and the uploader, so these must not
     * be read before initListener has run.
     */
    private UserRepository.OnCompleteListener onCompleteListenerUser;
    private ImageUploaderHelper.OnCompleteListener onCompleteListenerImageUpload;
    private CommunityRepository.OnCompleteListener onCompleteListenerCommunity;

    @OnClick(R.id.iv_left)
    public void onClickLeft() {
        onBackPressed();
    }

    private void showUserListDialog(List<UserModel> userList) {
        // Full-screen-sized picker of users who have open style requests, 95 percent of the screen
        // in each direction.
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_user_list);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        final int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
        dialog.getWindow().setLayout(width, height);

        RecyclerView recyclerUserList = dialog.findViewById(R.id.recycler_user_list);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);

        OnActionListener<UserModel> onActionListener = new OnActionListener<UserModel>() {
            @Override
            public void notify(UserModel userModel, int position) {
                // Picking a user closes the picker and loads that user's style request. The result
                // arrives in onSuccessStyleRequest.
                dialog.dismiss();
                communityRepository.getStyleRequestByUserId(userModel, onCompleteListenerCommunity);
            }
        };

        UserAdapter adapter = new UserAdapter(userList, onActionListener);
        recyclerUserList.setLayoutManager(new LinearLayoutManager(this));
        recyclerUserList.setAdapter(adapter);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showSuccessDialog(StyleRequestModel styleRequestModel, UserModel userModel) {

        final Dialog dialog = new Dialog(CommunityOtherActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_success);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvHeader = dialog.findViewById(R.id.tv_header);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        // Without a request or a username, the header keeps the text from the layout, and OK still
        // opens the collage screen for the user.
        if (styleRequestModel != null) {
            if (styleRequestModel.getUsername() != null) {
                tvHeader.setText("Here is what " + styleRequestModel.getUsername() + " is looking for \n" + styleRequestModel.getRequesttext());
            }
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CreateCollageForOtherActivity.start(CommunityOtherActivity.this, userModel);
            }
        });

        dialog.show();
    }

    private void showErrorDialog(String msg) {
        // The new dialog is stored in the field, replacing any earlier reference. Callers that
        // need the earlier one closed dismiss it before calling here.
        errorDialog = new Dialog(CommunityOtherActivity.this, R.style.Theme_Dialog);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setCancelable(true);
        errorDialog.setContentView(R.layout.dialog_success);
        Objects.requireNonNull(errorDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        errorDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvHeader = errorDialog.findViewById(R.id.tv_header);
        TextView tvSubHeading = errorDialog.findViewById(R.id.tv_sub_heading);
        TextView tvOk = errorDialog.findViewById(R.id.tv_ok);

        tvHeader.setText(msg);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this exact message turns OK into a shortcut for adding closet pictures. Any
                // other message just closes the dialog.
                if (msg.equals("Please add at least 10 items to your closet.")) {
                    onClickCamera();
                }
                errorDialog.dismiss();
            }
        });

        errorDialog.show();
    }

    @OnClick(R.id.tv_style_other)
    void onClickStyleOther() {
        // The dialog opened here, showing an emoji built from its code point, stays up as a
        // waiting dialog until onSuccessGetStyleRequests or onFailed closes it through
        // errorDialog.
        communityRepository.getStyleRequests(onCompleteListenerCommunity);
        showErrorDialog(Utils.getEmojiByUnicode(0x1F50D));
    }

    @OnClick(R.id.tv_style_me)
    void onClickStyleMe() {
        // A closet below the size checked here cannot be sent for styling, and the message's OK
        // then opens the picture source dialog.
        if (entitiesList.size() < 4) {
            showErrorDialog("Please add at least 10 items to your closet.");
            return;
        }

        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_community);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        EditText etNotes = dialog.findViewById(R.id.et_add_notes);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);

        // The note is limited to 250 characters as it is typed.
        etNotes.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming marks the user in the community, creates the style request with the
                // note, and uploads the closet pictures not yet on record, unless an upload queue
                // is already running.
                dialog.dismiss();
                userRepository.updateUserCommunity(true);
                communityRepository.createStyleRequest(etNotes.getText().toString());
                if (!uploadingInProgress) {
                    startUploadUserImages();
                }

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.tv_other_design_for_me)
    void onClickOtherDesignForMe() {
        // Opens a new copy of this screen in own-user mode. userModel is null because that mode
        // reads the signed-in user.
        CommunityOtherActivity.start(this, "designForMe", null);
    }

    @OnClick(R.id.tv_community_share)
    void onClickCommunityShare() {
        CommunityOtherActivity.start(this, "communityShare", null);
    }

    /**
     * Position of the next item in listToUpload. nextUpload advances it before handing the item to
     * the uploader.
     */
    private int uploadIndex = 0;
    /**
     * Queue built by startUploadUserImages. A new call clears it and starts again from index 0.
     */
    private List<EntityModel> listToUpload = new ArrayList<>();

    private void startUploadUserImages() {
        listToUpload.clear();
        uploadIndex = 0;
        // An item is queued unless its recorded upload name is already in uploadedImageList. An
        // item with no recorded name is always queued. For example, with items named p1, p2 and
        // none, and p1 on record, p2 and the unnamed one are queued.
        for (EntityModel pictureModel : entitiesList) {
            boolean isUploadable = true;
            for (String filename : uploadedImageList) {
                if (pictureModel.getUploadedImageName() != null && filename.equals(pictureModel.getUploadedImageName())) {
                    isUploadable = false;
                    break;
                }
            }
            if (isUploadable) {
                listToUpload.add(pictureModel);
            }
        }

        // With nothing to upload, uploadingInProgress stays false, so a later request can start a
        // queue.
        if (listToUpload.isEmpty()) {
            return;
        }

        uploadingInProgress = true;
        nextUpload();

    }

    /**
     * Uploads run one at a time: each success or failure callback calls nextUpload, and the index
     * advances before an upload is handed off, so a failure reported at once picks the next item.
     */
    private void nextUpload() {
        try {
            if (uploadIndex < listToUpload.size()) {
                EntityModel pictureModel = listToUpload.get(uploadIndex);
                uploadIndex++;
                // A lower-quality copy of the picture is uploaded instead of the original. A null
                // result throws here, and the catch below handles it.
                File file = new File(Objects.requireNonNull(Utility.getLowerQualityImage(pictureModel.getImgUrl(), this)));
                // The file name comes from the current time in milliseconds, so pictures uploaded
                // in sequence get different names.
                String filename = "pimg" + System.currentTimeMillis() + ".png";

                uploaderHelper.uploadUserImage(filename, Uri.fromFile(file), pictureModel, onCompleteListenerImageUpload);
            } else {
                uploadingInProgress = false;
            }
        } catch (Exception ex) {
            Log.e("Next upload error", String.valueOf(ex.getMessage()));
            // An item whose picture cannot be prepared is skipped, as a failed upload is, so the
            // queue still reaches its end.
            nextUpload();
        }
    }

    @Override
    public void startIntent(final Intent intent, final int requestCode) {
        // After launching the camera or gallery intent, cropping is turned off on the helper.
        startActivityForResult(intent, requestCode);
        cameraHelper.setCropping(false);
    }

    @Override
    public void onErrorImage(final String erroMsg) {
    }

    @Override
    public void onSuccessImage(final String imageUrl) {
        // A single picture replaces any earlier batch, so the tagging dialog always starts from a
        // fresh imageList.
        imageList.clear();
        EntityModel entityModel = new EntityModel();
        entityModel.setImgUrl(imageUrl);
        imageList.add(entityModel);
        initPredictedCategoryDialogNew();
    }

    @Override
    public void onSuccessMultipleImages(List<String> imageUrls) {
        imageList.clear();
        for (String url : imageUrls) {
            EntityModel model = new EntityModel();
            model.setImgUrl(url);
            imageList.add(model);
        }

        initPredictedCategoryDialogNew();
    }

    private void initPredictedCategoryDialogNew() {
        // The last season returned by the repository is left out of the choices. The dialog's
        // listeners keep this local list and read its isSelected flags.
        List<FilterModel> seasonsArrayList = databaseHelper.getSeasonRepository().page(new PageInput()).items;

        seasonsArrayList.remove(seasonsArrayList.size() - 1);

        newDialog = new Dialog(this, R.style.Theme_Dialog);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setCancelable(true);
        newDialog.setContentView(R.layout.dialog_predicted_category_new);
        Objects.requireNonNull(newDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        newDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RecyclerView rvCategoryList = newDialog.findViewById(R.id.recycler_category_list);

        RecyclerView rvSeasonList = newDialog.findViewById(R.id.recycler_view_season);

        TextView tvAddCategory = newDialog.findViewById(R.id.tv_add_category);

        TextView tvDone = newDialog.findViewById(R.id.tv_done);

        ImageView ivContainer = newDialog.findViewById(R.id.iv_tagImage);

        // Each opening starts at the first picture. Done advances through the rest.
        index = 0;
        if (imageList.size() > 0) {
            ivContainer.setImageURI(Uri.parse(imageList.get(0).getImgUrl()));

        }

        tvAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initAddCategoryDialog();
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EntityModel entityModel = new EntityModel();
                List<FilterModel> categories = new ArrayList<>();
                // The tags are copied from the categories selected in the dialog, using each
                // category's id and name.
                for (WardrobeModel categoryModel : dialogCategoryList) {
                    if (categoryModel.isSelected) {
                        FilterModel tagModel = new FilterModel();
                        tagModel.setId(categoryModel.getId());
                        tagModel.setName(categoryModel.getName());
                        categories.add(tagModel);
                    }
                }

                // A picture saved with no category chosen is filed under "Not Categorized", looked
                // up by name in the category repository.
                if (categories.isEmpty()) {
                    PageQuery pageQuery = new PageQuery();
                    pageQuery.add("categoryName", "Not Categorized");
                    WardrobeModel categoryModel = categoryRepository.get(pageQuery);
                    FilterModel tagModel = new FilterModel();
                    tagModel.setId(categoryModel.getId());
                    tagModel.setName(categoryModel.getName());
                    categories.add(tagModel);
                }

                List<FilterModel> seasons = new ArrayList<>();
                for (FilterModel season : seasonsArrayList) {
                    if (season.isSelected) {
                        seasons.add(season);
                    }
                }

                entityModel.setCategories(categories);
                // Seasons are set only when at least one is chosen, so an untagged item keeps
                // whatever default the model has.
                if (seasons.size() > 0) {
                    entityModel.setSeasons(seasons);
                }
                entityModel.setImgUrl(imageList.get(index).getImgUrl());

                wardrobeRepository.create(entityModel);

                initCategoryList();
                // With three pictures, Done moves index from 0 to 1 to 2 and shows each next
                // picture. The third Done makes it 3, which is past the last position 2, so the
                // dialog closes and the closet is reloaded.
                index++;
                if (index > imageList.size() - 1) {
                    newDialog.dismiss();
                    initWardrobe();
                } else {
                    // Between pictures every category and season choice is cleared, so tags from
                    // one picture do not carry over to the next.
                    for (WardrobeModel categoryModel : dialogCategoryList) {
                        categoryModel.isSelected = false;
                    }
                    for (FilterModel season : seasonsArrayList) {
                        season.isSelected = false;
                    }

                    dialogCategoryAdapter.notifyDataSetChanged();
                    seasonAdapter.notifyDataSetChanged();

                    ivContainer.setImageURI(Uri.parse(imageList.get(index).getImgUrl()));

                }

            }
        });


        OnActionListener<WardrobeModel> onActionListener = new OnActionListener<WardrobeModel>() {
            @Override
            public void notify(WardrobeModel categoryModel, int position) {
                // A tap toggles the category's selection in place, and only that row is redrawn.
                categoryModel.isSelected = !categoryModel.isSelected;
                dialogCategoryAdapter.notifyItemChanged(position);
            }


        };

        // The adapter works directly on dialogCategoryList, so reloading that list in
        // initAddCategoryDialog and then notifying changes what this dialog shows.
        dialogCategoryAdapter = new DialogCategoryAdapter(this, dialogCategoryList, onActionListener);
        FlexboxLayoutManager linearLayoutManagerCategory = new FlexboxLayoutManager(this);
        linearLayoutManagerCategory.setFlexDirection(FlexDirection.ROW);
        linearLayoutManagerCategory.setJustifyContent(JustifyContent.FLEX_START);
        rvCategoryList.setLayoutManager(linearLayoutManagerCategory);
        rvCategoryList.setAdapter(dialogCategoryAdapter);

        seasonAdapter = new SeasonAdapter(this, seasonsArrayList);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvSeasonList.setLayoutManager(layoutManager);
        rvSeasonList.setAdapter(seasonAdapter);

        newDialog.show();
    }

    private void initAddCategoryDialog() {

        addCategoryDialog = new Dialog(this, R.style.Theme_Dialog);
        addCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addCategoryDialog.setCancelable(true);
        addCategoryDialog.setContentView(R.layout.dialog_new_category);
        Objects.requireNonNull(addCategoryDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        addCategoryDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        EditText etCategoryName = addCategoryDialog.findViewById(R.id.et_category_name);
        TextView tvCancel = addCategoryDialog.findViewById(R.id.tv_cancel);
        TextView tvOk = addCategoryDialog.findViewById(R.id.tv_ok);


        tvOk.setOnClickListener(v -> {
            // An empty name is refused in place, and the dialog stays open.
            if (etCategoryName.getText().length() == 0) {
                etCategoryName.setError("Name missing");
                etCategoryName.requestFocus();
                return;
            }

            WardrobeModel wardrobeModel = new WardrobeModel();
            wardrobeModel.setName(etCategoryName.getText().toString());
            // The new category is created already flagged isOpened.
            wardrobeModel.isOpened = true;
            categoryRepository.createCategory(wardrobeModel);

            // Current selections are copied before the category list is reloaded, because the
            // reload brings in fresh objects with their selection flags cleared.
            dialogCategoryListTemp.clear();
            dialogCategoryListTemp.addAll(dialogCategoryList);

            initCategoryList();
            initDialogCategoryList();
            if (newDialog != null && newDialog.isShowing()) {
                PageQuery pageQuery = new PageQuery();
                pageQuery.add("categoryName", etCategoryName.getText().toString());
                // The new category is looked up by the name just typed, and its row in the
                // reloaded list is selected.
                WardrobeModel categoryModel = categoryRepository.get(pageQuery);

                for (WardrobeModel categoryModel1 : dialogCategoryList) {
                    if (categoryModel1.getId().equals(categoryModel.getId())) {
                        categoryModel1.isSelected = true;
                        break;
                    }
                }

                // Restore the selection state the categories had before the list was reloaded
                for (WardrobeModel categoryModel1 : dialogCategoryList) {
                    for (WardrobeModel categoryModel2 : dialogCategoryListTemp) {
                        if (categoryModel2.getId().equals(categoryModel1.getId())) {
                            categoryModel1.isSelected = categoryModel2.isSelected;
                            break;
                        }
                    }
                }

                dialogCategoryAdapter.notifyDataSetChanged();
            }
            addCategoryDialog.dismiss();

            initRemoveSuccessFullyDialog("New category added\nsuccessfully. It will be hidden\nuntil you put items in it.");
        });
        tvCancel.setOnClickListener(v -> addCategoryDialog.dismiss());
        addCategoryDialog.show();

    }

    private void initRemoveSuccessFullyDialog(String msg) {
        // A simple message dialog with OK, used here to confirm that a category was added.
        removeSuccessfulyDialog = new Dialog(this, R.style.Theme_Dialog);
        removeSuccessfulyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        removeSuccessfulyDialog.setCancelable(true);
        removeSuccessfulyDialog.setContentView(R.layout.dialog_removed_successuly);
        Objects.requireNonNull(removeSuccessfulyDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
        removeSuccessfulyDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvOk = removeSuccessfulyDialog.findViewById(R.id.tv_ok);
        TextView tvText = removeSuccessfulyDialog.findViewById(R.id.tv_text);
        tvText.setText(msg);
        tvOk.setOnClickListener(v -> removeSuccessfulyDialog.dismiss());

        removeSuccessfulyDialog.show();
    }

    public void onClickCamera() {
        dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_camera);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        final int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvWizard = dialog.findViewById(R.id.tv_wizard);
        TextView tvWebPage = dialog.findViewById(R.id.tv_web_page);
        TextView tvCamera = dialog.findViewById(R.id.tv_camera);
        TextView tvPhotoLibrary = dialog.findViewById(R.id.tv_photo_library);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);


        // The wizard and web page choices only close the dialog. Only camera and photo library
        // lead on to a picture.
        tvWizard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvWebPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gallery = false;
                // The permission check runs selectImage straight away when permission is already
                // held, or after the user grants it.
                CommunityOtherActivityPermissionsDispatcher.selectImageWithPermissionCheck(CommunityOtherActivity.this);
            }
        });

        tvPhotoLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gallery = true;
                CommunityOtherActivityPermissionsDispatcher.selectImageWithPermissionCheck(CommunityOtherActivity.this);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void selectImage() {
        if (gallery) {
            // The gallery path allows several pictures, which come back through
            // onSuccessMultipleImages. The camera returns one through onSuccessImage.
            cameraHelper.galleryMultipleIntent();
        } else {
            cameraHelper.cameraIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the permissions dispatcher run selectImage once the user
        // grants the request.
        CommunityOtherActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper turns the camera or gallery result into the onSuccessImage or
        // onSuccessMultipleImages callbacks.
        cameraHelper.onResult(requestCode, resultCode, data);
    }

    private void initCategoryList() {
        categoryList.clear();
        PageInput input = new PageInput();
        categoryList.addAll(categoryRepository.page(input).items);

        // Every category is first marked closed. Later, only kept categories whose names appear in
        // the shared category filter are marked open again.
        for (WardrobeModel categoryModel : categoryList) {
            categoryModel.isOpened = false;
        }

        List<WardrobeModel> modelList = new ArrayList<>();
        for (WardrobeModel categoryModel : categoryList) {
            if (categoryModel.getId() != null) {
                PageInput pageInput = new PageInput();
                pageInput.query.add("categoryName", categoryModel.getName());

                List<EntityModel> images = new ArrayList<>();

                List<EntityModel> allImages = databaseHelper.getWardrobeRepository().page(pageInput).items;
                for (EntityModel entityModel : allImages) {
                    for (FilterModel filterModel : entityModel.getCategories()) {
                        if (filterModel.getName().equals(categoryModel.getName())) {
                            images.add(entityModel);
                            break;
                        }
                    }
                }


                categoryModel.setImages(images);
                // Only categories holding more than one item are kept. For example, a category
                // with one item is dropped here even though initWardrobe counts it.
                if (categoryModel.getImages() != null && categoryModel.getImages().size() > 1) {
                    modelList.add(categoryModel);
                }

            }
        }

        List<WardrobeModel> filterModels = Filters.getInstance().getCategoryListFilter();
        for (WardrobeModel categoryModel : modelList) {
            for (WardrobeModel filterModel : filterModels) {
                if (filterModel.getName().equals(categoryModel.getName())) {
                    categoryModel.isOpened = true;
                }
            }
        }


        // categoryList is refilled with just the kept categories, in repository order.
        categoryList.clear();
        categoryList.addAll(modelList);
    }

    private void initDialogCategoryList() {
        dialogCategoryList.clear();
        PageInput input = new PageInput();
        dialogCategoryList.addAll(categoryRepository.page(input).items);
        for (WardrobeModel categoryModel : dialogCategoryList) {
            // Only the first "Not Categorized" entry, matched ignoring case, is removed. Stopping
            // right after the removal keeps the for-each loop from going on over the changed list.
            if (categoryModel.getName().equalsIgnoreCase("Not Categorized")) {
                dialogCategoryList.remove(categoryModel);
                break;
            }
        }
        // Sorted by name with plain String comparison, which is case-sensitive, so "Zebra" comes
        // before "apple".
        Collections.sort(dialogCategoryList, new Comparator<WardrobeModel>() {
            @Override
            public int compare(WardrobeModel o1, WardrobeModel o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
    }
}
