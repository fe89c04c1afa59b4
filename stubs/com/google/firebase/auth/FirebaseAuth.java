// Stand-in for Firebase Auth: accounts kept in memory on this machine for the process; no mail is sent.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Every Task here comes back already complete, and failures are plain Exceptions, unlike Firebase,
 * which completes later with FirebaseAuthException subclasses such as
 * FirebaseAuthUserCollisionException.
 */
public class FirebaseAuth {
    private static final String NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted.";
    private static final String EMAIL_IN_USE = "The email address is already in use by another account.";
    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> usersByEmail = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Keeps an already signed-in anonymous user, as Firebase does; otherwise starts a new one. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous())
            currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), null, null);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (usersByEmail.containsKey(email))
            return Tasks.forException(new Exception(EMAIL_IN_USE));
        // No email format or password strength check is made here, unlike Firebase, which rejects
        // a password under six characters.
        currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", "").substring(0, 28), email, password);
        usersByEmail.put(email, currentUser);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = usersByEmail.get(email);
        if (user == null)
            return Tasks.forException(new Exception(NO_USER));
        if (!user.password.equals(password))
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    /** Succeeds for a known email; nothing is sent from this machine. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!usersByEmail.containsKey(email))
            return Tasks.forException(new Exception(NO_USER));
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Gives the user the credential's email and password, keeping its uid. */
    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        if (usersByEmail.containsKey(credential.email))
            return Tasks.forException(new Exception(EMAIL_IN_USE));
        user.email = credential.email;
        user.password = credential.password;
        usersByEmail.put(credential.email, user);
        return Tasks.forResult(new AuthResult(user));
    }
}
