package com.app.pureple.wardrobe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.AppTestCase;
import com.app.pureple.R;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.wardrobe.ItemDetailActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The closet as a user meets it: the app started from its launcher, driven through its views. */
abstract class ClosetTestCase extends AppTestCase {

    /** The row of a list whose name view shows the given text, scrolled into view. */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls first so the row is laid out and bound; an off-screen position has no child
            // view to read.
            list.scrollToPosition(i);
            View child = row(list, i);
            if (text(child, R.id.tv_name).equals(name)) return child;
        }
        // Fails the test on a missing name instead of returning null.
        throw new AssertionError("no row " + name);
    }

    static WardrobeModel category(String name) {
        WardrobeModel model = new WardrobeModel();
        model.setName(name);
        // Stored opened, as the closet makes new categories, so the row's images are bound and
        // tappable.
        model.isOpened = true;
        database().getCategoryRepository().createCategory(model);
        // Read back by name to get the stored record with its assigned id.
        PageQuery query = new PageQuery();
        query.add("categoryName", name);
        return database().getCategoryRepository().get(query);
    }

    static List<FilterModel> list(FilterModel... models) {
        List<FilterModel> list = new ArrayList<>();
        for (FilterModel model : models) list.add(model);
        return list;
    }

    /** A saved item with a real image file in the named category, made opened as the closet makes it. */
    protected static EntityModel item(String categoryName) throws Exception {
        // Makes the category first, opened, so the item's row shows expanded in the closet.
        category(categoryName);
        return AppTestCase.item(categoryName);
    }

    /** Taps the first image of the closet's category row and opens the detail screen it starts. */
    static ItemDetailActivity openItem(MainActivity main, int categoryRow) {
        RecyclerView list = main.findViewById(R.id.recycler_wardrobe);
        RecyclerView images = row(list, categoryRow).findViewById(R.id.recycler_wardrobe_image);
        click(row(images, 0));
        // The detail screen is started for a result; its intent is consumed here and used to build
        // the activity.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }
}
