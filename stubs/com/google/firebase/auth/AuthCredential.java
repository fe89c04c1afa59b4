// Stand-in for Firebase Auth's AuthCredential: an email and password for the in-memory accounts on this machine.
package com.google.firebase.auth;

public class AuthCredential {
    final String email;
    final String password;

    AuthCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
