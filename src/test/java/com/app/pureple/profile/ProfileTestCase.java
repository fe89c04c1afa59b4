package com.app.pureple.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.app.pureple.AppTestCase;
import com.app.pureple.R;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.profile.ProfileOtherActivity;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The profile screens as a user meets them, with the cloud stand-ins holding the other users. */
abstract class ProfileTestCase extends AppTestCase {

    /**
     * Searches the activity's decor view, so any view in its window is reachable by id, not only
     * those in the content layout.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Dialogs have their own window, so their views are searched from that window's decor view.
     */
    static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Starts the app from its launcher and taps the Profile tab. */
    static MainActivity openProfile() {
        MainActivity main = startMainActivity();
        // The Profile tab is reached by clicking its view, as a user's tap would, once the main
        // screen is up.
        click(main.findViewById(R.id.tab_profile));
        return main;
    }

    /** An account at mail.net, sharing its closet or not; it stays signed in. */
    static FirebaseUser account(String username, boolean shares) {
        // Each username gets its own address, so accounts with different usernames never share an
        // email.
        return account(username, username + "@mail.net", shares);
    }

    /** The ids of a collection's documents, e.g. "followings/uid/follower". */
    static List<String> ids(String collection) {
        List<String> ids = new ArrayList<>();
        for (DocumentSnapshot doc : docs(collection))
            ids.add(doc.getId());
        return ids;
    }

    /** Opens another user's profile with the intent ProfileOtherActivity.start gives: just their user id. */
    static ProfileOtherActivity openOther(FirebaseUser other) {
        UserModel model = new UserModel();
        model.setUserid(other.getUid());
        // Only the uid is set, so the screen has to load the rest of the profile from the cloud
        // store rather than read it from the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileOtherActivity.class).putExtra("userModel", model);
        ProfileOtherActivity activity = Robolectric.buildActivity(ProfileOtherActivity.class, intent).setup().get();
        // Lets work queued during setup finish, so the profile's loads have landed before any
        // assertion.
        idle();
        return activity;
    }
}
