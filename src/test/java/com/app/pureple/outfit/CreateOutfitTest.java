/*
 * Drives the Outfits tab through Robolectric. It covers building a collage from closet items and
 * saving it, filtering and removing pieces on the collage canvas, and the Style Me flow, which
 * pairs items from checked categories for liking or disliking on a card screen. Liked combinations
 * become saved outfits with images on disk, and every rating is stored as a suggestion. Preference
 * counters decide whether the info dialog and the first-outfit prompt appear. Helpers find the
 * collage canvas, simulate a double tap, open Style Me with chosen categories, and read the stored
 * suggestions.
 */
package com.app.pureple.outfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.R;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.data.models.SuggestionModel;
import com.app.pureple.ui.collage.CreateCollageActivity;
import com.app.pureple.ui.collage.multitouch.custom.PhotoView;
import com.app.pureple.ui.filter.FilterActivity;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.outfit.OutfitDetailActivity;
import com.app.pureple.ui.tinder.TinderEffectActivity;
import com.app.pureple.utils.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Jobs 2, 3 and 7 of the Outfits tab: create a collage, Style Me, the review prompt. */
public class CreateOutfitTest extends OutfitTestCase {

    /**
     * The collage drawing view is the first child of the photo layout, and the tests read its
     * placed image entities from it.
     */
    private static PhotoView canvas(Activity collage) {
        return (PhotoView) ((ViewGroup) collage.findViewById(R.id.photoLayout)).getChildAt(0);
    }

    @Test
    public void createsAnOutfitFromOwnItemsAndOpensIt() throws Exception {
        item("Tops");
        item("Shoes");
        MainActivity main = openOutfits();
        click(main.findViewById(R.id.tv_create));
        CreateCollageActivity collage = open(main, CreateCollageActivity.class);
        RecyclerView items = collage.findViewById(R.id.recycler_view);
        assertEquals(2, items.getAdapter().getItemCount());
        // Tapping each listed item places it on the canvas, one entity per tap.
        click(row(items, 0));
        click(row(items, 1));
        assertEquals(2, canvas(collage).getImageEntities().size());

        // Saving finishes the collage screen and stores an outfit whose occasion defaults to "Not
        // Categorized" and whose image file is written with content.
        click(collage.findViewById(R.id.tv_save));
        assertTrue(collage.isFinishing());
        OutfitModel saved = outfits().get(0);
        assertEquals("Not Categorized", names(saved.getOccasions()));
        assertTrue(new File(saved.getImgUrl()).length() > 0);

        // Returning the collage result to the main screen opens the new outfit's detail screen,
        // and the first-outfit flag is cleared afterwards.
        answer(main, collage);
        OutfitDetailActivity detail = open(main, OutfitDetailActivity.class);
        assertEquals("Not Categorized", text(detail.getWindow().getDecorView(), R.id.tv_occasions_list));
        assertFalse(SharedPreferenceHelper.getInstance().isFirstCreateOutfit());
    }

