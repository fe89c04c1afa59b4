/*
 * Checks the Community feed as a third user sees it: post order, liking and unliking,
 * pull-to-refresh, opening profiles from a row, and the offline message. Posts are written through
 * the shared post helper, which signs each post with whoever is signed in at the time. The order
 * of account, signIn and post calls therefore decides each post's sharer and receiver. Likes are
 * read back from the stored community document and from the receiver's inbox.
 */
package com.app.pureple.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.pureple.R;
import com.app.pureple.data.models.CommunityModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.profile.ProfileOtherActivity;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 2: the feed. */
public class FeedTest extends CommunityTestCase {

    /**
     * The liked-by list is read from the stored post, not from the screen, so the check sees what
     * was written.
     */
    private static List<String> likes(String post) {
        return doc("community", post, CommunityModel.class).getLikes();
    }

    @Test
    public void showsPostsNewestFirstAndLikesAndUnlikesThem() throws Exception {
        FirebaseUser bob = account("bob");
        FirebaseUser carol = account("carol");
        // carol is signed in last, so this post is by carol for bob. The next one is by bob for
        // carol and, being newer, must come first.
        post(model(bob));
        signIn(bob);
        String newest = post(model(carol));
        account("alice");
        MainActivity main = openCommunity();

        RecyclerView feed = main.findViewById(R.id.recycler_community);
        assertEquals(2, feed.getAdapter().getItemCount());
        assertEquals("bob", text(row(feed, 0), R.id.tv_sharer));
        assertEquals("carol", text(row(feed, 0), R.id.tv_shared_for));
        assertEquals("carol", text(row(feed, 1), R.id.tv_sharer));

        // alice likes the newest post. That adds her to the likes, raises the count and sends one
        // message to carol, the receiver.
        click(row(feed, 0).findViewById(R.id.iv_heart));
        assertEquals(List.of("alice"), likes(newest));
        assertEquals("\uD83D\uDC9C 1 likes", text(row(feed, 0), R.id.tv_like_count));
        assertEquals(List.of("alice liked an outfit that bob created for you"), inbox("carol"));

        // A second tap removes the like but sends no new message, so carol's inbox still holds
        // one.
        click(row(feed, 0).findViewById(R.id.iv_heart));
        assertEquals(List.of(), likes(newest));
        assertEquals("\uD83D\uDC9C 0 likes", text(row(feed, 0), R.id.tv_like_count));
        assertEquals(1, inbox("carol").size());
    }

    @Test
    public void pullToRefreshShowsNewPosts() throws Exception {
        FirebaseUser bob = account("bob");
        FirebaseUser alice = account("alice");
        MainActivity main = openCommunity();
        RecyclerView feed = main.findViewById(R.id.recycler_community);
        // The feed is empty at first because no post exists yet.
        assertEquals(0, feed.getAdapter().getItemCount());

        // bob posts for alice behind the open screen and then alice is signed back in, so only a
        // refresh can show the post.
        signIn(bob);
        post(model(alice));
        signIn(alice);
        pullDown(main.findViewById(R.id.swipe_refresh));
        // The spinner must have stopped once the refresh finished.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh)).isRefreshing());
        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals("bob", text(row(feed, 0), R.id.tv_sharer));
    }

    @Test
    public void aLikeAnsweredAfterARefreshKeepsTheFeed() throws Exception {
        FirebaseUser carol = account("carol");
        account("bob");
        String post = post(model(carol));
        account("alice");
        MainActivity main = openCommunity();
        RecyclerView feed = main.findViewById(R.id.recycler_community);

        // The like is answered after the refresh starts; both the stored like and the single row
        // must survive.
        row(feed, 0).findViewById(R.id.iv_heart).performClick();
        pullDown(main.findViewById(R.id.swipe_refresh));
        assertEquals(List.of("alice"), likes(post));
        assertEquals(1, feed.getAdapter().getItemCount());
    }

    @Test
    public void opensTheSharersAndTheReceiversProfile() throws Exception {
        FirebaseUser carol = account("carol");
        FirebaseUser bob = account("bob");
        post(model(carol));
        MainActivity main = openCommunity();
        RecyclerView feed = main.findViewById(R.id.recycler_community);

        // The single post has bob as sharer and carol as receiver, since bob was signed in when it
        // was posted.
        click(row(feed, 0).findViewById(R.id.tv_sharer));
        ProfileOtherActivity sharer = next(main, ProfileOtherActivity.class);
        assertEquals("bob", text(sharer.getWindow().getDecorView(), R.id.tv_user_name));
        click(row(feed, 0).findViewById(R.id.tv_shared_for));
        // The receiver's profile is not built; the UserModel extra in the started intent is enough
        // to see which user it targets.
        UserModel receiver = (UserModel) shadowOf(main).getNextStartedActivity().getSerializableExtra("userModel");
        assertEquals(carol.getUid(), receiver.getUserid());
    }

    @Test
    public void offlineTheFeedSaysSo() {
        account("alice");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the message appears both in a dialog and in a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openCommunity();
        assertEquals("please check your internet connection...", header());
        assertEquals("please check your internet connection...", ShadowToast.getTextOfLatestToast());
    }
}
