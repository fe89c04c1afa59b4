/*
 * Drives the closet tab the way a user does: each test seeds categories, seasons and items through
 * the repositories, starts MainActivity, then clicks views and taps dialog options. Results are
 * checked twice, on the rows of the wardrobe list and on the models read back from the database.
 * Row 0 of that list is always the banner slot and later rows are categories. When a tap would
 * open another screen, the test reads the intent the activity queued instead of launching it, as
 * tapped and help do.
 */
package com.app.pureple.wardrobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.R;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.wardrobe.adapter.WardrobeListAdapter;
import com.app.pureple.utils.helper.SharedPreferenceHelper;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 1, 2, 3 and 5 of the closet tab: browse, add, manage categories, help. */
public class ClosetTest extends ClosetTestCase {

    /**
     * Reads the first page of stored items using a default PageInput; the tagging test relies on
     * this order putting the first picked image at index 0.
     */
    private static List<EntityModel> items() {
        return database().getWardrobeRepository().page(new PageInput()).items;
    }

    /**
     * Two Tops items, one Shoes item and an empty category give three rows: the banner, Shoes,
     * then Tops. Empty is left out, and Shoes comes before Tops because it was created later.
     */
    @Test
    public void browsesItemsByCategoryAndKeepsACollapsedCategory() throws Exception {
        item("Tops");
        item("Tops");
        // Rereads the stored category by the id on the item, so the same id can be used after each
        // toggle to check the persisted isOpened flag.
        WardrobeModel shoes = database().getCategoryRepository().get(item("Shoes").getCategories().get(0).getId());
        category("Empty");
        // The activity is started only after seeding, so the list is built from these rows.
        RecyclerView list = startMainActivity().findViewById(R.id.recycler_wardrobe);

        // banner, then the non-empty categories, newest first
        assertEquals(3, list.getAdapter().getItemCount());
        // The banner row is shown because no subscription flag is set.
        assertEquals(View.VISIBLE, row(list, 0).getVisibility());
        assertEquals("Shoes", text(row(list, 1), R.id.tv_category_name));
        // Row 2 is Tops, holding the two Tops items.
        assertEquals("2", text(row(list, 2), R.id.tv_images_count));

        // category() creates every category with isOpened true, so the first click collapses the
        // row and the second click opens it again.
        View toggle = row(list, 1).findViewById(R.id.iv_minimize);
        click(toggle);
        // Collapsing hides the row's image strip and also writes isOpened false to the repository,
        // not only to the view.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.recycler_wardrobe_image).getVisibility());
        assertFalse(database().getCategoryRepository().get(shoes.getId()).isOpened);
        click(toggle);
        assertTrue(database().getCategoryRepository().get(shoes.getId()).isOpened);
    }

    @Test
    public void subscribersSeeNoBanner() throws Exception {
        item("Tops");
        // The flag is set before the activity starts; row 0 still exists but is GONE.
        SharedPreferenceHelper.getInstance().setHasSubscription(true);
        RecyclerView list = startMainActivity().findViewById(R.id.recycler_wardrobe);
        assertEquals(View.GONE, row(list, 0).getVisibility());
    }

