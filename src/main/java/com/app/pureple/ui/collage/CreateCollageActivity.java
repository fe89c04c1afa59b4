/*
 * Wardrobe items are read from the wardrobe repository into itemList, which a horizontal strip
 * shows through CollageAdapter. A tapped item is decoded into an ImageEntity on a PhotoView
 * canvas, and save renders that canvas to a bitmap for saveOutfit. itemList is shared with the
 * adapter, and initItems refills it in place both at start and after the filter screen replies
 * RESULT_OK. PhotoView bitmaps are freed in onPause and decoded again in onResume, while the
 * pieces keep their positions.
 */
package com.app.pureple.ui.collage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.ui.collage.adapter.CollageAdapter;
import com.app.pureple.ui.collage.multitouch.controller.ImageEntity;
import com.app.pureple.ui.collage.multitouch.controller.MultiTouchEntity;
import com.app.pureple.ui.collage.multitouch.custom.OnDoubleClickListener;
import com.app.pureple.ui.collage.multitouch.custom.PhotoView;
import com.app.pureple.ui.filter.FilterActivity;
import com.app.pureple.utils.Filters;
import com.app.pureple.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds an outfit from the user's own wardrobe: a tapped item is put on the collage canvas, where
 * it can be moved, scaled and turned, and removed with a double tap. Save stores the picture as an
 * outfit under "Not Categorized" and returns RESULT_OK with "open" = true, so the caller opens it.
 */
public class CreateCollageActivity extends BaseActivity implements OnDoubleClickListener {

    /**
     * Request code for the filter screen; onActivityResult reloads the items only for a reply
     * carrying this code.
     */
    private static final int FILTER_REQUEST = 102;

    @BindView(R.id.photoLayout)
    public ViewGroup mPhotoLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Created in onCreate rather than bound, then added to mPhotoLayout so it fills it.
     */
    private PhotoView mPhotoView;
    /**
     * The adapter reads this same list instance; it is only cleared and refilled, never replaced,
     * so the adapter keeps seeing the current items.
     */
    private final List<EntityModel> itemList = new ArrayList<>();
    private CollageAdapter adapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_create_collage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The next line adds to mPhotoLayout, so the bound views must be in place once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        mPhotoView = new PhotoView(this);
        mPhotoLayout.addView(mPhotoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The activity receives double taps, and a double tap on a piece removes it.
        mPhotoView.setOnDoubleClickListener(this);

        // A tapped row goes straight to addToCollage; the position is not used.
        adapter = new CollageAdapter(this, itemList, (model, position) -> addToCollage(model));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        initItems();
    }

    /**
     * Every wardrobe item, or with a create-outfit filter set, the items matching its selected
     * entries (each group's entries go to the repository list key named after the group, e.g.
     * "Category" to "categoryNameList").
     */
    private void initItems() {
        PageInput input = new PageInput();
        // The selection is read from the shared Filters instance at call time, so a rerun after
        // the filter screen picks up what was chosen there.
        for (FilterModel group : Filters.getInstance().getCreateOutfitFilter()) {
            List<String> names = new ArrayList<>();
            for (FilterModel m : group.getInnerFilterList()) {
                if (m.isSelected) names.add(m.getName());
            }
            // A group with no selected entries adds no key, so it does not narrow the result.
            if (!names.isEmpty()) input.query.addList(group.getName().toLowerCase() + "NameList", names);
        }
        // Clearing first makes the new results replace, not add to, the previous ones.
        itemList.clear();
        itemList.addAll(DatabaseHelper.getInstance().getWardrobeRepository().page(input).items);
        adapter.notifyDataSetChanged();
    }

