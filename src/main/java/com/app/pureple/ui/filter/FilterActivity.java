/*
 * Builds a two-level filter screen with the groups in a horizontal row and the options of the
 * selected group in a vertical list below it. onCreate fills the lists first and then creates the
 * listeners, because the adapters take both. The lists start from the database repositories and
 * are then replaced by the groups stored in the Filters singleton for the current type, if any are
 * stored. Taps flip the isSelected flags on those FilterModel objects. Done stores the whole group
 * list back in Filters, and Clear resets it.
 */
package com.app.pureple.ui.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseActivity;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.ui.filter.adapter.FilterAdapter;
import com.app.pureple.ui.filter.adapter.SubFilterAdapter;
import com.app.pureple.utils.Filters;
import com.app.pureple.utils.listeners.OnActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose filters for one of three screens, picked by the "type" extra. start() opens
 * it for the closet.
 */
public class FilterActivity extends BaseActivity {

    @BindView(R.id.recycler_filter)
    public RecyclerView recyclerFilter;
    @BindView(R.id.recycler_sub_filter)
    public RecyclerView recyclerSubFilter;
    /**
     * These are the group row and the option list currently shown; subFilterList always points at
     * the inner list of the selected group.
     */
    private List<FilterModel> filterList;
    private List<FilterModel> subFilterList;
    private FilterAdapter filterAdapter;
    private SubFilterAdapter subFilterAdapter;
    private OnActionListener<FilterModel> onActionListener;
    private OnActionListener<FilterModel> onActionListenerSub;
    private DatabaseHelper databaseHelper;
    /**
     * This is the screen key read from the "type" extra. It is compared with "WardrobeFragment",
     * "OutfitFragment" and "CreateCollageActivity" throughout.
     */
    private String type;

    public static void start(Context context) {
        Intent starter = new Intent(context, FilterActivity.class);
        starter.putExtra("type", "WardrobeFragment");
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHelper = DatabaseHelper.getInstance();
        type = getIntent().getStringExtra("type");
        filterList = new ArrayList<>();
        subFilterList = new ArrayList<>();

        initList();
        // initListener must run before the adapters are built, or they would receive null
        // listeners.
        initListener();
        initAdapter();
        initSubAdapter();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_filter;
    }

    /**
     * Builds ten default groups, with Category first and selected. For OutfitFragment these are
     * replaced by Occasion (selected) and Season. If Filters holds saved groups for the type,
     * those saved groups take over instead.
     */
    private void initList() {
        FilterModel model;
        FilterModel subModel;

        List<WardrobeModel> items = databaseHelper.getCategoryRepository().page(new PageInput()).items;
        List<FilterModel> filterInnerList = new ArrayList<>();
        // Categories come back as WardrobeModel, so each one is copied into a FilterModel that
        // keeps only its id and name.
        for (WardrobeModel item : items) {
            subModel = new FilterModel();
            subModel.setId(item.getId());
            subModel.setName(item.getName());
            filterInnerList.add(subModel);
        }
        model = new FilterModel();
        model.setName("Category");
        model.setInnerFilterList(filterInnerList);
        subFilterList = model.getInnerFilterList();
        model.isSelected = true;
        filterList.add(model);

        model = new FilterModel();
        model.setName("Occasion");
        model.setInnerFilterList(databaseHelper.getOccasionRepository().page(new PageInput()).items);
        filterList.add(model);

        model = new FilterModel();
        model.setName("Season");
        model.setInnerFilterList(databaseHelper.getSeasonRepository().page(new PageInput()).items);
        filterList.add(model);

        model = new FilterModel();
        model.setName("Color");
        model.setInnerFilterList(databaseHelper.getColorRepository().page(new PageInput()).items);
        filterList.add(model);

        model = new FilterModel();
        model.setName("Brand");
        model.setInnerFilterList(databaseHelper.getBrandRepository().page(new PageInput()).items);
        filterList.add(model);

        model = new FilterModel();
        model.setName("Size");
        model.setInnerFilterList(databaseHelper.getSizeRepository().page(new PageInput()).items);
        filterList.add(model);

        model = new FilterModel();
        model.setName("Location");
        model.setInnerFilterList(databaseHelper.getLocationRepository().page(new PageInput()).items);
        filterList.add(model);

        model = new FilterModel();
        model.setName("Material");
        model.setInnerFilterList(databaseHelper.getMaterialRepository().page(new PageInput()).items);
        filterList.add(model);

        model = new FilterModel();
        model.setName("Status");
        model.setInnerFilterList(databaseHelper.getStatusRepository().page(new PageInput()).items);
        filterList.add(model);

        model = new FilterModel();
        model.setName("Pattern");
        model.setInnerFilterList(databaseHelper.getPatternRepository().page(new PageInput()).items);
        filterList.add(model);
        // For the outfit screen, the ten groups are discarded and replaced with just Occasion and
        // Season, with Occasion as the initial option list.
        if (type.equals("OutfitFragment")) {
            filterList.clear();
            model = new FilterModel();
            model.setName("Occasion");
            model.setInnerFilterList(databaseHelper.getOccasionRepository().page(new PageInput()).items);
            subFilterList = model.getInnerFilterList();
            model.isSelected = true;
            filterList.add(model);
            model = new FilterModel();
            model.setName("Season");
            model.setInnerFilterList(databaseHelper.getSeasonRepository().page(new PageInput()).items);
            filterList.add(model);
        }

        switch (type) {
            case "WardrobeFragment":
                // Saved groups replace the defaults along with their selection flags. The option
                // list becomes the inner list of the selected group, and when several are flagged
                // the last one wins.
                if (Filters.getInstance().getFilter().size() > 0) {
                    filterList.clear();
                    filterList.addAll(Filters.getInstance().getFilter());
                    for (FilterModel group : filterList) {
                        if (group.isSelected)
                            subFilterList = group.getInnerFilterList();
                        else
                            group.isSelected = false;
                    }
                }
                break;
            case "OutfitFragment":
                if (Filters.getInstance().getOutfitFilter().size() > 0) {
                    filterList.clear();
                    filterList.addAll(Filters.getInstance().getOutfitFilter());
                    for (FilterModel group : filterList) {
                        if (group.isSelected)
                            subFilterList = group.getInnerFilterList();
                        else
                            group.isSelected = false;
                    }
                }
                break;
            case "CreateCollageActivity":
                if (Filters.getInstance().getCreateOutfitFilter().size() > 0) {
                    filterList.clear();
                    filterList.addAll(Filters.getInstance().getCreateOutfitFilter());
                    for (FilterModel group : filterList) {
                        if (group.isSelected)
                            subFilterList = group.getInnerFilterList();
                        else
                            group.isSelected = false;
                    }
                }
                break;
        }
    }

