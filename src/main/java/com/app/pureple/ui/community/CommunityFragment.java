/*
 * Runs the community feed: outfit pages come from the community repository, storage paths are
 * turned into download URLs one item at a time, and items are appended to the adapter's list,
 * where taps toggle likes or open profiles. Account dialogs handle sign in, sign up and password
 * reset. A style request may first show a rewarded ad, then queues the user's wardrobe pictures
 * for upload one at a time. Camera or gallery pictures are tagged with categories and seasons into
 * the local wardrobe. Results return through listener objects built in initListener, and shared
 * counters and flags keep the asynchronous chains in order.
 */
package com.app.pureple.ui.community;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseFragment;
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
import com.app.pureple.ui.community.adapter.CommunityAdapter;
import com.app.pureple.ui.community.adapter.CommunityOtherActivity;
import com.app.pureple.ui.community.adapter.UserAdapter;
import com.app.pureple.ui.main.MessageActivity;
import com.app.pureple.ui.profile.ProfileOtherActivity;
import com.app.pureple.ui.wardrobe.adapter.DialogCategoryAdapter;
import com.app.pureple.ui.wardrobe.adapter.SeasonAdapter;
import com.app.pureple.utils.App;
import com.app.pureple.utils.Filters;
import com.app.pureple.utils.ToastUtils;
import com.app.pureple.utils.Utility;
import com.app.pureple.utils.Utils;
import com.app.pureple.utils.helper.CameraHelper;
import com.app.pureple.utils.listeners.CustomScrollView;
import com.app.pureple.utils.listeners.OnActionListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The RuntimePermissions annotation makes the PermissionsDispatcher library generate
 * CommunityFragmentPermissionsDispatcher, through which selectImage is reached only once its
 * permissions are granted.
 */
@RuntimePermissions
public class CommunityFragment extends BaseFragment implements CustomScrollView.OnScrollListener, CameraHelper.CameraHelperCallback {

    @BindView(R.id.recycler_community)
    public RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindString(R.string.error_email_pass_user_name)
    public String errorEmailPassUsername;
    @BindString(R.string.error_email)
    public String errorEmail;
    @BindString(R.string.error_valid_email)
    public String errorValidEmail;
    @BindString(R.string.error_email_password)
    public String errorEmailPassword;

    private OnFragmentInteractionListener mListener;
    private CommunityAdapter adapter;
    private CommunityRepository.OnCompleteListener onCompleteListenerCommunity;
    private ImageUploaderHelper.OnCompleteListener onCompleteListenerImageUpload;
    /**
     * Items currently shown by the adapter. The same list instance is handed to CommunityAdapter
     * and is only cleared and appended to, never reassigned, so notify calls are enough to keep
     * the rows in step.
     */
    private List<CommunityModel> communityList;
    private OnActionListener<CommunityModel> onActionListener;
    private OnActionListener<CommunityModel> onActionListenerLike;
    private UserRepository userRepository;

    private UserRepository.OnCompleteListener onCompleteListenerUser;
    private UserModel userModel;
    private FirebaseDbHelper firebaseDbHelper;
    private String nextPageToken = null;
    private boolean isLoading = false;
    private CommunityRepository communityRepository;
    /**
     * The camera choice dialog opened by onClickCamera.
     */
    private Dialog dialog;
    private boolean isSearchUser = false;
    /**
     * Holds the latest dialog from the one-argument showErrorDialog. The search and style-request
     * paths use it as a waiting dialog, and the repository callbacks dismiss it and set it to null
     * before showing their result.
     */
    private Dialog errorDialog;
    private CameraHelper cameraHelper;
    private Dialog newDialog;
    private boolean shouldAutohideBottom = true;
    private DatabaseHelper databaseHelper;
    private CategoryRepository categoryRepository;
    private WardrobeRepository wardrobeRepository;
    /**
     * Categories holding more than one item, rebuilt by initCategoryList after each change to the
     * local wardrobe.
     */
    private List<WardrobeModel> categoryList;
    private Dialog addCategoryDialog;
    /**
     * Categories offered in the tagging dialog, sorted by name and without the not-categorized
     * entry. The dialog adapter holds this same list instance, and the selection flags live on its
     * items.
     */
    private List<WardrobeModel> dialogCategoryList;
    /**
     * Snapshot of dialogCategoryList taken just before a reload, used to carry selection flags
     * over by id.
     */
    private List<WardrobeModel> dialogCategoryListTemp;
    private DialogCategoryAdapter dialogCategoryAdapter;
    /**
     * Set when the feed is cleared for a refresh, so a pending downloadNext chain stops instead of
     * appending old items. It is reset in onSuccessCommunities when the new page arrives.
     */
    private boolean swipeRefreshed = false;
    private List<WardrobeModel> wardrobeList;
    private Dialog removeSuccessfulyDialog;
    /**
     * Pictures from the camera helper waiting to be tagged, walked through by index in the tagging
     * dialog.
     */
    private List<EntityModel> imageList;
    private int index = 0;
    private SeasonAdapter seasonAdapter;
    /**
     * Wardrobe items deduplicated by id, rebuilt by initWardrobe. Its size gates the style
     * request, and it is the source of the upload queue.
     */
    private List<EntityModel> entitiesList;
    /**
     * True from the first queued upload until nextUpload runs past the end of the queue. While it
     * is set, a new style request does not start a second queue.
     */
    private boolean uploadingInProgress = false;
    /**
     * Set when the rewarded ad grants its reward, and spent when the style request dialog opens.
     */
    private boolean rewardEarned = false;
    private ImageUploaderHelper uploaderHelper;
    /**
     * Names of pictures already uploaded for the user. It is filled from getImagesByUser and
     * extended after each successful upload, and startUploadUserImages skips items whose recorded
     * name is in it.
     */
    private List<String> uploadedImageList;
    /**
     * Tells selectImage whether to open the gallery or the camera. It is set before the permission
     * check because selectImage may run only after the system prompt returns.
     */
    private boolean gallery = false;
    /**
     * Position in tempCommunityList of the item the download chain is resolving.
     */
    private int downloadIndex = 0;
    /**
     * Counts the pages received. Each downloadNext callback compares the value it captured against
     * this one and ignores answers that belong to an older page.
     */
    private int downloadRun = 0;
    /**
     * The latest page as received, waiting to be moved into communityList one item at a time by
     * downloadNext.
     */
    private List<CommunityModel> tempCommunityList = new ArrayList<>();
    /**
     * Position of the next item in listToUpload; nextUpload advances it.
     */
    private int uploadIndex = 0;
    private List<EntityModel> listToUpload = new ArrayList<>();


    public CommunityFragment() {
        // Required empty public constructor
    }

