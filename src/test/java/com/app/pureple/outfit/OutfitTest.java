/*
 * Drives the Outfits tab end to end under Robolectric. Each test seeds the database with occasions
 * and outfits through the helpers of OutfitTestCase, starts MainActivity on that tab and clicks
 * through the real views. The outfit detail and filter screens are started for a result. open()
 * builds them from the intent MainActivity actually sent, and answer() hands their result back, so
 * the list checks that follow see the refreshed state. Assertions cover both what the screen shows
 * and what the repositories hold afterwards. In every test here row 0 of the outfit list is a
 * banner, so occasion rows start at index 1.
 */
package com.app.pureple.outfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.R;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.ui.filter.FilterActivity;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.outfit.OutfitDetailActivity;
import com.jsibbold.zoomage.ZoomageView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

/** Jobs 1, 4, 5 and 6 of the Outfits tab: browse by occasion, outfit detail, filter, help. */
public class OutfitTest extends OutfitTestCase {

    @Test
    public void browsesOutfitsByOccasionAndKeepsAnOccasionOpened() throws Exception {
        // Three outfits: one under Not Categorized, two sharing Party, and one of those also under
        // Work. Empty gets no outfit, so it must not get a row.
        outfit("Not Categorized");
        outfit("Party");
        outfit("Party", "Work");
        occasion("Empty");
        RecyclerView list = outfitList(openOutfits());

        // banner, then the occasions with outfits, newest first
        assertEquals(4, list.getAdapter().getItemCount());
        // The four rows are the banner, Work, Party and Not Categorized. Work comes before Party
        // because it was created after it, and Empty is left out.
        assertEquals(View.VISIBLE, row(list, 0).getVisibility());
        assertEquals("Work", text(row(list, 1), R.id.tv_occasion_name));
        // Party counts 2 because two of the three outfits carry it.
        assertEquals("2", text(row(list, 2), R.id.tv_outfits_count));
        assertEquals("Not Categorized", text(row(list, 3), R.id.tv_occasion_name));

        // occasion() reads the occasion back from the repository by categoryName, so this checks
        // the stored isOpened flag rather than any view state.
        assertFalse(occasion("Party").isOpened);
        // The minimize icon expands the row, showing its inner list of outfit pictures, and writes
        // the opened state back to the occasion.
        click(row(list, 2).findViewById(R.id.iv_minimize));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.recycler_outfit_image).getVisibility());
        assertTrue(occasion("Party").isOpened);
        // Tapping the occasion name toggles the same flag, collapsing the row again.
        click(row(list, 2).findViewById(R.id.tv_occasion_name));
        assertFalse(occasion("Party").isOpened);
    }

    /**
     * Expands the occasion at the given row and clicks the first picture inside it. open() then
     * fails unless MainActivity started OutfitDetailActivity for a result, and builds the detail
     * screen from that very intent. Callers pass 1 for the first occasion under the banner.
     */
    private static OutfitDetailActivity openFirstOutfit(MainActivity main, int occasionRow) {
        RecyclerView list = outfitList(main);
        click(row(list, occasionRow).findViewById(R.id.iv_minimize));
        click(row((RecyclerView) row(list, occasionRow).findViewById(R.id.recycler_outfit_image), 0));
        return open(main, OutfitDetailActivity.class);
    }

    @Test
    public void detailSavesNotesOccasionsAndANewSeason() throws Exception {
        OutfitModel outfit = outfit("Party");
        // Work exists but has no outfit, so row 1 is Party, the only occasion with a row.
        occasion("Work");
        MainActivity main = openOutfits();
        OutfitDetailActivity detail = openFirstOutfit(main, 1);
        View screen = detail.getWindow().getDecorView();
        assertTrue(detail.findViewById(R.id.image_outfit) instanceof ZoomageView);
        assertEquals("Party", text(screen, R.id.tv_occasions_list));

        // Notes are entered in a dialog, and once saved the text shows on the detail screen.
        click(detail.findViewById(R.id.tv_add_notes));
        type(dialog(), R.id.et_add_notes, "For Friday");
        tap(R.id.tv_save);
        assertEquals("For Friday", text(screen, R.id.tv_add_notes));

        // The occasion sheet lists the stored occasions. Ticking Work adds it beside Party, and
        // the stored order comes out as Work,Party.
        click(detail.findViewById(R.id.layout_occasion));
        Dialog sheet = dialog();
        click(row((RecyclerView) sheet.findViewById(R.id.recycler_view_action), "Work"));
        click(sheet.findViewById(R.id.tv_done));

        // A season that does not exist yet is created from inside the season sheet, through tv_add
        // and the name dialog.
        click(detail.findViewById(R.id.layout_season));
        Dialog add = tap(R.id.tv_add);
        type(add, R.id.et_category_name, "Summer");
        click(add.findViewById(R.id.tv_ok));

        // The outfit is reloaded from the repository, so these checks prove that the three edits
        // were persisted and not just displayed.
        OutfitModel saved = database().getOutfitRepository().get(outfit.getId());
        assertEquals("For Friday", saved.getNotes());
        assertEquals("Work,Party", names(saved.getOccasions()));
        assertEquals("Summer", names(saved.getSeasons()));
        assertEquals("Summer", text(screen, R.id.tv_seasons_list));

        // Going back returns a result. After answer() the list grows to the banner, Work and
        // Party, because the outfit now also sits under Work.
        click(detail.findViewById(R.id.iv_left));
        answer(main, detail);
        assertEquals(3, outfitList(main).getAdapter().getItemCount());
    }

    @Test
    public void removingAnOccasionFromTheDatabaseFallsBackToNotCategorizedAndTheOutfitCanBeDeleted() throws Exception {
        OutfitModel outfit = outfit("Party");
        MainActivity main = openOutfits();
        OutfitDetailActivity detail = openFirstOutfit(main, 1);

        // tv_remove on the occasion sheet deletes the occasion from the database, not only from
        // this outfit.
        click(detail.findViewById(R.id.layout_occasion));
        Dialog remove = tap(R.id.tv_remove);
        click(row((RecyclerView) remove.findViewById(R.id.recycler_view_action), "Party"));
        PageQuery party = new PageQuery();
        party.add("categoryName", "Party");
        // Party is gone, and the outfit, left with no occasion, moves to Not Categorized at once,
        // both in storage and on screen.
        assertNull(database().getOccasionRepository().get(party));
        assertEquals("Not Categorized", names(database().getOutfitRepository().get(outfit.getId()).getOccasions()));
        assertEquals("Not Categorized", text(detail.getWindow().getDecorView(), R.id.tv_occasions_list));

        // Deleting needs a confirmation with tv_delete. It empties the repository and finishes the
        // detail screen.
        click(detail.findViewById(R.id.layout_delete));
        tap(R.id.tv_delete);
        assertTrue(outfits().isEmpty());
        assertTrue(detail.isFinishing());
        answer(main, detail);
        // Only the banner row is left.
        assertEquals(1, outfitList(main).getAdapter().getItemCount());
    }

    @Test
    public void removingTheLastOfSeveralOccasionsFromTheDatabaseKeepsTheOthers() throws Exception {
        // Removing Work from the database must not take Party with it. The check runs after back,
        // so any save done on leaving the screen is included.
        OutfitModel outfit = outfit("Party", "Work");
        OutfitDetailActivity detail = openFirstOutfit(openOutfits(), 1);
        click(detail.findViewById(R.id.layout_occasion));
        Dialog remove = tap(R.id.tv_remove);
        click(row((RecyclerView) remove.findViewById(R.id.recycler_view_action), "Work"));
        detail.onBackPressed();
        assertEquals("Party", database().getOutfitRepository().get(outfit.getId()).getOccasions().get(0).getName());
    }

    @Test
    public void clearedOccasionsBecomeNotCategorizedOnBack() throws Exception {
        OutfitModel outfit = outfit("Party");
        OutfitDetailActivity detail = openFirstOutfit(openOutfits(), 1);
        click(detail.findViewById(R.id.layout_occasion));
        Dialog sheet = dialog();
        click(row((RecyclerView) sheet.findViewById(R.id.recycler_view_action), "Party"));
        click(sheet.findViewById(R.id.tv_done));
        // Right after Done, the outfit is stored with an empty occasion list.
        assertTrue(database().getOutfitRepository().get(outfit.getId()).getOccasions().isEmpty());

        // The fallback to Not Categorized is applied only when the screen is left.
        detail.onBackPressed();
        assertEquals("Not Categorized", names(database().getOutfitRepository().get(outfit.getId()).getOccasions()));
    }

    @Test
    public void filtersOutfitsByOccasionAndSeasonThenClears() throws Exception {
        // Three outfits: Party, Work with season Summer, and a second Work without a season.
        outfit("Party");
        OutfitModel work = outfit("Work");
        FilterModel summer = value(null, "Summer");
        database().getSeasonRepository().createSeason(summer);
        // Summer is stored first, then attached to the existing Work outfit and written back under
        // its id.
        work.setSeasons(new ArrayList<>(Collections.singletonList(summer)));
        database().getOutfitRepository().update(work.getId(), work);
        outfit("Work");
        MainActivity main = openOutfits();
        RecyclerView list = outfitList(main);

        click(main.findViewById(R.id.tv_filter));
        // The filter screen shows two filter groups. Its sub list starts on the occasion values,
        // which is why Work and Party can be picked before switching to Season.
        FilterActivity filter = open(main, FilterActivity.class);
        assertEquals(2, ((RecyclerView) filter.findViewById(R.id.recycler_filter)).getAdapter().getItemCount());
        click(row((RecyclerView) filter.findViewById(R.id.recycler_sub_filter), "Work"));
        click(row((RecyclerView) filter.findViewById(R.id.recycler_sub_filter), "Party"));
        click(row((RecyclerView) filter.findViewById(R.id.recycler_filter), "Season"));
        click(row((RecyclerView) filter.findViewById(R.id.recycler_sub_filter), "Summer"));
        click(filter.findViewById(R.id.tv_done));
        answer(main, filter);

        // Only the Work outfit with Summer matches. Picking Party does not add the Party outfit,
        // and the season rules out the other Work outfit. The list then holds the banner and one
        // row whose title spells out the chosen values.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("[Work, Party][Summer]", text(row(list, 1), R.id.tv_occasion_name));
        assertEquals("1", text(row(list, 1), R.id.tv_outfits_count));

        click(main.findViewById(R.id.tv_filter));
        filter = open(main, FilterActivity.class);
        // Clear drops the filter through the returned result, bringing back the banner, Work and
        // Party.
        click(filter.findViewById(R.id.tv_clear));
        answer(main, filter);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aFilterMatchingNothingIsDroppedWithANotice() throws Exception {
        // Winter exists, but no outfit has it.
        outfit("Party");
        database().getSeasonRepository().createSeason(value(null, "Winter"));
        MainActivity main = openOutfits();
        click(main.findViewById(R.id.tv_filter));
        FilterActivity filter = open(main, FilterActivity.class);
        click(row((RecyclerView) filter.findViewById(R.id.recycler_filter), "Season"));
        click(row((RecyclerView) filter.findViewById(R.id.recycler_sub_filter), "Winter"));
        click(filter.findViewById(R.id.tv_done));
        answer(main, filter);

        // Instead of showing an empty list, the app shows a notice dialog, and the unfiltered list
        // of banner and Party stays.
        assertTrue(shows(dialog().getWindow().getDecorView(), "No items found"));
        assertEquals(2, outfitList(main).getAdapter().getItemCount());
    }

    @Test
    public void helpShowsThePageGuideAndHandsOnQuestionsAndSharing() throws Exception {
        MainActivity main = openOutfits();
        click(main.findViewById(R.id.tv_help));
        // The page guide shows its text from a string resource, and its More entry opens a link
        // with ACTION_VIEW.
        Dialog page = tap(R.id.tv_use_page);
        assertEquals(main.getString(R.string.outfit_help_page_content), text(page.getWindow().getDecorView(), R.id.tv_content));
        click(page.findViewById(R.id.tv_more));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        click(main.findViewById(R.id.tv_help));
        tap(R.id.tv_ask_question);
        // Questions and sharing go through a chooser, so the real intent sits in EXTRA_INTENT.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Question about closet page", email.getStringExtra(Intent.EXTRA_SUBJECT));

        click(main.findViewById(R.id.tv_help));
        Dialog help = dialog();
        // Choosing share dismisses the help dialog before the chooser starts.
        click(help.findViewById(R.id.tv_share_app));
        assertFalse(help.isShowing());
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }
}
