package com.app.pureple.outfit;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.AppTestCase;
import com.app.pureple.R;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.ui.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The Outfits tab as a new user meets it: the app started from its launcher, then the tab chosen. */
abstract class OutfitTestCase extends AppTestCase {

    static DatabaseHelper db() {
        return DatabaseHelper.getInstance();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) main.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.tab_outfit);
        idle();
        return main;
    }

    static RecyclerView outfitList(Activity main) {
        return main.findViewById(R.id.recycler_outfit);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static Dialog tap(int id) {
        click(dialog().findViewById(id));
        return dialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list that shows the given text in any of its TextViews. */
    static View row(RecyclerView list, String name) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    static boolean shows(View view, String name) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().startsWith(name);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), name)) return true;
            }
        }
        return false;
    }

    static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    static FilterModel value(Long id, String name) {
        FilterModel model = new FilterModel();
        model.setId(id);
        model.setName(name);
        return model;
    }

    static FilterModel occasion(String name) {
        db().getOccasionRepository().createOccasion(value(null, name));
        PageQuery query = new PageQuery();
        query.add("categoryName", name);
        return db().getOccasionRepository().get(query);
    }

    /** A saved outfit with a real picture under the named occasions. */
    static OutfitModel outfit(String... occasions) throws Exception {
        List<FilterModel> list = new ArrayList<>();
        for (String name : occasions) list.add(occasion(name));
        OutfitModel outfit = new OutfitModel();
        outfit.setImgUrl(image("outfit" + System.nanoTime() + ".png").getAbsolutePath());
        outfit.setOccasions(list);
        db().getOutfitRepository().create(outfit);
        return outfit;
    }

    static List<OutfitModel> outfits() {
        return db().getOutfitRepository().page(new PageInput()).items;
    }

    /** A saved wardrobe item with a real image file in the named category. */
    static EntityModel item(String categoryName) throws Exception {
        WardrobeModel category = new WardrobeModel();
        category.setName(categoryName);
        db().getCategoryRepository().createCategory(category);
        PageQuery query = new PageQuery();
        query.add("categoryName", categoryName);
        category = db().getCategoryRepository().get(query);
        EntityModel entity = new EntityModel();
        entity.setImgUrl(image("item" + System.nanoTime() + ".png").getAbsolutePath());
        entity.setCategories(new ArrayList<>(Arrays.asList(value(category.getId(), categoryName))));
        db().getWardrobeRepository().create(entity);
        return entity;
    }

    static String names(List<FilterModel> list) {
        StringBuilder sb = new StringBuilder();
        for (FilterModel model : list) sb.append(sb.length() > 0 ? "," : "").append(model.getName());
        return sb.toString();
    }

    /** The activity that the given one started for a result last, built and shown. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        if (!type.getName().equals(intent.getComponent().getClassName())) throw new AssertionError(intent.toString());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands the result the finished activity set to the activity that started it. */
    static void answer(Activity from, Activity finished) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    static void answer(Activity from, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, resultCode, data);
        idle();
    }
}
