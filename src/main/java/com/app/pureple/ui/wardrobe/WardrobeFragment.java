/*
 * Shows the user's wardrobe as a list of category groups and lets the user add photographed items,
 * tag them, filter them and manage categories. onCreateView loads categories from the local
 * category repository and groups each category's items from the wardrobe repository into the
 * shared wardrobeList that the list adapter displays. initFilterWardrobe replaces that grouping
 * with a single group built from the selections in the Filters singleton. A new photo goes from
 * the camera or gallery through CameraHelper into the tagging dialog, which saves one item per
 * image and rebuilds the list at the end. Category add, rename and remove dialogs write through
 * the category repository and then rebuild the same lists in place.
 */
package com.app.pureple.ui.wardrobe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.app.pureple.data.models.UserCategoryModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.data.repositories.CategoryRepository;
import com.app.pureple.data.repositories.WardrobeRepository;
import com.app.pureple.firebase.ImageUploaderHelper;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.UserRepository;
import com.app.pureple.ui.filter.FilterActivity;
import com.app.pureple.ui.main.MainActivity;
import com.app.pureple.ui.wardrobe.adapter.DialogCategoryAdapter;
import com.app.pureple.ui.wardrobe.adapter.SeasonAdapter;
import com.app.pureple.ui.wardrobe.adapter.WardrobeListAdapter;
import com.app.pureple.utils.App;
import com.app.pureple.utils.Filters;
import com.app.pureple.utils.ToastUtils;
import com.app.pureple.utils.Utility;
import com.app.pureple.utils.Utils;
import com.app.pureple.utils.helper.CameraHelper;
import com.app.pureple.utils.listeners.CustomScrollListener;
import com.app.pureple.utils.listeners.OnActionListener;
import com.app.pureple.utils.listeners.OnActionListnerTwo;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions annotation lets the permissions dispatcher class for this fragment route the
 * camera and storage check before selectImage runs.
 */
@RuntimePermissions
public class WardrobeFragment extends BaseFragment implements CameraHelper.CameraHelperCallback {

    /**
     * Main list of category groups; ButterKnife binds it in onCreateView, so it is null before
     * that method runs.
     */
    @BindView(R.id.recycler_wardrobe)
    RecyclerView recyclerView;

    /**
     * Host activity callback, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Images picked in one camera or gallery session; the tagging dialog walks through them by
     * index and saves one item per entry.
     */
    private List<EntityModel> imageList;
    private CameraHelper cameraHelper;
    /**
     * Adapter over wardrobeList; it keeps the list object itself, so every rebuild clears and
     * refills that same list rather than assigning a new one.
     */
    private WardrobeListAdapter adapter;
    /**
     * Rows for the main list; after initWardrobe or a successful filter, position 0 holds a blank
     * WardrobeModel and the category groups follow it.
     */
    private List<WardrobeModel> wardrobeList;
    private DatabaseHelper databaseHelper;
    private CategoryRepository categoryRepository;
    private WardrobeRepository wardrobeRepository;
    private Dialog dialog, newDialog, editDialog, addCategoryDialog, renameCategoryDialog, removeCategoryDialog, removeSuccessfulyDialog;
    /**
     * Position in imageList of the image being tagged; reset to 0 whenever the tagging dialog
     * opens.
     */
    private int index = 0;
    private FirebaseDbHelper firebaseDbHelper;
    private DialogCategoryAdapter dialogCategoryAdapter;
    private SeasonAdapter seasonAdapter;
    /**
     * Categories offered in the tagging dialog, sorted by name with "Not Categorized" removed;
     * each model's isSelected flag holds the user's current choice.
     */
    private List<WardrobeModel> dialogCategoryList;
    /**
     * Snapshot of dialogCategoryList taken before a reload, used to carry selections over by id
     * after a category is added.
     */
    private List<WardrobeModel> dialogCategoryListTemp;
    /**
     * Request code that routes the filter screen's result to onActivityResult.
     */
    private static final int FILTER_REQUEST = 102;
    /**
     * Request code that routes the item detail screen's result to onActivityResult.
     */
    private static final int ENTITY_DETAIL_REQUEST = 101;
    /**
     * Chooses the gallery or the camera in selectImage; it must be set before the permission check
     * because selectImage can run later, after the user grants permission.
     */
    private boolean gallery = false;
    private InterstitialAd mInterstitialAd;
    /**
     * While false, scroll callbacks leave the bottom bar alone; each list rebuild clears it for
     * 3000 ms so the refresh does not hide the bar.
     */
    private boolean shouldAutohideBottom = true;

