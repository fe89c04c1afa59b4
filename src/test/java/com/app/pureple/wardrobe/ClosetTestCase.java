package com.app.pureple.wardrobe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pureple.AppTestCase;
import com.app.pureple.R;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.wardrobe.ItemDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The closet as a user meets it: the app started from its launcher, driven through its views. */
abstract class ClosetTestCase extends AppTestCase {

    static DatabaseHelper db() {
        return DatabaseHelper.getInstance();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog on top and returns the dialog that is then on top. */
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

    /** The row of a list whose name view shows the given text, scrolled into view. */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            View child = row(list, i);
            if (text(child, R.id.tv_name).equals(name)) return child;
        }
        throw new AssertionError("no row " + name);
    }

    static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    static WardrobeModel category(String name) {
        WardrobeModel model = new WardrobeModel();
        model.setName(name);
        model.isOpened = true;
        db().getCategoryRepository().createCategory(model);
        PageQuery query = new PageQuery();
        query.add("categoryName", name);
        return db().getCategoryRepository().get(query);
    }

    static FilterModel value(Long id, String name) {
        FilterModel model = new FilterModel();
        model.setId(id);
        model.setName(name);
        return model;
    }

    static List<FilterModel> list(FilterModel... models) {
        List<FilterModel> list = new ArrayList<>();
        for (FilterModel model : models) list.add(model);
        return list;
    }

    /** A saved item with a real image file in the named category. */
    static EntityModel item(String categoryName) throws Exception {
        WardrobeModel category = category(categoryName);
        EntityModel entity = new EntityModel();
        entity.setImgUrl(image("item" + System.nanoTime() + ".png").getAbsolutePath());
        entity.setCategories(list(value(category.getId(), categoryName)));
        db().getWardrobeRepository().create(entity);
        return entity;
    }

    /** Taps the first image of the closet's category row and opens the detail screen it starts. */
    static ItemDetailActivity openItem(MainActivity main, int categoryRow) {
        RecyclerView list = main.findViewById(R.id.recycler_wardrobe);
        RecyclerView images = row(list, categoryRow).findViewById(R.id.recycler_wardrobe_image);
        click(row(images, 0));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ItemDetailActivity detail = Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    /** Answers the last activity started for a result by the given activity. */
    static void answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        idle();
    }
}
