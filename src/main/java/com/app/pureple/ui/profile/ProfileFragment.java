/*
 * Profile screen that shows the signed-in user's name, runs email log-in, sign-up and password
 * reset through a chain of dialogs, shows subscription controls, and shares the local wardrobe
 * with the community. onCreate fetches the Firebase and local repositories. onCreateView binds the
 * views, builds the callback listeners, asks Firebase for the user record and the names of
 * already-uploaded images, and gathers every local wardrobe item into entitiesList. When the
 * community switch is turned on, startUploadUserImages queues the items whose names are not yet
 * uploaded. nextUpload then sends them one at a time, and each upload callback calls nextUpload
 * again. The upload run shares uploadIndex, listToUpload and uploadingInProgress.
 */
package com.app.pureple.ui.profile;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseFragment;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.UserCategoryModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.data.repositories.CategoryRepository;
import com.app.pureple.data.repositories.WardrobeRepository;
import com.app.pureple.firebase.ImageUploaderHelper;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.UserRepository;
import com.app.pureple.ui.community.adapter.CommunityOtherActivity;
import com.app.pureple.ui.dialog.AdDialog;
import com.app.pureple.ui.main.MessageActivity;
import com.app.pureple.utils.App;
import com.app.pureple.utils.ToastUtils;
import com.app.pureple.utils.Utility;
import com.app.pureple.utils.Utils;
import com.app.pureple.utils.helper.SharedPreferenceHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.QuerySnapshot;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The log-in label's text ("Log In" or "Log Out") is the state that the click handlers read to
 * decide whether a real account is signed in.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Host callback, set in onAttach and cleared in onDetach; it is null while the fragment is
     * detached.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.tv_profile_message)
    public TextView tvMessage;
    @BindView(R.id.tv_profile_calendar)
    public TextView tvCalendar;
    @BindView(R.id.tv_profile_wardrobe)
    public TextView tvWardrobe;
    @BindView(R.id.tv_profile_list)
    public TextView tvList;
    @BindView(R.id.tv_logout)
    public TextView tvLogout;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.iv_profile)
    public CircleImageView ivProfile;
    @BindView(R.id.switch_outfit)
    public Switch switchOutfit;
    private FirebaseDbHelper firebaseDbHelper;
    private UserRepository userRepository;
    /**
     * Built in initListner and passed to every UserRepository call here, so initListner must run
     * before any of those calls.
     */
    private UserRepository.OnCompleteListener onCompleteListenerUser;

    @BindString(R.string.error_email)
    public String errorEmail;
    @BindString(R.string.error_valid_email)
    public String errorValidEmail;
    @BindString(R.string.error_email_password)
    public String errorEmailPassword;
    @BindString(R.string.error_email_pass_user_name)
    public String errorEmailPassUsername;

    private CategoryRepository categoryRepository;
    private DatabaseHelper databaseHelper;

    private WardrobeRepository wardrobeRepository;
    private ImageUploaderHelper.OnCompleteListener onCompleteListenerImageUpload;
    /**
     * Names of images the user already has in Firebase, filled by onSuccessUserImages and added to
     * after each successful upload; startUploadUserImages checks items against it.
     */
    private List<String> uploadedImageList;
    private ImageUploaderHelper uploaderHelper;
    /**
     * Position in listToUpload of the next item nextUpload will send; reset to zero at the start
     * of each run.
     */
    private int uploadIndex = 0;
    private List<EntityModel> listToUpload = new ArrayList<>();

    /**
     * Every local wardrobe item found by initWardrobe, grouped category by category; an item in
     * two listed categories appears twice.
     */
    private List<EntityModel> entitiesList = new ArrayList<>();
    private List<WardrobeModel> wardrobeList = new ArrayList<>();
    /**
     * True from the moment a non-empty queue starts until nextUpload runs past its end;
     * onClickSwitch reads it so a second run does not start over a running one.
     */
    private boolean uploadingInProgress = false;

    @BindView(R.id.show_purchase_details)
    View purchaseDetails;
    @BindView(R.id.restore_purchase)
    View restorePurchase;
    @BindView(R.id.subscribe_pro)
    View subscribePro;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Sets an empty Bundle as arguments so getArguments returns non-null for this instance.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repositories are fetched here, before any view exists, because initWardrobe,
        // initUserApi and the listeners in onCreateView all use them.
        firebaseDbHelper = FirebaseDbHelper.getInstance();
        userRepository = firebaseDbHelper.getUserRepository();

        databaseHelper = DatabaseHelper.getInstance();
        wardrobeRepository = databaseHelper.getWardrobeRepository();
        categoryRepository = databaseHelper.getCategoryRepository();
        uploaderHelper = new ImageUploaderHelper();
        uploadedImageList = new ArrayList<>();
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come first: until ButterKnife.bind runs, every @BindView field is null and
        // the init calls below would fail.
        binder = ButterKnife.bind(this, view);
        initViews();
        setUIData();
        // initListner must run before initUserApi, which passes onCompleteListenerUser to the
        // repository; in the other order the queries would get a null listener.
        initListner();
        initUserApi();
        initWardrobe();
        if (getActivity() != null) {
            // onCreateView runs on the main thread, and Activity.runOnUiThread runs the action at
            // once when already on that thread, so initPurchase finishes before the view is
            // returned.
            getActivity().runOnUiThread(this::initPurchase);
        }
        return view;
    }

    /**
     * Wires the three subscription views and sets their first visibility. The restore callback may
     * arrive off the main thread, so each toast is posted through the activity and skipped if the
     * fragment has lost its context or activity.
     */
    private void initPurchase() {
        restorePurchase.setOnClickListener(view -> {
            // The callback reports two flags: whether the query worked and whether any
            // subscription was found. Visibility is refreshed only when the query worked.
            App.getInstance().getBillingHelper().retrieveSubscriptions((isSuccess, hasSubscriptions) -> {
                if (isSuccess) {
                    if (hasSubscriptions) {
                        if (getContext()!=null&&getActivity() != null)
                            getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "Your subscription retrieved successfully.", Toast.LENGTH_SHORT).show());
                    } else {
                        if (getContext()!=null&&getActivity() != null)
                            getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "Your have no subscription.", Toast.LENGTH_SHORT).show());
                    }
                    refreshSubsDetail();
                } else {
                    if (getContext()!=null&&getActivity() != null)
                        getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "An error occurred while retrieve purchases.", Toast.LENGTH_SHORT).show());
                }
            });
        });
        purchaseDetails.setOnClickListener(view -> {
            App.getInstance().getBillingHelper().openSubscriptionPage();
        });
        subscribePro.setOnClickListener(view -> {
            new AdDialog().showWithoutAd(requireActivity());
        });
        refreshSubsDetail();
    }

    /**
     * Exactly one of the two views is shown: purchase details when the stored preference says a
     * subscription exists, otherwise the subscribe button.
     */
    private void refreshSubsDetail() {
        if (SharedPreferenceHelper.getInstance().hasSubscription()) {
            purchaseDetails.setVisibility(View.VISIBLE);
            subscribePro.setVisibility(View.GONE);
        } else {
            purchaseDetails.setVisibility(View.GONE);
            subscribePro.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds entitiesList from scratch. For each category with a non-null id, it queries
     * wardrobe items by categoryName and then keeps only those whose own category list has a
     * matching name. The result is also stored on the category model through setImages. Example:
     * an item tagged with both "Tops" and "Summer" is added once under each category, so it
     * appears twice.
     */
    private void initWardrobe() {
        entitiesList = new ArrayList<>();
        wardrobeList = new ArrayList<>();
        wardrobeList.addAll(categoryRepository.page(new PageInput()).items);

        for (WardrobeModel model : wardrobeList) {
            if (model.getId() != null) {
                PageInput pageInput = new PageInput();
                pageInput.query.add("categoryName", model.getName());
                List<EntityModel> entities = new ArrayList<>();
                // Only one page is read, with the default PageInput settings, for each category.
                for (EntityModel entity : wardrobeRepository.page(pageInput).items) {
                    for (FilterModel category : entity.getCategories()) {
                        if (category.getName().equals(model.getName())) {
                            entities.add(entity);
                            // The break stops an item from being added twice under the same
                            // category when its category list repeats the name.
                            break;
                        }
                    }
                }

                model.setImages(entities);
                if (model.getImages() != null && model.getImages().size() > 0)
                    entitiesList.addAll(model.getImages());
            }
        }
    }

    /**
     * With no user or an anonymous user, the switch is turned off and no query is made. Otherwise
     * two async queries start. The user record sets the switch through onSuccessUserById, and the
     * image names fill uploadedImageList through onSuccessUserImages.
     */
    private void initUserApi() {
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (currentUser == null || currentUser.isAnonymous()) {
            switchOutfit.setChecked(false);
        } else {
            userRepository.getUser(currentUser.getUid(), onCompleteListenerUser);
            userRepository.getImagesByUser(currentUser.getUid(), onCompleteListenerUser);
        }
    }

    private void initListner() {
        onCompleteListenerUser = new UserRepository.OnCompleteListener() {
            @Override
            public void onSuccessUserById(UserModel user) {
                // The answer can arrive after the fragment has been hidden or its view destroyed;
                // in that case the switch is left alone.
                if (!isVisible()) return;
                // A missing user record counts as not sharing, so the switch is turned off.
                if (user != null && user.isCommunitycreate()) {
                    switchOutfit.setChecked(true);
                } else {
                    switchOutfit.setChecked(false);
                }
            }

            @Override
            public void onSuccessUserImages(List<String> images) {
                // Replaces rather than appends, so repeated loads do not pile up duplicate names.
                uploadedImageList.clear();
                uploadedImageList.addAll(images);
            }

            @Override
            public void onSuccessUserImagesCategory(List<UserCategoryModel> images) {

            }

            @Override
            public void onSuccessFollowing(String message) {
            }

            @Override
            public void onSuccessUserFollowers(List<String> users) {

            }

            @Override
            public void onSuccessUserFollowings(List<String> users) {

            }

            @Override
            public void onSuccessUsers(List<UserModel> users) {
            }

            @Override
            public void onFailed(String error) {

            }

            @Override
            public void onSuccessMassages(List<MessageModel> messages) {

            }
        };


        // Both paths end in nextUpload, so a failed item does not stop the queue; it is skipped
        // and the next one is sent.
        onCompleteListenerImageUpload = new ImageUploaderHelper.OnCompleteListener() {
            @Override
            public void onUploadFailed() {
                nextUpload();
            }

            @Override
            public void onUploadSuccess(String entityId, String imagePath) {

            }

            // Stores the image name on the local item as uploadedImageName. That is the value
            // startUploadUserImages compares against, so the item is skipped on later runs. The
            // local record is only updated while a user is signed in.
            @Override
            public void onUploadSuccess(final String imageName, String imagePath, EntityModel image) {

                //Add to user's images
                userRepository.setImageWithProperty(imageName, image, onCompleteListenerUser);
                // The image is recorded in Firebase twice: once with the item's properties and
                // once in the small-upload list. Both writes report to the shared user listener.
                userRepository.setImageInSmallUpload(imageName, onCompleteListenerUser);
                // Adding the name here means a second run in this session skips the item even
                // before the name list is reloaded from Firebase.
                uploadedImageList.add(imageName);
                FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
                if (currentUser != null) {
                    image.setUploadedByUser(currentUser.getUid());
                    image.setUploadedImageName(imageName);
                    wardrobeRepository.update(image.getId(), image);
                }
                // Called even when no user is signed in, so the queue always moves on after a
                // success.
                nextUpload();
            }
        };
    }

    /**
     * Each label gets a leading symbol from Utils.getEmojiByUnicode and two spaces before its
     * text.
     */
    private void initViews() {
        tvMessage.setText(Utils.getEmojiByUnicode(0x1F4E8) + "  Messages");
        tvCalendar.setText(Utils.getEmojiByUnicode(0x1F4C5) + "  Calendar");
        tvWardrobe.setText(Utils.getEmojiByUnicode(0x1F4CA) + "  Wardrobe Insights");
        tvList.setText(Utils.getEmojiByUnicode(0x1F3D6) + "  Packing List");
    }

    /**
     * Called from auth callbacks as well as onCreateView, so it checks that the views are still
     * bound before writing to them. An anonymous or absent user gets the "Log In" label; the click
     * handlers compare against these exact strings.
     */
    private void setUIData() {
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (tvLogout == null) return;
        if (currentUser == null || currentUser.isAnonymous()) {
            tvLogout.setText("Log In");
        } else {
            tvLogout.setText("Log Out");
        }
        if (currentUser != null) {
            String userName;
            if (currentUser.getDisplayName() != null && !currentUser.getDisplayName().isEmpty()) {
                userName = currentUser.getDisplayName();
            } else {
                // A user with no display name, such as an anonymous one, is shown as "Anonf:"
                // followed by the uid.
                userName = "Anonf:" + currentUser.getUid();
            }

            if (tvUserName == null) return;
            tvUserName.setText(userName);
        }
    }


    /**
     * When the label says "Log Out", the user is signed out and an anonymous sign-in starts.
     * initUserApi then runs while no user is set, so it only turns the switch off. The label flips
     * back to "Log In" once the anonymous sign-in succeeds. The login dialog opens in both cases.
     */
    @OnClick(R.id.tv_logout)
    void onClickLogOut() {
        if (tvLogout.getText().toString().equals("Log Out")) {
            App.getInstance().getAuth().signOut();
            initAnonUser();
            initUserApi();
        }
        showLoginDialog();
    }

    @OnClick(R.id.tv_profile_message)
    public void onClickMessage() {
        // The label is used as the signed-in test: "Log In" means no real account, so messages are
        // blocked with a toast.
        if (tvLogout.getText().toString().equals("Log In")) {
            ToastUtils.longToast("Need to Log In");
        } else {
            MessageActivity.start(getActivity());
        }
    }

    /**
     * When the click arrives, the switch has already changed state. A user who is not signed in
     * with a real account has it forced back off. Turning it on sets the community flag and starts
     * an upload run unless one is already running. Turning it off only clears the flag; a queue
     * already running keeps going.
     */
    @OnClick(R.id.switch_outfit)
    public void onClickSwitch() {
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (currentUser == null || currentUser.isAnonymous()) {
            switchOutfit.setChecked(false);
        } else {
            if (switchOutfit.isChecked()) {
                userRepository.updateUserCommunity(true);
                if (!uploadingInProgress) {
                    startUploadUserImages();
                }
            } else
                userRepository.updateUserCommunity(false);
        }
    }

    /**
     * Opens the community screen in "communityShare" mode for a signed-in, non-anonymous user; for
     * anyone else the click does nothing.
     */
    @OnClick(R.id.tv_my_community_shares)
    public void onClickMyCommunityShares() {
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (currentUser != null && !currentUser.isAnonymous()) {
            CommunityOtherActivity.start(getActivity(), "communityShare", null);
        }
    }

    /**
     * Same gate as above, but opens the "designForMe" mode.
     */
    @OnClick(R.id.tv_community_shares_for_me)
    public void onClickCommunitySharesForMe() {
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (currentUser != null && !currentUser.isAnonymous()) {
            CommunityOtherActivity.start(getActivity(), "designForMe", null);
        }
    }


    /**
     * Signs in anonymously only when no user is set. The listener is tied to the activity, and the
     * Tasks API drops such a listener when the activity stops. On success the labels are refreshed
     * through setUIData.
     */
    private void initAnonUser() {
        if (App.getInstance().getAuth().getCurrentUser() == null) {
            App.getInstance().getAuth().signInAnonymously().addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        setUIData();
                    } else {
                        // If sign in fails, display a message to the user.
                        ToastUtils.longToast("Authentication failed.");
                    }
                }
            });
        }
    }

    /**
     * Builds the login dialog at 70% of the screen width; for example, 1080 px gives 756 px. Every
     * button dismisses the dialog first. A validation error opens showErrorDialog with "login",
     * whose OK button reopens this dialog, so the user comes back to a fresh form.
     */
    private void showLoginDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_login);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);

        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(dialogWindowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        final EditText etEmail, etPassword;
        final TextView tvLogin, tvCreateAccount, tvForgotPassword, tvCancel;

        etEmail = dialog.findViewById(R.id.et_email);
        etPassword = dialog.findViewById(R.id.et_password);
        tvLogin = dialog.findViewById(R.id.tv_login);
        tvCreateAccount = dialog.findViewById(R.id.tv_create_account);
        tvForgotPassword = dialog.findViewById(R.id.tv_forgot_password);
        tvCancel = dialog.findViewById(R.id.tv_cancel);

        // The email saved at the last valid log-in attempt is filled in, with the cursor placed
        // after it.
        if (preferenceHelper.getTempEmail() != null) {
            etEmail.setText(preferenceHelper.getTempEmail());
            etEmail.setSelection(etEmail.getText().length());
        }

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Checks run in order: empty email, badly formed email, empty password. An empty
                // email and an empty password show the same message.
                if (etEmail.getText().toString().isEmpty()) {
                    showErrorDialog("login", errorEmailPassword);
                } else if (!Utils.isValidEmail(etEmail.getText().toString())) {
                    showErrorDialog("login", Utils.getEmojiByUnicode(0x26D4) + errorValidEmail);
                } else if (etPassword.getText().toString().isEmpty()) {
                    showErrorDialog("login", errorEmailPassword);
                } else {
                    // The email is saved before signing in, so it is filled in again even if the
                    // log-in fails.
                    preferenceHelper.saveTempEmail(etEmail.getText().toString());
                    signIn(etEmail.getText().toString(), etPassword.getText().toString());
                }
            }
        });
        tvCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showCreateAccountDialog();
            }
        });
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showForgotDialog();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void signIn(String email, String password) {
        // The network is checked before the progress view appears, so going offline at this point
        // leaves no spinner behind.
        if (!App.hasNetwork()) {
            ToastUtils.longToast("please check your internet connection...");
            return;
        }
        showAnimatedProgress();
        App.getInstance().getAuth().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
                            // After a successful sign-in, the FCM token is written to the user's
                            // record, then the labels and the user data (switch state and uploaded
                            // names) are reloaded.
                            userRepository.updateUser(user.getUid(), preferenceHelper.getFCMToken());
                            setUIData();
                            initUserApi();
                            hideAnimatedProgress();
                        } else {
                            // If sign in fails, display a message to the user.
                            hideAnimatedProgress();
                            showErrorDialog("login", "Invalid email or password.");
                        }
                    }
                });
    }


    /**
     * Same layout and width as the login dialog. Validation runs for username, then email presence
     * and format, then password. It then checks the "user" collection for a document whose
     * username matches exactly; only when no match is found does signUp run. A failed query counts
     * as no match, so sign-up goes ahead.
     */
    private void showCreateAccountDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_create_account);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);

        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(dialogWindowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        final EditText etUsername, etEmail, etPassword;
        final TextView tvSave, tvCancel;

        etUsername = dialog.findViewById(R.id.et_user_name);
        etEmail = dialog.findViewById(R.id.et_email);
        etPassword = dialog.findViewById(R.id.et_password);
        tvSave = dialog.findViewById(R.id.tv_save);
        tvCancel = dialog.findViewById(R.id.tv_cancel);

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (etUsername.getText().toString().isEmpty())
                    showErrorDialog("login", "enter username");
                else if (etEmail.getText().toString().isEmpty())
                    showErrorDialog("login", errorEmailPassUsername);
                else if (!Utils.isValidEmail(etEmail.getText().toString()))
                    showErrorDialog("login", Utils.getEmojiByUnicode(0x26D4) + errorValidEmail);
                else if (etPassword.getText().toString().isEmpty())
                    showErrorDialog("login", errorEmailPassUsername);
                else {
                    showAnimatedProgress();
                    App.getInstance().getFirebaseDatabase().collection("user").whereEqualTo("username", etUsername.getText().toString()).get()
                            .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                                @Override
                                public void onComplete(Task<QuerySnapshot> task) {
                                    // A match means the username is taken: the progress is hidden,
                                    // a toast is shown, and no account is created.
                                    if (task.isSuccessful() && task.getResult() != null && task.getResult().getDocuments().size() > 0) {
                                        hideAnimatedProgress();
                                        ToastUtils.longToast("User already exist");
                                    } else {
                                        signUp(etEmail.getText().toString(), etPassword.getText().toString(), etUsername.getText().toString());
                                    }
                                }
                            });
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * When a user is already set, such as the anonymous one from initAnonUser, the email
     * credential is linked to that account, so its uid stays the same. Otherwise a new account is
     * created. Both success paths write a UserModel with uid, username, email and FCM token, then
     * set the display name. setUIData waits for that last step so the name replaces the "Anonf:"
     * fallback.
     */
    private void signUp(String email, String password, String username) {
        if (!App.hasNetwork()) {
            ToastUtils.longToast("please check your internet connection...");
            return;
        }
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);

        // The same current user is read again inside the callback, once the link has finished.
        if (App.getInstance().getAuth().getCurrentUser() != null) {
            App.getInstance().getAuth().getCurrentUser().linkWithCredential(credential)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            hideAnimatedProgress();
                            if (task.isSuccessful()) {
                                FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
                                final UserModel userModel = new UserModel();
                                userModel.setUserid(user.getUid());
                                userModel.setUsername(username);
                                userModel.setEmail(user.getEmail());
                                userModel.setFcmtoken(preferenceHelper.getFCMToken());
                                userRepository.createUser(userModel);
                                user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build()).
                                        addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    hideAnimatedProgress();
                                                    setUIData();
                                                    ToastUtils.longToast("Profile Created");
                                                }
                                            }
                                        });
                            } else {
                                hideAnimatedProgress();
                                // If sign in fails, display a message to the user.
                                if (task.getException() != null && task.getException().getMessage() != null)
                                    showErrorDialog("login", task.getException().getMessage());
                                else
                                    showErrorDialog("login", "Account already exists. Please try Forgot Your Password");
                            }
                        }
                    });
        } else {
            // The create path always shows the fixed "Account already exists" text on failure,
            // whatever the cause.
            App.getInstance().getAuth().createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // Sign in success, update UI with the signed-in user's information
                                hideAnimatedProgress();
                                FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
                                final UserModel userModel = new UserModel();
                                userModel.setUserid(user.getUid());
                                userModel.setUsername(username);
                                userModel.setEmail(user.getEmail());
                                userModel.setFcmtoken(preferenceHelper.getFCMToken());
                                userRepository.createUser(userModel);
                                user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build()).
                                        addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {
                                                if (task.isSuccessful()) {
                                                    hideAnimatedProgress();
                                                    setUIData();
                                                    ToastUtils.longToast("Profile Created");
                                                }
                                            }
                                        });
                            } else {
                                hideAnimatedProgress();
                                // If sign in fails, display a message to the user.

                                showErrorDialog("login", "Account already exists. Please try Forgot Your Password");
                            }
                        }
                    });
        }

    }

    /**
     * Same dialog setup as the others. Errors are sent with "forgot", so the OK button on the
     * error dialog reopens this dialog. Only a non-empty, well-formed email reaches
     * forgetPassword.
     */
    private void showForgotDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_forgot_password);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);

        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(dialogWindowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        final EditText etEmail;
        final TextView tvOK, tvCancel;

        etEmail = dialog.findViewById(R.id.et_email);
        tvOK = dialog.findViewById(R.id.tv_ok);
        tvCancel = dialog.findViewById(R.id.tv_cancel);

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (etEmail.getText().toString().isEmpty())
                    showErrorDialog("forgot", errorEmail);
                else if (!Utils.isValidEmail(etEmail.getText().toString()))
                    showErrorDialog("forgot", Utils.getEmojiByUnicode(0x26D4) + errorValidEmail);
                else {
                    forgetPassword(etEmail.getText().toString());
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * On success the progress is hidden and nothing else is shown; only a failure gets a dialog,
     * which leads back to the forgot form.
     */
    private void forgetPassword(String email) {
        if (!App.hasNetwork()) {
            ToastUtils.longToast("please check your internet connection...");
            return;
        }
        showAnimatedProgress();
        App.getInstance().getAuth().sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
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
     * Puts the message in the dialog's header. On OK, the action string chooses which dialog
     * reopens: "forgot", "create" or "login". Any other value just closes it.
     */
    private void showErrorDialog(String action, String error) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_success);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);

        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(dialogWindowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tvHeader, tvSubHeading;
        final TextView tvOK;

        tvHeader = dialog.findViewById(R.id.tv_header);
        tvSubHeading = dialog.findViewById(R.id.tv_sub_heading);
        tvOK = dialog.findViewById(R.id.tv_ok);
        tvHeader.setText(error);

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (action) {
                    case "forgot":
                        showForgotDialog();
                        break;
                    case "create":
                        showCreateAccountDialog();
                        break;
                    case "login":
                        showLoginDialog();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Forwards the URI to the host activity, or does nothing while the fragment is detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface; attaching to any other context throws, so this
        // fragment can only live in such an activity.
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
        // Dropping the reference stops calls from reaching an activity the fragment has left.
        mListener = null;
    }


    /**
     * Callback the host activity implements to receive URIs from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    /**
     * Builds the queue of wardrobe items not yet in the user's uploaded images. An item is skipped
     * only when its uploadedImageName equals one of the names from uploadedImageList, so items with
     * a null name are always queued. An empty queue returns early and leaves uploadingInProgress
     * false.
     */
    private void startUploadUserImages() {
        listToUpload.clear();
        // Starting from zero means each run walks its new queue from the first item.
        uploadIndex = 0;
        // Example: items A ("p1"), B (no name) and C ("p9") checked against uploaded names ["p1"]
        // give the queue [B, C].
        for (EntityModel entity : entitiesList) {
            boolean uploadItem = true;
            for (String uploadedName : uploadedImageList) {
                // The null check runs for every uploaded name, so an item with no name never
                // matches and always stays queued.
                if (entity.getUploadedImageName() != null)
                    if (uploadedName.equals(entity.getUploadedImageName())) {
                        uploadItem = false;
                        break;
                    }
            }
            if (uploadItem) {
                listToUpload.add(entity);
            }
        }
        if (listToUpload.isEmpty()) {
            return;
        }
        // The flag is set only for a non-empty queue, and it is cleared only when nextUpload runs
        // past the end.
        uploadingInProgress = true;
        nextUpload();
    }

    /**
     * Sends one queued item at a time. The next item is sent only when the upload callback, or the
     * catch below, calls back in, so at most one upload is in flight. Example with a queue of two:
     * first call, index 0 to 1, sends B; its callback, index 1 to 2, sends C; its callback finds 2
     * is not less than 2 and clears uploadingInProgress.
     */
    private void nextUpload() {
        try {
            if (uploadIndex < listToUpload.size()) {
                final EntityModel image = listToUpload.get(uploadIndex);
                // The index moves on before the upload is handed off, so the callback's next call,
                // even a failure reported at once, picks the following item.
                uploadIndex++;
                // The lower-quality copy of the local image is what gets uploaded. If no copy is
                // produced (or the fragment is detached), requireNonNull throws and the catch below
                // skips the item as a failed upload would.
                File smallImageFile = new File(Objects.requireNonNull(Utility.getLowerQualityImage(image.getImgUrl(), getContext())));
                // The name is built from the current time in milliseconds, so each run gives each
                // item a new name.
                final String imageName = "pimg" + System.currentTimeMillis() + ".png";
                uploaderHelper.uploadUserImage(imageName, Uri.fromFile(smallImageFile), image, onCompleteListenerImageUpload);
            } else {
                uploadingInProgress = false;
            }
        } catch (Exception e) {
            // The index has already moved on, so calling nextUpload again skips the failing item.
            // Each item that throws adds one nested call until the queue is used up.
            Log.e("Next upload", "crash");
            nextUpload();
        }
    }

}
