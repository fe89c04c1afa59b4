package com.app.pureple.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pureple.AppTestCase;
import com.app.pureple.R;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.profile.ProfileOtherActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The profile screens as a user meets them, with the cloud stand-ins holding the other users. */
abstract class ProfileTestCase extends AppTestCase {

    private HttpServer pushServer;
    private final LinkedBlockingQueue<String> pushes = new LinkedBlockingQueue<>();

    @After
    public void stopPushServer() {
        if (pushServer != null) pushServer.stop(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog on top and returns the dialog that is then on top. */
    static Dialog tap(int id) {
        click(dialog().findViewById(id));
        return dialog();
    }

    static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Starts the app from its launcher and taps the Profile tab. */
    static MainActivity openProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(R.id.tab_profile));
        return main;
    }

    static FirebaseFirestore cloud() {
        return FirebaseFirestore.getInstance();
    }

    /** An account with its user record, as sign-up leaves it; it stays signed in. */
    static FirebaseUser account(String username, boolean shares) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        auth.createUserWithEmailAndPassword(username + "@mail.net", "secret1");
        FirebaseUser user = auth.getCurrentUser();
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build());
        UserModel model = new UserModel();
        model.setUserid(user.getUid());
        model.setUsername(username);
        model.communitycreate = shares;
        cloud().collection("user").document(user.getUid()).set(model.toMap());
        return user;
    }

    static UserModel userRecord(String uid) {
        return cloud().collection("user").document(uid).get().getResult().toObject(UserModel.class);
    }

    /** The ids of a collection's documents, e.g. "followings/uid/follower". */
    static List<String> ids(String collection) {
        List<String> ids = new ArrayList<>();
        for (DocumentSnapshot doc : cloud().collection(collection).get().getResult().getDocuments())
            ids.add(doc.getId());
        return ids;
    }

    /** Opens another user's profile with the intent ProfileOtherActivity.start gives: just their user id. */
    static ProfileOtherActivity openOther(FirebaseUser other) {
        UserModel model = new UserModel();
        model.setUserid(other.getUid());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileOtherActivity.class).putExtra("userModel", model);
        ProfileOtherActivity activity = Robolectric.buildActivity(ProfileOtherActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Listens where the app sends its pushes (push_base_url). */
    void listenForPushes() throws Exception {
        pushServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        pushServer.createContext("/", exchange -> {
            pushes.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        pushServer.start();
    }

    String nextPush() throws InterruptedException {
        return pushes.poll(10, TimeUnit.SECONDS);
    }
}
