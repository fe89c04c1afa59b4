/*
 * Screen tests extend this class. Each step through the UI (click, tap, answer) ends with idle(),
 * so the work it queued on the main looper has run before the test checks anything. Fixture data
 * goes straight into DatabaseHelper, Firebase Auth and Firestore rather than through screens.
 * Pushes are caught by a local HTTP server and queued for nextPush. After each test, JUnit runs
 * both @After methods, which clear the statics and stop the server.
 */
package com.app.pureple;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.utils.Filters;
import com.app.pureple.utils.helper.SharedPreferenceHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Base of the app's tests. Robolectric gives each test a new App, but the app's singletons are
 * static and would keep the last test's database and cloud store: they are cleared after each test,
 * so the next App.onCreate sets them up anew, as on a fresh install. FileProvider's cache of the
 * last test's folders goes too. Below that, the helpers the screens' tests share: driving the app
 * through its views, and the data and cloud records a user would have made.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * The password of every account() made, so a test that signs in again uses this same constant.
     */
    protected static final String PASSWORD = "secret1";
    private HttpServer pushServer;
    /**
     * The server's handler thread fills this queue and the test thread takes from it, so it must
     * be a thread-safe blocking queue.
     */
    private final LinkedBlockingQueue<String> pushes = new LinkedBlockingQueue<>();

    @After
    public void clearSingletons() throws Exception {
        // Universal Image Loader ignores a second init while it is still set up, so it is
        // destroyed here to let the next App.onCreate configure it again.
        ImageLoader.getInstance().destroy();
        // sCache is FileProvider's private static map from authority to its resolved root folders.
        // It has no public reset, so reflection clears it.
        Field providerCache = FileProvider.class.getDeclaredField("sCache");
        providerCache.setAccessible(true);
        ((Map<?, ?>) providerCache.get(null)).clear();
        Class<?>[] singletons = {DatabaseHelper.class, FirebaseDbHelper.class, Filters.class,
                SharedPreferenceHelper.class, FirebaseFirestore.class, FirebaseAuth.class,
                FirebaseStorage.class};
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields typed exactly as their own class are nulled, which are the
                // held instances. Constants and fields of other types are left alone.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    @After
    public void stopPushServer() {
        // This is null when the test never called listenForPushes. stop(0) closes at once, freeing
        // port 8089 for the next test.
        if (pushServer != null) pushServer.stop(0);
    }

    protected static DatabaseHelper database() {
        return DatabaseHelper.getInstance();
    }

    protected static void idle() {
        // This runs every task already queued on the main looper, such as posted callbacks and
        // completion listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher, on its first tab. */
    protected static MainActivity startMainActivity() {
        // setup() takes the activity through create, start, resume and making it visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog on top and returns the dialog that is then on top. */
    protected static Dialog tap(int id) {
        // The click may open a new dialog or close this one, so the dialog is looked up again
        // afterwards.
        click(dialog().findViewById(id));
        return dialog();
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static View row(RecyclerView list, int position) {
        idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so pending
        // adapter changes are laid out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the last activity started for a result by the given activity. */
    protected static void answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The result is delivered with the request code recorded at start, so the activity's
        // onActivityResult, and any helper it forwards to, sees its own code.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
    }

    protected static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    protected static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        // This writes a real 40x60 PNG, so code that decodes or copies the image can read it. It
        // goes in the same Pictures folder CameraHelper uses.
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    protected static FilterModel value(Long id, String name) {
        FilterModel model = new FilterModel();
        model.setId(id);
        model.setName(name);
        return model;
    }

    protected static String names(List<FilterModel> list) {
        StringBuilder sb = new StringBuilder();
        // For example, [Winter, Summer] gives "Winter,Summer", with no space after the comma.
        for (FilterModel model : list) sb.append(sb.length() > 0 ? "," : "").append(model.getName());
        return sb.toString();
    }

    /** A saved closet item with a real image file in the named category, which is made if there is none. */
    protected static EntityModel item(String categoryName) throws Exception {
        WardrobeModel category = new WardrobeModel();
        category.setName(categoryName);
        database().getCategoryRepository().createCategory(category);
        PageQuery query = new PageQuery();
        query.add("categoryName", categoryName);
        // The category is read back by name so the item refers to the id the database gave it.
        category = database().getCategoryRepository().get(query);
        EntityModel entity = new EntityModel();
        // nanoTime keeps the file names apart when a test makes several items.
        entity.setImgUrl(image("item" + System.nanoTime() + ".png").getAbsolutePath());
        entity.setCategories(new ArrayList<>(Collections.singletonList(value(category.getId(), categoryName))));
        database().getWardrobeRepository().create(entity);
        return entity;
    }

    protected static FirebaseFirestore cloud() {
        return FirebaseFirestore.getInstance();
    }

    protected static List<DocumentSnapshot> docs(String collection) {
        return cloud().collection(collection).get().getResult().getDocuments();
    }

    protected static <T> T doc(String collection, String id, Class<T> type) {
        return cloud().collection(collection).document(id).get().getResult().toObject(type);
    }

    protected static List<String> inbox(String username) {
        List<String> messages = new ArrayList<>();
        // Messages to a user sit in the subcollection inbox/<username>/messages, and only their
        // text is collected.
        for (DocumentSnapshot doc : docs("inbox/" + username + "/messages"))
            messages.add(doc.toObject(MessageModel.class).getMessage());
        return messages;
    }

    /** An account with its user record, as sign-up leaves it; it stays signed in. */
    protected static FirebaseUser account(String username, String email, boolean sharesCloset) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Signing out first makes the new account the current user even if an earlier account()
        // left one signed in.
        auth.signOut();
        auth.createUserWithEmailAndPassword(email, PASSWORD);
        FirebaseUser user = auth.getCurrentUser();
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build());
        UserModel model = new UserModel();
        model.setUserid(user.getUid());
        model.setUsername(username);
        // sharesCloset fills the record's communitycreate flag.
        model.communitycreate = sharesCloset;
        cloud().collection("user").document(user.getUid()).set(model.toMap());
        return user;
    }

    /** Listens where the app sends its pushes (push_base_url). */
    protected void listenForPushes() throws Exception {
        // The port is fixed at 8089 on 127.0.0.1. It has to match the address in push_base_url,
        // and only one server per test can bind it.
        pushServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        pushServer.createContext("/", exchange -> {
            // Each request body is queued as UTF-8 text and answered with 200 and an empty JSON
            // object.
            pushes.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        pushServer.start();
    }

    protected String nextPush() throws InterruptedException {
        // This waits at most ten seconds and returns null if no push came, so a missing push fails
        // the test instead of hanging it.
        return pushes.poll(10, TimeUnit.SECONDS);
    }
}
