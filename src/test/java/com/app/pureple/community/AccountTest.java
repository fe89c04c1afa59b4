/*
 * Exercises the sign-up, log-out, log-in and password-reset dialogs that the Community tab opens
 * for actions that need an account. Each test seeds users with the inherited account helper and
 * opens the main screen. It then clicks a gating control and drives the dialog with tap and type,
 * reading each message from its tv_header through header(). Outcomes are checked against the
 * signed-in Firebase user and, for sign-up, against the stored user document.
 */
package com.app.pureple.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.pureple.R;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.main.MessageActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 1: accounts, reached from the Community tab's gated actions. */
public class AccountTest extends CommunityTestCase {

    /**
     * The current user is read afresh on each call, because log-out, sign-up and log-in each
     * replace it.
     */
    private static FirebaseUser me() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    @Test
    public void logOutFallsBackToAnonymousAndSignUpLinksIt() {
        account("bob");
        MainActivity main = startMainActivity();
        click(main.findViewById(R.id.tab_profile));
        click(main.findViewById(R.id.tv_logout));
        // Logging out leaves an anonymous session rather than none. Its uid is kept so the test
        // can show that sign-up upgrades that same user instead of creating a new one.
        assertTrue(me().isAnonymous());
        String anonymousUid = me().getUid();
        tap(R.id.tv_cancel);
        click(main.findViewById(R.id.tab_community));

        click(main.findViewById(R.id.tv_style_me));
        tap(R.id.tv_create_account);
        type(dialog(), R.id.et_user_name, "alice");
        type(dialog(), R.id.et_email, "alice@example.com");
        type(dialog(), R.id.et_password, PASSWORD);
        tap(R.id.tv_save);

        assertEquals("Profile Created", header());
        // The uid matches the one from before sign-up, so the anonymous account was upgraded in
        // place, and its user document is stored under that uid.
        assertEquals(anonymousUid, me().getUid());
        assertFalse(me().isAnonymous());
        assertEquals("alice", me().getDisplayName());
        UserModel record = doc("user", anonymousUid, UserModel.class);
        assertEquals("alice", record.getUsername());
        assertEquals("alice@example.com", record.email);
    }

    @Test
    public void signUpNeedsAFreeUsernameAndValidFields() {
        account("bob");
        // A full sign-out leaves no user at all, which is why the failed sign-up below ends with
        // me() null.
        FirebaseAuth.getInstance().signOut();
        MainActivity main = openCommunity();
        click(main.findViewById(R.id.tv_style_me));
        tap(R.id.tv_create_account);
        // Saving an empty form is rejected first on the missing username.
        tap(R.id.tv_save);
        assertEquals("enter username", header());
        tap(R.id.tv_ok);
        // After OK the flow returns to the dialog that holds the login control, so
        // tv_create_account must be tapped again to reopen the form.
        assertNotNull(dialog().findViewById(R.id.tv_login));

        tap(R.id.tv_create_account);
        type(dialog(), R.id.et_user_name, "carol");
        tap(R.id.tv_save);
        // With only a username given, the two empty fields produce this combined message.
        assertEquals("Please enter a username, an email and a password.", header());
        tap(R.id.tv_ok);
        tap(R.id.tv_create_account);
        type(dialog(), R.id.et_user_name, "carol");
        type(dialog(), R.id.et_email, "carol@");
        tap(R.id.tv_save);
        // The address has no domain after the at sign, so it fails the email check.
        assertEquals("\u26D4 Please enter a valid email address.", header());

        tap(R.id.tv_ok);
        tap(R.id.tv_create_account);
        // bob is already taken by the account created at the start. The duplicate is reported as a
        // toast rather than a dialog, and nobody ends up signed in.
        type(dialog(), R.id.et_user_name, "bob");
        type(dialog(), R.id.et_email, "other@example.com");
        type(dialog(), R.id.et_password, PASSWORD);
        tap(R.id.tv_save);
        assertEquals("User already exist", ShadowToast.getTextOfLatestToast());
        assertNull(me());
    }

    @Test
    public void logsIn() {
        FirebaseUser alice = account("alice");
        FirebaseAuth.getInstance().signOut();
        MainActivity main = openCommunity();
        click(main.findViewById(R.id.iv_message));
        tap(R.id.tv_login);
        // Tapping login with both fields empty gives this message.
        assertEquals("Please enter your email and password.", header());
        tap(R.id.tv_ok);
        type(dialog(), R.id.et_email, "alice@example.com");
        type(dialog(), R.id.et_password, "wrong");
        tap(R.id.tv_login);
        assertEquals("Invalid email or password.", header());
        tap(R.id.tv_ok);
        // Only the password is retyped; the test relies on the email typed earlier still being in
        // the field.
        type(dialog(), R.id.et_password, PASSWORD);
        tap(R.id.tv_login);
        assertEquals("Login Successful.", header());
        assertEquals(alice.getUid(), me().getUid());

        // Once signed in, the same message icon that opened the login dialog now starts
        // MessageActivity.
        click(main.findViewById(R.id.iv_message));
        next(main, MessageActivity.class);
    }

    @Test
    public void forgotPasswordChecksTheEmail() {
        account("alice");
        FirebaseAuth.getInstance().signOut();
        MainActivity main = openCommunity();
        click(main.findViewById(R.id.tv_community_share));
        tap(R.id.tv_forgot_password);
        // The first OK is pressed with no email typed.
        tap(R.id.tv_ok);
        assertEquals("Please enter your email.", header());
        tap(R.id.tv_ok);
        type(dialog(), R.id.et_email, "nobody@example.com");
        tap(R.id.tv_ok);
        assertEquals("Unable to send verification link at this email.", header());
        tap(R.id.tv_ok);
        type(dialog(), R.id.et_email, "alice@example.com");
        // With a known email the dialog closes, and that closing is the only sign of success
        // checked.
        assertFalse(tap(R.id.tv_ok).isShowing());
    }
}
