package com.app.pureple.firebase.firebase_helper;

import com.app.pureple.firebase.firebase_repo.CommunityRepository;
import com.app.pureple.firebase.firebase_repo.UserRepository;

/**
 * Holds the Firebase repositories. init runs before App sets its Firestore and Auth handles, so
 * each repository is created on first use.
 */
public class FirebaseDbHelper {
    private static FirebaseDbHelper instance;
    private UserRepository userRepository;
    private CommunityRepository communityRepository;

    public static void init() {
        // Each call replaces the instance, and the repositories already created are dropped with
        // it.
        instance = new FirebaseDbHelper();
    }

    public static FirebaseDbHelper getInstance() {
        // Returns null until init has run.
        return instance;
    }

    public UserRepository getUserRepository() {
        if (userRepository == null)
            userRepository = new UserRepository();
        return userRepository;
    }

    public CommunityRepository getCommunityRepository() {
        if (communityRepository == null)
            communityRepository = new CommunityRepository();
        return communityRepository;
    }
}
