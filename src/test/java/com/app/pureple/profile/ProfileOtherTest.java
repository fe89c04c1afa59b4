/*
 * Exercises the profile one user sees of another: bob's profile is opened, and alice, created
 * after him, acts on it. Follows, messages and styling requests are checked where they land: the
 * follower and following lists, bob's inbox, the push sent to bob's topic and the messaging topics
 * alice holds. The share, design and outfit-creation entries are checked through the intents they
 * start. When bob's account is created with false, they are checked through the toasts that refuse
 * them instead. Two tests start from an anonymous user to show that following and account creation
 * pass through the login dialogs first.
 */
package com.app.pureple.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.app.pureple.R;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.ui.community.CreateCollageForOtherActivity;
import com.app.pureple.ui.profile.ProfileOtherActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

/** Job 2 of the profile tab: another user's profile, opened by their user id. */
public class ProfileOtherTest extends ProfileTestCase {

    /**
     * Robolectric hands back the next started intent and consumes it, or null when nothing was
     * started, which the refusal test relies on.
     */
    private static Intent started(ProfileOtherActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The topics the messaging stand-in holds subscriptions for. */
    @SuppressWarnings("unchecked")
    private static Set<String> topics() throws Exception {
        // Reflection reads the set held by the instance that getInstance returns. A missing field
        // fails the test with NoSuchFieldException.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics");
        topics.setAccessible(true);
        return (Set<String>) topics.get(FirebaseMessaging.getInstance());
    }

    @Test
    public void followsAndUnfollowsASharingUser() throws Exception {
        listenForPushes();
        FirebaseUser bob = account("bob", true);
        FirebaseUser alice = account("alice", false);
        ProfileOtherActivity profile = openOther(bob);
        assertEquals("bob", text(profile, R.id.tv_user_name));
        assertEquals("bob, Community Shares", text(profile, R.id.tv_community_share));
        assertEquals("Community design for bob", text(profile, R.id.tv_community_design));
        assertEquals("Create outfits for bob", text(profile, R.id.tv_create_outfit));
        assertEquals("Follow", text(profile, R.id.tv_follow_status));

        // Following writes both sides, alice among bob's followers and bob in alice's following
        // list. It also leaves one inbox note, sends one push to bob's topic and subscribes alice
        // to bob's designs topic.
        click(profile.findViewById(R.id.tv_follow_status));
        assertEquals("Following", text(profile, R.id.tv_follow_status));
        assertEquals(List.of("alice"), ids("followings/" + bob.getUid() + "/follower"));
        assertEquals(List.of("bob"), ids("followings/" + alice.getUid() + "/following"));
        assertEquals(List.of("alice started following you"), inbox("bob"));
        String push = nextPush();
        assertTrue(push, push.contains("\"topic\":\"bob\"") && push.contains("\"title\":\"following\""));
        assertTrue(topics().contains("bob-designs"));

        // Unfollowing clears the follower entry and the topic but keeps the earlier inbox note, so
        // the inbox still holds one entry.
        click(profile.findViewById(R.id.tv_follow_status));
        assertEquals("Follow", text(profile, R.id.tv_follow_status));
        assertTrue(ids("followings/" + bob.getUid() + "/follower").isEmpty());
        assertEquals(1, inbox("bob").size());
        assertFalse(topics().contains("bob-designs"));
    }

    @Test
    public void sendsAMessageToTheInboxWithAPush() throws Exception {
        listenForPushes();
        FirebaseUser bob = account("bob", true);
        account("alice", false);
        ProfileOtherActivity profile = openOther(bob);
        click(profile.findViewById(R.id.tv_send_message));
        Dialog reply = dialog();

        // An empty message is refused: the dialog stays open and the field shows an error.
        click(reply.findViewById(R.id.tv_send));
        assertTrue(reply.isShowing());
        assertEquals("Write your message..", ((EditText) reply.findViewById(R.id.et_message)).getError().toString());

        type(dialog(), R.id.et_message, "love your coat");
        click(reply.findViewById(R.id.tv_send));
        // The inbox entry is prefixed with the sender's name, while the push puts the name in its
        // title and the bare text in its body.
        assertEquals(List.of("alice love your coat"), inbox("bob"));
        String push = nextPush();
        assertTrue(push, push.contains("\"topic\":\"bob\"") && push.contains("\"title\":\"alice sends you a message\"")
                && push.contains("\"body\":\"love your coat\""));
    }

    @Test
    public void asksForStylingAndOpensSharesDesignsAndOutfitCreation() throws Exception {
        listenForPushes();
        FirebaseUser bob = account("bob", true);
        account("alice", false);
        ProfileOtherActivity profile = openOther(bob);

        // A styling request writes to bob's inbox, shows a dialog and pushes to bob's topic.
        click(profile.findViewById(R.id.tv_ask_styling));
        assertEquals(List.of("alice asked you to create an outfit for them"), inbox("bob"));
        assertTrue(dialog().isShowing());
        String push = nextPush();
        assertTrue(push, push.contains("\"topic\":\"bob\"") && push.contains("\"title\":\"Styling request\""));

        // Shares and designs open screens that are told apart by their from extra. The shares
        // intent also carries bob's UserModel.
        click(profile.findViewById(R.id.layout_community_shre));
        Intent shares = started(profile);
        assertEquals("communityShareother", shares.getStringExtra("from"));
        assertEquals(bob.getUid(), ((UserModel) shares.getSerializableExtra("userModel")).getUserid());
        click(profile.findViewById(R.id.layout_community_design));
        assertEquals("designForMeother", started(profile).getStringExtra("from"));
        // Creating an outfit for bob opens the collage screen with bob's UserModel.
        click(profile.findViewById(R.id.tv_create_outfit));
        Intent create = started(profile);
        assertEquals(CreateCollageForOtherActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("bob", ((UserModel) create.getSerializableExtra("userModel")).getUsername());
    }

    @Test
    public void refusesWhenTheyDoNotShare() {
        // With bob created with false, each of the three actions is refused with its own toast and
        // nothing is started.
        FirebaseUser bob = account("bob", false);
        account("alice", false);
        ProfileOtherActivity profile = openOther(bob);
        click(profile.findViewById(R.id.tv_create_outfit));
        assertEquals("Cannot create outfit.", ShadowToast.getTextOfLatestToast());
        click(profile.findViewById(R.id.layout_community_shre));
        assertEquals("Cannot see shares.", ShadowToast.getTextOfLatestToast());
        click(profile.findViewById(R.id.layout_community_design));
        assertEquals("Cannot see other designs.", ShadowToast.getTextOfLatestToast());
        assertNull(started(profile));
    }

    @Test
    public void anAnonymousVisitorLogsInBeforeFollowing() {
        FirebaseUser bob = account("bob", true);
        account("alice", false);
        // Alice's account still exists but is no longer the current user.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        ProfileOtherActivity profile = openOther(bob);

        // An anonymous follow writes nothing and brings up the login dialog instead.
        click(profile.findViewById(R.id.tv_follow_status));
        assertTrue(ids("followings/" + bob.getUid() + "/follower").isEmpty());
        type(dialog(), R.id.et_email, "alice@mail.net");
        type(dialog(), R.id.et_password, "secret1");
        tap(R.id.tv_login);
        assertEquals("alice", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());

        // Once logged in as alice, the same button follows.
        click(profile.findViewById(R.id.tv_follow_status));
        assertEquals("Following", text(profile, R.id.tv_follow_status));
    }
    @Test
    public void creatingAnAccountOfflineEndsTheProgress() {
        FirebaseUser bob = account("bob", true);
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        ProfileOtherActivity profile = openOther(bob);
        click(profile.findViewById(R.id.tv_follow_status));
        // From the login dialog, tv_create_account leads to the sign-up form.
        tap(R.id.tv_create_account);
        type(dialog(), R.id.et_user_name, "alice");
        type(dialog(), R.id.et_email, "alice@mail.net");
        type(dialog(), R.id.et_password, "secret1");
        // The network is cut after the form is filled, so only the save itself sees no connection.
        ConnectivityManager connectivity = (ConnectivityManager) profile.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Saving offline closes the form and shows a toast, rather than leaving the progress
        // running.
        assertFalse(tap(R.id.tv_save).isShowing());
        assertEquals("please check your internet connection...", ShadowToast.getTextOfLatestToast());
    }
}