    public static CommunityFragment newInstance() {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the lists and looks up the repositories before any view exists, because
     * onViewCreated and the callbacks use them straight away. The camera helper reports back to
     * this fragment through CameraHelperCallback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        cameraHelper = new CameraHelper(getActivity(), CommunityFragment.this);
        getArguments();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        // Binds the annotated views, strings and click handlers; the binder field comes from
        // BaseFragment.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initListener must run first. initAdapter passes the current values of the two action
     * listener fields, and the API calls pass the completion listeners, so any listener built
     * later would reach the adapter or the repositories as null. The two category setups read the
     * local repositories synchronously.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        initAdapter();
        initCommunityApi();
        initWardrobe();
        initDialogCategoryList();
        initCategoryList();
        initUserApi();
    }


    /**
     * Makes requests only for a signed-in, non-anonymous user. getUser answers through
     * onSuccessUserById, and getImagesByUser answers through onSuccessUserImages, which fills
     * uploadedImageList for the upload filter. With no user, or an anonymous one, no request is
     * made and uploadedImageList stays empty.
     */
    private void initUserApi() {
        FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
        if (user != null && !user.isAnonymous()) {
            userRepository.getUser(user.getUid(), onCompleteListenerUser);
            userRepository.getImagesByUser(user.getUid(), onCompleteListenerUser);
        }

    }

    /**
     * Rebuilds entitiesList from the local stores: each category with an id is queried in
     * wardrobeRepository by its name, and the matching items are stored on the category model. It
     * runs when the view is created and again after the tagging dialog finishes, so newly tagged
     * items count toward the style request.
     */
    private void initWardrobe() {
        entitiesList = new ArrayList<>();
        wardrobeList = new ArrayList<>();
        PageInput pageInput = new PageInput();
        wardrobeList.addAll(categoryRepository.page(pageInput).items);

        for (WardrobeModel model1 : wardrobeList) {
            if (model1.getId() != null) {
                PageInput pageInputQuery = new PageInput();
                pageInputQuery.query.add("categoryName", model1.getName());
                List<EntityModel> list = new ArrayList<>();
                // Each item returned for the category query is kept only if one of its own
                // categories has exactly that name. An item in several categories goes into
                // entitiesList once, so it is counted and uploaded once.
                for (EntityModel entityModel : wardrobeRepository.page(pageInputQuery).items) {
                    for (FilterModel filterModel : entityModel.getCategories()) {
                        if (filterModel.getName().equals(model1.getName())) {
                            list.add(entityModel);
                            break;
                        }
                    }
                }
                model1.setImages(list);
                if (model1.getImages() != null && model1.getImages().size() > 0) {
                    for (EntityModel image : model1.getImages()) {
                        boolean listed = false;
                        for (EntityModel entity : entitiesList) listed |= entity.getId().equals(image.getId());
                        if (!listed) entitiesList.add(image);
                    }
                }
            }
        }
    }


    /**
     * When another screen has recorded that an outfit was created, the feed reloads after a
     * one-second delay on the main thread. The flag is cleared inside the runnable so a later
     * resume does not reload again, and the refresh indicator is switched on by hand because no
     * swipe started it.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (preferenceHelper.getOutfitCreated()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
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

    /**
     * Requests a page with nextPageToken, which starts as null. The answer arrives in
     * onSuccessCommunities or onFailed of onCompleteListenerCommunity.
     */
    private void initCommunityApi() {
        communityRepository.getCommunities(nextPageToken, onCompleteListenerCommunity);
    }

