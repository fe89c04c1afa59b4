package com.app.pureple.outfit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.AppTestCase;
import com.app.pureple.R;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.ui.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The Outfits tab as a new user meets it: the app started from its launcher, then the tab chosen. */
abstract class OutfitTestCase extends AppTestCase {

    /** Starts the app from its launcher and chooses the Outfits tab. */
    static MainActivity openOutfits() {
        MainActivity main = startMainActivity();
        ((BottomNavigationView) main.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.tab_outfit);
        // Lets the tab switch settle before callers read its list.
        idle();
        return main;
    }

    static RecyclerView outfitList(Activity main) {
        return main.findViewById(R.id.recycler_outfit);
    }

    /** The row of a list that shows the given text in any of its TextViews. */
    static View row(RecyclerView list, String name) {
        // Idles first so changes from the last click are laid out. Only attached children are
        // searched, so a row scrolled out of view is not found.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    static boolean shows(View view, String name) {
        // A prefix match: "Work" also matches a row reading "Work …", and the first matching row
        // wins.
        if (view instanceof TextView) return ((TextView) view).getText().toString().startsWith(name);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), name)) return true;
            }
        }
        return false;
    }

    /**
     * Creates before looking up on every call, including for names already stored. Tests call it
     * again with the same name to read the current row.
     */
    static FilterModel occasion(String name) {
        database().getOccasionRepository().createOccasion(value(null, name));
        PageQuery query = new PageQuery();
        query.add("categoryName", name);
        return database().getOccasionRepository().get(query);
    }

    /** A saved outfit with a real picture under the named occasions. */
    static OutfitModel outfit(String... occasions) throws Exception {
        List<FilterModel> list = new ArrayList<>();
        for (String name : occasions) list.add(occasion(name));
        OutfitModel outfit = new OutfitModel();
        // nanoTime keeps each outfit's picture file name distinct.
        outfit.setImgUrl(image("outfit" + System.nanoTime() + ".png").getAbsolutePath());
        outfit.setOccasions(list);
        database().getOutfitRepository().create(outfit);
        return outfit;
    }

    static List<OutfitModel> outfits() {
        return database().getOutfitRepository().page(new PageInput()).items;
    }

    /** The activity that the given one started for a result last, built and shown. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Peeking leaves the intent queued. A different activity class fails with the intent in
        // the message.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        if (!type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(intent.toString());
        // setup() takes the activity through create, start and resume.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands the result the finished activity set to the activity that started it. */
    static void answer(Activity from, Activity finished) {
        answer(from, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
