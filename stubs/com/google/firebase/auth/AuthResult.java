// Stand-in for Firebase Auth's AuthResult: the signed-in user of the in-memory accounts on this machine.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
