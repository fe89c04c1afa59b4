/*
 * Exercises the community Style Me flow from the main screen. A request typed into a dialog is
 * stored as a style request document, and the user's closet items are uploaded along with their
 * category properties. The shared helpers type a request, answer the permission prompt by granting
 * everything it asked for, and block or restore the pictures directory. The tests check that a
 * repeated request does not upload items again, that uploads start over once pictures can be
 * written, and that a closet too small for a request leads to the camera or gallery picker.
 */
package com.app.pureple.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.R;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.StyleRequestModel;
import com.app.pureple.data.models.UserCategoryModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.ui.community.adapter.CommunityOtherActivity;
import com.app.pureple.ui.main.MainActivity;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 4: asking the community for a style (Style Me). */
public class StyleMeTest extends CommunityTestCase {

    /**
     * Opens the Style Me dialog on the given screen, fills the notes field and confirms. Tests
     * call it again on the same screen for a second request.
     */
    private static void askForStyle(MainActivity main, String text) {
        click(main.findViewById(R.id.tv_style_me));
        type(dialog(), R.id.et_add_notes, text);
        tap(R.id.tv_ok);
    }

    /** Allows the camera when the screen asks, as the system dialog does, and returns the picker started. */
    private static Intent allowCamera(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant goes into the shadow application first, so later permission checks by the
        // screen see it as held, and only then is the screen's result callback delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One result per requested permission, in the same order, each marked granted.
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Runs queued main-looper work so the screen can start its picker before the started
        // intent is read.
        idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void postsTheRequestAndSharesTheClosetOnce() throws Exception {
        FirebaseUser alice = account("alice");
        item("Tops");
        item("Tops");
        item("Shoes");
        item("Shoes");
        MainActivity main = openCommunity();

        askForStyle(main, "Something for a summer wedding");
        // The first request marks the user document as a community creator and stores the typed
        // text under the user's id in the style request collection.
        assertTrue(doc("user", alice.getUid(), UserModel.class).isCommunitycreate());
        assertEquals("Something for a summer wedding", doc("stylerequest", alice.getUid(), StyleRequestModel.class).getRequesttext());
        List<String> uploaded = new ArrayList<>();
        // For each local closet item, the code checks three things: the uploader id stamped on the
        // item, a properties document under the same image name whose first category equals the
        // item's first category, and a file at the matching path under the temp directory's
        // firebase-storage folder.
        for (EntityModel item : DatabaseHelper.getInstance().getWardrobeRepository().page(new PageInput()).items) {
            assertEquals(alice.getUid(), item.getUploadedByUser());
            uploaded.add(item.getUploadedImageName());
            UserCategoryModel properties = doc("imageProperties/" + alice.getUid() + "/files", item.getUploadedImageName(), UserCategoryModel.class);
            assertEquals(item.getCategories().get(0).getName(), properties.category.get(0));
            assertTrue(new File(System.getProperty("java.io.tmpdir"), "firebase-storage/smallupload/" + alice.getUid() + "/" + item.getUploadedImageName()).isFile());
        }
        // Four items were created, so four upload list entries are expected.
        assertEquals(4, docs("smallupload/" + alice.getUid() + "/uploadlist2").size());

        // A second request only replaces the request text. Both counts staying at four show that
        // items already shared are not uploaded again.
        askForStyle(main, "Or a beach party");
        assertEquals("Or a beach party", doc("stylerequest", alice.getUid(), StyleRequestModel.class).getRequesttext());
        assertEquals(4, docs("smallupload/" + alice.getUid() + "/uploadlist2").size());
        assertEquals(4, docs("imageProperties/" + alice.getUid() + "/files").size());
    }

    /** Puts a file where the app keeps its pictures, as a full or failing storage leaves it unwritable, or takes it away. */
    private static void blockPictures(boolean blocked) throws Exception {
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The real directory is parked beside itself under a sibling name, so it can be put back
        // intact.
        File away = new File(pictures.getParentFile(), "away");
        if (blocked) {
            // Renaming the directory and then creating a plain file at the same path leaves a file
            // where a directory is expected. The assert stops the test if either step fails.
            assertTrue(pictures.renameTo(away) && pictures.createNewFile());
        } else {
            // Restoring reverses the steps: delete the placeholder file, then move the directory
            // back. A call with false therefore needs an earlier call with true.
            assertTrue(pictures.delete() && away.renameTo(pictures));
        }
    }

    @Test
    public void uploadsStartAgainAfterPicturesCouldNotBePrepared() throws Exception {
        FirebaseUser alice = account("alice");
        for (int i = 0; i < 4; i++) item("Tops");
        MainActivity main = openCommunity();
        // While the pictures path is blocked the request cannot prepare images, so nothing is
        // listed. The next request after unblocking must upload all four items.
        blockPictures(true);
        askForStyle(main, "Something for a summer wedding");
        blockPictures(false);
        assertEquals(0, docs("smallupload/" + alice.getUid() + "/uploadlist2").size());
        askForStyle(main, "Something for a summer wedding");
        assertEquals(4, docs("smallupload/" + alice.getUid() + "/uploadlist2").size());

        // A fifth item is shared through the designs screen. One attempt fails while pictures are
        // blocked and one succeeds after they are restored, and the total must reach five.
        item("Shoes");
        click(main.findViewById(R.id.tv_other_design_for_me));
        CommunityOtherActivity designs = next(main, CommunityOtherActivity.class);
        // Confirms the dialog the designs screen presents after it opens, before its Style Me
        // button is used.
        tap(R.id.tv_ok);
        blockPictures(true);
        click(designs.findViewById(R.id.tv_style_me));
        tap(R.id.tv_ok);
        blockPictures(false);
        click(designs.findViewById(R.id.tv_style_me));
        tap(R.id.tv_ok);
        assertEquals(5, docs("smallupload/" + alice.getUid() + "/uploadlist2").size());
    }

    @Test
    public void aSmallClosetLeadsToThePictureChooser() throws Exception {
        account("alice");
        item("Tops");
        MainActivity main = openCommunity();
        click(main.findViewById(R.id.tv_style_me));
        // With a single item the request is refused with the minimum-closet message. Confirming it
        // leads on to the choice of picture source.
        assertEquals("Please add at least 10 items to your closet.", header());
        tap(R.id.tv_ok);
        tap(R.id.tv_camera);
        // The camera option starts the image capture intent once the permission prompt is
        // answered.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, allowCamera(main).getAction());

        click(main.findViewById(R.id.tv_other_design_for_me));
        CommunityOtherActivity designs = next(main, CommunityOtherActivity.class);
        tap(R.id.tv_ok);
        click(designs.findViewById(R.id.tv_style_me));
        assertEquals("Please add at least 10 items to your closet.", header());
        tap(R.id.tv_ok);
        // With the camera permission revoked, the library option on the designs screen must still
        // start a content picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        tap(R.id.tv_photo_library);
        // The helper grants whichever permissions the screen last requested, so it serves the
        // gallery path as well.
        Intent gallery = allowCamera(designs);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

        Intent picked = new Intent();
        // The picked picture comes back as clip data holding a single raw file URI. Once it is
        // delivered, the dialog's category list holds one entry.
        picked.setClipData(ClipData.newRawUri(null, Uri.fromFile(image("a.png"))));
        shadowOf(designs).receiveResult(gallery, Activity.RESULT_OK, picked);
        idle();
        RecyclerView categories = dialog().findViewById(R.id.recycler_category_list);
        assertEquals(1, categories.getAdapter().getItemCount());
    }
}
