package com.app.pureple.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.AppTestCase;
import com.app.pureple.R;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.CommunityRepository;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.utils.App;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The Community tab as users meet it; several accounts share this machine and the cloud stand-ins. */
abstract class CommunityTestCase extends AppTestCase {

    static final String PASSWORD = "secret1";
    private HttpServer pushServer;
    private final LinkedBlockingQueue<String> pushes = new LinkedBlockingQueue<>();

    @After
    public void stopPushServer() {
        if (pushServer != null) pushServer.stop(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (uploads, Glide and AsyncTask work off it). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String header() {
        return text(dialog().getWindow().getDecorView(), R.id.tv_header);
    }

    static View row(RecyclerView list, int position) {
        idle();
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView list(Dialog dialog, int id) {
        RecyclerView list = dialog.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Starts the app from its launcher and taps the Community tab. */
    static MainActivity openCommunity() {
        MainActivity main = start();
        click(main.findViewById(R.id.tab_community));
        return main;
    }

    /** Builds the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static FirebaseFirestore cloud() {
        return FirebaseFirestore.getInstance();
    }

    static List<DocumentSnapshot> docs(String collection) {
        return cloud().collection(collection).get().getResult().getDocuments();
    }

    static <T> T doc(String collection, String id, Class<T> type) {
        return cloud().collection(collection).document(id).get().getResult().toObject(type);
    }

    /** An account with its user record, as sign-up leaves it; it stays signed in. */
    static FirebaseUser account(String username) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        auth.createUserWithEmailAndPassword(username + "@example.com", PASSWORD);
        FirebaseUser user = auth.getCurrentUser();
        user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build());
        UserModel model = new UserModel();
        model.setUserid(user.getUid());
        model.setUsername(username);
        cloud().collection("user").document(user.getUid()).set(model.toMap());
        return user;
    }

    /** The same machine handed to another user: who is signed in changes, the app data stays. */
    static void signIn(FirebaseUser user) {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword(user.getEmail(), PASSWORD);
    }

    static UserModel model(FirebaseUser user) {
        UserModel model = new UserModel();
        model.setUserid(user.getUid());
        model.setUsername(user.getDisplayName());
        return model;
    }

    static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** A saved closet item with a real picture in the named category. */
    static EntityModel item(String categoryName) throws Exception {
        PageQuery query = new PageQuery();
        query.add("categoryName", categoryName);
        WardrobeModel category = DatabaseHelper.getInstance().getCategoryRepository().get(query);
        if (category == null) {
            category = new WardrobeModel();
            category.setName(categoryName);
            DatabaseHelper.getInstance().getCategoryRepository().createCategory(category);
            category = DatabaseHelper.getInstance().getCategoryRepository().get(query);
        }
        FilterModel value = new FilterModel();
        value.setId(category.getId());
        value.setName(categoryName);
        EntityModel entity = new EntityModel();
        entity.setImgUrl(image("item" + System.nanoTime() + ".png").getAbsolutePath());
        entity.setCategories(new ArrayList<>(Collections.singletonList(value)));
        DatabaseHelper.getInstance().getWardrobeRepository().create(entity);
        return entity;
    }

    /** A community post by the signed-in user for another, with its picture in Storage, as a designer leaves it. */
    static String post(UserModel sharedFor) throws Exception {
        String id = "post" + System.nanoTime();
        String path = "community/" + sharedFor.getUserid() + "/" + id + ".png";
        App.getInstance().getStorageRef().child(path).putFile(Uri.fromFile(image(id + ".png")));
        CommunityRepository repository = FirebaseDbHelper.getInstance().getCommunityRepository();
        repository.createCommuntity(id, path, sharedFor, (CommunityRepository.OnCompleteListener) Proxy.newProxyInstance(
                CommunityRepository.class.getClassLoader(), new Class[]{CommunityRepository.OnCompleteListener.class}, (p, m, a) -> null));
        idle();
        Thread.sleep(5);
        return id;
    }

    /** A style request stored for the signed-in user. */
    static void request(String text) {
        FirebaseDbHelper.getInstance().getCommunityRepository().createStyleRequest(text);
        idle();
    }

    static List<String> inbox(String username) {
        List<String> messages = new ArrayList<>();
        for (DocumentSnapshot doc : docs("inbox/" + username + "/messages"))
            messages.add(doc.toObject(MessageModel.class).getMessage());
        return messages;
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