    /**
     * Builds two down-up pairs at one point, with 100 ms between the first up and the second down,
     * and dispatches them straight to the view.
     */
    private static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        long[][] steps = {{t, MotionEvent.ACTION_DOWN}, {t + 50, MotionEvent.ACTION_UP}, {t + 150, MotionEvent.ACTION_DOWN}, {t + 200, MotionEvent.ACTION_UP}};
        for (long[] step : steps) {
            // A DOWN reports its own time as its down time. An UP reports 50 ms earlier, which is
            // the time of its paired DOWN. For example, the UP at t+200 reports t+150.
            long down = step[1] == MotionEvent.ACTION_DOWN ? step[0] : step[0] - 50;
            // The action is stored in a long table, hence the cast to int. The meta state is zero.
            view.dispatchTouchEvent(MotionEvent.obtain(down, step[0], (int) step[1], x, y, 0));
        }
        idle();
    }

    @Test
    public void collageListsFilteredItemsAndAPieceIsRemovedByDoubleTap() throws Exception {
        item("Tops");
        item("Shoes");
        MainActivity main = openOutfits();
        click(main.findViewById(R.id.tv_create));
        CreateCollageActivity collage = open(main, CreateCollageActivity.class);

        click(collage.findViewById(R.id.tv_filter));
        FilterActivity filter = open(collage, FilterActivity.class);
        // Checking "Shoes" in the filter and returning its result leaves a single listed item.
        click(row((RecyclerView) filter.findViewById(R.id.recycler_sub_filter), "Shoes"));
        click(filter.findViewById(R.id.tv_done));
        answer(collage, filter);
        RecyclerView items = collage.findViewById(R.id.recycler_view);
        assertEquals(1, items.getAdapter().getItemCount());

        click(row(items, 0));
        PhotoView canvas = canvas(collage);
        // A double tap at the canvas centre, where the one added piece is expected, removes it.
        doubleTap(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        assertTrue(canvas.getImageEntities().isEmpty());

        click(collage.findViewById(R.id.tv_save));
        // Saving an empty canvas shows the empty-collage toast, keeps the screen open and stores
        // no outfit.
        assertEquals(collage.getString(R.string.collage_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(collage.isFinishing());
        assertTrue(outfits().isEmpty());
    }

    /** Style Me from the tab with the given categories checked; the info dialog shows first. */
    private static TinderEffectActivity styleMe(MainActivity main, String... categories) {
        click(main.findViewById(R.id.tv_style_me));
        // Dismisses the info dialog first. Tests where that dialog does not show open the flow
        // themselves.
        tap(R.id.tv_ok);
        Dialog sheet = dialog();
        for (String category : categories) {
            // Each named category row in the action sheet is clicked to check it. Closing the
            // sheet through its cancel layout then starts the card screen.
            click(row((RecyclerView) sheet.findViewById(R.id.recycler_view_action), category));
        }
        click(sheet.findViewById(R.id.layout_cancel));
        return open(main, TinderEffectActivity.class);
    }

    /**
     * Reads every stored rating. The tests index them in the order the ratings were made.
     */
    private static List<SuggestionModel> suggestions() {
        return database().getSuggestionRepository().page(new PageInput()).items;
    }

    @Test
    public void styleMeSavesALikedCombinationAsAnOutfit() throws Exception {
        item("Tops");
        item("Tops");
        item("Shoes");
        item("Shoes");
        MainActivity main = openOutfits();
        TinderEffectActivity tinder = styleMe(main, "Tops", "Shoes");
        // One dislike and then one like rate the first two combinations, and cancel closes the
        // screen.
        click(tinder.findViewById(R.id.tv_dislike));
        click(tinder.findViewById(R.id.tv_like));
        click(tinder.findViewById(R.id.tv_cancel));

        List<SuggestionModel> rated = suggestions();
        assertEquals(2, rated.size());
        assertFalse(rated.get(0).getIsLiked());
        assertTrue(rated.get(1).getIsLiked());
        // The two ratings cover different item combinations. Only the liked one became an outfit,
        // and its image was written.
        assertNotEquals(rated.get(0).getEntityIds(), rated.get(1).getEntityIds());
        assertEquals(1, outfits().size());
        assertTrue(new File(outfits().get(0).getImgUrl()).length() > 0);

        answer(main, tinder);
        // Answering the result starts nothing further on the main screen. The new outfit shows in
        // the list with the default occasion, and the style counter is now one.
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        assertEquals("Not Categorized", text(row(outfitList(main), 1), R.id.tv_occasion_name));
        assertEquals(1, SharedPreferenceHelper.getInstance().getStyleCount());
        assertFalse(SharedPreferenceHelper.getInstance().isFirstCreateOutfit());
    }

    @Test
    public void styleMeSkipsRatedCombinationsAndRecordsTheItemsShownAfterRecycling() throws Exception {
        item("Tops");
        item("Tops");
        item("Shoes");
        item("Shoes");
        MainActivity main = openOutfits();
        TinderEffectActivity tinder = styleMe(main, "Tops", "Shoes");
        click(tinder.findViewById(R.id.tv_dislike));
        click(tinder.findViewById(R.id.tv_cancel));
        answer(main, tinder);

        // the categories checked last time are checked again
        tinder = styleMe(main);
        // The first card holds its own inner list of cells. Recycling the cell at index 1 swaps
        // that cell's item.
        RecyclerView card = row((RecyclerView) tinder.findViewById(R.id.recycler_view_tinder), 0).findViewById(R.id.recycler_tinder);
        click(row(card, 1).findViewById(R.id.iv_recycle));
        click(tinder.findViewById(R.id.tv_like));
        click(tinder.findViewById(R.id.tv_dislike));

        // 2 x 2 combinations: the first, then the second recycled into the fourth, then the third
        List<SuggestionModel> rated = suggestions();
        assertEquals(3, rated.size());
        // For example, if the first rating held the first top and the first shoe, the liked one
        // holds the second of each, and the last pairs the first top with the second shoe.
        List<String> first = rated.get(0).getEntityIds(), liked = rated.get(1).getEntityIds(), third = rated.get(2).getEntityIds();
        assertNotEquals(first.get(0), liked.get(0));
        assertNotEquals(first.get(1), liked.get(1));
        assertEquals(first.get(0), third.get(0));
        assertEquals(liked.get(1), third.get(1));
        // nothing left to show: the screen closes with the liked outfit
        assertTrue(tinder.isFinishing());
        // The result tells the main screen not to open the outfit. Because the extra defaults to
        // true, a missing extra would fail this check.
        assertEquals(Activity.RESULT_OK, shadowOf(tinder).getResultCode());
        assertFalse(shadowOf(tinder).getResultIntent().getBooleanExtra("open", true));
    }

    @Test
    public void styleMeCellsShowTheirOwnItemsAfterRecyclingAndScrollingAndALikeIsSaved() throws Exception {
        // Six categories with two items each make the inner list long enough that scrolling moves
        // its first cells off screen.
        String[] categories = {"Bags", "Coats", "Hats", "Jeans", "Skirts", "Tops"};
        for (String category : categories) {
            item(category);
            item(category);
        }
        MainActivity main = openOutfits();
        TinderEffectActivity tinder = styleMe(main, categories);
        RecyclerView card = row((RecyclerView) tinder.findViewById(R.id.recycler_view_tinder), 0).findViewById(R.id.recycler_tinder);
        // The first cell's item is recycled, then the list scrolls, so its views get reused for
        // later positions.
        click(row(card, 0).findViewById(R.id.iv_recycle));
        card.scrollBy(0, 2000);
        idle();
        // the picture each cell on screen asked Glide for, by the position it shows
        String[] shown = new String[categories.length];
        for (int i = 0; i < card.getChildCount(); i++) {
            View cell = card.getChildAt(i);
            // The Glide tag holds the request last made for the image view. Its string form is
            // matched against each item's image path.
            shown[card.getChildAdapterPosition(cell)] = String.valueOf(cell.findViewById(R.id.image_container).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        }
        // After scrolling, the first position has no cell on screen while the last one does.
        assertNull(shown[0]);
        assertNotNull(shown[categories.length - 1]);

        click(tinder.findViewById(R.id.tv_like));
        assertEquals(1, outfits().size());
        List<String> ids = suggestions().get(0).getEntityIds();
        // Each visible cell must show the item that the saved like records for its position.
        // Positions without a cell are skipped.
        for (int i = 1; i < shown.length; i++) {
            if (shown[i] == null) continue;
            // Entity ids are stored as strings and parsed back into the wardrobe's Long keys.
            String url = database().getWardrobeRepository().get(Long.valueOf(ids.get(i))).getImgUrl();
            assertTrue(shown[i], shown[i].contains(url));
        }
    }

    @Test
    public void styleMeShowsItsInfoOnlyOnTheFirstRunsAndNeedsTwoCheckedCategories() throws Exception {
        item("Tops");
        item("Tops");
        item("Shoes");
        item("Shoes");
        // A stored count of 3 skips the info dialog, so the category sheet opens straight away.
        // The run still raises the count to 4.
        SharedPreferenceHelper.getInstance().saveStyleCount(3);
        MainActivity main = openOutfits();
        click(main.findViewById(R.id.tv_style_me));
        Dialog sheet = dialog();
        click(row((RecyclerView) sheet.findViewById(R.id.recycler_view_action), "Tops"));
        click(sheet.findViewById(R.id.layout_cancel));

        // With only one category checked, the error dialog shows and no activity starts.
        assertTrue(shows(dialog().getWindow().getDecorView(), main.getString(R.string.error_outfit_categories)));
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        assertEquals(4, SharedPreferenceHelper.getInstance().getStyleCount());
    }

    @Test
    public void styleMeWithoutEnoughItemsOffersAddingThemFromTheGallery() throws Exception {
        item("Tops");
        item("Tops");
        // A count of 4 likewise skips the info dialog. The camera permission is granted
        // beforehand, so the library option raises no prompt.
        SharedPreferenceHelper.getInstance().saveStyleCount(4);
        grantCamera();
        MainActivity main = openOutfits();
        click(main.findViewById(R.id.tv_style_me));
        // Two items in a single category are not enough, so a dialog offering to add items appears
        // instead.
        assertTrue(shows(dialog().getWindow().getDecorView(), "\uD83D\uDE14"));
        tap(R.id.tv_add_items);
        tap(R.id.tv_photo_library);

        Intent picked = new Intent();
        // The two picked pictures travel as one clip with two items.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(image("a.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(image("b.png"))));
        picked.setClipData(clip);
        answer(main, Activity.RESULT_OK, picked);

        Dialog tagging = dialog();
        // A new category is created from the tagging dialog. The tagging dialog closes only after
        // two Done presses, and the new category is checked before the second.
        Dialog newCategory = tap(R.id.tv_add_category);
        type(newCategory, R.id.et_category_name, "Shoes");
        click(newCategory.findViewById(R.id.tv_ok));
        click(tagging.findViewById(R.id.tv_done));
        click(row((RecyclerView) tagging.findViewById(R.id.recycler_category_list), "Shoes"));
        click(tagging.findViewById(R.id.tv_done));
        assertFalse(tagging.isShowing());

        click(main.findViewById(R.id.tv_style_me));
        RecyclerView categories = dialog().findViewById(R.id.recycler_view_action);
        // The category sheet now lists two categories: the original one and the new one.
        assertEquals(2, categories.getAdapter().getItemCount());
    }
}
