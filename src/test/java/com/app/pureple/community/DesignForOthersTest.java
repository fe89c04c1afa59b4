/*
 * Walks a designer through making an outfit for a user who asked for one. bob stores four closet
 * items in two categories and sends a style request. alice then picks him from the requester list,
 * opens CreateCollageForOtherActivity, filters his pictures by category, places one on the
 * PhotoView canvas and saves. The test then checks the saved post, its stored picture, bob's inbox
 * message, two pushes and the feed after a resume. Other tests cover quick successive filter picks
 * and a collage folder that cannot be written. waitUntil is used wherever pictures load off the
 * main looper.
 */
package com.app.pureple.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.R;
import com.app.pureple.data.models.CommunityModel;
import com.app.pureple.ui.collage.multitouch.custom.PhotoView;
import com.app.pureple.ui.community.CreateCollageForOtherActivity;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.utils.helper.SharedPreferenceHelper;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Set;

/** Job 5: designing an outfit for a user who asked for one, from that user's shared closet. */
public class DesignForOthersTest extends CommunityTestCase {

    /**
     * Rows are found by category name, so the test does not depend on where a category falls in
     * the list; each candidate row is scrolled into view before it is read.
     */
    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (text(row(list, i), R.id.tv_category_name).equals(name)) return row(list, i);
        throw new AssertionError("no row " + name);
    }

    @Test
    public void designsAnOutfitThatReachesTheRequester() throws Exception {
        // Listening starts before anything else, so the pushes sent on save can be read with
        // nextPush.
        listenForPushes();
        FirebaseUser bob = account("bob");
        // Two Tops and two Shoes give the counts checked below: four pictures unfiltered, two
        // after a filter, and three filter rows including Show All.
        item("Tops");
        item("Tops");
        item("Shoes");
        item("Shoes");
        MainActivity bobs = openCommunity();
        click(bobs.findViewById(R.id.tv_style_me));
        type(dialog(), R.id.et_add_notes, "Something for a summer wedding");
        // OK on the style-me dialog stores bob's request with the typed notes.
        tap(R.id.tv_ok);

        FirebaseUser alice = account("alice");
        // The activity is kept as a controller so it can be paused and resumed later, after the
        // save.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        idle();
        click(main.findViewById(R.id.tab_community));
        click(main.findViewById(R.id.tv_style_other));
        // list() lays the dialog's list out at 1000 by 2000 pixels, so its rows exist and can be
        // read.
        RecyclerView requesters = list(dialog(), R.id.recycler_user_list);
        assertEquals(1, requesters.getAdapter().getItemCount());
        assertEquals("bob", text(row(requesters, 0), R.id.tv_user_name));
        click(row(requesters, 0));
        // The notes from bob's request are quoted back to alice before the collage opens.
        assertEquals("Here is what bob is looking for \nSomething for a summer wedding", header());
        tap(R.id.tv_ok);

        CreateCollageForOtherActivity collage = next(main, CreateCollageForOtherActivity.class);
        RecyclerView pictures = collage.findViewById(R.id.recycler_view);
        // Pictures load asynchronously. waitUntil polls up to 200 times, 50 ms apart, which is
        // about 10 seconds, before failing with "timed out".
        waitUntil(() -> pictures.getAdapter().getItemCount() == 4);
        click(collage.findViewById(R.id.tv_filter));
        RecyclerView categories = list(dialog(), R.id.recycler_category_list);
        assertEquals("Show All", text(row(categories, 0), R.id.tv_category_name));
        assertEquals(3, categories.getAdapter().getItemCount());
        click(rowNamed(categories, "Shoes"));
        waitUntil(() -> pictures.getAdapter().getItemCount() == 2);

        // The drawing canvas is the first child of photoLayout.
        PhotoView canvas = (PhotoView) ((ViewGroup) collage.findViewById(R.id.photoLayout)).getChildAt(0);
        click(row(pictures, 0));
        // A clicked picture lands on the canvas as one image entity.
        waitUntil(() -> canvas.getImageEntities().size() == 1);
        click(collage.findViewById(R.id.tv_filter));
        // Row 0 is Show All, which brings back all four pictures before the save.
        click(row(list(dialog(), R.id.recycler_category_list), 0));
        waitUntil(() -> pictures.getAdapter().getItemCount() == 4);
        click(collage.findViewById(R.id.tv_save));
        // The activity finishing is the sign that the save completed.
        waitUntil(collage::isFinishing);

        List<DocumentSnapshot> posts = docs("community");
        assertEquals(1, posts.size());
        CommunityModel post = posts.get(0).toObject(CommunityModel.class);
        assertEquals(alice.getUid(), post.getSharerUserId());
        assertEquals("alice", post.getSharerUsername());
        assertEquals(bob.getUid(), post.getSharedForId());
        assertEquals("bob", post.getSharedForName());
        // The picture file lies under firebase-storage in the JVM temp directory, at the path
        // stored in the post.
        assertTrue(new File(System.getProperty("java.io.tmpdir"), "firebase-storage/" + post.getFirebasepath()).isFile());
        assertEquals(List.of("alice created a new outfit for you"), inbox("bob"));
        assertEquals("SUCCESS\nOutfit Created.", ShadowToast.getTextOfLatestToast());
        String first = nextPush();
        String second = nextPush();
        // One push goes to bob's topic and one to alice-designs; their arrival order is not fixed,
        // so the topics are compared as sets.
        assertEquals(Set.of("bob", "alice-designs"), Set.of(topic(first), topic(second)));
        assertTrue(first, first.contains("\"title\":\"new outfit\"") && first.contains("alice created a new outfit for you"));

        // The save also sets the outfit-created preference. After pausing and resuming main and
        // running two seconds of main-looper time, the feed shows the new post.
        assertTrue(SharedPreferenceHelper.getInstance().getOutfitCreated());
        app.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView feed = main.findViewById(R.id.recycler_community);
        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals("bob", text(row(feed, 0), R.id.tv_shared_for));
    }

    /** Picks the named filter at once, as a quick finger does, while earlier lookups may still be pending. */
    private static void pick(RecyclerView categories, String name) {
        // findViewHolderForAdapterPosition plus performClick, with no idle, lets a second pick
        // land before the first filter's lookup has answered. Each row must already be laid out,
        // or the view holder is null and .itemView throws.
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            View row = categories.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.tv_category_name).equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aFilterPickedBeforeTheLastOneLoadedShowsOnlyItsPictures() throws Exception {
        FirebaseUser bob = account("bob");
        item("Tops");
        item("Tops");
        item("Shoes");
        item("Shoes");
        click(openCommunity().findViewById(R.id.tv_style_me));
        tap(R.id.tv_ok);
        account("alice");
        MainActivity main = startMainActivity();
        // The collage is opened directly for bob, skipping the requester list.
        CreateCollageForOtherActivity.start(main, model(bob));
        CreateCollageForOtherActivity collage = next(main, CreateCollageForOtherActivity.class);
        RecyclerView pictures = collage.findViewById(R.id.recycler_view);
        waitUntil(() -> pictures.getAdapter().getItemCount() == 4);

        click(collage.findViewById(R.id.tv_filter));
        pick(list(dialog(), R.id.recycler_category_list), "Shoes");
        // The second filter is chosen without waiting, so the Shoes result may arrive after Tops
        // is picked; only the two Tops pictures may remain.
        collage.findViewById(R.id.tv_filter).performClick();
        pick(list(dialog(), R.id.recycler_category_list), "Tops");
        idle();
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    @Test
    public void aCollageThatCannotBeWrittenIsReported() throws Exception {
        FirebaseUser bob = account("bob");
        account("alice");
        MainActivity main = startMainActivity();
        CreateCollageForOtherActivity.start(main, model(bob));
        CreateCollageForOtherActivity collage = next(main, CreateCollageForOtherActivity.class);
        // A file stands where the collage folder goes, so the collage cannot be written.
        assertTrue(new File(collage.getExternalCacheDir(), "purepleImages").createNewFile());

        // Saving fails because a file sits at the folder path. The toast must name the folder, the
        // activity must stay open and no post may be written.
        click(collage.findViewById(R.id.tv_save));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("purepleImages"));
        assertFalse(collage.isFinishing());
        assertEquals(0, docs("community").size());
    }

    private static String topic(String push) {
        // Keeps only the value of the topic field in a JSON push; a string with no topic field is
        // returned unchanged.
        return push.replaceAll(".*\"topic\":\"([^\"]*)\".*", "$1");
    }
}