    @Test
    public void addsSeveralGalleryImagesTaggedWithCategoriesSeasonsAndANewCategory() throws Exception {
        // Tops and Winter are seeded so that each shows up as a row in the tagging sheet.
        category("Tops");
        database().getSeasonRepository().createSeason(value(null, "Winter"));
        grantCamera();
        MainActivity main = startMainActivity();
        click(main.findViewById(R.id.iv_camera));
        tap(R.id.tv_photo_library);

        // Several picked images arrive as ClipData: the first URI creates the clip and the second
        // is added as an extra item.
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(image("a.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(image("b.png"))));
        picked.setClipData(clip);
        answer(main, Activity.RESULT_OK, picked);

        // The sheet tags one image at a time, so the first Done saves a.png as Tops and Winter and
        // leaves the sheet open for b.png.
        Dialog tagging = dialog();
        click(row(tagging.findViewById(R.id.recycler_category_list), "Tops"));
        click(row(tagging.findViewById(R.id.recycler_view_season), "Winter"));
        click(tagging.findViewById(R.id.tv_done));
        assertTrue(tagging.isShowing());

        // A category added from inside the sheet shows a confirmation and is applied to the image
        // still open, so the second Done saves b.png as Shoes.
        Dialog newCategory = tap(R.id.tv_add_category);
        type(newCategory, R.id.et_category_name, "Shoes");
        click(newCategory.findViewById(R.id.tv_ok));
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tv_text).startsWith("New category added"));
        click(tagging.findViewById(R.id.tv_done));
        assertFalse(tagging.isShowing());

        // Item 0 is a.png and item 1 is b.png. Because the second image was given no season, its
        // seasons are null rather than an empty list.
        List<EntityModel> items = items();
        assertEquals(2, items.size());
        EntityModel top = items.get(0), shoe = items.get(1);
        assertEquals("Tops", names(top.getCategories()));
        assertEquals("Winter", names(top.getSeasons()));
        // The image path stored on the item points to a file that exists on disk.
        assertTrue(new File(top.getImgUrl()).exists());
        assertEquals("Shoes", names(shoe.getCategories()));
        assertNull(shoe.getSeasons());
        RecyclerView list = main.findViewById(R.id.recycler_wardrobe);
        // Three rows: the banner, Shoes and Tops.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aCameraPhotoSavedWithoutTagsIsNotCategorized() throws Exception {
        grantCamera();
        MainActivity main = startMainActivity();
        click(main.findViewById(R.id.iv_camera));
        tap(R.id.tv_camera);

        // The camera option starts a chooser. peek leaves that request queued, and the capture
        // intent is read from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(main).peekNextStartedActivityForResult().intent;
        Intent capture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes its photo to the shared file (the provider's "pictures" folder)
        image(output.getLastPathSegment());
        answer(main, Activity.RESULT_OK, null);
        // Done with nothing selected files the photo under Not Categorized.
        tap(R.id.tv_done);

        assertEquals("Not Categorized", names(items().get(0).getCategories()));
    }

    @Test
    public void addsRenamesAndRemovesCategories() throws Exception {
        EntityModel entity = item("Tops");
        MainActivity main = startMainActivity();
        RecyclerView list = main.findViewById(R.id.recycler_wardrobe);

        // The edit icon on row 1 opens the category action sheet, and Add Category comes from
        // there.
        click(row(list, 1).findViewById(R.id.iv_edit));
        Dialog add = tap(R.id.tv_add_category);
        type(add, R.id.et_category_name, "Bags");
        click(add.findViewById(R.id.tv_ok));
        // The new category is read at index 0 of the category page, so the newest category comes
        // first.
        assertEquals("Bags", database().getCategoryRepository().page(new PageInput()).items.get(0).getName());

        click(row(list, 1).findViewById(R.id.iv_edit));
        Dialog rename = tap(R.id.tv_rename);
        type(rename, R.id.et_category_name, "Shirts");
        click(rename.findViewById(R.id.tv_ok));
        assertEquals("Shirts", text(row(list, 1), R.id.tv_category_name));
        // Renaming also changes the category name held on the stored item, not only the row label.
        assertEquals("Shirts", names(database().getWardrobeRepository().get(entity.getId()).getCategories()));

        click(row(list, 1).findViewById(R.id.iv_edit));
        tap(R.id.tv_remove);
        Dialog done = tap(R.id.tv_ok);
        assertTrue(text(done.getWindow().getDecorView(), R.id.tv_text).startsWith("Category is removed"));
        // Removing the item's only category leaves it Not Categorized. That row then shows no edit
        // icon, so it cannot be renamed or removed.
        assertEquals("Not Categorized", names(database().getWardrobeRepository().get(entity.getId()).getCategories()));
        assertEquals("Not Categorized", text(row(list, 1), R.id.tv_category_name));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_edit).getVisibility());
    }

    /** The item that a tap on a picture of a closet row hands to the detail screen. */
    private static EntityModel tapped(MainActivity main, View row, int picture) {
        // picture is a position in the row's inner image strip.
        click(row((RecyclerView) row.findViewById(R.id.recycler_wardrobe_image), picture));
        // get consumes the queued request, so each call sees the intent of its own tap. The item
        // travels as a Serializable under "entityModel".
        return (EntityModel) shadowOf(main).getNextStartedActivityForResult().intent.getSerializableExtra("entityModel");
    }

    @Test
    public void aTapAfterTheRowsAreRebuiltOpensTheItemTheCellShows() throws Exception {
        // Rows become the banner, Footwear (created later) at 1, and Outerwear at 2. coat is the
        // second Outerwear item, which is picture 1 in its row.
        item("Outerwear");
        EntityModel coat = item("Outerwear");
        item("Footwear");
        item("Footwear");
        MainActivity main = startMainActivity();
        RecyclerView list = main.findViewById(R.id.recycler_wardrobe);

        click(row(list, 2).findViewById(R.id.iv_edit));
        Dialog rename = tap(R.id.tv_rename);
        type(rename, R.id.et_category_name, "Coats");
        click(rename.findViewById(R.id.tv_ok));
        // After the rename, the rebuilt row's cells must hand out items that already carry the new
        // category name.
        assertEquals("Coats", names(tapped(main, row(list, 2), 1).getCategories()));

        click(row(list, 1).findViewById(R.id.iv_edit));
        tap(R.id.tv_remove);
        tap(R.id.tv_ok);
        // Once Footwear is removed, Coats moves up to row 1. Picture 1 there must be coat and not
        // the item the old Footwear row held at that position.
        assertEquals("Coats", text(row(list, 1), R.id.tv_category_name));
        assertEquals(coat.getId(), tapped(main, row(list, 1), 1).getId());
    }

    @Test
    public void aRowReboundToACategoryWithoutImagesShowsNoneOfTheOldOnes() throws Exception {
        // The activity is started before the categories are created, so the adapter is fed a list
        // built here: a blank model at position 0 for the banner slot and Tops with one image at
        // 1.
        MainActivity main = startMainActivity();
        WardrobeModel tops = category("Tops");
        tops.setImages(new ArrayList<>(Collections.singletonList(item("Tops"))));
        List<WardrobeModel> rows = new ArrayList<>(Arrays.asList(new WardrobeModel(), tops));
        RecyclerView list = main.findViewById(R.id.recycler_wardrobe);
        list.setAdapter(new WardrobeListAdapter(main, rows, null, null, null, null));
        assertEquals("1", text(row(list, 1), R.id.tv_images_count));
        // Row 1 is swapped for a category with no images and rebound. The count must read 0 and
        // the inner strip must lose its adapter, so the old Tops picture cannot stay visible.
        rows.set(1, category("Empty"));
        list.getAdapter().notifyDataSetChanged();
        assertEquals("0", text(row(list, 1), R.id.tv_images_count));
        assertNull(((RecyclerView) row(list, 1).findViewById(R.id.recycler_wardrobe_image)).getAdapter());
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        item("Tops");
        MainActivity main = startMainActivity();
        click(row(main.findViewById(R.id.recycler_wardrobe), 1).findViewById(R.id.iv_edit));
        Dialog add = tap(R.id.tv_add_category);
        // OK with no name typed keeps the dialog open and stores nothing, so the category count
        // stays at the 2 it had before.
        click(add.findViewById(R.id.tv_ok));
        assertTrue(add.isShowing());
        assertEquals(2, database().getCategoryRepository().page(new PageInput()).items.size());
    }

    /**
     * Opens the info menu, taps one option and returns the activity it started. get consumes that
     * intent so the next call sees a fresh one.
     */
    private static Intent help(MainActivity main, int option) {
        click(main.findViewById(R.id.iv_info));
        tap(option);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void helpMenuWritesMailsSharesAndLinks() {
        MainActivity main = startMainActivity();
        // Each mail option starts a chooser wrapping a SENDTO intent. All three options use the
        // same recipient and differ only in subject.
        Intent mail = help(main, R.id.tv_ask_question).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("info@wardrobe-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Question about closet page", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        mail = help(main, R.id.tv_suggestion).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Suggestion", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        mail = help(main, R.id.tv_bug_report).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Need help/File a bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent share = help(main, R.id.tv_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        // This option opens a dialog rather than an activity; its More button starts a view intent
        // for the help page.
        help(main, R.id.tv_use_page);
        click(dialog().findViewById(R.id.tv_more));
        assertEquals("https://help.wardrobe-app.example/help-and-tips/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void helpMenuExplainsAndOffersToAddAnItem() {
        MainActivity main = startMainActivity();
        help(main, R.id.tv_categorize_item);
        assertEquals("Categorize", text(dialog().getWindow().getDecorView(), R.id.tv_heading));
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tv_content).startsWith("To change the categories"));
        help(main, R.id.tv_delete_category_name);
        assertEquals("Delete category", text(dialog().getWindow().getDecorView(), R.id.tv_heading));

        // Yes in the add-an-item dialog opens the same photo source sheet that the camera icon
        // opens.
        help(main, R.id.tv_add_an_item);
        Dialog camera = tap(R.id.tv_yes);
        assertTrue(camera.isShowing());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tv_photo_library).getVisibility());
    }
}
