/*
 * Drives the community search dialog end to end. It creates accounts, opens the community tab,
 * types a name and submits it, then checks either that the matching user's profile screen starts
 * or that the dialog reports the user was not found.
 */
package com.app.pureple.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.app.pureple.R;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.profile.ProfileOtherActivity;

import org.junit.Test;

/** Job 3: searching a user by username. */
public class SearchTest extends CommunityTestCase {

    @Test
    public void findsAUserAndOpensTheProfile() {
        account("bob");
        account("alice");
        MainActivity main = openCommunity();
        click(main.findViewById(R.id.iv_search));
        type(dialog(), R.id.et_search, "bob");
        tap(R.id.tv_search);

        ProfileOtherActivity profile = next(main, ProfileOtherActivity.class);
        assertEquals("bob", text(profile.getWindow().getDecorView(), R.id.tv_user_name));
    }

    @Test
    public void saysWhenNoUserHasThatName() {
        account("alice");
        MainActivity main = openCommunity();
        click(main.findViewById(R.id.iv_search));
        type(dialog(), R.id.et_search, "bo");
        tap(R.id.tv_search);

        assertEquals("User not found", header());
        // Besides the message, the main screen must not have started any activity, so a failed
        // search stays on the community tab.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
