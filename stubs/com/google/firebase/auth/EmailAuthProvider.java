// Stand-in for Firebase Auth's EmailAuthProvider: makes credentials for the in-memory accounts on this machine.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(email, password);
    }
}