    private void initAdapter() {
        filterAdapter = new FilterAdapter(this, filterList, onActionListener);
        // Groups scroll horizontally in a single row, while options use the default vertical list.
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerFilter.setAdapter(filterAdapter);
    }

    private void initSubAdapter() {
        // A new adapter is built each time the selected group changes, which is why this is called
        // again from the group listener.
        subFilterAdapter = new SubFilterAdapter(this, subFilterList, onActionListenerSub);
        recyclerSubFilter.setLayoutManager(new LinearLayoutManager(this));
        recyclerSubFilter.setAdapter(subFilterAdapter);
    }

    @OnClick(R.id.tv_clear)
    void onClickClear() {
        // Clear and Done both return RESULT_OK with no data, so the result code alone does not
        // tell the caller which button was pressed.
        setResult(RESULT_OK);
        switch (type) {
            case "WardrobeFragment":
                Filters.getInstance().reset();
                break;
            case "OutfitFragment":
                Filters.getInstance().resetOufit();
                break;
            case "CreateCollageActivity":
                Filters.getInstance().resetCreateOutfit();
                break;
        }
        finish();
    }

    private void initListener() {
        // On a group tap, only groups whose name equals the tapped one are flagged; tapping
        // "Season" sets Season true and every other group false.
        onActionListener = new OnActionListener<FilterModel>() {
            @Override
            public void notify(FilterModel data, int position) {
                for (FilterModel model : filterList) {
                    model.isSelected = data.getName().equals(model.getName());
                }
                filterAdapter.notifyDataSetChanged();
                subFilterList = data.getInnerFilterList();
                // If the tapped group has no inner list, the previous option adapter stays on
                // screen.
                if (subFilterList != null)
                    initSubAdapter();
            }
        };

        onActionListenerSub = new OnActionListener<FilterModel>() {
            @Override
            public void notify(FilterModel data, int position) {
                // Toggles every option whose id equals the tapped one, so getId must not be null.
                // The flags live on the objects obtained from the selected group's inner list.
                for (FilterModel model : subFilterList) {
                    if (data.getId().equals(model.getId())) {
                        model.isSelected = !model.isSelected;
                    }
                }
                // Only the tapped row is redrawn, which assumes position matches the toggled item.
                subFilterAdapter.notifyItemChanged(position);
            }
        };
    }

    @OnClick(R.id.tv_done)
    void onClickDone() {
        setResult(RESULT_OK);
        // Each branch makes the same reset call as Clear before adding filterList, so the
        // selection is stored in place of the earlier one.
        switch (type) {
            case "WardrobeFragment":
                Filters.getInstance().reset();
                Filters.getInstance().addAllFilter(filterList);
                break;
            case "OutfitFragment":
                Filters.getInstance().resetOufit();
                Filters.getInstance().addAllOutfitFilter(filterList);
                break;
            case "CreateCollageActivity":
                Filters.getInstance().resetCreateOutfit();
                Filters.getInstance().addAllCreateOutfitFilter(filterList);
                break;
        }
        finish();
    }
}