    private void addToCollage(EntityModel model) {
        Uri uri = Uri.parse(model.getImgUrl());
        // A plain path such as "/sdcard/a.png" parses with no scheme; turning it into a file Uri
        // lets the ContentResolver in ImageEntity.load open it.
        if (uri.getScheme() == null) uri = Uri.fromFile(new File(model.getImgUrl()));
        ImageEntity imageEntity = new ImageEntity(uri, getResources());
        // The picture's longer side first spans half the screen's shorter side.
        imageEntity.setInitScaleFactor(0.5f);
        // Not a sticker and with the border on, so ImageEntity.draw outlines the piece.
        imageEntity.setSticker(false);
        imageEntity.setDrawImageBorder(true);
        // Loads and centres the piece on the canvas; if decoding fails the entity is still added,
        // with no bitmap to draw and a size of 0.
        imageEntity.load(this, mPhotoView.getWidth() / 2f, mPhotoView.getHeight() / 2f, 0);
        mPhotoView.addImageEntity(imageEntity);
    }

    @Override
    public void onPhotoViewDoubleClick(PhotoView view, MultiTouchEntity entity) {
        // Removal also unloads the piece's bitmap.
        mPhotoView.removeImageEntity(entity);
    }

    /**
     * A double tap on empty canvas does nothing on this screen.
     */
    @Override
    public void onBackgroundDoubleClick() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees every piece's bitmap while the screen is hidden; centres, scales and angles stay.
        mPhotoView.unloadImages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Decodes the bitmaps again and redraws; on the first resume after onCreate the canvas has
        // no pieces yet.
        mPhotoView.loadImages(this);
        mPhotoView.invalidate();
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {
        onBackPressed();
    }

    @OnClick(R.id.tv_filter)
    public void onClickFilter() {
        Intent intent = new Intent(this, FilterActivity.class);
        intent.putExtra("type", "CreateCollageActivity");
        startActivityForResult(intent, FILTER_REQUEST);
    }

    @OnClick(R.id.tv_save)
    public void onClickSave() {
        // An empty canvas is not saved; the toast shows and the screen stays open.
        if (mPhotoView.getImageEntities().isEmpty()) {
            ToastUtils.shortToast(R.string.collage_empty);
            return;
        }
        try {
            // Rendered at scale 1, so the saved picture has the canvas view's pixel size.
            saveOutfit(this, mPhotoView.getImage(1f));
        } catch (IOException e) {
            // On a write failure the message is shown, the screen stays open and nothing below
            // runs.
            ToastUtils.shortToast(e.getMessage());
            return;
        }
        // Reached only after saveOutfit returned, so the flag and RESULT_OK follow a stored
        // outfit.
        preferenceHelper.saveOutfitCreated(true);
        setResult(RESULT_OK, new Intent().putExtra("open", true));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current list as it is.
        if (requestCode == FILTER_REQUEST && resultCode == RESULT_OK) {
            initItems();
        }
    }

    /**
     * Writes the picture as a PNG in the app's pictures folder and stores it as a new outfit whose
     * only occasion is "Not Categorized".
     */
    public static OutfitModel saveOutfit(Context context, Bitmap bitmap) throws IOException {
        // createTempFile creates a new file with a unique name starting "outfit" and ending
        // ".png", so repeated saves do not overwrite each other.
        File file = File.createTempFile("outfit", ".png", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PageQuery query = new PageQuery();
        query.add("categoryName", "Not Categorized");
        // Looks up the stored occasion whose categoryName is "Not Categorized".
        FilterModel notCategorized = DatabaseHelper.getInstance().getOccasionRepository().get(query);
        // The outfit gets a new FilterModel carrying only the id and name of the stored one, not
        // the stored object itself.
        FilterModel occasion = new FilterModel();
        occasion.setId(notCategorized.getId());
        occasion.setName(notCategorized.getName());
        List<FilterModel> occasions = new ArrayList<>();
        occasions.add(occasion);

        OutfitModel outfitModel = new OutfitModel();
        outfitModel.setImgUrl(file.getAbsolutePath());
        outfitModel.setOccasions(occasions);
        // The image file is written before the record is created, so the record's imgUrl names a
        // file that already exists.
        DatabaseHelper.getInstance().getOutfitRepository().create(outfitModel);
        return outfitModel;
    }
}
