/*
 * Tests FilterActivity. From the closet, the filter button starts it for a result with type
 * "WardrobeFragment". The test builds the activity from that queued intent, picks values, and then
 * delivers RESULT_OK to MainActivity, which redraws the closet from the Filters singleton. Other
 * callers pass a different type and keep their own lists in Filters, so choices made for one
 * caller leave the others unchanged.
 */
package com.app.pureple.wardrobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.R;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.ui.filter.FilterActivity;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.utils.Filters;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 4: filtering the closet through FilterActivity, and that screen for its other callers. */
public class FilterTest extends ClosetTestCase {

    /**
     * Creates a color and reads it back by a query keyed "categoryName", the same key used for
     * categories.
     */
    private static FilterModel color(String name) {
        database().getColorRepository().createColor(value(null, name));
        PageQuery query = new PageQuery();
        query.add("categoryName", name);
        return database().getColorRepository().get(query);
    }

    private static FilterActivity openFilter(MainActivity main) {
        click(main.findViewById(R.id.tv_filter));
        // peek leaves the request queued, and the type extra shows which caller's filter the
        // screen edits.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals("WardrobeFragment", intent.getStringExtra("type"));
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        idle();
        return filter;
    }

    private static FilterActivity chooseColor(MainActivity main, String name) {
        FilterActivity filter = openFilter(main);
        // The closet's filter screen always lists ten groups. Picking a value means choosing the
        // Color group, then the value in the sub-list, then Done.
        assertEquals(10, ((RecyclerView) filter.findViewById(R.id.recycler_filter)).getAdapter().getItemCount());
        click(row(filter.findViewById(R.id.recycler_filter), "Color"));
        click(row(filter.findViewById(R.id.recycler_sub_filter), name));
        click(filter.findViewById(R.id.tv_done));
        return filter;
    }

    @Test
    public void filtersTheClosetByAChosenValueAndClears() throws Exception {
        FilterModel red = color("Red");
        // Only one of the two Tops items gets Red.
        EntityModel entity = item("Tops");
        entity.setColors(list(red));
        database().getWardrobeRepository().update(entity.getId(), entity);
        item("Tops");
        MainActivity main = startMainActivity();
        RecyclerView list = main.findViewById(R.id.recycler_wardrobe);

        FilterActivity filter = chooseColor(main, "Red");
        assertTrue(filter.isFinishing());
        answer(main, Activity.RESULT_OK, null);
        // The filtered closet shows the banner and a single result row named with the chosen
        // values in brackets, holding only the matching item.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("[Red]", text(row(list, 1), R.id.tv_category_name));
        assertEquals("1", text(row(list, 1), R.id.tv_images_count));

        filter = openFilter(main);
        // The choice stays in Filters, so reopening the screen shows Red already checked.
        assertEquals(View.VISIBLE, row(filter.findViewById(R.id.recycler_sub_filter), "Red").findViewById(R.id.iv_check).getVisibility());
        // Clear empties the closet filter, and the next result redraws the full closet: Tops with
        // both items.
        click(filter.findViewById(R.id.tv_clear));
        assertTrue(Filters.getInstance().getFilter().isEmpty());
        answer(main, Activity.RESULT_OK, null);
        assertEquals("Tops", text(row(list, 1), R.id.tv_category_name));
        assertEquals("2", text(row(list, 1), R.id.tv_images_count));
    }

    @Test
    public void aFilterWithoutMatchesIsClearedWithANotice() throws Exception {
        color("Blue");
        item("Tops");
        MainActivity main = startMainActivity();
        chooseColor(main, "Blue");
        // No item is Blue, so the closet shows a notice with an OK button, resets the filter and
        // keeps the unfiltered rows.
        answer(main, Activity.RESULT_OK, null);

        assertTrue(dialog().isShowing());
        assertTrue(dialog().findViewById(R.id.tv_ok) != null);
        assertTrue(Filters.getInstance().getFilter().isEmpty());
        assertEquals("Tops", text(row(main.findViewById(R.id.recycler_wardrobe), 1), R.id.tv_category_name));
    }

    @Test
    public void theStartMethodOpensTheClosetsFilter() {
        MainActivity main = startMainActivity();
        // start queues the same closet filter screen, with the same ten groups.
        FilterActivity.start(main);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(10, ((RecyclerView) filter.findViewById(R.id.recycler_filter)).getAdapter().getItemCount());
    }

    @Test
    public void outfitsAndCollagesKeepTheirOwnFilters() {
        database().getOccasionRepository().createOccasion(value(null, "Party"));
        startMainActivity();
        FilterActivity outfit = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("type", "OutfitFragment")).setup().get();
        RecyclerView groups = outfit.findViewById(R.id.recycler_filter);
        // The outfit caller gets only two groups. Occasion is first, and its values fill the
        // sub-list without tapping the group.
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("Occasion", text(row(groups, 0), R.id.tv_name));
        click(row(outfit.findViewById(R.id.recycler_sub_filter), "Party"));
        click(outfit.findViewById(R.id.tv_done));
        // The Party choice lands in the outfit filter, while the closet filter stays empty.
        assertTrue(Filters.getInstance().getOutfitFilter().get(0).getInnerFilterList().get(0).isSelected);
        assertTrue(Filters.getInstance().getFilter().isEmpty());

        FilterActivity collage = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("type", "CreateCollageActivity")).setup().get();
        assertEquals(10, ((RecyclerView) collage.findViewById(R.id.recycler_filter)).getAdapter().getItemCount());
        click(collage.findViewById(R.id.tv_done));
        // Done on the collage screen stores all ten groups in the create-outfit filter, even with
        // nothing selected.
        assertEquals(10, Filters.getInstance().getCreateOutfitFilter().size());
        collage = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("type", "CreateCollageActivity")).setup().get();
        // Clear on a new collage screen empties only the create-outfit filter; the outfit filter
        // keeps its two groups.
        click(collage.findViewById(R.id.tv_clear));
        assertTrue(Filters.getInstance().getCreateOutfitFilter().isEmpty());
        assertEquals(2, Filters.getInstance().getOutfitFilter().size());
    }
}
