/*
 * Walks the own profile tab from a first visit. An account is created or signed in through the
 * profile's login dialogs, and the entries that need an account are checked before and after.
 * Logging out leaves an anonymous Firebase user, and logging back in restores the same uid. The
 * sharing switch is checked through the user document, the upload lists it fills, and the closet
 * items in DatabaseHelper that record their upload.
 */
package com.app.pureple.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Switch;

import com.app.pureple.R;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.ui.community.adapter.CommunityOtherActivity;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.main.MessageActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 1 of the profile tab: the own profile, from a new user's first visit. */
public class ProfileTest extends ProfileTestCase {

    /**
     * Returns the next started intent and consumes it, or null when none was started.
     */
    private static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /** A closet item in category "Tops", with a real image file. */
    private static void closetItem() throws Exception {
        // Creates the Tops category and one closet item tagged Tops. The nanoTime file name keeps
        // repeated calls from sharing a picture file.
        DatabaseHelper db = DatabaseHelper.getInstance();
        WardrobeModel category = new WardrobeModel();
        category.setName("Tops");
        db.getCategoryRepository().createCategory(category);
        FilterModel tag = new FilterModel();
        tag.setName("Tops");
        List<FilterModel> tags = new ArrayList<>();
        tags.add(tag);
        File file = image("item" + System.nanoTime() + ".png");
        EntityModel entity = new EntityModel();
        entity.setImgUrl(file.getAbsolutePath());
        entity.setCategories(tags);
        db.getWardrobeRepository().create(entity);
    }

    @Test
    public void newUserCreatesAnAccountAndReachesMessagesAndShares() {
        // Without an account, messages are refused with a toast and community shares start
        // nothing.
        MainActivity main = openProfile();
        assertEquals("Log In", text(main, R.id.tv_logout));
        click(main.findViewById(R.id.tv_profile_message));
        assertEquals("Need to Log In", ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.tv_my_community_shares));
        assertNull(started(main));

        // The Log In entry opens the login dialog. tv_create_account leads to sign-up, and saving
        // creates the user document under the new uid.
        click(main.findViewById(R.id.tv_logout));
        tap(R.id.tv_create_account);
        type(dialog(), R.id.et_user_name, "alice");
        type(dialog(), R.id.et_email, "alice@mail.net");
        type(dialog(), R.id.et_password, "secret1");
        tap(R.id.tv_save);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("alice", doc("user", user.getUid(), UserModel.class).getUsername());
        assertEquals("alice", text(main, R.id.tv_user_name));
        assertEquals("Log Out", text(main, R.id.tv_logout));

        // With an account, the same entries open Messages and the two shares screens, which are
        // told apart by their from extra.
        click(main.findViewById(R.id.tv_profile_message));
        assertEquals(MessageActivity.class.getName(), started(main).getComponent().getClassName());
        click(main.findViewById(R.id.tv_my_community_shares));
        assertEquals("communityShare", started(main).getStringExtra("from"));
        click(main.findViewById(R.id.tv_community_shares_for_me));
        Intent forMe = started(main);
        assertEquals(CommunityOtherActivity.class.getName(), forMe.getComponent().getClassName());
        assertEquals("designForMe", forMe.getStringExtra("from"));
    }

    @Test
    public void logOutLeavesAnAnonymousUserAndLogInBringsTheAccountBack() {
        String uid = account("alice", false).getUid();
        MainActivity main = openProfile();
        assertEquals("alice", text(main, R.id.tv_user_name));

        // Logging out signs in anonymously at once and shows the anonymous uid with the Anonf:
        // prefix.
        click(main.findViewById(R.id.tv_logout));
        FirebaseUser anonymous = FirebaseAuth.getInstance().getCurrentUser();
        assertTrue(anonymous.isAnonymous());
        assertEquals("Anonf:" + anonymous.getUid(), text(main, R.id.tv_user_name));
        assertEquals("Log In", text(main, R.id.tv_logout));

        // the login dialog is open: a wrong password is refused, then the right one signs in
        type(dialog(), R.id.et_email, "alice@mail.net");
        type(dialog(), R.id.et_password, "wrong");
        // The refusal is a separate dialog. Closing it with tv_ok returns to the login form with
        // the email kept.
        Dialog error = tap(R.id.tv_login);
        assertEquals("Invalid email or password.", text(error, R.id.tv_header));
        tap(R.id.tv_ok);
        assertEquals("alice@mail.net", text(dialog(), R.id.et_email));
        type(dialog(), R.id.et_password, "secret1");
        tap(R.id.tv_login);
        // The account comes back with the uid it had before logging out.
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("alice", text(main, R.id.tv_user_name));
        assertEquals("Log Out", text(main, R.id.tv_logout));
    }

    @Test
    public void sharingSwitchUploadsTheClosetOnceAndRecordsTheChoice() throws Exception {
        // Two items, so the upload count shows that each item is sent once.
        closetItem();
        closetItem();
        String uid = account("alice", false).getUid();
        MainActivity main = openProfile();
        Switch share = main.findViewById(R.id.switch_outfit);
        assertFalse(share.isChecked());

        // Turning sharing on stores the choice in the user document and uploads both closet items.
        // The same names are listed under imageProperties, and each local item records its
        // uploaded name and uploader.
        click(share);
        assertTrue(doc("user", uid, UserModel.class).isCommunitycreate());
        List<String> uploaded = ids("smallupload/" + uid + "/uploadlist2");
        assertEquals(2, uploaded.size());
        assertEquals(uploaded, ids("imageProperties/" + uid + "/files"));
        for (EntityModel item : DatabaseHelper.getInstance().getWardrobeRepository().page(new PageInput()).items) {
            assertTrue(uploaded.contains(item.getUploadedImageName()));
            assertEquals(uid, item.getUploadedByUser());
        }

        // Switching off and on again only flips the stored flag. The upload list is unchanged, so
        // items already sent are not sent twice.
        click(share);
        assertFalse(doc("user", uid, UserModel.class).isCommunitycreate());
        click(share);
        assertTrue(doc("user", uid, UserModel.class).isCommunitycreate());
        assertEquals(uploaded, ids("smallupload/" + uid + "/uploadlist2"));

        // the next visit starts from the stored choice
        assertTrue(((Switch) openProfile().findViewById(R.id.switch_outfit)).isChecked());
    }

    @Test
    public void anItemWhosePictureIsGoneDoesNotStopTheUpload() throws Exception {
        // as on a device, a picture file that is gone decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The first item loses its picture while the second keeps one, so exactly one upload is
        // expected.
        new File(item("Tops").getImgUrl()).delete();
        item("Tops");
        String uid = account("alice", false).getUid();
        Switch share = openProfile().findViewById(R.id.switch_outfit);
        click(share);
        assertEquals(1, ids("smallupload/" + uid + "/uploadlist2").size());
    }

    @Test
    public void anAnonymousUserCannotShare() throws Exception {
        closetItem();
        // An anonymous user has no account: the switch is turned back off and nothing is uploaded.
        FirebaseAuth.getInstance().signInAnonymously();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Switch share = openProfile().findViewById(R.id.switch_outfit);
        click(share);
        assertFalse(share.isChecked());
        assertTrue(ids("smallupload/" + uid + "/uploadlist2").isEmpty());
    }
}
