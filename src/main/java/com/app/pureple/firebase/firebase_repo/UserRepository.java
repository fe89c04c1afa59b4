/*
 * Wraps Firestore reads and writes for user profiles, follow links, per-user image metadata and an
 * inbox of messages. Results come back asynchronously through the nested OnCompleteListener: each
 * reading method reports through one or two of its success callbacks or through onFailed, while
 * most writes are fire-and-forget. The Firestore handle is the only stored state; the current
 * FirebaseAuth user is read on each call to decide which document to touch. Methods that act for
 * the current user use one of two gates: hasRealLogin, which refuses anonymous users, or
 * ensureUserAuthenticated, which signs in anonymously first. Many network reads also check
 * App.hasNetwork and fail fast offline.
 */
package com.app.pureple.firebase.firebase_repo;

import androidx.annotation.NonNull;

import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.UserCategoryModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.utils.App;
import com.app.pureple.utils.Utility;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callers hold one repository per screen or task and pass a listener per call; the listener must
 * implement every callback even though a given call fires only the ones its method uses.
 */
public class UserRepository {
    /**
     * Set once in the constructor and reused by every method; all collection paths below are
     * resolved against it.
     */
    private FirebaseFirestore database;

    /**
     * Constructor - initializes Firestore instance for all user-related operations
     */
    public UserRepository() {
        // Depends on the App singleton being initialised before any repository is built.
        database = App.getInstance().getFirebaseDatabase();
    }

