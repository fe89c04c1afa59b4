package com.app.pureple.firebase.firebase_repo;

import com.app.pureple.data.models.CommunityModel;
import com.app.pureple.data.models.StyleRequestModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.utils.App;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Community posts ("community", one document per outfit, id = the uploaded entity id) and style
 * requests ("stylerequest", one document per requester uid).
 */
public class CommunityRepository {
    private FirebaseFirestore database;

    public CommunityRepository() {
        database = App.getInstance().getFirebaseDatabase();
    }

    /**
     * An anonymous session counts as not logged in.
     */
    private boolean hasRealLogin() {
        FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
        return user != null && !user.isAnonymous();
    }

    /**
     * The key a user's like is stored under: the display name, or "Anonf:" plus the uid when the
     * name is unset. The community screens match likes with the same rule.
     */
    private String getLikeKey(FirebaseUser user) {
        if (user.getDisplayName() != null && !user.getDisplayName().isEmpty())
            return user.getDisplayName();
        // For example, uid "abc" with no display name gives the key "Anonf:abc".
        return "Anonf:" + user.getUid();
    }

    /**
     * Builds a post from its document: id is the document id, imgUrl the Storage path the screens
     * resolve, isSharer whether the current user shared it.
     */
    private CommunityModel toCommunity(DocumentSnapshot documentSnapshot) {
        CommunityModel model = documentSnapshot.toObject(CommunityModel.class);
        model.setId(documentSnapshot.getId());
        model.setImgUrl(model.getFirebasepath());
        FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
        // The check compares uids, not display names. It is false when no one is signed in.
        model.setSharer(firebaseUser != null && firebaseUser.getUid().equals(model.getSharerUserId()));
        return model;
    }

    //region Community
    /**
     * All posts, newest first. nextPageToken is not used: the whole feed comes in one list.
     */
    public void getCommunities(String nextPageToken, final OnCompleteListener onCompleteListener) {
        loadCommunities(database.collection("community"), onCompleteListener);
    }

    /**
     * Posts shared by sharerUserId, or, when that is null, posts made for sharedForId.
     */
    public void getCommunitiesByUserId(String nextPageToken, String sharerUserId, String sharedForId, final OnCompleteListener onCompleteListener) {
        Query q;
        // sharerUserId takes precedence. If both ids are null, the second query filters on
        // sharedForId equal to null.
        if (sharerUserId != null)
            q = database.collection("community").whereEqualTo("sharerUserId", sharerUserId);
        else
            q = database.collection("community").whereEqualTo("sharedForId", sharedForId);
        loadCommunities(q, onCompleteListener);
    }

