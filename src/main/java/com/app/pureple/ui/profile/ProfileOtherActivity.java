/*
 * Shows another user's profile, received as a serialized UserModel extra, and lets the signed-in
 * viewer follow or unfollow that user, send a message, ask for an outfit, or open that user's
 * community shares and designs. onCreate reads the extra and then asks the user repository for the
 * user's record and followings. One shared listener receives the results, copies fresh fields into
 * userModel and follower, and redraws through setUiData. Each action first checks the current
 * Firebase user; a missing or anonymous user gets a login dialog instead. That dialog chains to
 * create-account and forgot-password dialogs, and their error dialogs reopen the dialog the error
 * came from.
 */
package com.app.pureple.ui.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.UserCategoryModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.UserRepository;
import com.app.pureple.ui.community.CreateCollageForOtherActivity;
import com.app.pureple.ui.community.adapter.CommunityOtherActivity;
import com.app.pureple.utils.App;
import com.app.pureple.utils.ToastUtils;
import com.app.pureple.utils.Utility;
import com.app.pureple.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.QuerySnapshot;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProfileOtherActivity extends BaseActivity {
    @BindView(R.id.iv_profile)
    public CircleImageView ivProfile;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_send_message)
    public TextView tvSend;
    @BindView(R.id.tv_community_share)
    public TextView tvShare;
    @BindView(R.id.tv_community_design)
    public TextView tvDesign;
    @BindView(R.id.tv_create_outfit)
    public TextView tvOutfit;
    @BindView(R.id.tv_follow_status)
    public TextView tvFollowStatus;


    /**
     * The profile being viewed. It starts as the intent extra and onSuccessUserById updates it in
     * place; every action reads it.
     */
    private UserModel userModel;
    /**
     * setUiData compares these entries with the signed-in user's display name. The list is created
     * empty in onCreate, so setUiData never sees null before a result arrives.
     */
    private List<String> follower;
    /**
     * setUiData recomputes this on every redraw, and onClickFollow reads it to pick "unFollow" or
     * "follow". It therefore reflects the follower list as of the last redraw.
     */
    boolean isFollowing = false;
    private FirebaseDbHelper firebaseDbHelper;
    /**
     * Holds only the dialog from the one-argument showErrorDialog, so that its OK listener can
     * dismiss it. A second call replaces the reference.
     */
    private Dialog errorDialog;
    private UserRepository userRepository;


    /**
     * Built in initListener and passed to every repository call, so it must exist before initApi
     * runs.
     */
    private UserRepository.OnCompleteListener onCompleteListener;

    /**
     * The model travels as a Serializable extra under the key "userModel", and onCreate reads it
     * back with that same key.
     */
    public static void start(Context context, UserModel userModel) {
        Intent intent = new Intent(context, ProfileOtherActivity.class);
        intent.putExtra("userModel", userModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any repository callback can fire, so onSuccessUserFollowers and setUiData
        // always have a list to work on.
        follower = new ArrayList<>();

        firebaseDbHelper = FirebaseDbHelper.getInstance();
        userRepository = firebaseDbHelper.getUserRepository();

        // The extra must be present, because initApi dereferences userModel straight away.
        userModel = (UserModel) getIntent().getSerializableExtra("userModel");

        // Order matters here: initApi passes onCompleteListener to the repository, so running it
        // first would hand over null.
        initListener();
        initApi();
    }

    private void initApi() {
        // Both requests go out back to back. Nothing waits for the first before sending the
        // second, and each data callback redraws on its own.
        userRepository.getUser(userModel.getUserid(), onCompleteListener);
        userRepository.getUserFollowings(userModel.getUserid(), onCompleteListener);
    }

    /**
     * One listener serves every repository call here. Callbacks this screen does not use are left
     * empty; a failed call hides the progress and shows its error.
     */
    private void initListener() {
        onCompleteListener = new UserRepository.OnCompleteListener() {
            @Override
            public void onSuccessMassages(List<MessageModel> messageModelList) {

            }

            @Override
            public void onSuccessUsers(List<UserModel> userModels) {

            }

            @Override
            public void onSuccessUserById(UserModel userModel) {
                // Only fcmtoken, username and communitycreate are copied across; every other field
                // keeps the value from the intent extra.
                ProfileOtherActivity.this.userModel.fcmtoken = userModel.fcmtoken;
                ProfileOtherActivity.this.userModel.username = userModel.username;

                ProfileOtherActivity.this.userModel.communitycreate = userModel.communitycreate;
                // The id is replaced only when the fetched record carries one, so a record without
                // an id does not blank out the id that later calls use.
                if (userModel.userid != null)
                    ProfileOtherActivity.this.userModel.userid = userModel.userid;
                setUiData();
            }

            @Override
            public void onSuccessUserImagesCategory(List<UserCategoryModel> userImages) {

            }

            @Override
            public void onSuccessUserImages(List<String> imageIds) {

            }

            @Override
            public void onSuccessUserFollowings(List<String> followings) {

            }

            @Override
            public void onSuccessUserFollowers(List<String> followers) {
                // Clearing before addAll replaces the contents instead of appending to them, so
                // repeated callbacks never duplicate entries. The list object itself stays the
                // same.
                ProfileOtherActivity.this.follower.clear();
                ProfileOtherActivity.this.follower.addAll(followers);
                setUiData();
            }

            @Override
            public void onSuccessFollowing(String result) {
                // After a follow or unfollow succeeds, this hides the progress that onClickFollow
                // started and asks for the followings again.
                hideAnimatedProgress();
                userRepository.getUserFollowings(ProfileOtherActivity.this.userModel.getUserid(), onCompleteListener);
            }

            @Override
            public void onFailed(String error) {
                // Any repository failure ends up here, including failures from calls that never
                // showed progress.
                hideAnimatedProgress();
                ToastUtils.longToast(error);
            }
        };
    }

    @OnClick(R.id.iv_left)
    public void onClickLeft() {
        onBackPressed();
    }

    private void setUiData() {
        // The code point is turned into text by Utils.getEmojiByUnicode and placed in front of the
        // label.
        tvSend.setText(Utils.getEmojiByUnicode(0x1f4e8) + " Send message");
        // When the username is null these labels are left untouched, so they keep whatever text
        // the layout gave them.
        if (userModel.getUsername() != null) {
            tvUserName.setText(userModel.getUsername());
            tvShare.setText(userModel.getUsername() + ", Community Shares");
            tvDesign.setText("Community design for " + userModel.getUsername());
            tvOutfit.setText("Create outfits for " + userModel.getUsername());
        }

        // Resetting to false on every redraw stops an earlier match from lingering. For example,
        // with followers ["u1","u2"] and display name "u2", the second iteration matches and
        // breaks, giving "Following". A signed-out user or a null display name never matches,
        // giving "Follow".
        isFollowing = false;
        if (follower != null && follower.size() > 0)
            for (String s : follower) {
                // The current user is looked up on each iteration. When it is null, that entry is
                // skipped and isFollowing stays false.
                FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
                if (firebaseUser != null) {
                    String displayName = firebaseUser.getDisplayName();
                    if (displayName != null && displayName.equals(s)) {
                        isFollowing = true;
                        break;
                    }
                }
            }
        else
            isFollowing = false;

        if (isFollowing) {
            tvFollowStatus.setText("Following");
        } else {
            tvFollowStatus.setText("Follow");
        }
    }

    @OnClick(R.id.tv_create_outfit)
    public void onClickCreateOutfit() {
        // An anonymous session counts as not signed in here, as it does in every handler below.
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (currentUser == null || currentUser.isAnonymous()) {
            showLoginDialog();
        } else {
            // communitycreate holds the fetched value once onSuccessUserById has run; before that
            // it holds the value from the intent extra.
            if (!userModel.communitycreate) {
                ToastUtils.longToast("Cannot create outfit.");
            } else {
                CreateCollageForOtherActivity.start(this, userModel);
            }
        }
    }

    @OnClick(R.id.tv_follow_status)
    public void onClickFollow() {
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (currentUser == null || currentUser.isAnonymous()) {
            showLoginDialog();
        } else {
            // createFollowing needs the username, so without one the tap silently does nothing.
            if (userModel != null && userModel.getUsername() != null) {
                String action;
                // The direction follows the label last drawn. If the label reads "Following",
                // "unFollow" is sent.
                if (isFollowing)
                    action = "unFollow";
                else
                    action = "follow";
                showAnimatedProgress();
                userRepository.createFollowing(action, userModel.getUserid(), userModel.getUsername(), onCompleteListener);

                // The notification goes out only on follow, never on unfollow. It is sent at once,
                // without waiting for createFollowing to report success.
                if (action.equals("follow")) {
                    String message = currentUser.getDisplayName() + " started following you";
                    userRepository.sendMessage(message, userModel, onCompleteListener);
                }
            }
        }
    }

    @OnClick(R.id.tv_send_message)
    public void onClickSendMessage() {
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (currentUser == null || currentUser.isAnonymous()) {
            showLoginDialog();
        } else {
            showReplyDialog();
        }
    }

    @OnClick(R.id.tv_ask_styling)
    public void onClickRequestOutfit() {
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (currentUser == null || currentUser.isAnonymous()) {
            showLoginDialog();
        } else {
            if (userModel != null && userModel.getUsername() != null) {
                String message = currentUser.getDisplayName() + " asked you to create an outfit for them";
                // The stored message, the thumbs-up confirmation dialog and the push all go out
                // immediately. None of them waits for sendMessage's result.
                userRepository.sendMessage(message, userModel, onCompleteListener);

                showErrorDialog(Utils.getEmojiByUnicode(0x1f44d));

                // The push is addressed by the target's username, not by userid.
                Utility.sendFirebasePush(userModel.getUsername(), "Styling request", message);
            }
        }
    }

    @OnClick(R.id.layout_community_shre)
    public void onClickCommunityShares() {
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (currentUser == null || currentUser.isAnonymous()) {
            showLoginDialog();
        } else {
            if (userModel != null && userModel.getUsername() != null) {
                if (!userModel.communitycreate) {
                    ToastUtils.longToast("Cannot see shares.");
                } else {
                    // This key and the one in the design handler below are the only difference
                    // between the two launches; each is passed through unchanged to
                    // CommunityOtherActivity.start.
                    CommunityOtherActivity.start(this, "communityShareother", userModel);
                }
            }
        }
    }

    @OnClick(R.id.layout_community_design)
    public void onClickLayoutOtherDesignForMe() {
        FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
        if (currentUser == null || currentUser.isAnonymous()) {
            showLoginDialog();
        } else {
            if (userModel != null && userModel.getUsername() != null) {
                if (!userModel.communitycreate) {
                    ToastUtils.longToast("Cannot see other designs.");
                } else {
                    CommunityOtherActivity.start(this, "designForMeother", userModel);
                }
            }
        }
    }

    /**
     * Builds a new dialog on each call; nothing keeps a reference once it is dismissed.
     */
    private void showLoginDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_login);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        // The dialog is 70% of the screen width. On a 1080 px wide display, 1080 × 0.70 = 756 px,
        // and the height wraps its content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        EditText etEmail = dialog.findViewById(R.id.et_email);
        EditText etPassword = dialog.findViewById(R.id.et_password);

        TextView btnLogin = dialog.findViewById(R.id.tv_login);
        TextView btnCreateAccount = dialog.findViewById(R.id.tv_create_account);
        TextView btnForgotPassword = dialog.findViewById(R.id.tv_forgot_password);
        TextView btnCancel = dialog.findViewById(R.id.tv_cancel);


        // Prefills the last email saved by a sign-in attempt and puts the cursor at its end.
        if (preferenceHelper.getTempEmail() != null) {
            etEmail.setText(preferenceHelper.getTempEmail());
            etEmail.setSelection(etEmail.getText().length());
        }

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation runs. A validation failure then opens an
                // error dialog whose OK button builds a fresh login dialog, so the typed password
                // is not carried over.
                dialog.dismiss();

                // Checks run in order (empty email, malformed email, empty password), and the
                // first failure decides the message.
                if (etEmail.getText().toString().isEmpty()) {
                    showErrorDialog("login", errorEmailPassword);
                } else if (!Utils.isValidEmail(etEmail.getText().toString())) {
                    showErrorDialog("login", Utils.getEmojiByUnicode(0x26d4) + errorValidEmail);
                } else if (etPassword.getText().toString().isEmpty()) {
                    showErrorDialog("login", errorEmailPassword);
                } else {
                    // The email is saved before sign-in is attempted, so it is prefilled next time
                    // even if sign-in fails.
                    preferenceHelper.saveTempEmail(etEmail.getText().toString());
                    signIn(etEmail.getText().toString(), etPassword.getText().toString());
                }
            }
        });

        btnCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showCreateAccountDialog();
            }
        });

        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showForgotDialog();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * These are resource strings bound by ButterKnife and used as validation messages in the
     * dialogs.
     */
    @BindString(R.string.error_email)
    public String errorEmail;
    @BindString(R.string.error_email_password)
    public String errorEmailPassword;
    @BindString(R.string.error_email_pass_user_name)
    public String errorEmailPassUsername;
    @BindString(R.string.error_valid_email)
    public String errorValidEmail;

    private void signIn(String email, String password) {
        // When offline, only a toast appears and no progress is shown.
        if (!App.hasNetwork()) {
            ToastUtils.longToast("please check your internet connection...");
        } else {
            showAnimatedProgress();
            App.getInstance().getAuth().signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // On success the screen redraws, so the follow label is matched
                                // against the new user's display name. The repository data itself
                                // is not fetched again.
                                setUiData();

                                hideAnimatedProgress();
                            } else {
                                hideAnimatedProgress();
                                showErrorDialog("login", "Invalid email or password.");
                            }
                        }
                    });
        }
    }

    /**
     * Uses the same 70%-width layout as the login dialog, with username, email and password
     * fields.
     */
    private void showCreateAccountDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_create_account);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        EditText etUsername = dialog.findViewById(R.id.et_user_name);
        EditText etEmail = dialog.findViewById(R.id.et_email);
        EditText etPassword = dialog.findViewById(R.id.et_password);


        // Validation runs in order: username, then empty email, then malformed email, then
        // password. The first failure closes the chain through an error dialog.
        dialog.findViewById(R.id.tv_save).setOnClickListener(view -> {
            dialog.dismiss();

            if (etUsername.getText().toString().isEmpty()) {
                showErrorDialog("login", "enter username");
            } else if (etEmail.getText().toString().isEmpty()) {
                showErrorDialog("login", errorEmailPassUsername);
            } else if (!Utils.isValidEmail(etEmail.getText().toString())) {
                showErrorDialog("login", Utils.getEmojiByUnicode(0x26d4) + errorValidEmail);
            } else if (etPassword.getText().toString().isEmpty()) {
                showErrorDialog("login", errorEmailPassUsername);
            } else {
                // Progress starts here. Either the duplicate branch below or signUp hides it.
                showAnimatedProgress();
                // the username must not be taken yet
                App.getInstance().getFirebaseDatabase()
                        .collection("user")
                        .whereEqualTo("username", etUsername.getText().toString())
                        .get()
                        .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                            @Override
                            public void onComplete(Task<QuerySnapshot> task) {
                                // Only a successful query that finds at least one matching
                                // username blocks sign-up. A failed or empty query goes on to
                                // signUp.
                                if (task.isSuccessful() && task.getResult() != null && task.getResult().getDocuments().size() > 0) {
                                    hideAnimatedProgress();
                                    ToastUtils.longToast("User already exist");
                                } else {
                                    // The values are read from the dismissed dialog's fields,
                                    // which still hold what was typed.
                                    signUp(etEmail.getText().toString(), etPassword.getText().toString(), etUsername.getText().toString());
                                }
                            }
                        });

            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The caller has already started the progress indicator. Every path below hides it, including
     * the offline path, which then shows a toast.
     */
    private void signUp(String email, String password, String username) {

        if (!App.hasNetwork()) {
            hideAnimatedProgress();
            ToastUtils.longToast("please check your internet connection...");
        } else {
            // The same email and password credential serves as the linking credential when a user
            // already exists.
            AuthCredential authCredential = EmailAuthProvider.getCredential(email, password);
            // an existing (e.g. anonymous) user gets the email credential linked instead of a new account
            if (App.getInstance().getAuth().getCurrentUser() != null) {
                // Linking attaches the email login to the current account and keeps its uid.
                App.getInstance().getAuth().getCurrentUser().linkWithCredential(authCredential)
                        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                hideAnimatedProgress();
                                if (task.isSuccessful()) {
                                    FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
                                    // The stored record gets the uid, the username as typed, and
                                    // the email that Firebase reports. createUser's outcome is not
                                    // awaited.
                                    UserModel user = new UserModel();
                                    user.setUserid(firebaseUser.getUid());
                                    user.setUsername(username);
                                    user.setEmail(firebaseUser.getEmail());
                                    userRepository.createUser(user);

                                    // Sets the display name to the username; setUiData and
                                    // outgoing messages read this name later. Only a successful
                                    // update redraws and shows "Profile Created"; a failed update
                                    // shows nothing.
                                    firebaseUser.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build())
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(Task<Void> task) {
                                                    if (task.isSuccessful()) {
                                                        hideAnimatedProgress();
                                                        setUiData();
                                                        ToastUtils.longToast("Profile Created");
                                                    }
                                                }
                                            });
                                } else {
                                    hideAnimatedProgress();
                                    // Firebase's own exception message is preferred, and the fixed
                                    // text appears only when there is none.
                                    if (task.getException() != null && task.getException().getMessage() != null) {
                                        showErrorDialog("login", task.getException().getMessage());
                                    } else {
                                        showErrorDialog("login", "Account already exists. Please try Forgot Your Password");
                                    }
                                }
                            }
                        });
            } else {
                // With nobody signed in, a new account is created, and on success the app is
                // signed in as that account.
                App.getInstance().getAuth().createUserWithEmailAndPassword(email, password)
                        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    hideAnimatedProgress();
                                    FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
                                    UserModel user = new UserModel();
                                    user.setUserid(firebaseUser.getUid());
                                    user.setUsername(username);
                                    user.setEmail(firebaseUser.getEmail());
                                    userRepository.createUser(user);

                                    firebaseUser.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build())
                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                @Override
                                                public void onComplete(Task<Void> task) {
                                                    if (task.isSuccessful()) {
                                                        hideAnimatedProgress();
                                                        setUiData();
                                                        ToastUtils.longToast("Profile Created");
                                                    }
                                                }
                                            });
                                } else {
                                    hideAnimatedProgress();
                                    // Every failure on this path shows the same fixed text,
                                    // whatever the cause.
                                    showErrorDialog("login", "Account already exists. Please try Forgot Your Password");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Same dialog shape as the others, with only an email field.
     */
    private void showForgotDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_forgot_password);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        EditText etEmail = dialog.findViewById(R.id.et_email);
        TextView btnOk = dialog.findViewById(R.id.tv_ok);
        TextView btnCancel = dialog.findViewById(R.id.tv_cancel);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // An empty email and a malformed email get different messages; both reopen this
                // dialog through the error dialog's OK button.
                if (etEmail.getText().toString().isEmpty()) {
                    showErrorDialog("forgot", errorEmail);
                } else if (!Utils.isValidEmail(etEmail.getText().toString())) {
                    showErrorDialog("forgot", Utils.getEmojiByUnicode(0x26d4) + errorValidEmail);
                } else {
                    forgetPassword(etEmail.getText().toString());
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void forgetPassword(String email) {
        if (!App.hasNetwork()) {
            ToastUtils.longToast("please check your internet connection...");
        } else {
            showAnimatedProgress();
            // Success only hides the progress; no confirmation is shown.
            App.getInstance().getAuth().sendPasswordResetEmail(email)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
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
    }

    /**
     * The message becomes the header. The action decides which dialog reopens when OK is tapped,
     * and an action matching no case just dismisses.
     */
    private void showErrorDialog(final String action, String message) {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_success);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvHeader = dialog.findViewById(R.id.tv_header);
        TextView tvSubHeading = dialog.findViewById(R.id.tv_sub_heading);
        TextView btnOk = dialog.findViewById(R.id.tv_ok);

        tvHeader.setText(message);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // reopen the dialog the error came from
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
     * Collects free text for the viewed user and sends it both as a stored message and as a push.
     */
    private void showReplyDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_reply_message);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        EditText etMessage = dialog.findViewById(R.id.et_message);
        TextView btnSend = dialog.findViewById(R.id.tv_send);
        TextView btnClose = dialog.findViewById(R.id.tv_close);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message keeps the dialog open and shows an inline error on the field.
                if (etMessage.getText().toString().isEmpty()) {
                    etMessage.setError("Write your message..");
                    etMessage.requestFocus();
                } else {
                    FirebaseUser currentUser = App.getInstance().getAuth().getCurrentUser();
                    // Example: display name "u1" and text "hi" produce the stored message "u1 hi",
                    // the push title "u1 sends you a message" and the push body "hi".
                    String message = currentUser.getDisplayName() + " " + etMessage.getText().toString();
                    userRepository.sendMessage(message, userModel, onCompleteListener);
                    // Dismissing the dialog does not clear the field, so the push below can still
                    // read the typed text.
                    dialog.dismiss();

                    String pushTitle = currentUser.getDisplayName() + " sends you a message";
                    Utility.sendFirebasePush(userModel.getUsername(), pushTitle, etMessage.getText().toString());
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Supplies this screen's layout resource.
     */
    @Override
    protected int getContentId() {
        return R.layout.activity_profile_other;
    }

    /**
     * A single-text dialog whose OK button only dismisses it and reopens nothing. It is kept in
     * errorDialog so the listener can reach it.
     */
    private void showErrorDialog(String header) {
        errorDialog = new Dialog(this, R.style.Theme_Dialog);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setCancelable(true);
        errorDialog.setContentView(R.layout.dialog_success);
        Objects.requireNonNull(errorDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        errorDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView tvHeader = errorDialog.findViewById(R.id.tv_header);
        TextView tvSubHeading = errorDialog.findViewById(R.id.tv_sub_heading);
        TextView btnOk = errorDialog.findViewById(R.id.tv_ok);

        tvHeader.setText(header);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorDialog.dismiss();
            }
        });
        errorDialog.show();
    }
}
