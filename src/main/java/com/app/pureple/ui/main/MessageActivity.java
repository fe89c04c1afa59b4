/*
 * Loads the user's messages into a vertical list once the screen is created. onCreate builds the
 * callbacks first, then the adapter around the shared messageList, then starts the repository
 * request. The success callback refills that list and redraws, and a failure is shown as a long
 * toast.
 */
package com.app.pureple.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.UserCategoryModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.UserRepository;
import com.app.pureple.ui.main.adapter.MessageAdapter;
import com.app.pureple.utils.ToastUtils;
import com.app.pureple.utils.listeners.OnActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's inbox, newest first as UserRepository.getMessages returns it.
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.recycler_message)
    public RecyclerView recyclerView;

    /**
     * Created once in onCreate and handed to the adapter; it is refilled in place, never
     * reassigned.
     */
    private List<MessageModel> messageList;
    private MessageAdapter adapter;
    private UserRepository userRepository;
    private UserRepository.OnCompleteListener onCompleteListenerUser;
    private OnActionListener<MessageModel> onActionListener;

    /**
     * Convenience launcher; the caller's context starts the screen with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MessageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageList = new ArrayList<>();
        userRepository = FirebaseDbHelper.getInstance().getUserRepository();

        // Order matters: initAdapter passes onActionListener, so initListener must run first, and
        // getMessages comes last because its callback uses adapter and messageList.
        initListener();
        initAdapter();
        userRepository.getMessages(onCompleteListenerUser);
    }

    /**
     * Uses recyclerView, so the view binding must already be in place when onCreate reaches this
     * call.
     */
    private void initAdapter() {
        adapter = new MessageAdapter(this, messageList, onActionListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        onActionListener = new OnActionListener<MessageModel>() {
            @Override
            public void notify(MessageModel model, int position) {

            }
        };

        onCompleteListenerUser = new UserRepository.OnCompleteListener() {
            @Override
            public void onSuccessMassages(List<MessageModel> messages) {
                // Clearing and refilling the same list object the adapter was given, rather than
                // assigning a new one, is what lets notifyDataSetChanged show the new messages.
                messageList.clear();
                messageList.addAll(messages);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccessUserFollowers(List<String> userFollowers) {

            }

            @Override
            public void onSuccessUserImagesCategory(List<UserCategoryModel> userCategoryModels) {

            }

            @Override
            public void onSuccessFollowing(String followingType) {

            }

            @Override
            public void onSuccessUsers(List<UserModel> userModels) {

            }

            @Override
            public void onSuccessUserImages(List<String> imageIds) {

            }

            @Override
            public void onSuccessUserById(UserModel userModel) {

            }

            @Override
            public void onSuccessUserFollowings(List<String> userFollowings) {

            }

            @Override
            public void onFailed(String error) {
                // The repository's error text is shown as is.
                ToastUtils.longToast(error);
            }
        };
    }

    @OnClick(R.id.iv_left)
    public void onClickLeft() {
        // The back arrow behaves like the system back press.
        onBackPressed();
    }
}