    /**
     * The adapter keeps a reference to communityList, so later appends only need notify calls.
     * Nested scrolling is turned off on the list.
     */
    private void initAdapter() {
        adapter = new CommunityAdapter(getActivity(), communityList, onActionListener, onActionListenerLike);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Builds every callback object the fragment uses: the refresh handler, the two adapter
     * actions, and the completion listeners for community, user and upload requests. Nothing here
     * starts a request; the objects are only stored in fields.
     */
    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // swipeRefreshed is set first so that a downloadNext chain still resolving the old
                // page stops and cannot append to the emptied list. Both lists are cleared and the
                // adapter is told before the request goes out, so no stale rows stay on screen.
                swipeRefreshed = true;
                communityList.clear();
                tempCommunityList.clear();
                adapter.notifyDataSetChanged();
                initCommunityApi();

            }
        });


        // Picks whose profile to open from a tapped post: the sharer when the post is marked
        // isSharer or has no sharedForId, otherwise the user the outfit was made for. Only the
        // user id is set on the model passed to ProfileOtherActivity.
        onActionListener = new OnActionListener<CommunityModel>() {
            @Override
            public void notify(CommunityModel model, int position) {
                UserModel userModel = new UserModel();
                if (model.isSharer) {
                    userModel.setUserid(model.getSharerUserId());
                } else {
                    if (model.getSharedForId() == null) {
                        userModel.setUserid(model.getSharerUserId());
                    }else{
                        userModel.setUserid(model.getSharedForId());
                    }


                }

                ProfileOtherActivity.start(getActivity(), userModel);
            }
        };

        onActionListenerLike = new OnActionListener<CommunityModel>() {
            @Override
            public void notify(CommunityModel model, int position) {
                // isLike reflects the current state, so a tap toggles it. Only a like sends a
                // message to the user the outfit was made for, when there is one.
                if (!model.isLike) {
                    communityRepository.updateCommunityLike(model, onCompleteListenerCommunity, position);
                    // notify the user the outfit was created for
                    if (model.getSharedForId() == null) return;
                    // The text joins the current user's display name and the sharer's username,
                    // and sendMessage delivers it to the shared-for user. The like request has
                    // already been sent at this point, whether or not a message follows.
                    String message = App.getInstance().getAuth().getCurrentUser().getDisplayName() + " liked an outfit that " + model.getSharerUsername() + " created for you";

                    UserModel userModel = new UserModel();
                    userModel.setUserid(model.getSharedForId());
                    userModel.setUsername(model.getSharedForName());
                    userRepository.sendMessage(message, userModel, onCompleteListenerUser);

                } else {
                    communityRepository.updateCommunityDisLike(model, onCompleteListenerCommunity, position);
                }

            }
        };


        // Handles every community repository answer: feed pages, single-post updates after a like
        // or dislike, style requests and failures. Most handlers return early when the fragment is
        // not visible, so answers that land while another screen is showing change nothing.
        onCompleteListenerCommunity = new CommunityRepository.OnCompleteListener() {
            @Override
            public void onSuccessCreateCommunity() {

            }

            @Override
            public void onSuccessCommunities(List<CommunityModel> models) {

                // A page that arrives while the fragment is hidden is dropped. downloadRun is not
                // advanced, so no new chain starts.
                if (!isVisible()) return;

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Likes are stored as names: the display name, or, for a user without one, a fixed
                // prefix joined to the uid. onSuccessCommunity uses the same rule. With no current
                // user nothing below runs.
                FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
                if (user != null) {
                    String name = "";
                    if (user.getDisplayName() != null && !user.getDisplayName().isEmpty()) {
                        name = user.getDisplayName();
                    } else {
                        name = "Anonf:" + user.getUid();
                    }

                    hideAnimatedProgress();
                    // The page is copied into tempCommunityList, and models is cleared after the
                    // copy. Items reach communityList only through downloadNext.
                    tempCommunityList.clear();
                    tempCommunityList.addAll(models);
                    // This loop only ever sets isLike to true. For example, a post whose likes
                    // hold another name and then the current user's name is marked liked on the
                    // second entry, and the loop stops there.
                    for (CommunityModel model : tempCommunityList) {
                        if (model.getLikes() != null) {
                            for (String username : model.getLikes()) {
                                if (username.equals(name)) {

                                    model.isLike = true;
                                    break;
                                }
                            }
                        }
                    }
                    models.clear();
                    // This only redraws the rows already shown; the new items are inserted one at
                    // a time by downloadNext.
                    adapter.notifyDataSetChanged();
                    // Order matters here. swipeRefreshed must be false before downloadNext runs,
                    // or the chain ends at once. downloadRun is raised so that callbacks still
                    // pending from the previous page see a different run and stop.
                    swipeRefreshed = false;
                    downloadIndex = 0;
                    downloadRun++;
                    downloadNext();


                }


            }

            @Override
            public void onSuccessCommunity(CommunityModel community, int position) {

                // A refresh may have emptied or refilled the list while the update was pending, so
                // the post is looked up again by id; a post no longer shown is left alone.
                position = -1;
                for (int i = 0; i < communityList.size(); i++)
                    if (communityList.get(i).getId().equals(community.getId())) position = i;
                if (position < 0) return;

                //Keep the already downloaded url
                String previousImgUrl = communityList.get(position).getImgUrl();

                // downloadNext may have replaced a storage path with a download URL on the shown
                // item. Copying that URL onto the fresh model keeps the row from needing the
                // lookup again.
                communityList.set(position, community);

                //put back already downloaded url in current model
                communityList.get(position).setImgUrl(previousImgUrl);

                // isLike is worked out again with the same name rule as onSuccessCommunities. The
                // loop stops at the first match, and entries before a match set it to false along
                // the way. When likes is null, the flag keeps whatever value the new model
                // carries.
                FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
                if (user != null) {
                    String name = "";
                    if (user.getDisplayName() != null && !user.getDisplayName().isEmpty()) {
                        name = user.getDisplayName();
                    } else {
                        name = "Anonf:" + user.getUid();
                    }
                    if (communityList.get(position).getLikes() != null) {
                        for (String username : communityList.get(position).getLikes()) {
                            if (username.equals(name)) {

                                communityList.get(position).isLike = true;
                                break;
                            } else {

                                communityList.get(position).isLike = false;

                            }
                        }
                    }
                    adapter.notifyItemChanged(position);

                }


            }

            // Opens the request details only while the fragment is visible. Its OK button leads on
            // to CreateCollageForOtherActivity for that user.
            @Override
            public void onSuccessStyleRequest(StyleRequestModel styleRequestModel, UserModel userModel) {

                if (!isVisible()) return;

                showSuccessDialog(styleRequestModel, userModel);

            }

            // Closes the waiting dialog opened by onClickStyleOther, then lists the users returned
            // by getStyleRequests.
            @Override
            public void onSuccessGetStyleRequests(List<UserModel> userModelList) {
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                showUserListDialog(userModelList);

            }

            // Clears the refresh indicator and the progress, then shows the message both as a
            // toast and as a dialog. Any waiting dialog is closed first, so errorDialog holds only
            // the new one.
            @Override
            public void onFailed(String message) {

                if (!isVisible()) return;

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                hideAnimatedProgress();
                ToastUtils.longToast(message);
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                showErrorDialog(message);

            }
        };

        //user callbacks
        onCompleteListenerUser = new UserRepository.OnCompleteListener() {
            // Answer to the username search. The waiting dialog closes and the first match's
            // profile opens; with no match, a not-found message is shown instead.
            @Override
            public void onSuccessUsers(List<UserModel> models) {
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                if (models.size() > 0) {

                    ProfileOtherActivity.start(getActivity(), models.get(0));

                } else {
                    showErrorDialog("User not found");
                }
            }

            @Override
            public void onSuccessUserById(UserModel model) {
                userModel = model;
            }

            @Override
            public void onSuccessMassages(List<MessageModel> messageModels) {

            }

            // The list is replaced rather than added to, so a repeated load does not duplicate
            // names.
            @Override
            public void onSuccessUserImages(List<String> userImages) {
                uploadedImageList.clear();
                uploadedImageList.addAll(userImages);
            }

            @Override
            public void onSuccessUserImagesCategory(List<UserCategoryModel> userImagesCategory) {

            }

            @Override
            public void onSuccessUserFollowers(List<String> userModels) {

            }

            @Override
            public void onSuccessUserFollowings(List<String> userModels) {

            }

            @Override
            public void onSuccessFollowing(String userId) {

            }

            // User repository failures, including a failed message send after a like, replace the
            // waiting dialog with the error text.
            @Override
            public void onFailed(String message) {
                if (errorDialog != null) {
                    errorDialog.dismiss();
                    errorDialog = null;
                }
                showErrorDialog(message);

            }
        };


        onCompleteListenerImageUpload = new ImageUploaderHelper.OnCompleteListener() {
            @Override
            public void onUploadSuccess(String entityId, String imagePath) {

            }

            @Override
            public void onUploadSuccess(String imageName, String imagePath, EntityModel model) {
                // After each upload, the name is recorded on the user and on the local wardrobe
                // entity. Recording it locally keeps startUploadUserImages from queueing the same
                // item again.
                userRepository.setImageWithProperty(imageName, model, onCompleteListenerUser);
                userRepository.setImageInSmallUpload(imageName, onCompleteListenerUser);
                model.setUploadedByUser(App.getInstance().getAuth().getCurrentUser().getUid());
                model.setUploadedImageName(imageName);
                wardrobeRepository.update(model.getId(), model);
                uploadedImageList.add(imageName);
                nextUpload();


            }

            @Override
            public void onUploadFailed() {
                // A failed upload records nothing, so the item stays unrecorded and is queued
                // again by the next startUploadUserImages. The queue still moves on to the next
                // item.
                nextUpload();

            }

        };
    }

    /**
     * Resolves feed images one at a time, each step started from the previous step's callback, so
     * items reach communityList in server order. The chain stops as soon as swipeRefreshed is set,
     * or once a newer page has started its own chain, so a refresh cannot append items from the
     * previous page.
     */
    private void downloadNext() {

        // swipeRefreshed is reset to false in onSuccessCommunities just before the chain restarts,
        // and a new page may arrive before an older lookup answers. So every callback also checks
        // that downloadRun still names its chain.
        if (swipeRefreshed) return;
        final int run = downloadRun;

        // The chain simply ends when downloadIndex reaches the page size; nothing else happens on
        // completion.
        if (downloadIndex < tempCommunityList.size()) {
            // A value containing http is taken as a ready URL and added straight away. Any other
            // value is treated as a path in Firebase Storage and resolved with getDownloadUrl
            // first.
            if (!tempCommunityList.get(downloadIndex).getImgUrl().contains("http")) {
                StorageReference storageRef = App.getInstance().getStorageRef();
                storageRef.child(tempCommunityList.get(downloadIndex).getImgUrl())
                        .getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        // Both the refresh flag and the run captured at the start of this step are
                        // checked, because a refresh or a newer page may have arrived while the
                        // lookup was pending.
                        if (swipeRefreshed || run != downloadRun) return;
                        // downloadIndex is read again here rather than captured. Within one run,
                        // only this pending step advances it.
                        if (downloadIndex < tempCommunityList.size()) {
                            CommunityModel communityModel = tempCommunityList.get(downloadIndex);
                            communityModel.setImgUrl(String.valueOf(uri));
                            communityList.add(communityModel);
                            adapter.notifyItemInserted(communityList.size() - 1);
                            Log.d("index", String.valueOf(downloadIndex));
                            downloadIndex++;
                            downloadNext();
                        }

                    }
                })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.d("indexcrash", String.valueOf(downloadIndex));
                                // On failure the item is skipped and never shown, and the chain
                                // goes on with the next one.
                                if (swipeRefreshed || run != downloadRun) return;
                                downloadIndex++;
                                downloadNext();
                            }
                        });
            } else {
                // A ready URL is appended without waiting, and downloadNext is called directly, so
                // consecutive ready items nest one call per item on the stack. For example, a page
                // of 20 ready URLs nests 20 calls.
                if (swipeRefreshed) return;
                Log.d("index", String.valueOf(downloadIndex));
                if (tempCommunityList.size()>downloadIndex) {
                    communityList.add(tempCommunityList.get(downloadIndex));
                    adapter.notifyItemInserted(communityList.size() - 1);
                    downloadIndex++;
                    downloadNext();
                }
            }
        }


    }


    /**
     * Asks for a username. An empty or blank entry does nothing. A submitted search closes this
     * dialog and shows a waiting dialog through showErrorDialog, which onSuccessUsers or onFailed
     * of the user listener later dismisses.
     */
    @OnClick(R.id.iv_search)
    public void onClickSearch() {
        isSearchUser = true;
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_search_user);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        // Dialogs in this class are sized to a fraction of the screen width, here 70 percent: on a
        // screen 1080 pixels wide that gives 756 pixels. The height wraps the content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText et_search = dialog.findViewById(R.id.et_search);
        TextView tv_search = dialog.findViewById(R.id.tv_search);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_search.getText().toString().trim();
                if (text.isEmpty()) return;
                userRepository.getUsersByUsername(text, onCompleteListenerUser);
                dialog.dismiss();
                showErrorDialog(Utils.getEmojiByUnicode(0x1F50D));


            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * isUserLogin is true when nobody, or only an anonymous user, is signed in, so those users get
     * the sign-in dialog instead. Otherwise the style requests are fetched, and a waiting dialog
     * stays up until onSuccessGetStyleRequests or onFailed closes it.
     */
    @OnClick(R.id.tv_style_other)
    void onClickStyleOther() {
        if (isUserLogin()) {
            showLoginDialog();
            return;
        }
        isSearchUser = false;
        communityRepository.getStyleRequests(onCompleteListenerCommunity);

        showErrorDialog(Utils.getEmojiByUnicode(0x1F50D));


    }

    /**
     * Uses the same sign-in gate as the other actions. The closet size is read from entitiesList,
     * which initWardrobe builds from the local wardrobe.
     */
    @OnClick(R.id.tv_style_me)
    void onClickStyleMe() {
        if (isUserLogin()) {
            showLoginDialog();
            return;
        }




        if (entitiesList.size() < 4) {
            // This exact text is matched in showErrorDialog, whose OK button then opens the camera
            // dialog so that items can be added. Changing one string without the other breaks that
            // link.
            showErrorDialog("Please add at least 10 items to your closet.");

        } else {

            // A loaded rewarded ad is shown first. The reward is noted, and after the dismissal
            // this method runs again; the request dialog opens once a reward is earned or when no
            // ad is held. A new ad load is started in every branch.
            RewardedAd mRewardedVideoAd = App.getInstance().getRewardedVideoAd();
            if (mRewardedVideoAd != null && !rewardEarned) {
                mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        App.getInstance().createAndLoadRewardedAd(getActivity());
                        onClickStyleMe();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        App.getInstance().createAndLoadRewardedAd(getActivity());

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });
                mRewardedVideoAd.show(getActivity(),
                        new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem reward) {
                                // Handle the reward.
                                App.getInstance().createAndLoadRewardedAd(getActivity());
                                rewardEarned = true;
                            }
                        });
            } else {
                // The reward is spent here, so the next request shows an ad again whenever one is
                // loaded.
                rewardEarned = false;
                App.getInstance().createAndLoadRewardedAd(getActivity());
                Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_community);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                EditText et_add_notes = dialog.findViewById(R.id.et_add_notes);
                TextView tv_ok = dialog.findViewById(R.id.tv_ok);
                TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                // Notes are capped at 250 characters by the input filter.
                et_add_notes.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // updateUserCommunity and createStyleRequest are sent first. The picture
                        // queue starts only when no earlier queue is still running, because
                        // uploadIndex and listToUpload are shared by every queue.
                        dialog.dismiss();

                        userRepository.updateUserCommunity(true);
                        communityRepository.createStyleRequest(et_add_notes.getText().toString());
                        if (!uploadingInProgress) {
                            startUploadUserImages();
                        }


                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            }


        }

    }

    /**
     * Opens CommunityOtherActivity in its designForMe mode. Signed-out and anonymous users get the
     * sign-in dialog instead.
     */
    @OnClick(R.id.tv_other_design_for_me)
    void onClickOtherDesignForMe() {
        if (isUserLogin()) {
            showLoginDialog();
            return;
        }
        CommunityOtherActivity.start(getActivity(), "designForMe", null);

    }

    /**
     * Opens CommunityOtherActivity in its communityShare mode, behind the same sign-in gate.
     */
    @OnClick(R.id.tv_community_share)
    void onClickCommunityShare() {
        if (isUserLogin()) {
            showLoginDialog();
            return;
        }
        CommunityOtherActivity.start(getActivity(), "communityShare", null);

    }

    /**
     * Opens the messages screen, behind the same sign-in gate.
     */
    @OnClick(R.id.iv_message)
    public void onClickMessage() {

        if (isUserLogin()) {
            showLoginDialog();
            return;
        }
        MessageActivity.start(getActivity());
    }

    @OnClick(R.id.tv_top_designers)
    void onClickTopDesigners() {
    }

    /**
     * Returns true when there is no current user or the user is anonymous, which is the case where
     * callers show the sign-in dialog.
     */
    private boolean isUserLogin() {
        FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
        return user == null || user.isAnonymous();
    }

    /**
     * The last email used for a sign-in attempt is filled in, with the cursor at its end. The
     * checks run in order: empty email, malformed email, empty password. Each failure shows a
     * message whose OK reopens this dialog through the login action.
     */
    private void showLoginDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_login);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText et_email = dialog.findViewById(R.id.et_email);
        EditText et_password = dialog.findViewById(R.id.et_password);
        TextView tv_login = dialog.findViewById(R.id.tv_login);
        TextView tv_create_account = dialog.findViewById(R.id.tv_create_account);
        TextView tv_forgot_password = dialog.findViewById(R.id.tv_forgot_password);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        if (preferenceHelper.getTempEmail() != null) {
            et_email.setText(preferenceHelper.getTempEmail());
            et_email.setSelection(et_email.getText().length());
        }

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (et_email.getText().toString().isEmpty()) {
                    showErrorDialog("login", errorEmailPassword);
                } else if (!Utils.isValidEmail(et_email.getText().toString())) {
                    showErrorDialog("login", Utils.getEmojiByUnicode(0x26D4) + errorValidEmail);
                } else if (et_password.getText().toString().isEmpty()) {
                    showErrorDialog("login", errorEmailPassword);
                } else {
                    // The email is saved before the request, so it is filled in next time even if
                    // the sign-in fails.
                    preferenceHelper.saveTempEmail(et_email.getText().toString());
                    signIn(et_email.getText().toString(), et_password.getText().toString());
                }
            }
        });

        tv_create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showCreateAccountDialog();
            }
        });

        tv_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showForgotDialog();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Without a network, only a toast appears. On success, the stored FCM token is written to the
     * user record and a success message is shown. On failure, the message's OK reopens the sign-in
     * dialog.
     */
    private void signIn(String email, String password) {

        if (!App.hasNetwork()) {
            ToastUtils.longToast("please check your internet connection...");
            return;
        }
        showAnimatedProgress();
        App.getInstance().getAuth().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
                            userRepository.updateUser(user.getUid(), preferenceHelper.getFCMToken());
                            showErrorDialog("Login Successful.");
                            hideAnimatedProgress();

                        } else {
                            hideAnimatedProgress();
                            showErrorDialog("login", "Invalid email or password.");
                        }

                    }
                });
    }


    /**
     * The checks run in order: username, email, email format, password. Each failure shows a
     * message whose OK reopens the sign-in dialog, not this one.
     */
    private void showCreateAccountDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_create_account);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText et_user_name = dialog.findViewById(R.id.et_user_name);
        EditText et_email = dialog.findViewById(R.id.et_email);
        EditText et_password = dialog.findViewById(R.id.et_password);
        TextView tv_save = dialog.findViewById(R.id.tv_save);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (et_user_name.getText().toString().isEmpty()) {

                    showErrorDialog("login", "enter username");
                } else if (et_email.getText().toString().isEmpty()) {

                    showErrorDialog("login", errorEmailPassUsername);
                } else if (!Utils.isValidEmail(et_email.getText().toString())) {

                    showErrorDialog("login", Utils.getEmojiByUnicode(0x26D4) + errorValidEmail);
                } else if (et_password.getText().toString().isEmpty()) {

                    showErrorDialog("login", errorEmailPassUsername);
                } else {
                    showAnimatedProgress();

                    // The username is looked up in the Firestore user collection, and any matching
                    // document stops sign-up with a toast. A lookup that fails also goes to the
                    // else branch, so signUp is still called.
                    App.getInstance().getFirebaseDatabase().collection("user").whereEqualTo("username", et_user_name.getText().toString()).get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful() && task.getResult() != null
                                    && task.getResult().getDocuments().size() > 0) {
                                hideAnimatedProgress();
                                ToastUtils.longToast("User already exist");
                            } else {
                                signUp(et_email.getText().toString(), et_password.getText().toString(), et_user_name.getText().toString());
                            }
                        }
                    });

                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();


    }

    /**
     * A current user, such as an anonymous one, is upgraded by linking the email credential, so
     * its uid is kept; with no current user, a new account is created. Both paths store a
     * UserModel with uid, username, email and FCM token, then set the display name that like
     * matching in the feed relies on.
     */
    private void signUp(String email, String password, String userName) {

        if (!App.hasNetwork()) {
            ToastUtils.longToast("please check your internet connection...");
            return;
        }
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        if (App.getInstance().getAuth().getCurrentUser() != null) {
            App.getInstance().getAuth().getCurrentUser().linkWithCredential(credential)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {

                            hideAnimatedProgress();
                            if (task.isSuccessful()) {
                                //  linkWithCredential:success
                                FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
                                //save user
                                UserModel userModel = new UserModel();
                                userModel.setUserid(user.getUid());
                                userModel.setUsername(userName);
                                userModel.setEmail(user.getEmail());
                                userModel.setFcmtoken(preferenceHelper.getFCMToken());
                                userRepository.createUser(userModel);
                                user.updateProfile(new UserProfileChangeRequest.Builder()
                                        .setDisplayName(userName).build())
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    hideAnimatedProgress();
                                                    //  User profile updated.
                                                    showErrorDialog("Profile Created");
                                                }
                                            }
                                        });


                            } else {
                                // The server's message is shown when there is one; otherwise a
                                // fixed hint about an existing account is shown.
                                hideAnimatedProgress();
                                //  linkWithCredential:failure
                                if (task.getException() != null && task.getException().getMessage() != null) {
                                    showErrorDialog("login", task.getException().getMessage());
                                } else {
                                    showErrorDialog("login", "Account already exists. Please try Forgot Your Password");
                                }


                            }
                        }
                    });
        } else {
            App.getInstance().getAuth().createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                //Account created, save the signed-in user's information
                                hideAnimatedProgress();
                                FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
                                //save user
                                UserModel userModel = new UserModel();
                                userModel.setUserid(user.getUid());
                                userModel.setUsername(userName);
                                userModel.setEmail(user.getEmail());
                                userModel.setFcmtoken(preferenceHelper.getFCMToken());
                                userRepository.createUser(userModel);
                                user.updateProfile(new UserProfileChangeRequest.Builder()
                                        .setDisplayName(userName).build())
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    hideAnimatedProgress();
                                                    //  User profile updated.
                                                    showErrorDialog("Profile Created");
                                                }
                                            }
                                        });

                            } else {
                                //createUserWithEmailAndPassword:failure
                                hideAnimatedProgress();
                                // Any failure of account creation is reported as an existing
                                // account.
                                showErrorDialog("login", "Account already exists. Please try Forgot Your Password");

                            }
                        }
                    });
        }


    }


    /**
     * Checks for an empty email and then a malformed one. Each failure reopens this dialog through
     * the forgot action.
     */
    private void showForgotDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_forgot_password);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText et_email = dialog.findViewById(R.id.et_email);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (et_email.getText().toString().isEmpty()) {
                    showErrorDialog("forgot", errorEmail);
                } else if (!Utils.isValidEmail(et_email.getText().toString())) {
                    showErrorDialog("forgot", Utils.getEmojiByUnicode(0x26D4) + errorValidEmail);
                } else {
                    forgetPassword(et_email.getText().toString());
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * On success only the progress is hidden, and no confirmation is shown. On failure, the
     * message's OK reopens the forgot dialog.
     */
    private void forgetPassword(String email) {
        if (!App.hasNetwork()) {
            ToastUtils.longToast("please check your internet connection...");
            return;
        }
        showAnimatedProgress();
        App.getInstance().getAuth().sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    hideAnimatedProgress();
                } else {
                    hideAnimatedProgress();
                    showErrorDialog("forgot", "Unable to send verification link at this email.");
                }
            }
        });
    }

    /**
     * Shows error in the success layout. OK reopens the dialog named by action, login, create or
     * forgot, and any other action just closes it. Unlike the one-argument version, this dialog is
     * not stored in errorDialog, so the repository callbacks cannot dismiss it.
     */
    private void showErrorDialog(String action, String error) {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_success);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_header = dialog.findViewById(R.id.tv_header);
        TextView tv_sub_heading = dialog.findViewById(R.id.tv_sub_heading);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        tv_header.setText(error);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                switch (action) {
                    case "login":
                        showLoginDialog();
                        break;
                    case "create":
                        showCreateAccountDialog();
                        break;

                    case "forgot":
                        showForgotDialog();
                        break;
                }

            }
        });
        dialog.show();


    }


    /**
     * The header shows the requester's name and text only when a username is present; otherwise it
     * keeps the layout's default. OK opens CreateCollageForOtherActivity for userModelUser in
     * either case.
     */
    private void showSuccessDialog(StyleRequestModel styleRequestModel, UserModel userModelUser) {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_success);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView tv_header = dialog.findViewById(R.id.tv_header);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        if (styleRequestModel != null && styleRequestModel.getUsername() != null) {
            tv_header.setText("Here is what " + styleRequestModel.getUsername() + " is looking for \n" + styleRequestModel.getRequesttext());
        }


        tv_ok.setOnClickListener(v -> {
            dialog.dismiss();

            CreateCollageForOtherActivity.start(getActivity(), userModelUser);
        });
        dialog.show();


    }


    /**
     * Shows a near full-screen list, 95 percent of width and height, for example 1026 by 2052
     * pixels on a 1080 by 2160 screen. Tapping a user closes the list and asks for that user's
     * style request, which is answered by onSuccessStyleRequest.
     */
    private void showUserListDialog(List<UserModel> userModelList) {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_user_list);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
        dialog.getWindow().setLayout(width, height);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_user_list);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        OnActionListener<UserModel> onActionListener = new OnActionListener<UserModel>() {
            @Override
            public void notify(UserModel model, int position) {
                dialog.dismiss();

                communityRepository.getStyleRequestByUserId(model, onCompleteListenerCommunity);


            }
        };
        UserAdapter userAdapter = new UserAdapter(userModelList, onActionListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(userAdapter);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Serves both for errors and as a waiting or info dialog. Each call replaces errorDialog, so
     * callers that close the previous one first, as the repository callbacks do, keep only one on
     * screen. OK on the closet-size message opens the camera dialog before closing.
     */
    private void showErrorDialog(String error) {
        errorDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setCancelable(true);
        errorDialog.setContentView(R.layout.dialog_success);
        Objects.requireNonNull(errorDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        errorDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_header = errorDialog.findViewById(R.id.tv_header);
        TextView tv_sub_heading = errorDialog.findViewById(R.id.tv_sub_heading);
        TextView tv_ok = errorDialog.findViewById(R.id.tv_ok);
        tv_header.setText(error);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (error.equals("Please add at least 10 items to your closet.")) {
                    onClickCamera();
                }
                errorDialog.dismiss();

            }
        });
        errorDialog.show();
    }


    /**
     * The help menu offers an explanation of the page, two prepared emails, app sharing and close.
     * Each choice also closes the menu.
     */
    @OnClick(R.id.iv_info)
    public void onClickInfo() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_help_outfit);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_close = dialog.findViewById(R.id.tv_close);
        TextView tv_use_page = dialog.findViewById(R.id.tv_use_page);
        TextView tv_ask_question = dialog.findViewById(R.id.tv_ask_question);
        TextView tv_suggestion = dialog.findViewById(R.id.tv_suggestion);
        TextView tv_share_app = dialog.findViewById(R.id.tv_share_app);

        tv_use_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openPageDialog();
            }
        });

        tv_ask_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Utils.composeEmail(getActivity(), "info@company.example", "Question about closet page", "How can I ...");
            }
        });

        tv_suggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Utils.composeEmail(getActivity(), "info@company.example", "Suggestion", null);

            }
        });

        tv_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Utils.shareApp(getActivity());
                dialog.dismiss();

            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the community help text from resources. More closes the dialog and opens the help page
     * URL through Utils.openUrl.
     */
    private void openPageDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_use_page);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_close = dialog.findViewById(R.id.tv_close);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_more = dialog.findViewById(R.id.tv_more);
        tv_content.setText(getResources().getString(R.string.community));

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Utils.openUrl(getActivity(), "https://help.company.example/help-and-tips/");
            }
        });


        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; attaching to any other
     * context throws at once.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStartScroll() {

    }

    @Override
    public void onEndScroll() {

    }

    /**
     * CameraHelperCallback method: the helper hands over its intent, which is started for a result
     * here so onActivityResult can route the answer back. Cropping is switched off right after.
     */
    @Override
    public void startIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        cameraHelper.setCropping(false);
    }

    /**
     * A single picture replaces any earlier batch as a one-item list and opens the tagging dialog.
     */
    @Override
    public void onSuccessImage(String imgUrl) {
        imageList.clear();
        EntityModel entity = new EntityModel();
        entity.setImgUrl(imgUrl);
        imageList.add(entity);
        initPredictedCategoryDialogNew();
    }

    /**
     * Each picked picture becomes one entity, in order, and the tagging dialog then walks them
     * from the first. With an empty list the dialog opens without a picture.
     */
    @Override
    public void onSuccessMultipleImages(List<String> imgUrLS) {
        imageList.clear();
        for (String url : imgUrLS) {
            EntityModel entity = new EntityModel();
            entity.setImgUrl(url);
            imageList.add(entity);
        }
        initPredictedCategoryDialogNew();

    }

    @Override
    public void onErrorImage(String error) {

    }


    /**
     * Tags the pictures in imageList, one per Done press. Selections are flags on list items that
     * are shared with the two adapters, and Done reads them back when it builds the entity.
     */
    private void initPredictedCategoryDialogNew() {
        List<FilterModel> filterModelList = databaseHelper.getSeasonRepository().page(new PageInput()).items;
        // The last season from the repository is left out of the choices. The list must hold at
        // least one season, or remove(-1) throws.
        filterModelList.remove(filterModelList.size() - 1);

        newDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setCancelable(true);
        newDialog.setContentView(R.layout.dialog_predicted_category_new);
        Objects.requireNonNull(newDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        newDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerViewCategoryList = newDialog.findViewById(R.id.recycler_category_list);
        RecyclerView recyclerViewSeasonList = newDialog.findViewById(R.id.recycler_view_season);
        TextView tv_add_category = newDialog.findViewById(R.id.tv_add_category);
        TextView tv_done = newDialog.findViewById(R.id.tv_done);
        ImageView imgView = newDialog.findViewById(R.id.iv_tagImage);
        // index restarts at 0 for each batch and is advanced by Done.
        index = 0;
        if (imageList.size() > 0) {

            imgView.setImageURI(Uri.parse(imageList.get(index).getImgUrl()));
        }

        tv_add_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAddCategoryDialog();
            }
        });
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntityModel model = new EntityModel();
                List<FilterModel> categories = new ArrayList<>();
                for (WardrobeModel categoryModel : dialogCategoryList) {
                    if (categoryModel.isSelected) {
                        FilterModel filterModel = new FilterModel();
                        filterModel.setId(categoryModel.getId());
                        filterModel.setName(categoryModel.getName());
                        categories.add(filterModel);
                    }
                }
                // When no category is chosen, the item is filed under the category named Not
                // Categorized, looked up by name in the local store.
                if (categories.isEmpty()) {
                    PageQuery pageQuery = new PageQuery();
                    pageQuery.add("categoryName", "Not Categorized");
                    WardrobeModel categoryModel = categoryRepository.get(pageQuery);
                    FilterModel filterModel = new FilterModel();
                    filterModel.setId(categoryModel.getId());
                    filterModel.setName(categoryModel.getName());
                    categories.add(filterModel);

                }
                List<FilterModel> seasonList = new ArrayList<>();
                for (FilterModel filterModel : filterModelList) {
                    if (filterModel.isSelected) {
                        seasonList.add(filterModel);
                    }
                }
                model.setCategories(categories);
                // Seasons are set only when at least one is chosen; otherwise the entity keeps its
                // default.
                if (seasonList.size() > 0)
                    model.setSeasons(seasonList);
                model.setImgUrl(imageList.get(index).getImgUrl());
                wardrobeRepository.create(model);
                // initCategoryList runs after each save so that the category counts include the
                // new item.
                initCategoryList();

                // Example with three pictures: Done at index 0 and at index 1 resets the
                // selections and shows the next picture. Done at index 2 makes index 3, which is
                // past the last position, 2, so the dialog closes and initWardrobe rebuilds
                // entitiesList.
                index++;
                if (index > imageList.size() - 1) {
                    newDialog.dismiss();
                    initWardrobe();

                } else {
                    for (WardrobeModel categoryModel : dialogCategoryList) {
                        categoryModel.isSelected = false;
                    }
                    for (FilterModel filterModel : filterModelList) {
                        filterModel.isSelected = false;
                    }
                    dialogCategoryAdapter.notifyDataSetChanged();
                    seasonAdapter.notifyDataSetChanged();
                    imgView.setImageURI(Uri.parse(imageList.get(index).getImgUrl()));
                }


            }
        });
        OnActionListener<WardrobeModel> onActionListener = new OnActionListener<WardrobeModel>() {
            @Override
            public void notify(WardrobeModel model, int position) {
                // A tap flips the flag on the category item itself and redraws only that row.
                model.isSelected = !model.isSelected;
                dialogCategoryAdapter.notifyItemChanged(position);


            }
        };
        dialogCategoryAdapter = new DialogCategoryAdapter(getActivity(), dialogCategoryList, onActionListener);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewCategoryList.setLayoutManager(layoutManager);
        recyclerViewCategoryList.setAdapter(dialogCategoryAdapter);

        // Done reads isSelected from the same filterModelList that is handed to SeasonAdapter.
        seasonAdapter = new SeasonAdapter(getActivity(), filterModelList);
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(getActivity());
        layoutManager1.setFlexDirection(FlexDirection.ROW);
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewSeasonList.setLayoutManager(layoutManager1);
        recyclerViewSeasonList.setAdapter(seasonAdapter);


        newDialog.show();
    }


    /**
     * Creates a category from the typed name. An empty name puts an error on the field and keeps
     * the dialog open.
     */
    private void initAddCategoryDialog() {
        addCategoryDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        addCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addCategoryDialog.setCancelable(true);
        addCategoryDialog.setContentView(R.layout.dialog_new_category);
        Objects.requireNonNull(addCategoryDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        addCategoryDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText et_category_name = addCategoryDialog.findViewById(R.id.et_category_name);
        TextView tv_cancel = addCategoryDialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = addCategoryDialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(v -> {
            if (et_category_name.getText().length() == 0) {
                et_category_name.setError("Name missing");
                et_category_name.requestFocus();
            } else {
                WardrobeModel categoryModel = new WardrobeModel();
                categoryModel.setName(et_category_name.getText().toString());
                categoryModel.isOpened = true;
                // Before the reload, the current dialog list and its selection flags are copied
                // into dialogCategoryListTemp. initDialogCategoryList refills dialogCategoryList
                // in the same list instance, so the adapter still points at it.
                categoryRepository.createCategory(categoryModel);
                dialogCategoryListTemp.clear();
                dialogCategoryListTemp.addAll(dialogCategoryList);
                initCategoryList();
                initDialogCategoryList();
                // While the tagging dialog is open, the new category is selected by id, and then
                // the earlier choices are copied back by id from the snapshot. The new category is
                // not in the snapshot, so its selection survives the copy.
                if (newDialog != null && newDialog.isShowing()) {
                    PageQuery pageQuery = new PageQuery();
                    pageQuery.add("categoryName", et_category_name.getText().toString());
                    WardrobeModel categoryModel1 = categoryRepository.get(pageQuery);
                    for (WardrobeModel model : dialogCategoryList) {
                        if (model.getId().equals(categoryModel1.getId())) {
                            model.isSelected = true;
                            break;
                        }
                    }
                    for (WardrobeModel dialogCategory : dialogCategoryList) {
                        for (WardrobeModel dialogCategoryTemp : dialogCategoryListTemp) {
                            if (dialogCategoryTemp.getId().equals(dialogCategory.getId())) {
                                dialogCategory.isSelected = dialogCategoryTemp.isSelected;
                                break;
                            }
                        }
                    }
                    dialogCategoryAdapter.notifyDataSetChanged();

                }
                addCategoryDialog.dismiss();
                initRemoveSuccessFullyDialog("New category added\nsuccessfully. It will be hidden\nuntil you put items in it.");


            }


        });

        tv_cancel.setOnClickListener(v -> addCategoryDialog.dismiss());
        addCategoryDialog.show();
    }


    /**
     * A simple message dialog. It is kept in a field so that the OK lambda can close it.
     */
    private void initRemoveSuccessFullyDialog(String text) {
        removeSuccessfulyDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        removeSuccessfulyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        removeSuccessfulyDialog.setCancelable(true);
        removeSuccessfulyDialog.setContentView(R.layout.dialog_removed_successuly);
        Objects.requireNonNull(removeSuccessfulyDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
        removeSuccessfulyDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_ok = removeSuccessfulyDialog.findViewById(R.id.tv_ok);
        TextView tv_text = removeSuccessfulyDialog.findViewById(R.id.tv_text);
        tv_text.setText(text);
        tv_ok.setOnClickListener(v -> removeSuccessfulyDialog.dismiss());
        removeSuccessfulyDialog.show();
    }


    /**
     * Builds listToUpload from entitiesList, dropping items whose recorded upload name is already
     * in uploadedImageList; items with no recorded name are always queued. Example: with names a
     * and b known, items recorded as a, as c and with none give a queue of the c item and the
     * unnamed one. An empty queue returns without setting uploadingInProgress.
     */
    private void startUploadUserImages() {
        listToUpload.clear();
        uploadIndex = 0;
        for (EntityModel wardrobeModel : entitiesList) {
            boolean isAdd = true;
            for (String url : uploadedImageList) {
                if (wardrobeModel.getUploadedImageName() != null) {

                    if (url.equals(wardrobeModel.getUploadedImageName())) {
                        isAdd = false;
                        break;
                    }
                }
            }
            if (isAdd) {
                listToUpload.add(wardrobeModel);
            }
        }
        if (listToUpload.isEmpty()) return;
        uploadingInProgress = true;
        nextUpload();


    }

    /**
     * Uploads listToUpload one item at a time. Each success or failure callback calls this method
     * again, and once uploadIndex passes the end, uploadingInProgress is cleared.
     */
    private void nextUpload() {
        try {
            if (uploadIndex < listToUpload.size()) {
                EntityModel entity = listToUpload.get(uploadIndex);
                // The index moves on before the upload is handed off, so the callback's next call,
                // even a failure reported at once, picks the following item.
                uploadIndex++;
                // The picture path goes through Utility.getLowerQualityImage; a null result throws
                // from requireNonNull and lands in the catch.
                File file = new File(Objects.requireNonNull(Utility.getLowerQualityImage(entity.getImgUrl(), getContext())));
                // The upload name is pimg, then the current time in milliseconds, then .png.
                String userImgName = "pimg" + System.currentTimeMillis() + ".png";
                uploaderHelper.uploadUserImage(userImgName, Uri.fromFile(file), entity, onCompleteListenerImageUpload);
            } else {
                uploadingInProgress = false;
            }

        } catch (Exception e) {
            Log.e("Next upload","crash");
            // An item whose picture cannot be prepared is skipped, as a failed upload is, so the
            // queue still reaches its end.
            nextUpload();
        }
    }

    /**
     * The wizard and web page choices only close the dialog. Camera and photo library set gallery
     * before the permission check, because selectImage reads it only after permission is granted.
     */
    public void onClickCamera() {

        dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_camera);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_wizard = dialog.findViewById(R.id.tv_wizard);
        TextView tv_web_page = dialog.findViewById(R.id.tv_web_page);
        TextView tv_camera = dialog.findViewById(R.id.tv_camera);
        TextView tv_photo_library = dialog.findViewById(R.id.tv_photo_library);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_wizard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        tv_web_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gallery = false;
                CommunityFragmentPermissionsDispatcher.selectImageWithPermissionCheck(CommunityFragment.this);

            }
        });

        tv_photo_library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gallery = true;
                CommunityFragmentPermissionsDispatcher.selectImageWithPermissionCheck(CommunityFragment.this);

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Reached through the generated dispatcher only when the camera and storage permissions are
     * held. gallery picks galleryMultipleIntent; otherwise the camera intent is used.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void selectImage() {
        if (gallery) {
            cameraHelper.galleryMultipleIntent();
        } else {
            cameraHelper.cameraIntent();
        }

    }

    /**
     * Forwards the permission answer to the generated dispatcher, which runs selectImage when the
     * permissions are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommunityFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Results go to cameraHelper, which was constructed with this fragment as its callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cameraHelper.onResult(requestCode, resultCode, data);

    }

    /**
     * Rebuilds categoryList with only the categories that hold more than one item: a category with
     * one item is dropped, one with two is kept. isOpened is cleared on every category, then set
     * on kept ones whose name appears in the category filter from Filters.
     */
    private void initCategoryList() {
        categoryList.clear();
        PageInput pageInput = new PageInput();
        categoryList.addAll(categoryRepository.page(pageInput).items);
        for (WardrobeModel wardrobeModel : categoryList) {
            wardrobeModel.isOpened = false;
        }

        List<WardrobeModel> tempList = new ArrayList<>();
        for (WardrobeModel model1 : categoryList) {
            if (model1.getId() != null) {
                PageInput pageInputQuery = new PageInput();
                pageInputQuery.query.add("categoryName", model1.getName());
                List<EntityModel> list = new ArrayList<>();
                for (EntityModel entityModel : databaseHelper.getWardrobeRepository().page(pageInputQuery).items) {
                    for (FilterModel filterModel : entityModel.getCategories()) {
                        if (filterModel.getName().equals(model1.getName())) {
                            list.add(entityModel);
                            break;
                        }
                    }
                }
                model1.setImages(list);
                if (model1.getImages() != null && model1.getImages().size() > 1) {
                    tempList.add(model1);
                }
            }
        }
        List<WardrobeModel> selectedCategories = Filters.getInstance().getCategoryListFilter();
        for (WardrobeModel wardrobeModelIn : tempList) {
            for (WardrobeModel model : selectedCategories) {
                if (model.getName().equals(wardrobeModelIn.getName())) {
                    wardrobeModelIn.isOpened = true;
                    break;
                }
            }
        }
        categoryList.clear();
        categoryList.addAll(tempList);
    }


    /**
     * Refills dialogCategoryList in place and removes the first entry named Not Categorized, in
     * any letter case. The break right after the removal ends the for-each before its iterator can
     * see the change.
     */
    private void initDialogCategoryList() {

        dialogCategoryList.clear();
        PageInput pageInput = new PageInput();
        dialogCategoryList.addAll(categoryRepository.page(pageInput).items);
        for (WardrobeModel wardrobeModel : dialogCategoryList) {
            if (wardrobeModel.getName().equalsIgnoreCase("Not Categorized")) {
                dialogCategoryList.remove(wardrobeModel);
                break;
            }
        }

        // The sort compares names with case-sensitive compareTo, so uppercase letters come first:
        // Tops sorts before bags.
        Collections.sort(dialogCategoryList, new Comparator<WardrobeModel>() {
            @Override
            public int compare(WardrobeModel o1, WardrobeModel o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
