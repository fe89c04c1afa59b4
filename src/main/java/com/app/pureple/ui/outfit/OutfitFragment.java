/*
 * Shows the user's saved outfits grouped by occasion and runs the flows that change them:
 * filtering, creating a collage, the Style Me category picker, and adding wardrobe items from the
 * camera or gallery. onCreate gets the repositories and empty lists; onCreateView binds views and
 * runs the init steps in an order that matters, since the adapter wraps the same ocassionList that
 * initOutfit refills and notifies. Child screens report back through onActivityResult, keyed by
 * three request codes, which rebuild the lists from the local database. Images from CameraHelper
 * go into imageList and are tagged one by one in a category and season dialog, each saved as a
 * wardrobe entity and uploaded for community users. Several dialogs share fields
 * (dialogCategoryList, newDialog, dialogCategoryAdapter) so the add-category dialog can update an
 * open tagging dialog.
 */
package com.app.pureple.ui.outfit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pureple.R;
import com.app.pureple.base.BaseFragment;
import com.app.pureple.data.common.PageInput;
import com.app.pureple.data.common.PageQuery;
import com.app.pureple.data.helpers.DatabaseHelper;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.data.models.UserCategoryModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.data.repositories.CategoryRepository;
import com.app.pureple.data.repositories.OccasionRepository;
import com.app.pureple.data.repositories.WardrobeRepository;
import com.app.pureple.firebase.ImageUploaderHelper;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.UserRepository;
import com.app.pureple.ui.collage.CreateCollageActivity;
import com.app.pureple.ui.filter.FilterActivity;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.outfit.adapter.CategoryAdapter;
import com.app.pureple.ui.outfit.adapter.OutfitAdapter;
import com.app.pureple.ui.tinder.TinderEffectActivity;
import com.app.pureple.ui.wardrobe.adapter.DialogCategoryAdapter;
import com.app.pureple.ui.wardrobe.adapter.SeasonAdapter;
import com.app.pureple.utils.App;
import com.app.pureple.utils.Filters;
import com.app.pureple.utils.ToastUtils;
import com.app.pureple.utils.Utility;
import com.app.pureple.utils.Utils;
import com.app.pureple.utils.helper.CameraHelper;
import com.app.pureple.utils.helper.InAppReviewHelper;
import com.app.pureple.utils.listeners.CustomScrollListener;
import com.app.pureple.utils.listeners.OnActionListener;
import com.app.pureple.utils.listeners.OnActionListnerTwo;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class OutfitFragment extends BaseFragment implements CameraHelper.CameraHelperCallback {

    @BindView(R.id.recycler_outfit)
    public RecyclerView recyclerView;
    /**
     * Request codes routed in onActivityResult; CREATE_OUTFIT_REQUEST is used for both the collage
     * screen and the Style Me swipe screen, so both results refresh the lists the same way.
     */
    private static final int OUTFIT_DETAIL_REQUEST = 101;
    private static final int FILTER_REQUEST = 102;
    private static final int CREATE_OUTFIT_REQUEST = 1001;
    @BindView(R.id.tv_select)
    public TextView tvSelect;
    private OnFragmentInteractionListener mListener;
    /**
     * Picks the source in selectImage: true opens a multi-select gallery, false a single camera
     * photo. The camera dialog sets it just before the permission check.
     */
    private boolean gallery = false;

    private DatabaseHelper databaseHelper;
    private OccasionRepository occasionRepository;
    private WardrobeRepository wardrobeRepository;
    private CategoryRepository categoryRepository;
    /**
     * These three listeners are created in initListener and handed to OutfitAdapter, so
     * initListener has to run before initAdapter or the adapter would receive nulls.
     */
    private OnActionListnerTwo<OutfitModel> onActionListener;
    private OnActionListener<FilterModel> onActionListenerCheckUnCheck;
    private OnActionListener<FilterModel> onActionListenerMinimize;

    /**
     * Backing list of the main adapter. It is cleared and refilled in place rather than replaced,
     * because the adapter keeps this instance; after initOutfit or initFilterOutfit, index 0 holds
     * an empty FilterModel placed ahead of the real rows.
     */
    private List<FilterModel> ocassionList;
    private List<EntityModel> imageList;
    /**
     * Categories with more than one wardrobe item, as rebuilt by initCategoryList; each row's
     * isOpened marks it as checked in the Style Me picker.
     */
    private List<WardrobeModel> categoryList;
    /**
     * Every category except the first named "Not Categorized", sorted by name and shown as
     * selectable chips in the tagging dialog; isSelected holds the user's picks for the current
     * image.
     */
    private List<WardrobeModel> dialogCategoryList;
    private TextView tvTitle;
    private OutfitAdapter adapter;
    private com.app.pureple.ui.wardrobe.adapter.DialogCategoryAdapter dialogCategoryAdapter;
    private SeasonAdapter seasonAdapter;
    /**
     * Snapshot of dialogCategoryList taken before it is reloaded after a category is added, so the
     * picks already made can be copied back by id.
     */
    private List<WardrobeModel> dialogCategoryListTemp;
    private CameraHelper cameraHelper;
    /**
     * Camera-source dialog, held in a field so its anonymous click handlers can dismiss it through
     * OutfitFragment.this.
     */
    private Dialog dialog;
    private Dialog removeSuccessfulyDialog, adDialog;
    /**
     * Current tagging dialog; the add-category handler checks whether it is showing before
     * refreshing its chips.
     */
    private Dialog newDialog;
    private TextView tvAddToCategory;
    private Dialog addCategoryDialog;
    private FirebaseDbHelper firebaseDbHelper;
    private UserRepository userRepository;
    private UserRepository.OnCompleteListener onCompleteListenerUser;

    private ImageUploaderHelper uploaderHelper;
    private ImageUploaderHelper.OnCompleteListener onCompleteListenerImageUpload;

    /**
     * Filled asynchronously by initUserApi. While it is null (not loaded yet, signed out or
     * anonymous), saved items are not uploaded.
     */
    private UserModel userModel;

    /**
     * Gates the scroll listener's hiding and showing of the main bottom bar; each list rebuild
     * clears it for 3000 ms so scrolling just after a rebuild leaves the bar alone.
     */
    private boolean shouldAutohideBottom = true;

    public static OutfitFragment newInstance() {
        OutfitFragment fragment = new OutfitFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets both outfit filter sets when Filters exists, so the screen opens unfiltered, then
     * creates the helpers and empty lists that the init steps in onCreateView fill.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Filters.getInstance() != null) {
            Filters.getInstance().resetOufit();
            Filters.getInstance().resetCreateOutfit();
        }
        // CameraHelper reports back through this fragment's callbacks: startIntent,
        // onSuccessImage, onSuccessMultipleImages and onErrorImage.
        cameraHelper = new CameraHelper(getActivity(), this);
        databaseHelper = DatabaseHelper.getInstance();
        occasionRepository = databaseHelper.getOccasionRepository();
        categoryRepository = databaseHelper.getCategoryRepository();
        wardrobeRepository = databaseHelper.getWardrobeRepository();

        ocassionList = new ArrayList<>();
        categoryList = new ArrayList<>();
        imageList = new ArrayList<>();
        dialogCategoryList = new ArrayList<>();
        dialogCategoryListTemp = new ArrayList<>();
        firebaseDbHelper = FirebaseDbHelper.getInstance();
        userRepository = firebaseDbHelper.getUserRepository();
        uploaderHelper = new ImageUploaderHelper();

        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_outfit, container, false);

        binder = ButterKnife.bind(this, v);

        // Order matters: the listeners must exist before initAdapter passes them to OutfitAdapter,
        // and the adapter must exist before initOutfit calls notifyDataSetChanged on it.
        initDialogCategoryList();
        initCategoryList();
        initOcassionList();
        initListener();
        initAdapter();
        initOutfit();
        initUserApi();

        return v;
    }

    /**
     * Fetches the signed-in user's profile into userModel through onCompleteListenerUser. It
     * returns early when there is no user or only an anonymous one, which leaves userModel null
     * and turns off uploads in the tagging dialog.
     */
    private void initUserApi() {
        FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
        if (user == null || user.isAnonymous()) return;

        userRepository.getUser(user.getUid(), onCompleteListenerUser);

    }

    /**
     * Reloads all categories from the local repository into dialogCategoryList, drops the first
     * one named "Not Categorized" (case-insensitive) and sorts the rest by name.
     */
    private void initDialogCategoryList() {
        dialogCategoryList.clear();

        PageInput pageInput = new PageInput();
        dialogCategoryList.addAll(categoryRepository.page(pageInput).items);

        for (WardrobeModel model : dialogCategoryList) {
            if (model.getName().equalsIgnoreCase("Not Categorized")) {
                // Removing inside the for-each works only because the loop breaks at once; going
                // on would throw ConcurrentModificationException. Only the first match is removed.
                dialogCategoryList.remove(model);
                break;
            }
        }
        // ordering categories by ABC order
        Collections.sort(dialogCategoryList, new Comparator<WardrobeModel>() {
            @Override
            public int compare(WardrobeModel o1, WardrobeModel o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
    }

    /**
     * Rebuilds categoryList to hold only categories with more than one wardrobe item, each with
     * its items attached, and checks (isOpened) those whose names appear in the saved category
     * filter.
     */
    private void initCategoryList() {
        categoryList.clear();

        PageInput pageInput = new PageInput();
        categoryList.addAll(categoryRepository.page(pageInput).items);

        for (WardrobeModel tempModel : categoryList) {
            // Clears every checkmark first, so only the names found in the Filters category list
            // end up checked below.
            tempModel.isOpened = false;
        }

        List<WardrobeModel> notEmptyCategoryList = new ArrayList<>();

        for (WardrobeModel categoryModel : categoryList) {
            List<EntityModel> entityModelList;

            // Rows without an id are skipped and so never reach the Style Me list.
            if (categoryModel.getId() == null) continue;

            PageInput input = new PageInput();
            input.query.add("categoryName", categoryModel.getName());

            entityModelList = new ArrayList<>();
            // The repository result for categoryName is narrowed again here, keeping only items
            // whose own category list has an exact, case-sensitive name match.
            for (EntityModel entityModel : databaseHelper.getWardrobeRepository().page(input).items) {
                for (FilterModel filterModel : entityModel.getCategories()) {
                    if (filterModel.getName().equals(categoryModel.getName())) {
                        entityModelList.add(entityModel);
                        break;
                    }
                }
            }

            categoryModel.setImages(entityModelList);

            // Needs at least two items: a category with 0 or 1 items is dropped, and one with 2 is
            // kept.
            if (categoryModel.getImages() != null && categoryModel.getImages().size() > 1) {
                notEmptyCategoryList.add(categoryModel);
            }
        }

        // Category names saved by an earlier Style Me run (addAllCategoryFilter) are matched by
        // name so those rows start checked.
        List<WardrobeModel> categories = Filters.getInstance().getCategoryListFilter();

        for (WardrobeModel model : notEmptyCategoryList) {
            for (WardrobeModel filterModel : categories) {
                if (filterModel.getName().equals(model.getName())) {
                    model.isOpened = true;
                }
            }
        }

        // Refilled in place so any adapter holding categoryList keeps seeing the same list.
        categoryList.clear();
        categoryList.addAll(notEmptyCategoryList);
    }

    /**
     * Reloads all occasions; initOutfit has to follow, since it attaches outfits to these rows,
     * drops empty ones and adds the leading empty row.
     */
    private void initOcassionList() {
        ocassionList.clear();

        PageInput pageInput = new PageInput();
        ocassionList.addAll(occasionRepository.page(pageInput).items);
    }

    /**
     * For each occasion with an id, loads its outfits from the local outfit repository, lets
     * OutfitExtKt update image URLs where needed, and keeps the occasion if at least one outfit
     * names it exactly. It then sets the URLs-updated flag, refills ocassionList with an empty
     * FilterModel at index 0 ahead of the kept rows, and refreshes the adapter.
     */
    private void initOutfit() {
        List<FilterModel> occasionsList = new ArrayList<>();

        List<OutfitModel> occasionOutfitModelList;

        for (FilterModel model : ocassionList) {
            if (model.getId() == null) continue;

            PageInput input = new PageInput();
            input.query.add("occasionName", model.getName());

            occasionOutfitModelList = new ArrayList<>();

            List<OutfitModel> outfitModelList = databaseHelper.getOutfitRepository().page(input).items;
            // Runs before the name match, so the outfits attached to the row carry the updated
            // image URLs.
            outfitModelList = OutfitExtKt.updateOutfitImageUrlsIfRequired(outfitModelList, databaseHelper.getOutfitRepository(), getContext());

            for (OutfitModel outfitModel : outfitModelList) {
                for (FilterModel filterModel : outfitModel.getOccasions()) {
                    if (filterModel.getName().equals(model.getName())) {
                        occasionOutfitModelList.add(outfitModel);
                        break;
                    }
                }
            }

            model.setImages(occasionOutfitModelList);

            if (model.getImages() != null && model.getImages().size() > 0) {
                occasionsList.add(model);
            }
        }

        if (getContext() != null) {
            OutfitExtKt.setImagesLocationUpdatedForOutfitsFlag(getContext());
        }

        ocassionList.clear();
        ocassionList.addAll(occasionsList);
        // Index 0 is an empty FilterModel ahead of the occasion rows; initFilterOutfit builds the
        // same layout.
        ocassionList.add(0, new FilterModel());

        adapter.notifyDataSetChanged();

        // Suspends bottom-bar autohide for 3000 ms so scroll callbacks right after the rebuild
        // neither hide nor show the bar.
        shouldAutohideBottom = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shouldAutohideBottom = true;
            }
        }, 3000);
    }

    /**
     * Replaces the occasion rows with one expanded row holding the outfits that match the selected
     * Occasion and Season values, titled with the selected values. If nothing is selected, or no
     * outfit matches, it resets the outfit filter, rebuilds the unfiltered list and shows an error
     * dialog.
     */
    private void initFilterOutfit() {
        ocassionList.clear();

        StringBuilder builder = new StringBuilder();

        // One bracketed group per section with a selection, e.g. Occasion {Work} and Season
        // {Summer, Winter} give "[" + text of [Work] + "][" + text of [Summer, Winter] + "]"; the
        // inner text comes from Utils.getStringFromList.
        for (FilterModel model : Filters.getInstance().getOutfitFilter()) {
            List<FilterModel> tempList = new ArrayList<>();
            for (FilterModel m : model.getInnerFilterList()) {
                if (m.isSelected) {
                    tempList.add(m);
                }
            }

            if (tempList.size() > 0) {
                builder.append("[");
                builder.append(Utils.getStringFromList(tempList));
                builder.append("]");
            }
        }

        if (builder.toString().isEmpty()) {
            Filters.getInstance().resetOufit();
            initOcassionList();
            initOutfit();
            showErrorDialogNoFilters();
            return;
        }

        FilterModel model = new FilterModel();
        model.setName(builder.toString());
        ocassionList.add(model);

        List<OutfitModel> outfitModelList = new ArrayList<>();

        List<String> occationList = new ArrayList<>();
        List<String> seasionList = new ArrayList<>();

        for (FilterModel parent : Filters.getInstance().getOutfitFilter()) {
            for (FilterModel filterModel : parent.getInnerFilterList()) {
                if (filterModel.isSelected) {
                    // Only sections named exactly "Occasion" or "Season" feed the query; picks in
                    // any other section change the row title but not which outfits load.
                    switch (parent.getName()) {
                        case "Occasion":
                            occationList.add(filterModel.getName());
                            break;
                        case "Season":
                            seasionList.add(filterModel.getName());
                            break;
                    }
                }
            }
        }

        PageInput input = new PageInput();

        // A list joins the query only when non-empty, so picking only seasons queries by season
        // alone.
        if (occationList.size() > 0) {
            input.query.addList("occasionNameList", occationList);
        }
        if (seasionList.size() > 0) {
            input.query.addList("seasonNameList", seasionList);
        }

        outfitModelList.addAll(databaseHelper.getOutfitRepository().page(input).items);

        if (outfitModelList.isEmpty()) {
            Filters.getInstance().resetOufit();
            initOcassionList();
            initOutfit();
            showErrorDialogNoFilters();
            return;
        }

        // The single filtered row gets the outfits and is opened, then moves to index 1 behind the
        // leading empty FilterModel, matching initOutfit's layout.
        ocassionList.get(0).setImages(outfitModelList);
        ocassionList.get(0).isOpened = true;
        ocassionList.add(0, new FilterModel());

        adapter.notifyDataSetChanged();

        shouldAutohideBottom = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shouldAutohideBottom = true;
            }
        }, 3000);
    }

    /**
     * Plain OK dialog at 70% of screen width, e.g. 756 px on a 1080 px wide display; by the time
     * it shows, the list has already been reset.
     */
    private void showErrorDialogNoFilters() {
        Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_error_no_filters);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.7);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView tvOk = dialog.findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Connects OutfitAdapter to ocassionList and the three listeners, and adds a scroll listener
     * that hides the main activity's bottom bar while the user drags and shows it again once
     * scrolling stops. The paging hooks of CustomScrollListener report no pages and load nothing.
     */
    private void initAdapter() {
        adapter = new OutfitAdapter(getActivity(), ocassionList, onActionListener, onActionListenerCheckUnCheck, onActionListenerMinimize);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new CustomScrollListener(layoutManager) {
            @Override
            public int getTotalPageCount() {
                return 0;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            protected void loadMoreItems() {

            }

            @Override
            public void scrollStarted() {
                // The 500 ms delay means only a scroll that is still a drag half a second later
                // hides the bar; the try/catch covers the delayed check running after the view or
                // activity is gone.
                if (shouldAutohideBottom) new Handler().postDelayed(() -> {
                    try {
                        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                            ((MainActivity) getActivity()).hideBottomBar();
                        }
                    } catch (Exception e) {
                        Log.e("Scroll state error", "Rv is gone already");
                    }
                }, 500);
            }

            @Override
            public void scrollEnded() {
                // The MainActivity cast below runs only while autohide is on and the list is idle.
                if (shouldAutohideBottom) {
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        ((MainActivity) getActivity()).showBottomBar();
                    }
                }
            }
        });
    }

    /**
     * Creates the callbacks used by the adapter, the user repository and the image uploader; it
     * must run before initAdapter and initUserApi, which pass these fields on.
     */
    private void initListener() {
        onActionListener = new OnActionListnerTwo<OutfitModel>() {
            @Override
            public void notify(OutfitModel outfitModel, int pos, int type) {
                // Tapping an outfit opens its detail screen with the model as an extra; the result
                // comes back as OUTFIT_DETAIL_REQUEST.
                Intent intent = new Intent(getActivity(), OutfitDetailActivity.class);
                intent.putExtra("outfitModel", outfitModel);
                startActivityForResult(intent, OUTFIT_DETAIL_REQUEST);
            }
        };

        onActionListenerCheckUnCheck = new OnActionListener<FilterModel>() {
            @Override
            public void notify(FilterModel filterModel, int pos) {

            }
        };

        onActionListenerMinimize = new OnActionListener<FilterModel>() {
            @Override
            public void notify(FilterModel filterModel, int pos) {
                // Saves the row's current FilterModel back to the occasion repository under its id
                // each time the adapter reports a minimize.
                occasionRepository.update(filterModel.getId(), filterModel);
            }
        };

        onCompleteListenerUser = new UserRepository.OnCompleteListener() {
            @Override
            public void onSuccessUserById(UserModel userModel) {
                // Kept for the tagging dialog, which checks isCommunitycreate before uploading.
                OutfitFragment.this.userModel = userModel;
            }

            @Override
            public void onSuccessFollowing(String uId) {

            }

            @Override
            public void onFailed(String error) {
                // Failures from any user call, including the ones made in uploadImage, end here as
                // a short toast.
                hideAnimatedProgress();
                ToastUtils.shortToast(error);
            }

            @Override
            public void onSuccessUsers(List<UserModel> userModelList) {

            }

            @Override
            public void onSuccessUserFollowers(List<String> followers) {

            }

            @Override
            public void onSuccessUserFollowings(List<String> followings) {

            }

            @Override
            public void onSuccessUserImages(List<String> imageList) {

            }

            @Override
            public void onSuccessUserImagesCategory(List<UserCategoryModel> userImages) {

            }

            @Override
            public void onSuccessMassages(List<MessageModel> messages) {

            }
        };

        onCompleteListenerImageUpload = new ImageUploaderHelper.OnCompleteListener() {
            @Override
            public void onUploadSuccess(String entityId, String imagePath) {

            }

            @Override
            public void onUploadSuccess(String imageName, String imagePath, EntityModel model) {

            }

            @Override
            public void onUploadFailed() {

            }
        };
    }

    /**
     * Dialog for creating a category by name. OK saves it opened, rebuilds both category lists
     * and, if the tagging dialog is showing, selects the new category and restores earlier picks
     * before a confirmation message appears.
     */
    private void initAddCategoryDialog() {
        addCategoryDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        addCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addCategoryDialog.setCancelable(true);
        addCategoryDialog.setContentView(R.layout.dialog_new_category);
        Objects.requireNonNull(addCategoryDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.7);
        addCategoryDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        final EditText etCategoryName = addCategoryDialog.findViewById(R.id.et_category_name);
        final TextView tvCancel = addCategoryDialog.findViewById(R.id.tv_cancel);
        final TextView tvOk = addCategoryDialog.findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(v -> {

            // An empty name blocks saving and keeps the dialog open; a name of only spaces passes
            // this check.
            if (etCategoryName.getText().length() == 0) {
                etCategoryName.setError("Name missing");
                etCategoryName.requestFocus();
                return;
            }

            WardrobeModel wardrobeModel = new WardrobeModel();
            wardrobeModel.setName(etCategoryName.getText().toString());
            wardrobeModel.isOpened = true;
            categoryRepository.createCategory(wardrobeModel);

            // Snapshots the current chips with their isSelected flags before
            // initDialogCategoryList reloads the list from the repository.
            dialogCategoryListTemp.clear();
            dialogCategoryListTemp.addAll(dialogCategoryList);

            initCategoryList();
            initDialogCategoryList();
            if (newDialog != null && newDialog.isShowing()) {
                PageQuery query = new PageQuery();
                query.add("categoryName", etCategoryName.getText().toString());
                // Looks the new category up by the typed name to get its id, then marks the
                // matching chip as selected.
                WardrobeModel model = categoryRepository.get(query);
                for (WardrobeModel entity : dialogCategoryList) {
                    if (entity.getId().equals(model.getId())) {
                        entity.isSelected = true;
                        break;
                    }
                }

                // Copies earlier picks back by id from the snapshot; the new category is not in
                // the snapshot, so it keeps the selection set just above.
                for (WardrobeModel model1 : dialogCategoryList) {
                    for (WardrobeModel model2 : dialogCategoryListTemp) {
                        if (model2.getId().equals(model1.getId())) {
                            model1.isSelected = model2.isSelected;
                            break;
                        }
                    }
                }

                dialogCategoryAdapter.notifyDataSetChanged();
            }

            addCategoryDialog.dismiss();

            String title = "New category added\n" +
                    "successfully. It will be hidden\n" +
                    "until you put items in it.";

            // The removal message dialog is reused here as a general message box with custom text.
            initRemoveSuccessFullyDialog(title);
        });

        tvCancel.setOnClickListener(view -> {
            addCategoryDialog.dismiss();
        });

        addCategoryDialog.show();
    }

    /**
     * Message dialog at 75% of screen width showing the given text with an OK button; the field is
     * overwritten on each call.
     */
    private void initRemoveSuccessFullyDialog(String title) {
        removeSuccessfulyDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        removeSuccessfulyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        removeSuccessfulyDialog.setCancelable(true);
        removeSuccessfulyDialog.setContentView(R.layout.dialog_removed_successuly);
        Objects.requireNonNull(removeSuccessfulyDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.75);
        removeSuccessfulyDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView tvOk = removeSuccessfulyDialog.findViewById(R.id.tv_ok);
        final TextView tvTitle = removeSuccessfulyDialog.findViewById(R.id.tv_text);

        tvTitle.setText(title);

        tvOk.setOnClickListener(v -> {
            removeSuccessfulyDialog.dismiss();
        });


        removeSuccessfulyDialog.show();
    }

    /**
     * Reached through the generated dispatcher once storage and camera permissions are granted;
     * the picked or captured image comes back through onActivityResult into CameraHelper.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void selectImage() {
        if (gallery) {
            cameraHelper.galleryMultipleIntent();
        } else {
            cameraHelper.cameraIntent();
        }
    }

    /**
     * Help dialog; each option gets its own listener class holding this fragment and the dialog,
     * so it can dismiss the dialog and then act.
     */
    @OnClick(R.id.tv_help)
    public void onClickInfo() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_help_outfit);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.findViewById(R.id.tv_close).setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.findViewById(R.id.tv_use_page).setOnClickListener(new OpenPageDialogClickListener(this, dialog));
        dialog.findViewById(R.id.tv_ask_question).setOnClickListener(new ComposeQuestionClickListener(this, dialog));
        dialog.findViewById(R.id.tv_suggestion).setOnClickListener(new ComposeSuggestionClickListener(this, dialog));
        dialog.findViewById(R.id.tv_share_app).setOnClickListener(new ShareAppClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Package-private so OpenPageDialogClickListener can call it; shows the page-help text with a
     * "more" button that closes the dialog and opens the help web page.
     */
    final void openPageDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_use_page);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.7);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView tvClose = dialog.findViewById(R.id.tv_close);
        final TextView tvContent = dialog.findViewById(R.id.tv_content);
        final TextView tvMore = dialog.findViewById(R.id.tv_more);

        tvContent.setText(getResources().getString(R.string.outfit_help_page_content));

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Utils.openUrl(getActivity(), "https://support.example/help-and-tips/");
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The "type" extra tells FilterActivity which screen's filters to edit; the result is handled
     * as FILTER_REQUEST.
     */
    @OnClick(R.id.tv_filter)
    void onClickFilter() {
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putExtra("type", "OutfitFragment");
        startActivityForResult(intent, FILTER_REQUEST);
    }

    /**
     * The collage screen returns as CREATE_OUTFIT_REQUEST, whose "open" extra can open the newest
     * outfit.
     */
    @OnClick(R.id.tv_create)
    void onClickCreate() {
        startActivityForResult(new Intent(getActivity(), CreateCollageActivity.class), CREATE_OUTFIT_REQUEST);
    }

    @OnClick(R.id.tv_style_me)
    void onClickStyleMe() {
        // With a rewarded ad loaded, Style Me runs after the ad; with none it runs at once.
        if (App.getInstance().getRewardedVideoAd() != null) {
            showAdDialog();
        } else {
            showClickStyleMe();
        }
    }

    /**
     * Rebuilds categoryList and increments the saved Style Me count before testing it. While the
     * new count is below 4 (e.g. counts 1, 2 and 3 when starting from 0) an info dialog comes
     * first; after that it goes straight to the picker, or to the add-items error when fewer than
     * two categories qualify.
     */
    private void showClickStyleMe() {
        initCategoryList();
        preferenceHelper.saveStyleCount(preferenceHelper.getStyleCount() + 1);

        if (preferenceHelper.getStyleCount() < 4) {
            showOutfitInfoDialog();
        } else if (categoryList.size() < 2) {
            showErrorDialogAddItems();
        } else {
            showCategoryListDialog();
        }
    }

    /**
     * Style Me runs once, when the ad closes (after any reward) or fails to show, and goes
     * straight on so the ad is not shown again.
     */
    private void showAdDialog() {


        final RewardedAd rewardedAd = App.getInstance().getRewardedVideoAd();

        if (rewardedAd != null) {

            // The callback is set before show(), so both a dismissed ad and a failure to show
            // continue into showClickStyleMe.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    // A shown rewarded ad cannot be shown again, so a new one is requested for the
                    // next Style Me tap.
                    App.getInstance().createAndLoadRewardedAd(getActivity());
                    showClickStyleMe();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    showClickStyleMe();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Requests the next ad as soon as a reward-carrying ad is on screen;
                    // onUserEarnedReward below requests one too.
                    if (rewardedAd.getRewardItem() != null) {
                        App.getInstance().createAndLoadRewardedAd(getActivity());
                    }
                }
            });
            // show() needs a live activity; without one neither the ad nor Style Me runs.
            if (getActivity() != null) {
                rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        App.getInstance().createAndLoadRewardedAd(getActivity());
                    }
                });
            }

        } else {
            App.getInstance().createAndLoadRewardedAd(getActivity());
        }
    }

    /**
     * Bottom sheet listing categoryList through CategoryAdapter. "Done" collects the rows whose
     * isOpened is set; fewer than two shows an error, otherwise they are saved as the category
     * filter and sent to the swipe screen as CREATE_OUTFIT_REQUEST.
     */
    private void showCategoryListDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog_Bottom);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_action_remove);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        // Full-screen window pinned to the bottom over a transparent background, so the layout
        // draws its own sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);

        final RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view_action);
        final TextView tvTitle = dialog.findViewById(R.id.tv_action_header);
        final TextView tvCancel = dialog.findViewById(R.id.tv_cancel);

        tvTitle.setText(getResources().getString(R.string.string_style_me));
        tvTitle.setTextColor(getResources().getColor(R.color.light_black));

        // The cancel row is relabelled Done, and its container layout_cancel, not this text view,
        // takes the click.
        tvCancel.setText("Done");
        CategoryAdapter adapter = new CategoryAdapter(getActivity(), categoryList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        LinearLayout layoutCancel = dialog.findViewById(R.id.layout_cancel);
        layoutCancel.setOnClickListener(view -> {
            dialog.dismiss();

            List<WardrobeModel> checkedList = new ArrayList<>();
            for (WardrobeModel model : categoryList) {
                if (model.isOpened) {
                    checkedList.add(model);
                }
            }

            // At least two categories are needed, e.g. checking a single one shows the error and
            // the closed sheet is not reopened.
            if (checkedList.size() < 2) {
                showErrorDialog();
                return;
            }

            Filters.getInstance().addAllCategoryFilter(checkedList);
            Intent intent = new Intent(getActivity(), TinderEffectActivity.class);
            // Cast because putExtra takes a Serializable, not a List.
            intent.putExtra("categoryList", (Serializable) checkedList);
            startActivityForResult(intent, CREATE_OUTFIT_REQUEST);
        });

        dialog.show();
    }

    /**
     * Tells the user there are too few categories to style; its add-items button leads to the
     * camera dialog so new items can be tagged.
     */
    private void showErrorDialogAddItems() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_item_outfit);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.7);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView tvHeader = dialog.findViewById(R.id.tv_header);
        final TextView tvOk = dialog.findViewById(R.id.tv_cancel);
        final TextView tvAddItems = dialog.findViewById(R.id.tv_add_items);

        String emojiUnicode = Utils.getEmojiByUnicode(0x1F614);
        tvHeader.setText(emojiUnicode + "\n" + getResources().getString(R.string.error_outfit_list_size));

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvAddItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openCameraDialog();
            }
        });

        dialog.show();
    }

    private void openCameraDialog() {
        // Built from getContext() and kept in the field, so the handlers below dismiss this same
        // instance.
        dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_camera);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.7);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView tvWizard = dialog.findViewById(R.id.tv_wizard);
        final TextView tvWebPage = dialog.findViewById(R.id.tv_web_page);
        final TextView tvCamera = dialog.findViewById(R.id.tv_camera);
        final TextView tvPhotolibrary = dialog.findViewById(R.id.tv_photo_library);
        final TextView tvCancel = dialog.findViewById(R.id.tv_cancel);

        tvWizard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutfitFragment.this.dialog.dismiss();
            }
        });

        tvWebPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutfitFragment.this.dialog.dismiss();
            }
        });

        // Camera and photo library set gallery before the permission request, so selectImage reads
        // the right source; wizard, web page and cancel only dismiss.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutfitFragment.this.dialog.dismiss();
                gallery = false;
                OutfitFragmentPermissionsDispatcher.selectImageWithPermissionCheck(OutfitFragment.this);
            }
        });

        tvPhotolibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutfitFragment.this.dialog.dismiss();
                gallery = true;
                OutfitFragmentPermissionsDispatcher.selectImageWithPermissionCheck(OutfitFragment.this);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OutfitFragment.this.dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * OK dialog shown when Style Me is confirmed with fewer than two categories checked.
     */
    private void showErrorDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_error_outfit);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.7);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView tvOk = dialog.findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Intro dialog for the early Style Me uses; OK repeats the same two-category check as
     * showClickStyleMe before opening the picker or the add-items error.
     */
    private void showOutfitInfoDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_outfit_info);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.7);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView tvOk = dialog.findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (categoryList.size() < 2) {
                    showErrorDialogAddItems();
                } else {
                    showCategoryListDialog();
                }
            }
        });

        dialog.show();
    }


    /**
     * Forwards a URI to the host activity while attached; after onDetach mListener is null and the
     * call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host must implement OnFragmentInteractionListener; any other host fails with a
     * RuntimeException when attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * CameraHelper launches its camera, gallery or crop intents through the fragment so results
     * reach onActivityResult; cropping is switched off after each launch.
     */
    @Override
    public void startIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        cameraHelper.setCropping(false);
    }

    /**
     * A single captured image replaces imageList, and the tagging dialog opens on it.
     */
    @Override
    public void onSuccessImage(String path) {
        imageList.clear();
        EntityModel model = new EntityModel();
        model.setImgUrl(path);
        imageList.add(model);
        initPredictedCategoryDialogNew();
    }

    /**
     * Each gallery path becomes one entry and the tagging dialog walks them in order; an empty
     * path list still opens the dialog without a preview, and Done then only shows a toast.
     */
    @Override
    public void onSuccessMultipleImages(List<String> paths) {
        imageList.clear();
        for (String path : paths) {
            EntityModel model = new EntityModel();
            model.setImgUrl(path);
            imageList.add(model);
        }
        initPredictedCategoryDialogNew();
    }

    @Override
    public void onErrorImage(String error) {

    }

    /**
     * Tagging dialog that steps through imageList one image at a time using the field index. For
     * each image the user picks category chips (dialogCategoryList) and season chips; Done saves a
     * wardrobe entity and moves on, closing after the last image.
     */
    private void initPredictedCategoryDialogNew() {
        final List<FilterModel> seasonModelList = databaseHelper.getSeasonRepository().page(new PageInput()).items;
        // Drops the last season of the repository's page so it is not offered as a chip.
        seasonModelList.remove(seasonModelList.size() - 1);
        newDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setCancelable(true);
        newDialog.setContentView(R.layout.dialog_predicted_category_new);
        Objects.requireNonNull(newDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        newDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final RecyclerView recyclerViewCategoryList = newDialog.findViewById(R.id.recycler_category_list);
        final RecyclerView recyclerViewSeason = newDialog.findViewById(R.id.recycler_view_season);
        final TextView tvAddCategory = newDialog.findViewById(R.id.tv_add_category);
        final TextView tvDone = newDialog.findViewById(R.id.tv_done);
        final ImageView ivContainer = newDialog.findViewById(R.id.iv_tagImage);
        // Starts the batch at the first image.
        index = 0;
        if (imageList.size() > 0) {
            ivContainer.setImageURI(Uri.parse(imageList.get(0).getImgUrl()));
        }

        tvAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initAddCategoryDialog();
            }
        });

        // Done saves only the current image, using the chips' isSelected flags for its categories
        // and seasons.
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageList == null || imageList.isEmpty()) {
                    ToastUtils.shortToast("No images available");
                    return;
                }

                EntityModel entityModel = new EntityModel();
                List<FilterModel> tempCategoryList = new ArrayList<>();
                for (WardrobeModel wardrobeModel : dialogCategoryList) {
                    if (wardrobeModel.isSelected) {
                        FilterModel filterModel = new FilterModel();
                        filterModel.setId(wardrobeModel.getId());
                        filterModel.setName(wardrobeModel.getName());
                        tempCategoryList.add(filterModel);
                    }
                }
                // With no category picked, the item falls back to the "Not Categorized" category,
                // looked up by name.
                if (tempCategoryList.isEmpty()) {
                    PageQuery query = new PageQuery();
                    query.add("categoryName", "Not Categorized");
                    WardrobeModel wardrobeModel = categoryRepository.get(query);
                    FilterModel filterModel = new FilterModel();
                    filterModel.setId(wardrobeModel.getId());
                    filterModel.setName(wardrobeModel.getName());
                    tempCategoryList.add(filterModel);
                }
                List<FilterModel> tempSeasonList = new ArrayList<>();
                for (FilterModel filterModel : seasonModelList) {
                    if (filterModel.isSelected) {
                        tempSeasonList.add(filterModel);
                    }
                }

                entityModel.setCategories(tempCategoryList);

                // Seasons are set only when at least one was picked; otherwise the entity's
                // seasons are left unset.
                if (tempSeasonList.size() > 0) {
                    entityModel.setSeasons(tempSeasonList);
                }

                // The image path comes from the current index, so each Done saves the image now on
                // screen.
                entityModel.setImgUrl(imageList.get(index).getImgUrl());

                // Only users whose profile has isCommunitycreate get the image uploaded; the name
                // from uploadImage is stored on the entity, and a null name just leaves it out.
                if (userModel != null && userModel.isCommunitycreate()) {
                    entityModel.setUploadedByUser(userModel.getUserid());
                    String imageName = uploadImage(entityModel);
                    if (imageName != null) {
                        entityModel.setUploadedImageName(imageName);
                    }
                }

                wardrobeRepository.create(entityModel);

                // Rebuilds categoryList so Style Me sees the new item counts.
                initCategoryList();

                // With 3 images, index goes 0, 1, 2 over successive Done taps; after the third it
                // is 3 > 2, so picks are cleared and the dialog closes.
                index++;
                if (index > (imageList.size() - 1)) {
                    for (WardrobeModel wardrobeModel : dialogCategoryList) {
                        wardrobeModel.isSelected = false;
                    }
                    newDialog.dismiss();
                } else {
                    // Clears category and season picks and redraws both chip lists before showing
                    // the next image, so choices don't carry over.
                    for (WardrobeModel wardrobeModel : dialogCategoryList) {
                        wardrobeModel.isSelected = false;
                    }

                    for(FilterModel model : seasonModelList){
                        model.isSelected = false;
                    }

                    dialogCategoryAdapter.notifyDataSetChanged();
                    seasonAdapter.notifyDataSetChanged();

                    ivContainer.setImageURI(Uri.parse(imageList.get(index).getImgUrl()));
                }
            }
        });

        OnActionListener<WardrobeModel> onActionListenerCategoryClick = new OnActionListener<WardrobeModel>() {
            @Override
            public void notify(WardrobeModel item, int pos) {
                // Tapping a chip toggles its selection and redraws only that position.
                item.isSelected = !item.isSelected;
                dialogCategoryAdapter.notifyItemChanged(pos);
            }
        };

        // Adapters are kept in fields so Done and the add-category dialog can refresh them; both
        // are set before the dialog is shown.
        dialogCategoryAdapter = new DialogCategoryAdapter(getActivity(), dialogCategoryList, onActionListenerCategoryClick);
        FlexboxLayoutManager categoryLayoutManager = new FlexboxLayoutManager(getActivity());
        categoryLayoutManager.setFlexDirection(FlexDirection.ROW);
        categoryLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewCategoryList.setLayoutManager(categoryLayoutManager);
        recyclerViewCategoryList.setAdapter(dialogCategoryAdapter);

        seasonAdapter = new SeasonAdapter(getActivity(), seasonModelList);
        FlexboxLayoutManager seasonLayoutManager = new FlexboxLayoutManager(getActivity());
        seasonLayoutManager.setFlexDirection(FlexDirection.ROW);
        seasonLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewSeason.setLayoutManager(seasonLayoutManager);
        recyclerViewSeason.setAdapter(seasonAdapter);

        newDialog.show();
    }

    /**
     * Position in imageList of the image being tagged; reset to 0 when the tagging dialog opens
     * and advanced by Done.
     */
    private int index = 0;

    /**
     * Makes a lower-quality copy of the item's image, starts its upload under a timestamped name
     * such as "pimg" + millis + ".png", and records that name with the user's images. It returns
     * the name at once, before the asynchronous calls report back; any exception during setup
     * yields null.
     */
    private String uploadImage(EntityModel tempTagImageModel) {

        try {
            // requireNonNull turns a missing lower-quality copy into an exception, which the catch
            // below maps to null.
            File file = new File(Objects.requireNonNull(Utility.getLowerQualityImage(tempTagImageModel.getImgUrl(), getContext())));
            final String imageName = "pimg" + System.currentTimeMillis() + ".png";

            uploaderHelper.uploadUserImage(imageName, Uri.fromFile(file), tempTagImageModel, onCompleteListenerImageUpload);
            userRepository.setImageWithProperty(imageName, tempTagImageModel, onCompleteListenerUser);
            userRepository.setImageInSmallUpload(imageName, onCompleteListenerUser);


            return imageName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which runs selectImage if every requested
        // permission was granted.
        OutfitFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Every result goes to CameraHelper first; the request code then picks which lists to rebuild.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        cameraHelper.onResult(requestCode, resultCode, data);

        switch (requestCode) {
            case OUTFIT_DETAIL_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // After the detail screen reports a change, the list is rebuilt and an
                    // interstitial shown only when no outfit filter is active; with a filter the
                    // filtered view stays as it was.
                    if (Filters.getInstance().getOutfitFilter().isEmpty()) {
                        initOcassionList();
                        initOutfit();
                        showAd();
                    }
                }
                break;

            case FILTER_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // A non-empty filter shows the single filtered row; an empty one restores the
                    // per-occasion list.
                    if (Filters.getInstance().getOutfitFilter().size() > 0) {
                        initFilterOutfit();
                    } else {
                        initOcassionList();
                        initOutfit();
                    }
                }

                break;

            case CREATE_OUTFIT_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {
                    initOcassionList();
                    initOutfit();
                    // Rebuilds categories as well as occasions so both lists include the new
                    // outfit's data.
                    initCategoryList();

                    if (data != null) {
                        // The "open" extra defaults to true when missing. Then, if the last
                        // occasion row is "Not Categorized" and has outfits, its last outfit opens
                        // in the detail screen.
                        if (data.getBooleanExtra("open", true)) {
                            if (!ocassionList.isEmpty()) {
                                FilterModel filterModel = ocassionList.get(ocassionList.size() - 1);
                                if (filterModel.getName().equalsIgnoreCase("Not Categorized")) {
                                    if (filterModel.getImages().size() > 0) {
                                        OutfitModel outfitModel = filterModel.getImages().get(filterModel.getImages().size() - 1);
                                        Intent intent = new Intent(getActivity(), OutfitDetailActivity.class);
                                        intent.putExtra("outfitModel", outfitModel);
                                        startActivityForResult(intent, OUTFIT_DETAIL_REQUEST);
                                    }
                                }
                            }
                        }

                        // The in-app review check runs whenever the result carries data, whether
                        // or not an outfit was opened.
                        InAppReviewHelper inAppReviewHelper = new InAppReviewHelper(getContext());
                        inAppReviewHelper.checkFirstCreateOutfit(getActivity());
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows the preloaded interstitial when one exists and loads a new one after it is dismissed;
     * with none loaded it only logs.
     */
    private void showAd() {
        InterstitialAd mInterstitialAd = App.getInstance().getInterstitialAd();
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    App.getInstance().createAndLoadInteretitalAd(getActivity());
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });
            mInterstitialAd.show(getActivity());
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Implemented by the host activity, which onAttach enforces.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
