/*
 * Tests CommunityOtherActivity, which lists either the posts made for a user or the posts a user
 * shared. openDesignsForCarol sets up one post by bob for carol, hands the machine to carol and
 * opens her designs-for-me list from the Community tab. The last test reaches the same screen
 * through another user's ProfileOtherActivity. Rows are read through the inherited helper, which
 * scrolls each one into view first.
 */
package com.app.pureple.community;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.R;
import com.app.pureple.ui.community.adapter.CommunityOtherActivity;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.profile.ProfileOtherActivity;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;

/** Job 6: the designs made for a user and the user's shares, for oneself and for another user. */
public class CommunityOtherTest extends CommunityTestCase {

    /**
     * Each list screen holds its posts in recycler_community.
     */
    private static RecyclerView posts(CommunityOtherActivity screen) {
        return screen.findViewById(R.id.recycler_community);
    }

    /** Carol opens "designs for me", which holds one outfit that bob made for her. */
    private static CommunityOtherActivity openDesignsForCarol() throws Exception {
        FirebaseUser carol = account("carol");
        // bob is created last and stays signed in, so the post below is by bob for carol.
        account("bob");
        post(model(carol));
        signIn(carol);
        MainActivity main = openCommunity();
        click(main.findViewById(R.id.tv_other_design_for_me));
        return next(main, CommunityOtherActivity.class);
    }

    @Test
    public void listsDesignsForMeAndMyShares() throws Exception {
        CommunityOtherActivity forMe = openDesignsForCarol();
        assertEquals(1, posts(forMe).getAdapter().getItemCount());
        assertEquals("bob", text(row(posts(forMe), 0), R.id.tv_sharer));

        // From the designs list the share control opens carol's own shares, which are empty
        // because she has posted nothing.
        click(forMe.findViewById(R.id.tv_community_share));
        CommunityOtherActivity mine = next(forMe, CommunityOtherActivity.class);
        assertEquals("No community shares found.", header());
        assertEquals(0, posts(mine).getAdapter().getItemCount());
    }

    @Test
    public void aLikeAnsweredAfterARefreshKeepsTheList() throws Exception {
        CommunityOtherActivity forMe = openDesignsForCarol();

        // The heart tap and the refresh overlap, and the single row must still be there
        // afterwards.
        row(posts(forMe), 0).findViewById(R.id.iv_heart).performClick();
        pullDown(forMe.findViewById(R.id.swipe_refresh));
        assertEquals(1, posts(forMe).getAdapter().getItemCount());
    }

    @Test
    public void listsAnotherUsersSharesAndDesignsForThem() throws Exception {
        FirebaseUser carol = account("carol");
        FirebaseUser bob = account("bob");
        post(model(carol));
        // Both users are flagged with communitycreate in their user documents before alice, a
        // third user, opens the feed.
        cloud().collection("user").document(bob.getUid()).update("communitycreate", true);
        cloud().collection("user").document(carol.getUid()).update("communitycreate", true);
        account("alice");
        MainActivity main = openCommunity();
        RecyclerView feed = main.findViewById(R.id.recycler_community);

        // The row's sharer opens bob's profile, whose share link lists his post for carol.
        click(row(feed, 0).findViewById(R.id.tv_sharer));
        ProfileOtherActivity bobsProfile = next(main, ProfileOtherActivity.class);
        click(bobsProfile.findViewById(R.id.layout_community_shre));
        CommunityOtherActivity bobsShares = next(bobsProfile, CommunityOtherActivity.class);
        assertEquals("carol", text(row(posts(bobsShares), 0), R.id.tv_shared_for));

        // The same row's receiver opens carol's profile, whose design link lists the post bob made
        // for her.
        click(row(feed, 0).findViewById(R.id.tv_shared_for));
        ProfileOtherActivity carolsProfile = next(main, ProfileOtherActivity.class);
        click(carolsProfile.findViewById(R.id.layout_community_design));
        CommunityOtherActivity forCarol = next(carolsProfile, CommunityOtherActivity.class);
        assertEquals(1, posts(forCarol).getAdapter().getItemCount());
        assertEquals("bob", text(row(posts(forCarol), 0), R.id.tv_sharer));
    }
}