    private void loadCommunities(Query q, final OnCompleteListener onCompleteListener) {
        // Fails fast with a readable message instead of running the query offline.
        if (!App.hasNetwork()) {
            onCompleteListener.onFailed("please check your internet connection...");
            return;
        }

        // Combined with a whereEqualTo filter, this ordering needs a Firestore composite index.
        // Documents without inserttime are left out of ordered results.
        q.orderBy("inserttime", Query.Direction.DESCENDING).get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                List<CommunityModel> communities = new ArrayList<>();
                for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                    communities.add(toCommunity(documentSnapshot));
                }
                onCompleteListener.onSuccessCommunities(communities);
            }
            else
                onCompleteListener.onFailed(String.valueOf(task.getException()));
        });
    }

    /**
     * Stores a post for an outfit made for sharedFor; entityImage is the Storage path of the
     * uploaded collage.
     */
    public void createCommuntity(String entityId, String entityImage, UserModel sharedFor, final OnCompleteListener onCompleteListener) {
        if (!App.hasNetwork()) {
            onCompleteListener.onFailed("please check your internet connection...");
            return;
        }

        FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();

        CommunityModel model = new CommunityModel();
        model.setSharerUserId(firebaseUser.getUid());
        model.setSharerUsername(firebaseUser.getDisplayName());
        model.setSharedForId(sharedFor.getUserid());
        model.setSharedForName(sharedFor.getUsername());
        // The client clock supplies this value, and loadCommunities and the profile lists order
        // posts by it.
        model.setInserttime(new Timestamp(new Date()));
        model.setFirebasepath(entityImage);

        // The document id is the entityId from uploadFromUri, so the post and its collage share an
        // id. set() replaces any post that already has that id.
        database.collection("community").document(entityId).set(model.toMap()).addOnCompleteListener(task -> {
            if (task.isSuccessful())
                onCompleteListener.onSuccessCreateCommunity();
            else
                onCompleteListener.onFailed(String.valueOf(task.getException()));
        });
    }

    public void updateCommunityLike(CommunityModel model, OnCompleteListener onCompleteListener, int position) {
        updateLikes(model, true, onCompleteListener, position);
    }

    public void updateCommunityDisLike(CommunityModel model, OnCompleteListener onCompleteListener, int position) {
        updateLikes(model, false, onCompleteListener, position);
    }

    /**
     * Reads the post again, adds or removes the current user's like key in its likes list, writes
     * the list back and hands the updated post to onSuccessCommunity with isLike set.
     */
    private void updateLikes(CommunityModel model, final boolean like, final OnCompleteListener onCompleteListener, final int position) {
        if (!App.hasNetwork()) {
            onCompleteListener.onFailed("please check your internet connection...");
            return;
        }

        // The key must follow the same rule the community screens use to decide whether the
        // current user has liked a post.
        final String likeKey = getLikeKey(App.getInstance().getAuth().getCurrentUser());
        final DocumentReference documentReference = database.collection("community").document(model.getId());

        documentReference.get().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                onCompleteListener.onFailed(String.valueOf(task.getException()));
                return;
            }
            // The stored post is read again instead of using model, so likes added by others since
            // the list loaded are kept. model itself is never changed.
            final CommunityModel community = toCommunity(task.getResult());
            // A new list is used, so the remove and add below never change the list held by
            // community before the write succeeds.
            final List<String> likes = new ArrayList<>();
            if (community.getLikes() != null)
                likes.addAll(community.getLikes());
            // Removing first makes a repeated like keep a single entry, and a dislike drops it.
            // For example, likes ["a","b"] with key "a" and like set become ["b","a"].
            likes.remove(likeKey);
            if (like)
                likes.add(likeKey);

            documentReference.update("likes", likes).addOnCompleteListener(updateTask -> {
                if (updateTask.isSuccessful()) {
                    // community is updated only after the write succeeds. Callers must replace
                    // their item at position with the post they receive here.
                    community.setLikes(likes);
                    community.setLike(like);
                    onCompleteListener.onSuccessCommunity(community, position);
                }
                else
                    onCompleteListener.onFailed(String.valueOf(updateTask.getException()));
            });
        });
    }
    //endregion

    //region Style Requests
    /**
     * Stores (or replaces) the current user's style request. Anonymous or signed-out users return
     * silently, as in UserRepository.updateUserCommunity, which the screens call just before.
     */
    public void createStyleRequest(String requestText) {
        if (!hasRealLogin())
            return;

        FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();

        StyleRequestModel styleRequestModel = new StyleRequestModel();
        styleRequestModel.setUserid(firebaseUser.getUid());
        styleRequestModel.setUsername(firebaseUser.getDisplayName());
        styleRequestModel.setRequesttext(requestText);
        styleRequestModel.setInserttime(new Timestamp(new Date()));

        // The document is keyed by uid, so a new request replaces the user's earlier one. The
        // write's result is not observed, so a failure is never reported.
        database.collection("stylerequest").document(firebaseUser.getUid()).set(styleRequestModel.toMap());
    }

    /**
     * The users who have a style request, newest request first.
     */
    public void getStyleRequests(final OnCompleteListener onCompleteListener) {
        if (!App.hasNetwork()) {
            onCompleteListener.onFailed("please check your internet connection...");
            return;
        }

        database.collection("stylerequest").orderBy("inserttime", Query.Direction.DESCENDING).get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                List<UserModel> users = new ArrayList<>();
                for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                    StyleRequestModel styleRequestModel = documentSnapshot.toObject(StyleRequestModel.class);
                    UserModel user = new UserModel();
                    // userid comes from the document id, which createStyleRequest sets to the
                    // requester's uid.
                    user.setUserid(documentSnapshot.getId());
                    user.setUsername(styleRequestModel.getUsername());
                    users.add(user);
                }
                onCompleteListener.onSuccessGetStyleRequests(users);
            }
            else
                onCompleteListener.onFailed(String.valueOf(task.getException()));
        });
    }

    /**
     * The style request of userModel; a user without one gives a null request.
     */
    public void getStyleRequestByUserId(final UserModel userModel, final OnCompleteListener onCompleteListener) {
        if (!App.hasNetwork()) {
            onCompleteListener.onFailed("please check your internet connection...");
            return;
        }

        database.collection("stylerequest").document(userModel.getUserid()).get().addOnCompleteListener(task -> {
            if (task.isSuccessful())
                onCompleteListener.onSuccessStyleRequest(task.getResult().toObject(StyleRequestModel.class), userModel);
            else
                onCompleteListener.onFailed(String.valueOf(task.getException()));
        });
    }
    //endregion

    //region Callback Interface
    public interface OnCompleteListener {
        void onSuccessCreateCommunity();

        void onSuccessCommunities(List<CommunityModel> communities);

        void onSuccessCommunity(CommunityModel community, int position);

        void onSuccessStyleRequest(StyleRequestModel styleRequestModel, UserModel userModel);

        void onSuccessGetStyleRequests(List<UserModel> userModels);

        void onFailed(String error);
    }
    //endregion
}
