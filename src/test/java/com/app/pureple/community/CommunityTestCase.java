package com.app.pureple.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.AppTestCase;
import com.app.pureple.R;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.CommunityRepository;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.utils.App;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

/** The Community tab as users meet it; several accounts share this machine and the cloud stand-ins. */
abstract class CommunityTestCase extends AppTestCase {

    /** Runs the main looper until the condition holds (uploads, Glide and AsyncTask work off it). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s. The sleep lets background threads run, and idle
        // delivers what they posted to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static String header() {
        // Reads the header of the dialog shown last; this fails when no dialog is showing.
        return text(dialog().getWindow().getDecorView(), R.id.tv_header);
    }

    /** The row at the position, scrolled into view first. */
    protected static View row(RecyclerView list, int position) {
        // Idles first so pending adapter changes apply before the scroll.
        idle();
        list.scrollToPosition(position);
        return AppTestCase.row(list, position);
    }

    static RecyclerView list(Dialog dialog, int id) {
        RecyclerView list = dialog.findViewById(id);
        // A measure spec of 0 is UNSPECIFIED. The fixed 1000x2000 layout gives the dialog's list
        // bound rows to find.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * A finger pulling the list down from its top. Robolectric draws no frames, so the spinner's
     * settle animation is ended by hand; its end is what tells the screen to refresh.
     */
    static void pullDown(ViewGroup layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // 30 moves in 20 px steps from y=70 to 650, a 600 px drag from the touch-down at 50.
        for (int y = 70; y <= 650; y += 20)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
        // onAnimationEnd is protected on View, hence reflection. The child at index 1 is taken to
        // be the spinner.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(layout.getChildAt(1));
        idle();
    }

    /** Starts the app from its launcher and taps the Community tab. */
    static MainActivity openCommunity() {
        MainActivity main = startMainActivity();
        click(main.findViewById(R.id.tab_community));
        return main;
    }

    /** Builds the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The started intent is taken off Robolectric's queue. When nothing was started, intent is
        // null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** An account at example.com that does not share its closet; it stays signed in. */
    static FirebaseUser account(String username) {
        // Every account uses the shared PASSWORD, which signIn relies on.
        return account(username, username + "@example.com", false);
    }

    /** The same machine handed to another user: who is signed in changes, the app data stays. */
    static void signIn(FirebaseUser user) {
        // Signs out first so the sign-in replaces the current user rather than adding to it.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword(user.getEmail(), PASSWORD);
    }

    static UserModel model(FirebaseUser user) {
        UserModel model = new UserModel();
        model.setUserid(user.getUid());
        model.setUsername(user.getDisplayName());
        return model;
    }

    /** A community post by the signed-in user for another, with its picture in Storage, as a designer leaves it. */
    static String post(UserModel sharedFor) throws Exception {
        // nanoTime keeps ids unique, e.g. path "community/<uid>/post123.png".
        String id = "post" + System.nanoTime();
        String path = "community/" + sharedFor.getUserid() + "/" + id + ".png";
        App.getInstance().getStorageRef().child(path).putFile(Uri.fromFile(image(id + ".png")));
        CommunityRepository repository = FirebaseDbHelper.getInstance().getCommunityRepository();
        // Every listener call returns null, so completion is ignored. idle then lets the write
        // settle.
        repository.createCommuntity(id, path, sharedFor, (CommunityRepository.OnCompleteListener) Proxy.newProxyInstance(
                CommunityRepository.class.getClassLoader(), new Class[]{CommunityRepository.OnCompleteListener.class}, (p, m, a) -> null));
        idle();
        // Keeps back-to-back posts apart in time, so newest-first order is well defined.
        Thread.sleep(5);
        return id;
    }

    /** A style request stored for the signed-in user. */
    static void request(String text) {
        FirebaseDbHelper.getInstance().getCommunityRepository().createStyleRequest(text);
        idle();
    }
}