    public WardrobeFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with an empty argument bundle; it takes no parameters.
     */
    public static WardrobeFragment newInstance() {
        WardrobeFragment fragment = new WardrobeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any filter selection left in the shared Filters singleton, so a new fragment
        // starts on the full unfiltered wardrobe.
        if (Filters.getInstance() != null)
            Filters.getInstance().reset();
        // Every list and helper is created here, before onCreateView, because the init methods
        // called there read and clear these fields.
        cameraHelper = new CameraHelper(getContext(), this);
        wardrobeList = new ArrayList<>();
        imageList = new ArrayList<>();
        uploadedImageList = new ArrayList<>();
        dialogCategoryList = new ArrayList<>();
        dialogCategoryListTemp = new ArrayList<>();
        // Both repositories come from the shared DatabaseHelper instance and are kept for the
        // fragment's lifetime.
        databaseHelper = DatabaseHelper.getInstance();
        categoryRepository = databaseHelper.getCategoryRepository();
        wardrobeRepository = databaseHelper.getWardrobeRepository();
        firebaseDbHelper = FirebaseDbHelper.getInstance();
        // The user repository and uploader are used only for signed-in, non-anonymous users and
        // for image uploads.
        userRepository = firebaseDbHelper.getUserRepository();
        uploaderHelper = new ImageUploaderHelper();
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wardrobe, container, false);
        // The calls below must keep this order: the listeners must exist before initAdapter passes
        // them to the adapter, and the adapter must exist before initWardrobe calls
        // notifyDataSetChanged on it.
        this.binder = ButterKnife.bind(this, view);
        initWardrobeList();
        initCategoryList();
        initListener();
        initAdapter();
        initWardrobe();
        // User data is requested last; its results arrive through onCompleteListenerUser and fill
        // userModel and uploadedImageList later.
        initUserApi();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Check if we need to process any interrupted camera picker tasks
        cameraHelper.processInterruptedCameraPickerTasks();
    }

    /**
     * Requests the Firebase user's profile and image names; both answers land in
     * onCompleteListenerUser.
     */
    private void initUserApi() {
        FirebaseUser user = App.getInstance().getAuth().getCurrentUser();
        // With no signed-in user, or an anonymous one, nothing is requested, so userModel stays
        // null and uploads are never attempted.
        if (user == null) return;
        if (user.isAnonymous()) return;
        userRepository.getUser(user.getUid(), onCompleteListenerUser);
        userRepository.getImagesByUser(user.getUid(), onCompleteListenerUser);
    }

    /**
     * Reloads every category from the local repository into wardrobeList; initWardrobe then
     * narrows this to categories that hold items.
     */
    private void initWardrobeList() {
        wardrobeList.clear();
        PageInput pageInput = new PageInput();
        // A default PageInput carries no query, so all categories are returned.
        wardrobeList.addAll(categoryRepository.page(pageInput).items);
    }

    /**
     * Rebuilds the category choices for the tagging dialog, sorted by name, without the fallback
     * category.
     */
    private void initCategoryList() {
        dialogCategoryList.clear();
        PageInput pageInput = new PageInput();
        // The repository returns fresh model objects, so any isSelected flags set earlier are lost
        // after this reload.
        dialogCategoryList.addAll(categoryRepository.page(pageInput).items);
        // Remove the "Not Categorized" category from the dialog list
        for (WardrobeModel model : dialogCategoryList) {
            // The name match ignores case, so "not categorized" is removed too; only the first
            // match is removed.
            if (model.getName().equalsIgnoreCase("Not Categorized")) {
                dialogCategoryList.remove(model);
                // Breaking right after the removal stops the for-each loop from reading the list
                // again after it changed, which would throw ConcurrentModificationException.
                break;
            }
        }
        // String.compareTo is case-sensitive, so upper-case names sort before lower-case ones:
        // "Zip" comes before "apron".
        Collections.sort(dialogCategoryList, new Comparator<WardrobeModel>() {
            @Override
            public int compare(WardrobeModel o1, WardrobeModel o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
    }

    /**
     * Fills each category in wardrobeList with its items, keeps only categories that have at least
     * one item, and adds a blank entry at position 0. It reads wardrobeList, so initWardrobeList
     * must run first.
     */
    private void initWardrobe() {
        List<WardrobeModel> tempList = new ArrayList<>();
        for (WardrobeModel wardrobeModel : wardrobeList) {
            // Entries with no id are skipped, which also drops any blank entry left from a
            // previous build.
            if (wardrobeModel.getId() == null) continue;

            // Queries items by category name; the loop below then keeps only items whose own
            // category list holds an exact, case-sensitive match for that name.
            PageInput pageInput = new PageInput();
            pageInput.query.add("categoryName", wardrobeModel.getName());
            List<EntityModel> imageslistTemp = new ArrayList<>();
            
            // Get all items for this category
            List<EntityModel> categoryItems = wardrobeRepository.page(pageInput).items;
            
            // Update image locations as needed
            categoryItems = WardrobeExtKt.updateEntityModelImageUrlsIfRequired(categoryItems, wardrobeRepository, getContext());
            
            // Check each item if it belongs to this category
            for (EntityModel entityModel : categoryItems) {
                // An item with several categories is added once per matching category, so it can
                // appear in more than one group; the break stops a second match from adding it
                // twice to the same group.
                for (FilterModel categoryFilter : entityModel.getCategories()) {
                    if (categoryFilter.getName().equals(wardrobeModel.getName())) {
                        // Add item to image list if it belongs to this category
                        imageslistTemp.add(entityModel);
                        break;
                    }
                }
            }
            
            // Set the filtered images for this category
            wardrobeModel.setImages(imageslistTemp);
            
            // Only add category to list if it has images
            if (wardrobeModel.getImages() != null && wardrobeModel.getImages().size() > 0) {
                // Empty categories are left out of the main list; a newly created category stays
                // hidden until an item is put in it.
                tempList.add(wardrobeModel);
            }
        }
        
        // Set flag that we've updated image locations
        if (getContext() != null) {
            // Records in the context that image locations have been checked; it is skipped when
            // the fragment is detached and getContext() is null.
            WardrobeExtKt.setImagesLocationUpdatedForWardrobeFlag(getContext());
        }

        wardrobeList.clear();
        wardrobeList.addAll(tempList);

        // The blank model at index 0 shifts every category by one in the adapter, so the category
        // position the adapter reports counts that blank entry.
        wardrobeList.add(0, new WardrobeModel());

        adapter.notifyDataSetChanged();
        // Bottom-bar auto-hide is paused for 3000 ms so the layout change from
        // notifyDataSetChanged does not trigger the scroll callbacks.
        shouldAutohideBottom = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shouldAutohideBottom = true;
            }
        }, 3000);
    }

    /**
     * Replaces the main list with a single group holding the items that match the current filter
     * selections. Without any selection it falls back to the full wardrobe.
     */
    private void initFilterWardrobe() {
        wardrobeList.clear();
        StringBuilder stringBuilder = new StringBuilder();

        // Builds the group's label: each filter group with selected values adds those values
        // wrapped in square brackets, so two groups with selections give two bracketed parts in
        // sequence.
        for (FilterModel filterModel : Filters.getInstance().getFilter()) {
            List<FilterModel> filterModels = new ArrayList<>();
            for (FilterModel innerFilterModel : filterModel.getInnerFilterList()) {
                if (innerFilterModel.isSelected)
                    filterModels.add(innerFilterModel);
            }
            if (filterModels.size() > 0) {
                stringBuilder.append("[");
                stringBuilder.append(Utils.getStringFromList(filterModels));
                stringBuilder.append("]");
            }
        }

        // An empty label means no value is selected in any group, so filters are reset and the
        // full view is rebuilt instead.
        if (stringBuilder.toString().isEmpty()) {
            Filters.getInstance().reset();
            initCategoryList();
            initWardrobeList();
            initWardrobe();
            return;
        }

        // The synthetic group takes the label as its name and has no id.
        WardrobeModel wardrobeModel = new WardrobeModel();
        wardrobeModel.setName(stringBuilder.toString());
        wardrobeList.add(wardrobeModel);

        List<EntityModel> list = new ArrayList<>();
        List<String> categoryList = new ArrayList<>();
        List<String> occasionList = new ArrayList<>();
        List<String> seasonList = new ArrayList<>();
        List<String> colorList = new ArrayList<>();
        List<String> brandList = new ArrayList<>();
        List<String> sizeList = new ArrayList<>();
        List<String> materialList = new ArrayList<>();
        List<String> locationList = new ArrayList<>();
        List<String> statusList = new ArrayList<>();
        List<String> patternList = new ArrayList<>();

        // Sorts each selected value into a list keyed by its group's name; a group name that none
        // of the cases match is ignored.
        for (FilterModel filterModel : Filters.getInstance().getFilter()) {
            for (FilterModel innerFilterModel : filterModel.getInnerFilterList()) {
                if (innerFilterModel.isSelected) {
                    switch (filterModel.getName()) {
                        case "Category":
                            categoryList.add(innerFilterModel.getName());
                            break;
                        case "Occasion":
                            occasionList.add(innerFilterModel.getName());
                            break;
                        case "Season":
                            seasonList.add(innerFilterModel.getName());
                            break;
                        case "Color":
                            colorList.add(innerFilterModel.getName());
                            break;
                        case "Brand":
                            brandList.add(innerFilterModel.getName());
                            break;
                        case "Material":
                            materialList.add(innerFilterModel.getName());
                            break;
                        case "Size":
                            sizeList.add(innerFilterModel.getName());
                            break;
                        case "Location":
                            locationList.add(innerFilterModel.getName());
                            break;
                        case "Status":
                            statusList.add(innerFilterModel.getName());
                            break;
                        case "Pattern":
                            patternList.add(innerFilterModel.getName());
                            break;
                    }
                }
            }
        }

        // create query
        PageInput pageInput = new PageInput();
        // Only non-empty lists become query conditions, so a group with nothing selected does not
        // restrict the result.
        if (categoryList.size() > 0) {
            pageInput.query.addList("categoryNameList", categoryList);
        }
        if (occasionList.size() > 0) {
            pageInput.query.addList("occasionNameList", occasionList);
        }
        if (seasonList.size() > 0) {
            pageInput.query.addList("seasonNameList", seasonList);
        }
        if (colorList.size() > 0) {
            pageInput.query.addList("colorNameList", colorList);
        }
        if (brandList.size() > 0) {
            pageInput.query.addList("brandNameList", brandList);
        }
        if (sizeList.size() > 0) {
            pageInput.query.addList("sizeNameList", sizeList);
        }
        if (locationList.size() > 0) {
            pageInput.query.addList("locationNameList", locationList);
        }
        if (materialList.size() > 0) {
            pageInput.query.addList("materialNameList", materialList);
        }
        if (statusList.size() > 0) {
            pageInput.query.addList("statusNameList", statusList);
        }
        if (patternList.size() > 0) {
            pageInput.query.addList("patternNameList", patternList);
        }
        list.addAll(wardrobeRepository.page(pageInput).items);

        // When no item matches, filters are reset, the full wardrobe is shown again and a dialog
        // tells the user that nothing matched.
        if (list.isEmpty()) {
            Filters.getInstance().reset();
            initCategoryList();
            initWardrobeList();
            initWardrobe();
            showErrorDialogNoFilters();
        } else {
            // The synthetic group is opened at once, and a blank model is put in front of it, the
            // same as the first row of the unfiltered list.
            wardrobeList.get(0).setImages(list);
            wardrobeList.get(0).isOpened = true;
            wardrobeList.add(0, new WardrobeModel());

            adapter.notifyDataSetChanged();
            shouldAutohideBottom = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shouldAutohideBottom = true;
                }
            }, 3000);
        }
    }

    /**
     * Small dismissable notice that the filter found no items; the OK button only closes it.
     */
    private void showErrorDialogNoFilters() {
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_error_no_filters);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        // Width is 70% of the screen: on a 1080 px wide display, (int)(1080 * 0.7) = 756 px.
        // Height wraps the content.
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.7);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        TextView okTv = dialog.findViewById(R.id.tv_ok);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Connects the main RecyclerView to wardrobeList and hides or shows the host's bottom bar
     * while the list scrolls.
     */
    private void initAdapter() {
        // The four listeners are passed by their current values, so initListener must have set
        // them before this runs.
        adapter = new WardrobeListAdapter(getActivity(), wardrobeList, onActionListener, onActionListenerCheckUnCheck, onActionListenerEdit, onActionListenerMinimize);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // The paging hooks return fixed values and load nothing; only the scroll start and end
        // callbacks act.
        recyclerView.addOnScrollListener(new CustomScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {

            }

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
            public void scrollStarted() {
                // After a rebuild, and until the 3000 ms pause ends, scrolling leaves the bar
                // unchanged.
                if (!shouldAutohideBottom) return;
                // The bar is hidden only if the user is still dragging 500 ms after the scroll
                // began, so short flings and programmatic scrolls keep it visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception in the delayed check is swallowed, for example a
                        // ClassCastException when the host is not MainActivity or a null activity
                        // after the fragment is detached.
                        try {
                            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                                ((MainActivity) getActivity()).hideBottomBar();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 500);

            }

            @Override
            public void scrollEnded() {
                if (!shouldAutohideBottom) return;
                // The bar returns only once scrolling has fully stopped; if the list is still
                // settling, nothing happens.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                ((MainActivity) getActivity()).showBottomBar();
            }
        });
    }

    /**
     * Creates every callback the adapter and the user repository use; it must run before
     * initAdapter and initUserApi, which take these fields.
     */
    private void initListener() {
        // minimize toggle
        onActionListenerMinimize = new OnActionListener<WardrobeModel>() {
            @Override
            public void notify(WardrobeModel data, int p) {
                // Stores the category's changed state, such as its open or minimized flag, so the
                // category shows the same way after the next reload.
                categoryRepository.update(data.getId(), data);
            }
        };

        // entity click
        onActionListener = new OnActionListnerTwo<EntityModel>() {
            @Override
            public void notify(EntityModel data, int catPos, int pos) {
                Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
                intent.putExtra("entityModel", data);
                intent.putExtra("categoryPos", catPos);
                intent.putExtra("pos", pos);
                startActivityForResult(intent, ENTITY_DETAIL_REQUEST);
            }
        };

        // checkbox listener
        onActionListenerCheckUnCheck = new OnActionListener<WardrobeModel>() {
            @Override
            public void notify(WardrobeModel data, int pos) {
            }
        };
        // edit icon click
        onActionListenerEdit = new OnActionListener<WardrobeModel>() {
            @Override
            public void notify(WardrobeModel data, int pos) {
                // The edit icon opens the category menu for that category.
                initEditDialog(data, pos);
            }
        };
        // on complete listener
        onCompleteListenerUser = new UserRepository.OnCompleteListener() {
            @Override
            public void onSuccessUserFollowings(List<String> userFollowings) {
            }

            @Override
            public void onSuccessUserFollowers(List<String> userFollowers) {
            }

            @Override
            public void onSuccessFollowing(String message) {
            }

            @Override
            public void onSuccessUsers(List<UserModel> users) {
            }

            // Stores the profile; uploads in the tagging dialog check userModel and its community
            // flag, so they stay off until this callback has run.
            @Override
            public void onSuccessUserById(UserModel user) {
                userModel = user;
                // For community users the image name list is requested again under the profile's
                // own user id.
                if (user != null && user.isCommunitycreate())
                    userRepository.getImagesByUser(user.getUserid(), onCompleteListenerUser);
            }

            @Override
            public void onSuccessUserImagesCategory(List<UserCategoryModel> userImageCategories) {
            }

            @Override
            public void onFailed(String error) {
                // Any repository failure hides the progress indicator and shows the error text as
                // a toast.
                hideAnimatedProgress();
                ToastUtils.shortToast(error);
            }

            @Override
            public void onSuccessMassages(List<MessageModel> messages) {
            }

            @Override
            public void onSuccessUserImages(List<String> imageList) {
                // Replaces, rather than appends to, the user's uploaded image names;
                // deleteCategoryWithImages receives this list.
                uploadedImageList.clear();
                uploadedImageList.addAll(imageList);
            }
        };

        // on complete listener
        onCompleteListenerImageUpload = new ImageUploaderHelper.OnCompleteListener() {
            @Override
            public void onUploadSuccess(String entityId, String imagePath) {
            }

            @Override
            public void onUploadSuccess(String imageName, String imagePath, EntityModel data) {
            }

            @Override
            public void onUploadFailed() {
            }
        };
    }

    /**
     * Category menu with add, rename, remove and cancel; each choice closes this menu before
     * opening its own dialog.
     */
    private void initEditDialog(WardrobeModel data, int pos) {
        editDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setCancelable(true);
        editDialog.setContentView(R.layout.dialog_edit_category);
        Objects.requireNonNull(editDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.7);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        editDialog.getWindow().setLayout(dialogWidth, dialogHeight);

        TextView tvAddCategory = editDialog.findViewById(R.id.tv_add_category);
        TextView tvRename = editDialog.findViewById(R.id.tv_rename);
        TextView tvRemove = editDialog.findViewById(R.id.tv_remove);
        TextView tvCancel = editDialog.findViewById(R.id.tv_cancel);

        // Option labels quote the category name, for example "Rename 'Shoes'".
        tvRename.setText("Rename '" + data.getName() + "'");
        tvRemove.setText("Remove '" + data.getName() + "'");

        // listener
        tvAddCategory.setOnClickListener(v -> {
            editDialog.dismiss();
            initAddCategoryDialog();
        });
        tvRename.setOnClickListener(v -> {
            editDialog.dismiss();
            initRenameCategoryDialog(data, pos);
        });
        tvRemove.setOnClickListener(v -> {
            editDialog.dismiss();
            initRemoveCategoryDialog(data, pos);
        });
        tvCancel.setOnClickListener(v -> editDialog.dismiss());
        editDialog.show();
    }

    /**
     * Creates a category from the typed name. When the tagging dialog is open, it also selects the
     * new category there and keeps the user's other selections.
     */
    private void initAddCategoryDialog() {
        // Returns without a dialog when the fragment is no longer attached to an activity.
        if (getActivity() == null) return;
        addCategoryDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        addCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addCategoryDialog.setCancelable(true);
        addCategoryDialog.setContentView(R.layout.dialog_new_category);
        Objects.requireNonNull(addCategoryDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.7);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        addCategoryDialog.getWindow().setLayout(dialogWidth, dialogHeight);

        EditText etCategoryName = addCategoryDialog.findViewById(R.id.et_category_name);
        TextView tvCancel = addCategoryDialog.findViewById(R.id.tv_cancel);
        TextView tvOk = addCategoryDialog.findViewById(R.id.tv_ok);

        // listener
        tvOk.setOnClickListener(v -> {
            // An empty name sets an error on the field and keeps the dialog open; a name of spaces
            // only is accepted as it is.
            if (etCategoryName.getText().length() == 0) {
                etCategoryName.setError("Name missing");
                etCategoryName.requestFocus();
                return;
            }
            WardrobeModel newCategory = new WardrobeModel();
            newCategory.setName(etCategoryName.getText().toString());
            // The new category is created in the open state.
            newCategory.isOpened = true;
            categoryRepository.createCategory(newCategory);

            // Selections are copied out first because initCategoryList refills dialogCategoryList
            // with fresh objects whose flags are all cleared.
            dialogCategoryListTemp.clear();
            dialogCategoryListTemp.addAll(dialogCategoryList);

            initCategoryList();

            // Only the open tagging dialog needs its selections restored; its adapter shares
            // dialogCategoryList, so the refill is already visible to it.
            if (newDialog != null && newDialog.isShowing()) {
                PageQuery pageQuery = new PageQuery();
                pageQuery.add("categoryName", etCategoryName.getText().toString());
                // Looks up the stored category by the typed name to get its id.
                WardrobeModel model = categoryRepository.get(pageQuery);

                for (WardrobeModel wardrobeModel : dialogCategoryList) {
                    if (wardrobeModel.getId().equals(model.getId())) {
                        wardrobeModel.isSelected = true;
                        break;
                    }
                }
                // Restores earlier selections by id. The new category has no entry in the
                // snapshot, so it keeps the selection set just above.
                for (WardrobeModel wardrobeModel : dialogCategoryList) {
                    for (WardrobeModel wardrobeModelTemp : dialogCategoryListTemp) {
                        if (wardrobeModelTemp.getId().equals(wardrobeModel.getId())) {
                            wardrobeModel.isSelected = wardrobeModelTemp.isSelected;
                            break;
                        }
                    }
                }
                dialogCategoryAdapter.notifyDataSetChanged();
            }
            addCategoryDialog.dismiss();
            // The main list is not rebuilt here, because initWardrobe would hide the empty
            // category anyway.
            initRemoveSuccessFullyDialog("New category added\nsuccessfully. It will be hidden\nuntil you put items in it.");
        });

        tvCancel.setOnClickListener(view -> addCategoryDialog.dismiss());

        addCategoryDialog.show();
    }

    /**
     * Renames a category and rebuilds both lists from the repository.
     */
    private void initRenameCategoryDialog(WardrobeModel data, int pos) {
        renameCategoryDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        renameCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        renameCategoryDialog.setCancelable(true);
        renameCategoryDialog.setContentView(R.layout.dialog_edit_category_name);
        Objects.requireNonNull(renameCategoryDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.7);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        renameCategoryDialog.getWindow().setLayout(dialogWidth, dialogHeight);

        EditText etCategoryName = renameCategoryDialog.findViewById(R.id.et_category_name);
        TextView tvCancel = renameCategoryDialog.findViewById(R.id.tv_cancel);
        TextView tvOk = renameCategoryDialog.findViewById(R.id.tv_ok);
        TextView tvTitle = renameCategoryDialog.findViewById(R.id.tv_category_name);

        tvTitle.setText("Choose a name for\n'" + data.getName() + "'");
        // The field starts with the current name and the cursor placed at its end.
        etCategoryName.setText(data.getName());
        etCategoryName.setSelection(etCategoryName.getText().length());

        // listener
        tvOk.setOnClickListener(v -> {
            if (etCategoryName.getText().length() == 0) {
                etCategoryName.setError("Name missing");
                etCategoryName.requestFocus();
                return;
            }
            // The old name is read before setName changes the model, because updateCategory takes
            // both the old and new names.
            String oldName = data.getName();
            data.setName(etCategoryName.getText().toString());
            categoryRepository.updateCategory(data.getId(), data, oldName, data.getName());
            renameCategoryDialog.dismiss();

            // wardrobeList is reloaded before initWardrobe, which regroups items under the new
            // name.
            initWardrobeList();
            initCategoryList();
            initWardrobe();
        });
        tvCancel.setOnClickListener(view -> renameCategoryDialog.dismiss());
        renameCategoryDialog.show();
    }

    /**
     * Asks the user to confirm, then deletes the category along with its items' images and
     * rebuilds the lists.
     */
    private void initRemoveCategoryDialog(WardrobeModel data, int pos) {
        removeCategoryDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        removeCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        removeCategoryDialog.setCancelable(true);
        removeCategoryDialog.setContentView(R.layout.dialog_category_delete);
        Objects.requireNonNull(removeCategoryDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.7);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        removeCategoryDialog.getWindow().setLayout(dialogWidth, dialogHeight);

        TextView tvCategoryName = removeCategoryDialog.findViewById(R.id.tv_category_name);
        TextView tvCancel = removeCategoryDialog.findViewById(R.id.tv_cancel);
        TextView tvOk = removeCategoryDialog.findViewById(R.id.tv_ok);

        tvCategoryName.setText("Do you want to delete\ncategory name '" + data.getName() + "'");

        // listener
        tvCancel.setOnClickListener(view -> removeCategoryDialog.dismiss());
        tvOk.setOnClickListener(view -> {
            removeCategoryDialog.dismiss();
            // Receives the uploaded image names gathered by onSuccessUserImages; for signed-out
            // users the list is still empty.
            categoryRepository.deleteCategoryWithImages(data, uploadedImageList);

            initCategoryList();
            initWardrobeList();
            initWardrobe();
            initRemoveSuccessFullyDialog("Category is removed\nsuccessfully");
        });
        removeCategoryDialog.show();
    }

    /**
     * Shared confirmation dialog that shows the given message; used after a category is added or
     * removed.
     */
    private void initRemoveSuccessFullyDialog(String text) {
        removeSuccessfulyDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        removeSuccessfulyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        removeSuccessfulyDialog.setCancelable(true);
        removeSuccessfulyDialog.setContentView(R.layout.dialog_removed_successuly);
        Objects.requireNonNull(removeSuccessfulyDialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        // This dialog is a little wider, at 75%: on a 1080 px screen, (int)(1080 * 0.75) = 810 px.
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.75);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        removeSuccessfulyDialog.getWindow().setLayout(dialogWidth, dialogHeight);

        TextView tvOk = removeSuccessfulyDialog.findViewById(R.id.tv_ok);
        TextView tvText = removeSuccessfulyDialog.findViewById(R.id.tv_text);
        tvText.setText(text);
        tvOk.setOnClickListener(v -> removeSuccessfulyDialog.dismiss());
        removeSuccessfulyDialog.show();
    }

    /**
     * Opens the filter screen, tagged with this fragment's type; the selections come back through
     * the Filters singleton and FILTER_REQUEST.
     */
    @OnClick(R.id.tv_filter)
    void onClickFilter() {
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        intent.putExtra("type", "WardrobeFragment");
        startActivityForResult(intent, FILTER_REQUEST);
    }

    /**
     * Help menu whose entries open topic dialogs, draft emails or the share sheet; every entry
     * first closes the menu.
     */
    @OnClick(R.id.iv_info)
    public void onClickInfo() {
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_help);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.7);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        TextView tvClose = dialog.findViewById(R.id.tv_close);
        TextView tvUsePage = dialog.findViewById(R.id.tv_use_page);
        TextView tvAskQuestion = dialog.findViewById(R.id.tv_ask_question);
        TextView tvSuggestion = dialog.findViewById(R.id.tv_suggestion);
        TextView tvShareApp = dialog.findViewById(R.id.tv_share_app);

        TextView tvAddAnItem = dialog.findViewById(R.id.tv_add_an_item);
        TextView tvCategorizeItem = dialog.findViewById(R.id.tv_categorize_item);
        TextView tvDeleteItem = dialog.findViewById(R.id.tv_delete_item);
        TextView tvDeleteCategoryName = dialog.findViewById(R.id.tv_delete_category_name);
        TextView tvBugReport = dialog.findViewById(R.id.tv_bug_report);

        tvUsePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openPageDialog();
            }
        });

        tvAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Utils.composeEmail(getActivity(), "info@wardrobe-app.example", "Question about closet page", "How can I ...");
            }
        });

        tvSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Utils.composeEmail(getActivity(), "info@wardrobe-app.example", "Suggestion", null);
            }
        });

        tvShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.shareApp(getActivity());
                dialog.dismiss();
            }
        });

        tvAddAnItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openAddItemDialog();
            }
        });

        tvCategorizeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showContentDialog("Categorize");
            }
        });

        tvDeleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showContentDialog("Delete");
            }
        });

        tvDeleteCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showContentDialog("Delete category");
            }
        });

        tvBugReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Utils.composeEmail(getActivity(), "info@wardrobe-app.example", "Need help/File a bug", "");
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
     * Help dialog whose "more" entry opens the help web page in the browser.
     */
    private void openPageDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_use_page);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.7);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        TextView tvClose = dialog.findViewById(R.id.tv_close);
        TextView tvMore = dialog.findViewById(R.id.tv_more);

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Utils.openUrl(getActivity(), "https://help.wardrobe-app.example/help-and-tips/");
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
     * Explains how to add an item; "yes" continues straight to the photo source dialog.
     */
    private void openAddItemDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_item);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.7);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        TextView tvClose = dialog.findViewById(R.id.tv_close);
        TextView tvYes = dialog.findViewById(R.id.tv_yes);


        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onClickCamera();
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
     * Shows the help text for one topic, chosen by the heading string; a heading that matches no
     * case shows empty content. Both buttons only close the dialog.
     */
    private void showContentDialog(String heading) {
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_delete_item);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.7);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        TextView tvHeading = dialog.findViewById(R.id.tv_heading);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        TextView tvYes = dialog.findViewById(R.id.tv_yes);

        tvHeading.setText(heading);
        String text = "";
        switch (heading) {
            case "Categorize":
                text = getString(R.string.text_categorize) + Utils.getEmojiByUnicode(0x1F457) + " Categories '";
                break;
            case "Delete":
                text = getString(R.string.text_delete_item) + Utils.getEmojiByUnicode(0x26D4) + " delete '";
                break;
            case "Delete category":
                text = getString(R.string.text_delete_category);
                break;
        }

        tvContent.setText(text);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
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
     * Dialog for picking where a new item's photo comes from; the wizard and web page options only
     * close it.
     */
    @OnClick(R.id.iv_camera)
    public void onClickCamera() {
        dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_camera);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);
        int dialogWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.7);
        int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        TextView tvCamera = dialog.findViewById(R.id.tv_camera);
        TextView tvPhotoLibrary = dialog.findViewById(R.id.tv_photo_library);
        TextView tvWizard = dialog.findViewById(R.id.tv_wizard);
        TextView tvWebPage = dialog.findViewById(R.id.tv_web_page);


        tvWizard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvWebPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The flag is set before the permission check, because selectImage may run later,
                // after the user answers the system prompt.
                gallery = false;
                WardrobeFragmentPermissionsDispatcher.selectImageWithPermissionCheck(WardrobeFragment.this);
            }
        });

        tvPhotoLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gallery = true;
                WardrobeFragmentPermissionsDispatcher.selectImageWithPermissionCheck(WardrobeFragment.this);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called only after both the camera and storage permissions are granted; it opens multi-select
     * gallery or camera capture, depending on gallery.
     */
    @NeedsPermission({android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA})
    public void selectImage() {
        if (gallery)
            cameraHelper.galleryMultipleIntent();
        else
            cameraHelper.cameraIntent();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attach fail with a RuntimeException.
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

    @Override

    public void startIntent(Intent intent, int requestCode) {
        try {
            startActivityForResult(Intent.createChooser(intent, "Image Picker"), requestCode);
            cameraHelper.setCropping(false);
        } catch (Exception e) {
            // When the launch throws, for example because no app can handle the intent, the error
            // is only logged and the user sees nothing.
            Log.e("Image picker", "Image picker not found");
        }
    }

    @Override
    public void onSuccessImage(String imgUrl) {
        imageList.clear();
        EntityModel entityModel = new EntityModel();
        entityModel.setImgUrl(imgUrl);
        imageList.add(entityModel);
        initPredictedCategoryDialogNew();
    }

    @Override
    public void onSuccessMultipleImages(List<String> imgUrl) {
        imageList.clear();
        for (String img : imgUrl) {
            EntityModel entityModel = new EntityModel();
            entityModel.setImgUrl(img);
            imageList.add(entityModel);
        }
        initPredictedCategoryDialogNew();
    }

    @Override
    public void onErrorImage(String error) {
    }

    /**
     * Tagging dialog that saves one wardrobe item per picked image. The user picks categories and
     * seasons, and Done saves the item and then moves to the next image or closes.
     */
    private void initPredictedCategoryDialogNew() {
        PageInput pageInput = new PageInput();
        List<FilterModel> seasonList = databaseHelper.getSeasonRepository().page(pageInput).items;
        // Removes the last season from the choices shown; the repository must return at least one
        // season, or this remove throws.
        seasonList.remove(seasonList.size() - 1);

        // Categories start unselected for each new tagging session.
        for (WardrobeModel wardrobeModel : dialogCategoryList)
            wardrobeModel.isSelected = false;

        newDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newDialog.setCancelable(true);
        newDialog.setContentView(R.layout.dialog_predicted_category_new);
        Objects.requireNonNull(newDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // Fills the screen width on a transparent background; the rounded look comes from the
        // layout, not from the window.
        newDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recycler_category_list = newDialog.findViewById(R.id.recycler_category_list);
        RecyclerView recycler_view_season = newDialog.findViewById(R.id.recycler_view_season);
        TextView tvAddCategory = newDialog.findViewById(R.id.tv_add_category);
        TextView tvDone = newDialog.findViewById(R.id.tv_done);
        ImageView ivContainer = newDialog.findViewById(R.id.iv_tagImage);

        // With no images the dialog is built but never shown, and a toast reports the problem.
        if (imageList.isEmpty()) {
            Toast.makeText(requireContext(), "Can't find image.", Toast.LENGTH_SHORT).show();
            return;
        }

        index = 0;
        if (imageList.size() > 0) {
            try {
                // A URI that fails to load leaves the preview empty instead of closing the dialog.
                ivContainer.setImageURI(Uri.parse(imageList.get(0).getImgUrl()));
            } catch (Exception ignored) {
            }
        }

        // Opens the add-category dialog on top of this one; it then selects the new category here,
        // because newDialog is showing.
        tvAddCategory.setOnClickListener(v -> {
            initAddCategoryDialog();
        });
        tvDone.setOnClickListener(v -> {
            EntityModel entityModel = new EntityModel();
            List<FilterModel> filterModels = new ArrayList<>();
            for (WardrobeModel wardrobeModel : dialogCategoryList) {
                if (wardrobeModel.isSelected) {
                    FilterModel model = new FilterModel();
                    model.setId(wardrobeModel.getId());
                    model.setName(wardrobeModel.getName());
                    filterModels.add(model);
                }
            }
            // An item with no chosen category is filed under the stored "Not Categorized"
            // category; that category must exist in the repository.
            if (filterModels.isEmpty()) {
                PageQuery pageQuery = new PageQuery();
                pageQuery.add("categoryName", "Not Categorized");
                WardrobeModel model = categoryRepository.get(pageQuery);
                FilterModel filterModel = new FilterModel();
                filterModel.setId(model.getId());
                filterModel.setName(model.getName());
                filterModels.add(filterModel);
            }

            List<FilterModel> selectedSeasons = new ArrayList<>();
            for (FilterModel model : seasonList) {
                if (model.isSelected)
                    selectedSeasons.add(model);
            }
            entityModel.setCategories(filterModels);
            // Seasons are stored only when at least one is chosen; otherwise the item keeps
            // whatever default EntityModel gives.
            if (selectedSeasons.size() > 0)
                entityModel.setSeasons(selectedSeasons);
            
            // Set the image URL from the selected image
            String imageUrl = imageList.get(index).getImgUrl();
            Log.d("WardrobeFragment", "Creating wardrobe item with image URL: " + imageUrl);
            entityModel.setImgUrl(imageUrl);
            
            // Only users with the community flag upload; uploadImage returns the file name at
            // once, without waiting for the upload to finish.
            if (userModel != null && userModel.isCommunitycreate()) {
                Log.d("WardrobeFragment", "User has community, uploading image");
                entityModel.setUploadedByUser(userModel.getUserid());
                String imageName = uploadImage(entityModel, getContext());
                if (imageName != null) {
                    Log.d("WardrobeFragment", "Image uploaded to: " + imageName);
                    entityModel.setUploadedImageName(imageName);
                } else {
                    Log.e("WardrobeFragment", "Failed to upload image");
                }
            } else {
                Log.d("WardrobeFragment", "User doesn't have community features, saving locally only");
            }
            
            Log.d("WardrobeFragment", "Saving wardrobe item to database");
            // The item is saved locally in every case, even when the upload returned no name.
            wardrobeRepository.create(entityModel);
            Log.d("WardrobeFragment", "Wardrobe item saved successfully");
            
            // Moves to the next image. With 3 images, index runs 0, 1, 2; the third Done makes it
            // 3, and since 3 > 2 the dialog closes and the main list is rebuilt.
            index++;
            if (index > imageList.size() - 1) {
                newDialog.dismiss();
                initWardrobeList();
                initWardrobe();
                return;
            }
            // The next image starts with nothing selected, so the choices from the previous image
            // are not carried over.
            for (WardrobeModel model : dialogCategoryList) model.isSelected = false;
            for (FilterModel season : seasonList) season.isSelected = false;

            dialogCategoryAdapter.notifyDataSetChanged();
            seasonAdapter.notifyDataSetChanged();
            ivContainer.setImageURI(Uri.parse(imageList.get(index).getImgUrl()));
        });

        // Tapping a category chip flips its selection and redraws only that chip.
        OnActionListener<WardrobeModel> onActionListener = new OnActionListener<WardrobeModel>() {
            @Override
            public void notify(WardrobeModel data, int pos) {
                data.isSelected = !data.isSelected;
                dialogCategoryAdapter.notifyItemChanged(pos);
            }
        };
        // The adapters are created after the Done handler is set, but that handler only runs on a
        // later click, by which time both exist.
        dialogCategoryAdapter = new DialogCategoryAdapter(getActivity(), dialogCategoryList, onActionListener);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recycler_category_list.setLayoutManager(flexboxLayoutManager);
        recycler_category_list.setAdapter(dialogCategoryAdapter);

        // Season chips use their own adapter, which changes isSelected on the same seasonList
        // objects that Done reads.
        seasonAdapter = new SeasonAdapter(getActivity(), seasonList);
        FlexboxLayoutManager seasonLayoutManager = new FlexboxLayoutManager(getActivity());
        seasonLayoutManager.setFlexDirection(FlexDirection.ROW);
        seasonLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recycler_view_season.setLayoutManager(seasonLayoutManager);
        recycler_view_season.setAdapter(seasonAdapter);

        newDialog.show();
    }

    /**
     * The fields below are set in onCreate or initListener; userModel stays null until
     * onSuccessUserById delivers a profile.
     */
    private ImageUploaderHelper.OnCompleteListener onCompleteListenerImageUpload;
    private OnActionListener<WardrobeModel> onActionListenerEdit, onActionListenerCheckUnCheck;
    private OnActionListener<WardrobeModel> onActionListenerMinimize;
    private OnActionListnerTwo<EntityModel> onActionListener;
    private ImageUploaderHelper uploaderHelper;
    private UserRepository.OnCompleteListener onCompleteListenerUser;
    private UserRepository userRepository;
    private UserModel userModel;
    private List<String> uploadedImageList;

    /**
     * Uploads a smaller copy of the item's image under a new name and records that name in the
     * user repository. It returns the name, or null if any step throws, including when no smaller
     * copy can be made.
     */
    private String uploadImage(EntityModel data, Context context) {
        try {
            File file = new File(Objects.requireNonNull(Utility.getLowerQualityImage(data.getImgUrl(), context)));
            // The name is built from the current time, so a time value of 1234 ms gives
            // "pimg1234.png"; the upload and both repository records all use this same name.
            final String imgName = "pimg" + System.currentTimeMillis() + ".png";
            uploaderHelper.uploadUserImage(imgName, Uri.fromFile(file), data, onCompleteListenerImageUpload);
            // Both repository writes start right after the upload begins and do not wait for it to
            // succeed.
            userRepository.setImageWithProperty(imgName, data, onCompleteListenerUser);
            userRepository.setImageInSmallUpload(imgName, onCompleteListenerUser);
            return imgName;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission answer to the dispatcher, which calls selectImage once every
        // required permission is granted.
        WardrobeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CameraHelper sees every result first, whatever the code, so camera and gallery picks are
        // handled even though the switch below does not list them.
        cameraHelper.onResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILTER_REQUEST:
                    // If the filter model has any groups, the filtered view is built, and it falls
                    // back to the full list by itself when nothing is selected.
                    if (Filters.getInstance().getFilter().size() > 0)
                        initFilterWardrobe();
                    else {
                        initCategoryList();
                        initWardrobeList();
                        initWardrobe();
                    }
                    break;
                case ENTITY_DETAIL_REQUEST:
                    // After the detail screen, the list is rebuilt only when no filter groups are
                    // present; while filters are active, the filtered view stays as it is.
                    if (Filters.getInstance().getFilter().isEmpty()) {
                        initCategoryList();
                        initWardrobeList();
                        initWardrobe();
                        showAd();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the preloaded interstitial ad if there is one; otherwise it asks the app to load one
     * for the next time.
     */
    private void showAd() {
        mInterstitialAd = App.getInstance().getInterstitialAd();
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Once the ad is dismissed, the next one starts loading so it is ready for the
                    // following detail screen.
                    App.getInstance().createAndLoadInteretitalAd(getActivity());
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // An ad that has been shown is dropped from the field, since each loaded ad is
                    // shown once.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(getActivity());
        } else {
            App.getInstance().createAndLoadInteretitalAd(getActivity());
        }
    }

    /**
     * Must be implemented by any activity that hosts this fragment, as onAttach checks.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
