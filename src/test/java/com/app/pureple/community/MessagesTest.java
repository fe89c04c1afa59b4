/*
 * Covers the message inbox and the image search screen. The send helper writes a message as its
 * sender by signing that user in before calling the user repository. It then idles and sleeps
 * briefly, so successive messages get distinct times. The inbox test relies on this when it
 * expects dave's later message first.
 */
package com.app.pureple.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.R;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.ui.community.CreateCollageForOtherActivity;
import com.app.pureple.ui.filter.SearchImageActivity;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.main.MessageActivity;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;

/** Job 7: the inbox, and the image search opened from the collage screen. */
public class MessagesTest extends CommunityTestCase {

    private static void send(FirebaseUser from, FirebaseUser to, String text) throws InterruptedException {
        signIn(from);
        FirebaseDbHelper.getInstance().getUserRepository().sendMessage(text, model(to), null);
        idle();
        // The 5 ms pause keeps the timestamps of back-to-back messages apart, so the newest-first
        // order is fixed.
        Thread.sleep(5);
    }

    @Test
    public void listsTheInboxNewestFirst() throws Exception {
        FirebaseUser carol = account("carol");
        FirebaseUser bob = account("bob");
        FirebaseUser dave = account("dave");
        startMainActivity();
        send(bob, carol, "bob asked you to create an outfit for them");
        send(dave, carol, "dave started following you");
        signIn(carol);
        MainActivity main = openCommunity();

        click(main.findViewById(R.id.iv_message));
        MessageActivity inbox = next(main, MessageActivity.class);
        RecyclerView messages = inbox.findViewById(R.id.recycler_message);
        assertEquals(2, messages.getAdapter().getItemCount());
        // dave's message was sent last, so it comes first and reads 0 minutes, having just been
        // sent.
        assertEquals("dave, 0 minutes ago\ndave started following you", text(row(messages, 0), R.id.tv_message));
        assertTrue(text(row(messages, 1), R.id.tv_message).startsWith("bob, "));
    }

    @Test
    public void searchImagesOpensFromTheCollageScreen() {
        FirebaseUser bob = account("bob");
        account("alice");
        MainActivity main = startMainActivity();
        CreateCollageForOtherActivity.start(main, model(bob));
        CreateCollageForOtherActivity collage = next(main, CreateCollageForOtherActivity.class);

        click(collage.findViewById(R.id.tv_filter_icon));
        SearchImageActivity search = next(collage, SearchImageActivity.class);
        RecyclerView grid = search.findViewById(R.id.recycler_view_search);
        // The search grid is expected to hold five results with no query typed.
        assertEquals(5, grid.getAdapter().getItemCount());
    }
}
