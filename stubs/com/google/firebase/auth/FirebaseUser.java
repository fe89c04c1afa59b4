// Stand-in for Firebase Auth's FirebaseUser: an account kept in memory on this machine.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private String displayName;
    /** Both null for an anonymous user. */
    String email;
    String password;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    public synchronized String getEmail() {
        return email;
    }

    public synchronized boolean isAnonymous() {
        return email == null;
    }

    public synchronized Task<Void> updateProfile(UserProfileChangeRequest request) {
        // Always overwrites; Firebase keeps the name when the request never set one.
        displayName = request.displayName;
        return Tasks.forResult(null);
    }

    /** Turns this (anonymous) user into an email account with the same uid; fails when the email is taken. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }
}