    /**
     * Helper method to ensure we have a Firebase Auth user before performing actions
     * @param action The action to perform after ensuring authentication
     * @param onFailure Optional failure callback
     */
    private void ensureUserAuthenticated(Runnable action, final OnCompleteListener onFailure) {
        // A signed-in anonymous user counts as authenticated here; only hasRealLogin
        // separates anonymous from real accounts.
        if (App.getInstance().getAuth().getCurrentUser() != null) {
            // With a user already present the action runs at once, on the calling thread, before
            // this method returns.
            action.run();
        } else {
            // Otherwise the action waits for the anonymous sign-in to finish, so it runs later on
            // the task callback; actions read getCurrentUser themselves, which then returns the
            // new anonymous user.
            App.getInstance().getAuth().signInAnonymously()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            action.run();
                        } else if (onFailure != null) {
                            // With a null onFailure, as updateImageWithProperty passes, a failed
                            // sign-in just skips the action and nothing is reported.
                            onFailure.onFailed("Failed to create anonymous user");
                        }
                    });
        }
    }

    /**
     * Checks for real (non-anonymous) user login
     */
    private boolean hasRealLogin() {
        FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
        // Null or anonymous users give false, so callers treat a guest session the same as no
        // session.
        return user != null && !user.isAnonymous();
    }



    //region User Profile Management
    /**
     * Creates new user profile in database
     */
    public void createUser(UserModel model) {
        // set replaces the whole document at user/{userid} with the model's map, so fields absent
        // from toMap are removed; the model must carry its user id.
        database.collection("user").document(model.getUserid()).set(model.toMap());
    }

    /**
     * Updates user's FCM token for push notifications
     */
    public void updateUser(String userid, String fcmtoken) {
        // Only the fcmtoken field is changed; the rest of the profile stays as it was.
        Map<String, Object> data = new HashMap<>();
        data.put("fcmtoken",fcmtoken);
        // Firestore update needs the document to exist already, so createUser must have run for
        // this id; the write's result is not observed.
        database.collection("user").document(userid).update(data);
    }

    /**
     * Sets the current user's community creation flag
     */
    public void updateUserCommunity(boolean communitycreate) {
        // Guests and signed-out users return without writing anything.
        if (!hasRealLogin())
            return;

        FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();

        // Always targets the signed-in user's own profile, keyed by uid.
        database.collection("user").document(firebaseUser.getUid()).update("communitycreate", communitycreate);
    }

    /**
     * Retrieves user data by ID
     */
    public void getUser(String userId, final OnCompleteListener onCompleteListener) {
        database.collection("user").document(userId).get().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    // toObject yields null when the document does not exist, which is what the
                    // check below catches.
                    UserModel userModel = task.getResult().toObject(UserModel.class);
                    // A missing document is reported through onFailed, as is a failed read.
                    if (userModel != null) {
                        onCompleteListener.onSuccessUserById(userModel);
                    } else {
                        onCompleteListener.onFailed("User not found");
                    }
                }
                else
                    onCompleteListener.onFailed(String.valueOf(task.getException()));
            }
        });
    }
    //endregion

    //region Follow System
    /**
     * Gets user's followers and following lists
     */
    public void getUserFollowings(final String userId, final OnCompleteListener onCompleteListener) {
        // Two independent reads start together, so onSuccessUserFollowers and
        // onSuccessUserFollowings may arrive in either order; only success listeners are attached,
        // so a failed read fires no callback at all.
        database.collection("followings").document(userId).collection("follower").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                List<String> followers = new ArrayList<>();
                for (DocumentSnapshot d : queryDocumentSnapshots) {
                    // Only the document IDs are collected; the follower documents themselves are
                    // written as empty maps by createFollowing.
                    followers.add(d.getId());
                }

                onCompleteListener.onSuccessUserFollowers(followers);
            }
        });
        database.collection("followings").document(userId).collection("following").get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                List<String> followings = new ArrayList<>();
                for (DocumentSnapshot d : queryDocumentSnapshots) {
                    followings.add(d.getId());
                }

                onCompleteListener.onSuccessUserFollowings(followings);
            }
        });

    }

    /**
     * Retrieves users with community creation enabled, or searches by username
     */
    public void getUsersByUsername(String username, final OnCompleteListener onCompleteListener) {
        // The offline check reports through onFailed synchronously, before any query is built.
        if (!App.hasNetwork()) {
            onCompleteListener.onFailed("please check your internet connection...");
            return;
        }
        
        Query q;
        // A null username lists up to 100 users who have communitycreate set to true; otherwise
        // the query matches the username field exactly, so "anna" does not find "Anna".
        if (username == null)
            q = database.collection("user").whereEqualTo("communitycreate", true).limit(100);
        else
            q = database.collection("user").whereEqualTo("username", username);

        q.get().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    List<UserModel> users = new ArrayList<>();
                    for (QueryDocumentSnapshot documentSnapshot : task.getResult()) {
                        UserModel user = documentSnapshot.toObject(UserModel.class);
                        // Documents without a userid field are dropped; e.g. three matches where
                        // one lacks userid yield a list of two.
                        if (user.getUserid() != null)
                            users.add(user);
                    }

                    onCompleteListener.onSuccessUsers(users);
                }
                else
                    onCompleteListener.onFailed(String.valueOf(task.getException()));
            }
        });
    }

    /**
     * Creates or removes follower relationship
     * Updates both the follower and the following collections
     */
    public void createFollowing(final String type, final String designerId, final String username, final OnCompleteListener onCompleteListener) {
        if (!App.hasNetwork()) {
            onCompleteListener.onFailed("please check your internet connection...");
            return;
        }
        // Both sides are keyed by names, so a missing user or one without a display name (an
        // anonymous one) is refused.
        final FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
        if (firebaseUser == null || firebaseUser.getDisplayName() == null) {
            onCompleteListener.onFailed("Please log in to follow");
            return;
        }

        // Only "follow" and "unFollow" are handled; any other type falls through the switch
        // without writing or calling back.
        switch (type) {
            case "follow": {
                // Step one writes an empty document named after the follower's display name into
                // the followed user's follower list, keyed by designerId.
                database.collection("followings").document(designerId).collection("follower").document(firebaseUser.getDisplayName()).set(new HashMap<>()).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Step two runs only after step one succeeds and records the link on the
                        // follower's side, under the follower's uid and named by the followed
                        // user's username; if step one fails neither callback fires.
                        database.collection("followings").document(firebaseUser.getUid()).collection("following").document(username).set(new HashMap<>()).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // Success is reported before the topic subscription and push are
                                // issued, and neither of those is awaited.
                                onCompleteListener.onSuccessFollowing(type);

                                //FirebaseCloudMessaging
                                FirebaseMessaging.getInstance().subscribeToTopic(username + "-designs");

                                // For a follower whose display name is "Bob" the push text becomes
                                // "Bob started following you".
                                final String msg = firebaseUser.getDisplayName() + " started following you";
                                Utility.sendFirebasePush(username, "following", msg);
                            }
                        });
                    }
                });
                break;
            }
            case "unFollow": {
                // Unfollow mirrors follow: the follower-side delete runs first and the
                // following-side delete only after it succeeds.
                database.collection("followings").document(designerId).collection("follower").document(firebaseUser.getDisplayName()).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        database.collection("followings").document(firebaseUser.getUid()).collection("following").document(username).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                onCompleteListener.onSuccessFollowing(type);

                                // Unsubscribes from the same "-designs" topic the follow branch
                                // joined.
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(username + "-designs");
                            }
                        });
                    }
                });
                break;
            }
        }
    }
    //endregion

    //region Image Management
    /**
     * Gets all images uploaded by specific user
     * Retrieves image IDs for gallery display
     */
    public void getImagesByUser(String userId, final OnCompleteListener onCompleteListener) {
        if (!App.hasNetwork()) {
            onCompleteListener.onFailed("please check your internet connection...");
            return;
        }
        
        // Both guards report synchronously; a null id would otherwise reach the document path.
        if(userId==null){
            onCompleteListener.onFailed("User id is null");
            return;
        }

        // Each child document of uploadlist2 stands for one upload, named by the image id written
        // in setImageInSmallUpload.
        database.collection("smallupload").document(userId).collection("uploadlist2").get().addOnCompleteListener(
                new com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            List<String> uploadImages = new ArrayList<>();

                            for (QueryDocumentSnapshot doc : task.getResult()) {
                                // Only IDs are returned, in the query's default order; the stored
                                // inserttime is not read here.
                                uploadImages.add(doc.getId());
                            }

                            onCompleteListener.onSuccessUserImages(uploadImages);
                        }
                        else
                            onCompleteListener.onFailed(String.valueOf(task.getException()));
                    }
        });
    }

    /**
     * Retrieves all category properties for a user's images
     */
    public void getUserImagesCategory(String userId, final OnCompleteListener onCompleteListener) {
        // No network check is made here, so offline failures arrive through the task's exception
        // instead.
        database.collection("imageProperties").document(userId).collection("files")
                .get().addOnCompleteListener(
                new com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            List<UserCategoryModel> userCategoryModels = new ArrayList<>();

                            for (DocumentSnapshot doc : task.getResult()) {
                                UserCategoryModel userCategoryModel = doc.toObject(UserCategoryModel.class);
                                // The category name comes from the document id, overwriting any
                                // name that toObject filled in.
                                userCategoryModel.setName(doc.getId());
                                userCategoryModels.add(userCategoryModel);
                            }

                            onCompleteListener.onSuccessUserImagesCategory(userCategoryModels);
                        }
                        else
                            onCompleteListener.onFailed(String.valueOf(task.getException()));
                    }
                });
    }

    /**
     * Assigns categories to newly uploaded image
     * Sets up complete categorization profile
     */
    public void setImageWithProperty(String id, EntityModel entityModel, OnCompleteListener onFailureListener) {
        // The body runs only once some user, possibly anonymous, is signed in, so getUid below has
        // a user to read from.
        ensureUserAuthenticated(() -> {
            FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
            Map<String, Object> map = new HashMap<>();

            List<String> category = new ArrayList<>();
            List<String> occasion = new ArrayList<>();
            List<String> season = new ArrayList<>();
            List<String> color = new ArrayList<>();
            List<String> brand = new ArrayList<>();
            List<String> size = new ArrayList<>();
            List<String> location = new ArrayList<>();
            List<String> material = new ArrayList<>();
            List<String> status = new ArrayList<>();
            List<String> pattern = new ArrayList<>();

            // A null group leaves its list empty, so the matching field is still written, as an
            // empty array, rather than left out.
            if (entityModel.getCategories() != null) {
                for (FilterModel filterModel : entityModel.getCategories()) {
                    // The "Not Categorized" placeholder is filtered out; a group of [Casual, Not
                    // Categorized] is stored as ["Casual"].
                    if (!filterModel.getName().equals("Not Categorized"))
                        category.add(filterModel.getName());
                }
            }
            if (entityModel.getOccasions() != null) {
                for (FilterModel filterModel : entityModel.getOccasions()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        occasion.add(filterModel.getName());
                }
            }
            if (entityModel.getSeasons() != null) {
                for (FilterModel filterModel : entityModel.getSeasons()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        season.add(filterModel.getName());
                }
            }
            if (entityModel.getColors() != null) {
                for (FilterModel filterModel : entityModel.getColors()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        color.add(filterModel.getName());
                }
            }
            if (entityModel.getBrands() != null) {
                for (FilterModel filterModel : entityModel.getBrands()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        brand.add(filterModel.getName());
                }
            }
            if (entityModel.getSizes() != null) {
                for (FilterModel filterModel : entityModel.getSizes()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        size.add(filterModel.getName());
                }
            }
            if (entityModel.getLocations() != null) {
                for (FilterModel filterModel : entityModel.getLocations()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        location.add(filterModel.getName());
                }
            }
            if (entityModel.getMaterials() != null) {
                for (FilterModel filterModel : entityModel.getMaterials()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        material.add(filterModel.getName());
                }
            }
            if (entityModel.getStatuses() != null) {
                for (FilterModel filterModel : entityModel.getStatuses()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        status.add(filterModel.getName());
                }
            }
            if (entityModel.getPatterns() != null) {
                for (FilterModel filterModel : entityModel.getPatterns()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        pattern.add(filterModel.getName());
                }
            }

            // All ten fields are always put, so every stored properties document has the same set
            // of keys.
            map.put("category", category);
            map.put("occasion", occasion);
            map.put("season", season);
            map.put("color", color);
            map.put("brand", brand);
            map.put("size", size);
            map.put("location", location);
            map.put("material", material);
            map.put("status", status);
            map.put("pattern", pattern);

            // set overwrites any earlier properties for this image id under the current user's
            // files collection.
            database.collection("imageProperties").document(firebaseUser.getUid()).collection("files").document(id).set(map);
        }, onFailureListener);
    }

    /**
     * Updates existing image's category properties
     */
    public void updateImageWithProperty(String id, EntityModel newEntity) {
        // Builds the same ten-field map as setImageWithProperty, but passes no failure callback,
        // so a failed anonymous sign-in goes unreported.
        ensureUserAuthenticated(() -> {
            FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
            Map<String, Object> map = new HashMap<>();

            List<String> category = new ArrayList<>();
            List<String> occasion = new ArrayList<>();
            List<String> season = new ArrayList<>();
            List<String> color = new ArrayList<>();
            List<String> brand = new ArrayList<>();
            List<String> size = new ArrayList<>();
            List<String> location = new ArrayList<>();
            List<String> material = new ArrayList<>();
            List<String> status = new ArrayList<>();
            List<String> pattern = new ArrayList<>();

            if (newEntity.getCategories() != null) {
                for (FilterModel filterModel : newEntity.getCategories()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        category.add(filterModel.getName());
                }
            }
            if (newEntity.getOccasions() != null) {
                for (FilterModel filterModel : newEntity.getOccasions()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        occasion.add(filterModel.getName());
                }
            }
            if (newEntity.getSeasons() != null) {
                for (FilterModel filterModel : newEntity.getSeasons()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        season.add(filterModel.getName());
                }
            }
            if (newEntity.getColors() != null) {
                for (FilterModel filterModel : newEntity.getColors()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        color.add(filterModel.getName());
                }
            }
            if (newEntity.getBrands() != null) {
                for (FilterModel filterModel : newEntity.getBrands()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        brand.add(filterModel.getName());
                }
            }
            if (newEntity.getSizes() != null) {
                for (FilterModel filterModel : newEntity.getSizes()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        size.add(filterModel.getName());
                }
            }
            if (newEntity.getLocations() != null) {
                for (FilterModel filterModel : newEntity.getLocations()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        location.add(filterModel.getName());
                }
            }
            if (newEntity.getMaterials() != null) {
                for (FilterModel filterModel : newEntity.getMaterials()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        material.add(filterModel.getName());
                }
            }
            if (newEntity.getStatuses() != null) {
                for (FilterModel filterModel : newEntity.getStatuses()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        status.add(filterModel.getName());
                }
            }
            if (newEntity.getPatterns() != null) {
                for (FilterModel filterModel : newEntity.getPatterns()) {
                    if (!filterModel.getName().equals("Not Categorized"))
                        pattern.add(filterModel.getName());
                }
            }

            map.put("category", category);
            map.put("occasion", occasion);
            map.put("season", season);
            map.put("color", color);
            map.put("brand", brand);
            map.put("size", size);
            map.put("location", location);
            map.put("material", material);
            map.put("status", status);
            map.put("pattern", pattern);

            // update replaces just these ten fields and keeps any others, but fails if
            // setImageWithProperty has not created the document yet.
            database.collection("imageProperties").document(firebaseUser.getUid()).collection("files").document(id).update(map);
        }, null);
    }

    /**
     * Stores image ID in user's upload collection
     * Tracks user's upload history
     */
    public void setImageInSmallUpload(String id, final OnCompleteListener onFailureListener) {
        ensureUserAuthenticated(() -> {
            FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
            Map<String, Object> map = new HashMap<>();
            // The timestamp comes from the device clock at call time, not from the server.
            map.put("inserttime", new Timestamp(new Date()));

            // The image id is the document id, so recording the same id again overwrites its
            // inserttime instead of adding an entry.
            database.collection("smallupload").document(firebaseUser.getUid()).collection("uploadlist2").document(id).set(map);
        }, onFailureListener);
    }
    //endregion

    //region Messaging
    /**
     * Sends a message to the given user's inbox
     */
    public void sendMessage(final String message, final UserModel userModel, final OnCompleteListener onCompleteListener) {
        if (!App.hasNetwork()) {
            onCompleteListener.onFailed("please check your internet connection...");
            return;
        }
        
        // Unlike the follow path, a guest is refused here even before the display name is checked.
        if (!hasRealLogin()) {
            onCompleteListener.onFailed("Please log in to send messages");
            return;
        }

        FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();

        MessageModel messageModel = new MessageModel();
        messageModel.setInserttime(new Timestamp(new Date()));
        messageModel.setMessage(message);
        messageModel.setSenderuserid(firebaseUser.getUid());
        // The sender's display name is copied into the message so the reader can show it without
        // looking up the sender.
        messageModel.setSenderusername(firebaseUser.getDisplayName());

        // add creates a new auto-named document in the recipient's inbox, keyed by their username;
        // since getMessages opens the inbox by the reader's display name, a message is read back
        // only when the recipient's username equals their display name.
        database.collection("inbox").document(userModel.getUsername()).collection("messages").add(messageModel.toMap()).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
            }
        });
    }

    /**
     * Retrieves user's message inbox, newest first
     */
    public void getMessages(OnCompleteListener onCompleteListener) {
        if (!App.hasNetwork()) {
            onCompleteListener.onFailed("please check your internet connection...");
            return;
        }
        
        // The inbox is keyed by the reader's display name, so a missing user or one without a
        // display name (an anonymous one) is refused.
        FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
        if (firebaseUser == null || firebaseUser.getDisplayName() == null) {
            onCompleteListener.onFailed("Please log in to read messages");
            return;
        }

        try {
            // Sorting on inserttime descending puts the newest message first; documents lacking
            // inserttime are left out by a Firestore orderBy.
            database.collection("inbox").document(firebaseUser.getDisplayName()).collection("messages").orderBy("inserttime", Query.Direction.DESCENDING).get().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot>() {
                @Override
                public void onComplete(@NonNull Task<QuerySnapshot> task) {
                    if (task.isSuccessful()) {
                        List<MessageModel> messages = new ArrayList<>();

                        for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult()) {
                            // Each document is mapped to a MessageModel with the fields written by
                            // sendMessage's toMap.
                            MessageModel messageModel = queryDocumentSnapshot.toObject(MessageModel.class);
                            messages.add(messageModel);
                        }

                        onCompleteListener.onSuccessMassages(messages);
                    }
                    else
                        onCompleteListener.onFailed(String.valueOf(task.getException()));
                }
            });
        }
        catch (Exception ignore) {}
    }
    //endregion

    //region Callback Interface
    /**
     * Callback interface for all asynchronous user-related operations
     */
    public interface OnCompleteListener {
        /**
         * Fired by getMessages with the inbox already sorted newest first.
         */
        void onSuccessMassages(List<MessageModel> messages);

        /**
         * Fired by getUserFollowings with the IDs in the user's follower collection.
         */
        void onSuccessUserFollowers(List<String> userFollowers);

        /**
         * Fired by getUserImagesCategory, each model named by its image id.
         */
        void onSuccessUserImagesCategory(List<UserCategoryModel> userCategoryModels);

        /**
         * Fired by createFollowing with the type passed in, "follow" or "unFollow", after both
         * writes succeed.
         */
        void onSuccessFollowing(String followingType);

        /**
         * Fired by getUsersByUsername; an empty list means no match, not a failure.
         */
        void onSuccessUsers(List<UserModel> userModels);

        /**
         * Fired by getImagesByUser with the uploaded image IDs.
         */
        void onSuccessUserImages(List<String> imageIds);

        /**
         * Fired by getUser only when the profile document exists.
         */
        void onSuccessUserById(UserModel userModel);

        /**
         * Fired by getUserFollowings with the IDs in the user's following collection.
         */
        void onSuccessUserFollowings(List<String> userFollowings);

        /**
         * Receives either a fixed message from a guard or the stringified task exception.
         */
        void onFailed(String error);
    }
    //endregion
}
