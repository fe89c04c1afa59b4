/*
 * Tests the item detail screen. open() makes one Tops item unless a test made its own, starts the
 * closet and taps the first picture in row 1 to build ItemDetailActivity from the queued intent.
 * Each attribute row opens a picker sheet, and every change is checked twice: through saved(),
 * which rereads the item from the repository, and through the screen's text views. The last test
 * signs a Firebase user in and checks that going back pushes the item's attributes to its
 * Firestore document.
 */
package com.app.pureple.wardrobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.R;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.wardrobe.ItemDetailActivity;
import com.app.pureple.utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** Job 6: the item detail screen, opened by tapping an item in the closet. */
public class ItemDetailTest extends ClosetTestCase {

    /**
     * Null until open() runs or a test sets it first; a test that sets it keeps its own item.
     */
    private EntityModel entity;

    /**
     * Kept so the deletion test can hand the detail screen's result back to the closet.
     */
    private MainActivity main;

    private ItemDetailActivity open() throws Exception {
        if (entity == null) entity = item("Tops");
        main = startMainActivity();
        return openItem(main, 1);
    }

    /**
     * Returns null once the named color has been deleted.
     */
    private static FilterModel color(String name) {
        PageQuery query = new PageQuery();
        query.add("categoryName", name);
        return database().getColorRepository().get(query);
    }

    private static void addColor(String name) {
        database().getColorRepository().createColor(value(null, name));
    }

    /**
     * A fresh read on each call, so it reflects every save and is null after the item is deleted.
     */
    private EntityModel saved() {
        return database().getWardrobeRepository().get(entity.getId());
    }

    /** Opens an attribute's picker sheet from its row on the detail screen. */
    private static Dialog picker(ItemDetailActivity detail, int rowId) {
        click(detail.findViewById(rowId));
        // The sheet is the dialog the row click just showed.
        return dialog();
    }

    @Test
    public void showsTheItemAndSetsOrClearsAnAttribute() throws Exception {
        addColor("Red");
        addColor("Blue");
        ItemDetailActivity detail = open();
        assertEquals("Tops", text(detail.getWindow().getDecorView(), R.id.tv_category_list));

        Dialog sheet = picker(detail, R.id.layout_color);
        assertEquals("Set or Clear Color", text(sheet.getWindow().getDecorView(), R.id.tv_action_header));
        click(row(sheet.findViewById(R.id.recycler_view_action), "Red"));
        click(sheet.findViewById(R.id.tv_done));
        assertEquals("Red", Utils.getStringFromList(saved().getColors()));
        assertEquals("Red", text(detail.getWindow().getDecorView(), R.id.tv_color_list));

        // Picking Red again clears it, leaving an empty list rather than null.
        sheet = picker(detail, R.id.layout_color);
        click(row(sheet.findViewById(R.id.recycler_view_action), "Red"));
        click(sheet.findViewById(R.id.tv_done));
        assertTrue(saved().getColors().isEmpty());
    }

    @Test
    public void everyAttributeRowOpensItsPicker() throws Exception {
        ItemDetailActivity detail = open();
        int[] rows = {R.id.layout_categories, R.id.layout_occasion, R.id.layout_season, R.id.layout_color,
                R.id.layout_brand, R.id.layout_size, R.id.layout_location, R.id.layout_material,
                R.id.layout_status, R.id.layout_pattern};
        String[] names = {"Category", "Occasion", "Season", "Color", "Brand", "Size", "Location",
                "Material", "Status", "Pattern"};
        // Each row's sheet is titled "Set or Clear" plus its attribute. Done with no change must
        // leave the item as it was: still Tops and with no patterns.
        for (int i = 0; i < rows.length; i++) {
            Dialog sheet = picker(detail, rows[i]);
            assertEquals("Set or Clear " + names[i], text(sheet.getWindow().getDecorView(), R.id.tv_action_header));
            click(sheet.findViewById(R.id.tv_done));
        }
        assertEquals("Tops", Utils.getStringFromList(saved().getCategories()));
        assertTrue(saved().getPatterns().isEmpty());
    }

    @Test
    public void createsAValueAndDeletesValuesEverywhere() throws Exception {
        addColor("Blue");
        ItemDetailActivity detail = open();

        picker(detail, R.id.layout_brand);
        // Add in the brand sheet asks for a name, and the new brand is set on the item at once.
        Dialog name = tap(R.id.tv_add);
        assertEquals("Please enter name for \n new: Brand", text(name.getWindow().getDecorView(), R.id.tv_heading));
        type(name, R.id.et_category_name, "Acme");
        click(name.findViewById(R.id.tv_ok));
        assertEquals("Acme", Utils.getStringFromList(saved().getBrands()));
        assertEquals("Acme", text(detail.getWindow().getDecorView(), R.id.tv_brand_list));

        picker(detail, R.id.layout_color);
        // Remove in the color sheet deletes the tapped value from the repository itself, not only
        // from this item.
        Dialog remove = tap(R.id.tv_remove);
        click(row(remove.findViewById(R.id.recycler_view_action), "Blue"));
        assertNull(color("Blue"));

        picker(detail, R.id.layout_categories);
        remove = tap(R.id.tv_remove);
        // Removing the item's only category leaves it Not Categorized, both in storage and on
        // screen.
        click(row(remove.findViewById(R.id.recycler_view_action), "Tops"));
        assertEquals("Not Categorized", Utils.getStringFromList(saved().getCategories()));
        assertEquals("Not Categorized", text(detail.getWindow().getDecorView(), R.id.tv_category_list));
    }

