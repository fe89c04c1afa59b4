/*
 * Shows one outfit passed in through the launching intent, with its image, notes, occasions and
 * seasons. It lets the user edit the notes, pick or create occasions and seasons, delete occasion
 * and season records, or delete the outfit. Each change goes through DatabaseHelper's
 * repositories, is followed by resetFilters, and most changes end with setUiData to refresh the
 * text views. Occasion and season editing is a stack of dialogs: the main bottom sheet opens
 * either the remove sheet or the add-name dialog, and all three share its list and dismiss it
 * through a field. Leaving through back gives an outfit without a surviving occasion the "Not
 * Categorized" occasion and returns RESULT_OK.
 */
package com.app.pureple.ui.outfit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.ui.wardrobe.adapter.ActionAdapter;
import com.app.pureple.utils.FilterType;
import com.app.pureple.utils.Filters;
import com.app.pureple.utils.Utils;
import com.app.pureple.utils.listeners.OnActionListener;
import com.jsibbold.zoomage.ZoomageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OutfitDetailActivity extends BaseActivity {

    @BindView(R.id.image_outfit)
    public ZoomageView imageView;

    @BindView(R.id.tv_add_notes)
    public TextView tvAddNotes;

    @BindView(R.id.tv_occasions_list)
    public TextView tvOccasionList;

    @BindView(R.id.tv_seasons_list)
    public TextView tvSeasonList;

    @BindView(R.id.tv_calendar)
    public TextView tv_calendar;

    @BindView(R.id.tv_notes)
    public TextView tv_notes;


    /**
     * The outfit being shown; set in onCreate and changed in place by every dialog before each
     * repository update.
     */
    private OutfitModel outfitModel;
    private DatabaseHelper databaseHelper;
    /**
     * Main occasion or season sheet; kept in a field so the remove sheet and the add dialog can
     * dismiss it.
     */
    private Dialog bottomSheetDialogMain;
    private Dialog bottomSheetDialogRemove;
    /**
     * Written only in initAddFilterDialog, with the record fetched back after creating an occasion
     * or season.
     */
    private FilterModel selectedFilterModel;
    private Dialog addCategoryDialog;

    /**
     * onCreate reads the model back with getSerializableExtra under the same "outfitModel" key, so
     * the key strings must match.
     */
    public static void start(Context context, OutfitModel outfitModel) {
        Intent starter = new Intent(context, OutfitDetailActivity.class);
        starter.putExtra("outfitModel", outfitModel);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews needs no model data, so it can run first; setUiData must come after the extra
        // is read because it dereferences outfitModel.
        initViews();

        databaseHelper = DatabaseHelper.getInstance();

        outfitModel = (OutfitModel) getIntent().getSerializableExtra("outfitModel");

        setUiData();
    }

    /**
     * Refreshes the views from outfitModel. A null field leaves its view untouched, so the view
     * keeps whatever text it had before.
     */
    private void setUiData() {
        // Resource id 0 clears the image when there is no URL.
        if (outfitModel.getImgUrl() != null)
            imageView.setImageURI(Uri.parse(outfitModel.getImgUrl()));
        else
            imageView.setImageResource(0);

        if (outfitModel.getNotes() != null) {
            tvAddNotes.setText(outfitModel.getNotes());
        }
        if (outfitModel.getOccasions() != null) {
            tvOccasionList.setText(Utils.getStringFromList(outfitModel.getOccasions()));
        }
        // Placed after the branch above so that, for an empty occasion list, this text replaces
        // what getStringFromList produced.
        if (outfitModel.getOccasions() != null && outfitModel.getOccasions().isEmpty()) {
            tvOccasionList.setText("Not Categorized");
        }
        if (outfitModel.getSeasons() != null) {
            tvSeasonList.setText(Utils.getStringFromList(outfitModel.getSeasons()));
        }

    }

    private void initViews() {
        // The code points are turned into characters by getEmojiByUnicode and put before each
        // label.
        tv_calendar.setText(Utils.getEmojiByUnicode(0x1F4C5) + "  calendar");
        tv_notes.setText(Utils.getEmojiByUnicode(0x1F5D2) + "  Notes");
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_outfit_detail;
    }

    @OnClick(R.id.iv_left)
    public void onClickLeft() {
        onBackPressed();
    }


    /**
     * Both the toolbar left button and system back end here, and the check and result are set
     * before super finishes the activity.
     */
    @Override
    public void onBackPressed() {

        checkImageToAddAsNotCategorized();

        // RESULT_OK is sent on every exit through back, whether or not anything changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Gives the outfit the "Not Categorized" occasion when it has none, or when none of its
     * occasions still exists in the occasion repository.
     */
    private void checkImageToAddAsNotCategorized() {
        boolean shouldAdd = true;

        if (outfitModel.getOccasions() == null || outfitModel.getOccasions().isEmpty()) {
            //do nothing
        } else {
            shouldAdd = false;
        }

        // Only the items of a default PageInput page are compared.
        List<FilterModel> items = databaseHelper.getOccasionRepository().page(new PageInput()).items;

        // The search stops at the first outfit occasion that still exists, so one existing
        // occasion keeps the list. For [A, B] where only A still exists, the outcome is false.
        if (outfitModel.getOccasions() != null) {
            for (FilterModel it : outfitModel.getOccasions()) {
                // shouldAdd ends true for an occasion only when its inner scan ends on a
                // non-matching entry. With an empty repository page the inner loop never runs, so
                // a non-empty occasion list keeps the false set above.
                for (FilterModel filterModel : items) {
                    // Occasions are matched by name here, while the selection sheet matches them
                    // by id.
                    if (it.getName().equals(filterModel.getName())) {
                        shouldAdd = false;
                        break;
                    } else {
                        shouldAdd = true;
                    }
                }
                if (!shouldAdd) {
                    break;
                }
            }
        }


        if (shouldAdd) {
            PageQuery query = new PageQuery();
            query.add("categoryName", "Not Categorized");
            // filterModel is dereferenced without a null check, so a record under "categoryName"
            // equal to "Not Categorized" must already exist.
            FilterModel filterModel = databaseHelper.getOccasionRepository().get(query);

            // Only id and name are copied into a new FilterModel, and that copy becomes the
            // outfit's single occasion.
            FilterModel occasion = new FilterModel();
            occasion.setId(filterModel.getId());
            occasion.setName(filterModel.getName());

            List<FilterModel> list = new ArrayList<>();
            list.add(occasion);

            outfitModel.setOccasions(list);
            // The whole occasion list is replaced before the outfit is written back.
            databaseHelper.getOutfitRepository().update(outfitModel.getId(), outfitModel);
            resetFilters();
        }
    }

    /**
     * Every repository write in this activity is followed by this call on the Filters singleton.
     */
    private void resetFilters() {
        Filters.getInstance().resetOufit();
    }

    @OnClick(R.id.tv_add_notes)
    public void onClickNotes() {
        // All three small dialogs use a width of 70% of the screen, for example 756 px on a 1080
        // px wide display.
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_notes);

        // requireNonNull throws at once if the dialog has no window, before the window is used
        // again on the next line.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        final int w = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText etNotes = dialog.findViewById(R.id.et_add_notes);
        final TextView tvClose = dialog.findViewById(R.id.tv_close);
        final TextView tvSave = dialog.findViewById(R.id.tv_save);

        // Typed notes are limited to 250 characters.
        etNotes.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        if (outfitModel.getNotes() != null) etNotes.setText(outfitModel.getNotes());

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field does nothing and leaves the dialog open, so the notes cannot be
                // cleared to empty from here.
                if (etNotes.getText().length() <= 0) return;
                outfitModel.setNotes(etNotes.getText().toString());
                databaseHelper.getOutfitRepository().update(outfitModel.getId(), outfitModel);
                resetFilters();
                dialog.dismiss();
                // Runs after the write so tvAddNotes shows the saved text.
                setUiData();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.layout_delete)
    public void onClickDelete() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_delete);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        final int w = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView tvClose = dialog.findViewById(R.id.tv_close);
        final TextView tvDelete = dialog.findViewById(R.id.tv_delete);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult and finish() bypass onBackPressed, so the Not Categorized check is not
                // run for a deleted outfit.
                databaseHelper.getOutfitRepository().delete(outfitModel.getId());
                resetFilters();
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.layout_occasion)
    public void onClickOccasion() {
        // A default page of occasions is loaded on each open and handed to the shared sheet
        // builder.
        List<FilterModel> items = databaseHelper.getOccasionRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.OCCASION, items);
    }

    @OnClick(R.id.layout_season)
    public void onClickSeason() {
        List<FilterModel> items = databaseHelper.getSeasonRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.SEASON, items);
    }

    private void initCommonFltersDialog(final FilterType type, final List<FilterModel> list) {
        // With an empty page, remove(-1) throws IndexOutOfBoundsException. The removal also
        // changes the list object that the add and remove dialogs receive later.
        list.remove(list.size() - 1); // the last entry is not offered in the dialog

        // Full-window, bottom-gravity dialog with a transparent background, so only the layout's
        // own content shows at the bottom.
        bottomSheetDialogMain = new Dialog(this, R.style.Theme_Dialog_Bottom);
        bottomSheetDialogMain.setCancelable(true);
        bottomSheetDialogMain.setContentView(R.layout.dialog_action);
        Objects.requireNonNull(bottomSheetDialogMain.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Window window = bottomSheetDialogMain.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);

        RecyclerView recyclerView = bottomSheetDialogMain.findViewById(R.id.recycler_view_action);
        TextView tvTop = bottomSheetDialogMain.findViewById(R.id.tv_action_header);

        switch (type) {
            case OCCASION:
                tvTop.setText("Set or Clear Occasion");
                // Marks each list entry whose id matches one of the outfit's current occasions;
                // the break moves on to the next outfit entry after its first match.
                if (outfitModel.getOccasions() != null) {
                    for (FilterModel m : outfitModel.getOccasions())
                        for (FilterModel m2 : list)
                            if (m.getId().equals(m2.getId())) {
                                m2.isSelected = true;
                                break;
                            }
                }
                break;
            case SEASON:
                tvTop.setText("Set or Clear Season");
                if (outfitModel.getSeasons() != null) {
                    for (FilterModel m : outfitModel.getSeasons())
                        for (FilterModel m2 : list)
                            if (m.getId().equals(m2.getId())) {
                                m2.isSelected = true;
                                break;
                            }
                }
                break;
            default:
                break;
        }

        // Done reads isSelected from this same list, so the saved selection is whatever the flags
        // hold when Done is tapped.
        final ActionAdapter adapter = new ActionAdapter(this, list, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        TextView tvAdd = bottomSheetDialogMain.findViewById(R.id.tv_add);
        TextView tvRemove = bottomSheetDialogMain.findViewById(R.id.tv_remove);
        TextView tvDone = bottomSheetDialogMain.findViewById(R.id.tv_done);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAddFilterDialog(type, list);
            }
        });

        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCommonRemoveFilterDialog(type, list);
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only selected entries are kept. With none selected the outfit gets an empty
                // list, which setUiData shows as "Not Categorized" for occasions.
                List<FilterModel> listTemp = new ArrayList<>();
                for (FilterModel m : list) {
                    if (m.isSelected) {
                        listTemp.add(m);
                    }
                }

                // With no default branch, another type leaves the outfit unchanged, but the outfit
                // is still written back.
                switch (type) {
                    case OCCASION:
                        outfitModel.setOccasions(listTemp);
                        break;
                    case SEASON:
                        outfitModel.setSeasons(listTemp);
                        break;
                }

                databaseHelper.getOutfitRepository().update(outfitModel.getId(), outfitModel);
                resetFilters();
                bottomSheetDialogMain.dismiss();
                setUiData();
            }
        });

        bottomSheetDialogMain.show();

    }

    private void initCommonRemoveFilterDialog(final FilterType type, List<FilterModel> list) {

        bottomSheetDialogRemove = new Dialog(this, R.style.Theme_Dialog_Bottom);
        bottomSheetDialogRemove.setCancelable(true);
        bottomSheetDialogRemove.setContentView(R.layout.dialog_action_remove);
        Objects.requireNonNull(bottomSheetDialogRemove.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Window window = bottomSheetDialogRemove.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);

        RecyclerView recyclerView = bottomSheetDialogRemove.findViewById(R.id.recycler_view_action);
        // Tapping an entry deletes that occasion or season record from its repository, not just
        // from this outfit. The check then re-runs so that an outfit left with no surviving
        // occasion gets "Not Categorized".
        OnActionListener<FilterModel> onActionListener = new OnActionListener<FilterModel>() {
            @Override
            public void notify(final FilterModel object, int position) {
                switch (type) {
                    case OCCASION:
                        databaseHelper.getOccasionRepository().delete(object.getId());
                        break;
                    case SEASON:
                        databaseHelper.getSeasonRepository().delete(object.getId());
                        break;
                }
                resetFilters();
                bottomSheetDialogRemove.dismiss();
                // Both sheets are closed because the main sheet's list still holds the deleted
                // entry.
                bottomSheetDialogMain.dismiss();
                checkImageToAddAsNotCategorized();
                // Called after the check so a newly set "Not Categorized" occasion is shown.
                setUiData();
            }
        };
        final ActionAdapter adapter = new ActionAdapter(this, list, onActionListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        LinearLayout layoutCancel = bottomSheetDialogRemove.findViewById(R.id.layout_cancel);

        // Cancel closes both sheets, not only the remove sheet.
        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogMain.dismiss();
                bottomSheetDialogRemove.dismiss();
            }
        });

        bottomSheetDialogRemove.show();
    }

    private void initAddFilterDialog(final FilterType type, final List<FilterModel> list) {
        addCategoryDialog = new Dialog(this, R.style.Theme_Dialog);
        addCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addCategoryDialog.setCancelable(true);
        addCategoryDialog.setContentView(R.layout.dialog_new_category);

        Objects.requireNonNull(addCategoryDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        final int w = (int) (getResources().getDisplayMetrics().widthPixels * 0.70);
        addCategoryDialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText etCategoryName = addCategoryDialog.findViewById(R.id.et_category_name);
        final TextView tvTop = addCategoryDialog.findViewById(R.id.tv_heading);
        final TextView tvCancel = addCategoryDialog.findViewById(R.id.tv_cancel);
        final TextView tvOk = addCategoryDialog.findViewById(R.id.tv_ok);

        // The heading uses the enum constant's name passed through capSentences.
        tvTop.setText("Please enter name for \n new: " + Utils.capSentences(type.toString()));

        tvOk.setOnClickListener(v -> {
            // An empty name shows an error and keeps the dialog open.
            if (etCategoryName.getText().length() == 0) {
                etCategoryName.setError("Name missing");
                etCategoryName.requestFocus();
                return;
            }

            // Entries already ticked in the main sheet are kept, so adding a new one also saves
            // the current selection.
            List<FilterModel> temp = new ArrayList<>();
            for (FilterModel m : list) {
                if (m.isSelected) {
                    temp.add(m);
                }
            }

            FilterModel addedFilter = new FilterModel();
            PageQuery query = new PageQuery();

            switch (type) {
                case OCCASION:
                    FilterModel newOccasion = new FilterModel();
                    newOccasion.setName(etCategoryName.getText().toString());
                    // The new record is fetched back by its name under "categoryName" to get its
                    // id. selectedFilterModel is dereferenced without a null check, so get must
                    // find it.
                    databaseHelper.getOccasionRepository().createOccasion(newOccasion);

                    query.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getOccasionRepository().get(query);
                    addedFilter.setId(selectedFilterModel.getId());
                    addedFilter.setName(selectedFilterModel.getName());
                    // For ticked [Work] and a new name Party, the outfit's occasions become [Work,
                    // Party].
                    temp.add(addedFilter);
                    outfitModel.setOccasions(temp);
                    break;
                case SEASON:
                    FilterModel newSeason = new FilterModel();
                    newSeason.setName(etCategoryName.getText().toString());
                    databaseHelper.getSeasonRepository().createSeason(newSeason);
                    query.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getSeasonRepository().get(query);
                    addedFilter.setId(selectedFilterModel.getId());
                    addedFilter.setName(selectedFilterModel.getName());
                    temp.add(addedFilter);
                    outfitModel.setSeasons(temp);
                    break;
            }

            databaseHelper.getOutfitRepository().update(outfitModel.getId(), outfitModel);
            resetFilters();
            setUiData();
            addCategoryDialog.dismiss();
            // The main sheet is closed only if it exists and is still showing.
            if (bottomSheetDialogMain != null && bottomSheetDialogMain.isShowing()) {
                bottomSheetDialogMain.dismiss();
            }
        });

        // Cancel closes only the name dialog, so the main sheet stays open.
        tvCancel.setOnClickListener(v -> addCategoryDialog.dismiss());

        addCategoryDialog.show();
    }

}