    @Test
    public void savesNotesPricePrivacyAndExtraImages() throws Exception {
        grantCamera();
        ItemDetailActivity detail = open();

        click(detail.findViewById(R.id.tv_add_notes));
        type(dialog(), R.id.et_add_notes, "Silk, hand wash");
        tap(R.id.tv_save);
        assertEquals("Silk, hand wash", saved().getNotes());

        click(detail.findViewById(R.id.layout_price));
        Dialog price = dialog();
        // OK with an empty field sets the "Price missing" error. A lone "." is refused too, and
        // the dialog stays open.
        click(price.findViewById(R.id.tv_ok));
        assertEquals("Price missing", ((EditText) price.findViewById(R.id.et_price)).getError().toString());
        type(price, R.id.et_price, ".");
        click(price.findViewById(R.id.tv_ok));
        assertTrue(price.isShowing());
        type(price, R.id.et_price, "12.6");
        click(price.findViewById(R.id.tv_ok));
        // 12.6 is stored as typed but shown rounded to 13.
        assertEquals(12.6f, saved().getPrice(), 0.001f);
        assertEquals("13", text(detail.getWindow().getDecorView(), R.id.tv_price));

        click(detail.findViewById(R.id.layout_private));
        tap(R.id.tv_yes);
        tap(R.id.tv_done);
        assertTrue(saved().isPrivate);
        assertEquals("Yes", text(detail.getWindow().getDecorView(), R.id.tv_is_private));

        click(detail.findViewById(R.id.layout_add_images));
        tap(R.id.tv_photo_library);
        // A single image from the library comes back as the result's data URI. The detail list
        // then shows the main image plus this extra one.
        answer(detail, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("extra.png"))));
        assertEquals(1, saved().getExtraImages().size());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler_view_item_detail)).getAdapter().getItemCount());
    }

    @Test
    public void backKeepsAValidCategoryListedBeforeADeletedOne() throws Exception {
        entity = item("Tops");
        // Adds a second category entry, with id 0 and named "Gone", which the test treats as
        // deleted. Going back must keep Tops first.
        entity.getCategories().add(value(0L, "Gone"));
        database().getWardrobeRepository().update(entity.getId(), entity);
        click(open().findViewById(R.id.iv_left));
        assertEquals("Tops", saved().getCategories().get(0).getName());
    }

    @Test
    public void deletingTheItemTakesItOutOfTheCloset() throws Exception {
        ItemDetailActivity detail = open();
        click(detail.findViewById(R.id.layout_delete));
        tap(R.id.tv_delete);
        assertNull(saved());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The closet receives the detail screen's RESULT_OK and reloads, leaving only the banner
        // row.
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        idle();
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_wardrobe)).getAdapter().getItemCount());
    }

    /**
     * Target for Firestore's toObject; its public color field receives the document's "color"
     * array.
     */
    public static class Properties {
        public List<String> color;
    }

    @Test
    public void backSavesAndSyncsTheCloudCopyOfASignedInUsersItem() throws Exception {
        // Creating the account signs that user in, so the uid below is theirs.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        // Records pimg1.png under this user's upload list, and the properties document starts with
        // an empty color list.
        store.collection("smallupload").document(uid).collection("uploadlist2").document("pimg1.png")
                .set(Collections.singletonMap("inserttime", 1));
        DocumentReference cloud = store.collection("imageProperties").document(uid).collection("files").document("pimg1.png");
        cloud.set(Collections.singletonMap("color", Collections.emptyList()));
        addColor("Red");
        entity = item("Tops");
        // The uploaded image name links the local item to both cloud documents.
        entity.setUploadedImageName("pimg1.png");
        database().getWardrobeRepository().update(entity.getId(), entity);

        ItemDetailActivity detail = open();
        Dialog sheet = picker(detail, R.id.layout_color);
        click(row(sheet.findViewById(R.id.recycler_view_action), "Red"));
        click(sheet.findViewById(R.id.tv_done));
        click(detail.findViewById(R.id.iv_left));

        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Going back saved the item and wrote its colors to the properties document.
        assertEquals(Collections.singletonList("Red"), cloud.get().getResult().toObject(Properties.class).color);
    }
}
