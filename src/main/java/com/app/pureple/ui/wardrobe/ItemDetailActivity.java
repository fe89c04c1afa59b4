/*
 * Displays one wardrobe item received as a serialized intent extra and lets the user edit its
 * notes, price, privacy, extra images and ten kinds of list-valued attributes: category, occasion,
 * season, color, brand, size, location, material, status and pattern. Edits change the in-memory
 * entityModel, write it by id through the wardrobe repository and call resetFilters, and most then
 * redraw through setUiData or initAdapter. All ten attribute kinds share one flow. An onClick
 * handler loads that kind's values from its repository, initCommonFltersDialog shows them with the
 * item's current values marked, and its Done, add and remove dialogs write the changes back. For a
 * signed-in, non-anonymous user, uploadedImageList is loaded from the user repository at start and
 * is checked on back, on delete and on category removal to reach the matching remote records.
 * Leaving through back first makes sure the item holds a category that still exists, falling back
 * to "Not Categorized".
 */
package com.app.pureple.ui.wardrobe;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.data.models.UserCategoryModel;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.firebase.firebase_helper.FirebaseDbHelper;
import com.app.pureple.firebase.firebase_repo.UserRepository;
import com.app.pureple.ui.wardrobe.adapter.ActionAdapter;
import com.app.pureple.ui.wardrobe.adapter.ImageAdapter;
import com.app.pureple.utils.App;
import com.app.pureple.utils.FilterType;
import com.app.pureple.utils.Filters;
import com.app.pureple.utils.Utils;
import com.app.pureple.utils.helper.CameraHelper;
import com.app.pureple.utils.listeners.OnActionListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Camera and storage permissions use the PermissionsDispatcher annotations, so the image picker is
 * reached only through the generated ItemDetailActivityPermissionsDispatcher, and permission
 * results are passed back to it. As a CameraHelperCallback, the activity launches the helper's
 * prepared intents and receives the picked image URIs through the callback methods below.
 */
@RuntimePermissions
public class ItemDetailActivity extends BaseActivity implements CameraHelper.CameraHelperCallback {

    @BindView(R.id.tv_item_count)
    public TextView tvItemCount;

    @BindView(R.id.tv_brand_list)
    public TextView tvBrandList;

    @BindView(R.id.tv_category_list)
    public TextView tvCategoryList;

    @BindView(R.id.tv_occasions_list)
    public TextView tvOccasionList;

    @BindView(R.id.tv_seasons_list)
    public TextView tvSeasonList;

    @BindView(R.id.tv_size_list)
    public TextView tvSizeList;

    @BindView(R.id.tv_color_list)
    public TextView tvColorList;

    @BindView(R.id.tv_location_list)
    public TextView tvLocationList;

    @BindView(R.id.tv_status_list)
    public TextView tvStatusList;

    @BindView(R.id.tv_price)
    public TextView tvPrice;

    @BindView(R.id.tv_pattern_list)
    public TextView tvPatternList;

    @BindView(R.id.tv_add_notes)
    public TextView tvAddNotes;

    @BindView(R.id.tv_material_list)
    public TextView tvMaterialList;
    /**
     * Label views such as this one get their emoji-prefixed captions in initViews; the value views
     * are filled by setUiData.
     */
    @BindView(R.id.tv_is_private)
    public TextView tvIsPrivate;
    @BindView(R.id.tv_price_ware)
    public TextView tvPriceWare;
    @BindView(R.id.tv_price_emoji)
    public TextView tvPrize;
    @BindView(R.id.tv_brand)
    public TextView tvBrand;

    @BindView(R.id.tv_location)
    public TextView tvLocation;


    @BindView(R.id.recycler_view_item_detail)
    public RecyclerView recyclerView;

    @BindView(R.id.tv_status)
    public TextView tv_status;

    @BindView(R.id.tv_calendar)
    public TextView tv_calendar;

    @BindView(R.id.tv_private)
    public TextView tv_private;

    @BindView(R.id.tv_pattern)
    public TextView tv_pattern;

    @BindView(R.id.tv_notes)
    public TextView tv_notes;

    @BindView(R.id.tv_material)
    public TextView tv_material;

    /**
     * Created in onCreate with this activity as both host and callback; every activity result is
     * passed to it in onActivityResult so it can finish a camera or gallery pick.
     */
    private CameraHelper cameraHelper;
    private ImageAdapter adapter;

    /**
     * Holds the category read back after initAddFilterDialog creates a new one; it is reassigned
     * on each creation and read only inside that flow.
     */
    private WardrobeModel selectedWardrobeModel;
    /**
     * These hold the most recently created dialog of each kind. bottomSheetDialogMain is a field
     * so that the remove and add dialogs opened from it can dismiss it as well.
     */
    private Dialog bottomSheetDialogMain, bottomSheetDialogRemove, addCategoryDialog;
    private List<WardrobeModel> dialogCategoryList;
    /**
     * Holds the non-category value read back after initAddFilterDialog creates a new occasion,
     * season, color, brand, size, location, material, status or pattern.
     */
    private FilterModel selectedFilterModel;

    private DatabaseHelper databaseHelper;
    /**
     * The item being shown, read from the intent extra in onCreate. Every edit changes this object
     * in place and then persists it with the wardrobe repository's update, keyed by its id.
     */
    private EntityModel entityModel;
    /**
     * Picks the source in selectImage: true opens the multi-select gallery and false opens the
     * camera. A dialog button sets it just before the permission check.
     */
    private boolean gallery = false;
    /**
     * Backing list for the image adapter, holding the main image URL first and then any extra
     * images; initAdapter rebuilds it.
     */
    private List<String> imageList;

    private FirebaseDbHelper firebaseDbHelper;
    private UserRepository userRepository;
    /**
     * Names of the current user's uploaded images, replaced whenever onSuccessUserImages fires. It
     * starts empty and stays empty for signed-out or anonymous users, so for them the name checks
     * on back, on delete and on category removal never match.
     */
    private List<String> uploadedImageList;

    /**
     * The extra is stored under "entityModel", the same key onCreate reads back with
     * getSerializableExtra, so the two strings must stay equal.
     */
    public static void start(Context context, EntityModel entityModel) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("entityModel", entityModel);
        context.startActivity(intent);
    }

    /**
     * One listener serves both user repository requests. It is assigned in initListner, and only
     * its image-list callback does any work.
     */
    private UserRepository.OnCompleteListener onCompleteListenerUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Label captions need only the bound views. The entity must then be read from the intent
        // before initAdapter and setUiData, because both read its fields.
        initViews();
        databaseHelper = DatabaseHelper.getInstance();

        cameraHelper = new CameraHelper(this, this);
        imageList = new ArrayList<>();
        uploadedImageList = new ArrayList<>();
        firebaseDbHelper = FirebaseDbHelper.getInstance();
        userRepository = firebaseDbHelper.getUserRepository();
        // initAdapter checks the entity for null, but setUiData reads its fields directly.
        entityModel = (EntityModel) getIntent().getSerializableExtra("entityModel");
        initAdapter();
        setUiData();

        // initListner has to come before initUserApi, because initUserApi hands
        // onCompleteListenerUser to the repository and the field is null until initListner assigns
        // it.
        initListner();
        initUserApi();
    }

    /**
     * Only a signed-in, non-anonymous user triggers the two requests, both keyed by the Firebase
     * uid and both answered on the shared listener. Whatever list reaches onSuccessUserImages
     * becomes uploadedImageList.
     */
    private void initUserApi() {
        FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
        if (firebaseUser != null && !firebaseUser.isAnonymous()) {
            String userId = firebaseUser.getUid();
            userRepository.getUser(userId, onCompleteListenerUser);
            userRepository.getImagesByUser(userId, onCompleteListenerUser);
        }
    }

    private void initListner() {
        onCompleteListenerUser = new UserRepository.OnCompleteListener() {
            @Override
            public void onSuccessMassages(List<MessageModel> messageModels) {

            }

            @Override
            public void onSuccessUserById(UserModel userModel) {

            }

            @Override
            public void onSuccessUserImages(List<String> strings) {
                // Clearing before adding makes each delivery replace the list rather than append
                // to it, so a repeated callback does not leave duplicate names.
                uploadedImageList.clear();
                uploadedImageList.addAll(strings);
            }

            @Override
            public void onSuccessUserImagesCategory(List<UserCategoryModel> categoryModels) {

            }

            @Override
            public void onSuccessUsers(List<UserModel> userModels) {

            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onSuccessUserFollowings(List<String> strings) {

            }

            @Override
            public void onSuccessUserFollowers(List<String> list) {

            }

            @Override
            public void onSuccessFollowing(String username) {

            }
        };
    }


    /**
     * Replaces the in-memory item with the copy the wardrobe repository returns for the same id.
     */
    private void getEntityById() {
        entityModel = databaseHelper.getWardrobeRepository().get(entityModel.getId());
    }

    /**
     * Copies the entity's values into the value text views. A value view is written only when the
     * entity has a value for it, so a null value leaves whatever text the view already shows.
     * Privacy is the exception: it is always written, as "Yes" or as empty text.
     */
    private void setUiData() {
        if (entityModel.getNotes() != null) {
            tvAddNotes.setText(entityModel.getNotes());
        }

        if (entityModel.isPrivate != null && entityModel.isPrivate) {
            tvIsPrivate.setText("Yes");
        } else {
            tvIsPrivate.setText("");
        }

        // Price is shown only when positive and is rounded to a whole number by Math.round: 12.5
        // becomes "13" and 12.4 becomes "12". Zero or null leaves the previous text.
        if (entityModel.getPrice() != null && entityModel.getPrice() > 0) {
            tvPrice.setText(String.valueOf(Math.round(entityModel.getPrice())));
        }

        if (entityModel.getCategories() != null) {
            tvCategoryList.setText(Utils.getStringFromList(entityModel.getCategories()));
        }

        // This check runs after the join above, so an empty category list overrides it with the
        // literal "Not Categorized". A null list keeps the previous text.
        if (entityModel.getCategories() != null && entityModel.getCategories().isEmpty()) {
            tvCategoryList.setText("Not Categorized");
        }

        if (entityModel.getOccasions() != null) {
            tvOccasionList.setText(Utils.getStringFromList(entityModel.getOccasions()));
        }

        if (entityModel.getSeasons() != null) {
            tvSeasonList.setText(Utils.getStringFromList(entityModel.getSeasons()));
        }

        if (entityModel.getSizes() != null) {
            tvSizeList.setText(Utils.getStringFromList(entityModel.getSizes()));
        }

        if (entityModel.getColors() != null) {
            tvColorList.setText(Utils.getStringFromList(entityModel.getColors()));
        }

        if (entityModel.getBrands() != null) {
            tvBrandList.setText(Utils.getStringFromList(entityModel.getBrands()));
        }

        if (entityModel.getLocations() != null) {
            tvLocationList.setText(Utils.getStringFromList(entityModel.getLocations()));
        }

        if (entityModel.getMaterials() != null) {
            tvMaterialList.setText(Utils.getStringFromList(entityModel.getMaterials()));
        }

        if (entityModel.getStatuses() != null) {
            tvStatusList.setText(Utils.getStringFromList(entityModel.getStatuses()));
        }

        if (entityModel.getPatterns() != null) {
            tvPatternList.setText(Utils.getStringFromList(entityModel.getPatterns()));
        }


    }

    /**
     * Each section caption is the character from Utils.getEmojiByUnicode, two spaces and the
     * caption text. Only caption views are touched here, never the value views.
     */
    private void initViews() {
        tvPrize.setText(Utils.getEmojiByUnicode(0x1F4B0) + "  Price");
        tvBrand.setText(Utils.getEmojiByUnicode(0x1F516) + "  Brand");
        tvPriceWare.setText(Utils.getEmojiByUnicode(0x1F4B8) + "  price per ware");

        tv_status.setText(Utils.getEmojiByUnicode(0x2753) + "  Status");
        tv_private.setText(Utils.getEmojiByUnicode(0x1F512) + "  Privacy");
        tv_pattern.setText(Utils.getEmojiByUnicode(0x1F4A0) + "  Pattern");
        tv_calendar.setText(Utils.getEmojiByUnicode(0x1F4C5) + "  calendar");

        tv_notes.setText(Utils.getEmojiByUnicode(0x1F5D2) + "  Notes");
        tv_material.setText(Utils.getEmojiByUnicode(0x1F300) + "  Material");
    }


    /**
     * The list is cleared first so that later calls, such as the one after images are added, do
     * not duplicate entries. For example, a main image plus extras [a, b] gives [main, a, b]. The
     * main URL is added even when it is null, and each call installs a fresh adapter and layout
     * manager rather than notifying the old one.
     */
    private void initAdapter() {
        imageList.clear();

        if (entityModel!=null){
            imageList.add(entityModel.getImgUrl());
            if (entityModel.getExtraImages() != null)
                imageList.addAll(entityModel.getExtraImages());
        }

        adapter = new ImageAdapter(this, imageList, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * The iv_left view goes through onBackPressed, so both ways out run the same category check
     * and remote sync.
     */
    @OnClick(R.id.iv_left)
    public void onClickLeft() {
        onBackPressed();
    }

    /**
     * The category check runs first, so any update sent below carries the corrected category.
     * Then, for a signed-in, non-anonymous user whose uploadedImageList contains the item's
     * uploaded image name, updateImageWithProperty sends the current entity under that name. The
     * caller gets RESULT_OK whether or not anything changed.
     */
    @Override
    public void onBackPressed() {

        checkImageToAddAsNotCategorized();
        FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
        if (firebaseUser != null && !firebaseUser.isAnonymous()) {

            // The loop stops at the first equal name. If uploadedImageList has not arrived yet, or
            // the item has no uploaded image name, nothing is sent.
            for (String imageKey : uploadedImageList) {
                if (entityModel.getUploadedImageName()!=null && imageKey.equals(entityModel.getUploadedImageName())) {
                    userRepository.updateImageWithProperty(imageKey, entityModel);
                    break;
                }
            }
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Called on back and after any value is removed. When reassignment is needed, it finds the
     * category named "Not Categorized" through the "categoryName" query, replaces the item's whole
     * category list with that single entry, saves the item and resets filters. When a valid
     * category is found, nothing is written.
     */
    private void checkImageToAddAsNotCategorized() {

        // Items without a known category are moved into "Not Categorized"
        boolean isNotCategoryAvailable = entityModel.getCategories() == null || entityModel.getCategories().isEmpty();
        List<WardrobeModel> categoryList = databaseHelper.getCategoryRepository().page(new PageInput()).items;

        // The flag is overwritten on every comparison and the inner loop breaks on a match; the
        // first assigned category that still exists ends the search, so the item keeps it.
        if (entityModel.getCategories() != null) {
            // Worked cases: with item categories [Tops] and existing [Shoes, Tops], Shoes sets the
            // flag true, then Tops sets it false and breaks, so nothing changes. With [Gone]
            // against [Shoes], the flag ends true and the item is reassigned. If the category
            // repository returns no rows, the inner loop never runs and the flag keeps its start
            // value, which is false for a non-empty category list.
            for (FilterModel filterModel : entityModel.getCategories()) {
                for (WardrobeModel wardrobeModel : categoryList) {
                    if (filterModel.getName().equals(wardrobeModel.getName())) {
                        isNotCategoryAvailable = false;
                        break;
                    } else {
                        isNotCategoryAvailable = true;
                    }
                }
                if (!isNotCategoryAvailable) break;
            }
        }

        if (isNotCategoryAvailable) {
            PageQuery pageQuery = new PageQuery();
            pageQuery.add("categoryName", "Not Categorized");
            // The lookup result is dereferenced without a check, so a category named exactly "Not
            // Categorized" must exist in the category repository.
            WardrobeModel notCatCategory = databaseHelper.getCategoryRepository().get(pageQuery);

            FilterModel filterModel = new FilterModel();
            filterModel.setId(notCatCategory.getId());
            filterModel.setName(notCatCategory.getName());
            List<FilterModel> filterModelList = new ArrayList<>();
            filterModelList.add(filterModel);
            entityModel.setCategories(filterModelList);
            databaseHelper.getWardrobeRepository().update(entityModel.getId(), entityModel);
            resetFilters();
        }
    }

    /**
     * Run only through the generated selectImageWithPermissionCheck, which first obtains storage
     * and camera permission. Cropping is turned off before either intent. The gallery flag, set by
     * the chooser button just before, selects the multi-select gallery or the camera.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void selectImage() {
        cameraHelper.setCropping(false);
        if (gallery)
            cameraHelper.galleryMultipleIntent();
        else {
            cameraHelper.cameraIntent();
        }
    }

    /**
     * CameraHelper hands its prepared intent and request code here to start it. The result comes
     * back through onActivityResult, which gives the same request code back to the helper.
     */
    @Override
    public void startIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * The single URI is wrapped in a one-element list so that one-image and many-image results
     * both go through addImagesToEntity.
     */
    @Override
    public void onSuccessImage(String uri) {
        List<String> strings = new ArrayList<>();
        strings.add(uri);
        addImagesToEntity(strings);
    }

    @Override
    public void onSuccessMultipleImages(List<String> uris) {
        addImagesToEntity(uris);
    }

    @Override
    public void onErrorImage(String message) {

    }

    /**
     * Calls reset on the shared Filters instance after each write, guarded for the case where that
     * instance does not exist.
     */
    private void resetFilters() {
        if (Filters.getInstance() != null)
            Filters.getInstance().reset();
    }

    /**
     * If the item already has extras, the new URIs are appended to that same list object, which is
     * then stored back. Otherwise the passed list itself becomes the extras. For example, extras
     * [a] plus [b, c] gives [a, b, c]. The item is then saved and initAdapter rebuilds the display
     * list from it.
     */
    private void addImagesToEntity(List<String> images) {
        List<String> stringList = entityModel.getExtraImages();

        if (stringList != null) {
            stringList.addAll(images);
            images = stringList;
        }

        entityModel.setExtraImages(images);
        databaseHelper.getWardrobeRepository().update(entityModel.getId(), entityModel);
        initAdapter();
        resetFilters();
    }

    /**
     * Shows the image-source chooser. Only the camera and photo library rows start a pick; the
     * wizard and web page rows just close the dialog.
     */
    @OnClick(R.id.layout_add_images)
    public void onClickAddAdditionalImages() {

        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_camera);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);

        // Dialog width is 70% of the screen width, truncated to an int, so 1080 px gives 756 px.
        // The other centered dialogs here size themselves the same way.
        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView tvWizard = dialog.findViewById(R.id.tv_wizard);
        TextView tvWebPage = dialog.findViewById(R.id.tv_web_page);
        TextView tvCamara = dialog.findViewById(R.id.tv_camera);
        TextView tvLib = dialog.findViewById(R.id.tv_photo_library);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);


        tvWizard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        tvWebPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        tvCamara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The flag is set before the permission check because selectImage reads it,
                // possibly only after the permission prompt returns.
                gallery = false;
                ItemDetailActivityPermissionsDispatcher.selectImageWithPermissionCheck(ItemDetailActivity.this);
            }
        });

        tvLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                gallery = true;
                ItemDetailActivityPermissionsDispatcher.selectImageWithPermissionCheck(ItemDetailActivity.this);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.tv_add_notes)
    public void onClickNotes() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_add_notes);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);

        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText editText = dialog.findViewById(R.id.et_add_notes);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        TextView tvSave = dialog.findViewById(R.id.tv_save);

        // Notes are capped at 250 characters as they are typed, and any existing notes are
        // prefilled below so they can be edited.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});

        if (entityModel.getNotes() != null)
            editText.setText(entityModel.getNotes());

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text is ignored without feedback and the dialog stays open, so notes
                // cannot be set to an empty string from here. Close discards whatever was typed.
                if (editText.getText().length() <= 0)
                    return;

                entityModel.setNotes(editText.getText().toString());
                databaseHelper.getWardrobeRepository().update(entityModel.getId(), entityModel);
                resetFilters();
                dialog.dismiss();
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

        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvClose = dialog.findViewById(R.id.tv_close);
        TextView tvDelete = dialog.findViewById(R.id.tv_delete);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Remote cleanup runs only for a signed-in, non-anonymous user whose
                // uploadedImageList contains the item's uploaded image name. It issues three
                // deletes keyed by the uid and that name: the storage file under smallupload, the
                // Firestore document in smallupload/uid/uploadlist2, and the one in
                // imageProperties/uid/files.
                FirebaseUser firebaseUser = App.getInstance().getAuth().getCurrentUser();
                if (firebaseUser != null && !firebaseUser.isAnonymous()) {

                    for (String imageKey : uploadedImageList) {
                        if (entityModel.getUploadedImageName()!=null && imageKey.equals(entityModel.getUploadedImageName())) {

                            StorageReference ref = App.getInstance().getStorageRef().child("smallupload").child(firebaseUser.getUid()).child(imageKey);
                            // The success listeners do nothing and nothing waits for them, so the
                            // local delete below proceeds whatever the remote outcome.
                            ref.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                }
                            });


                            FirebaseFirestore fireStoreDB = App.getInstance().getFirebaseDatabase();
                            fireStoreDB.collection("smallupload").document(firebaseUser.getUid()).collection("uploadlist2").document(imageKey).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                }
                            });

                            fireStoreDB.collection("imageProperties").document(firebaseUser.getUid()).collection("files").document(imageKey).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                }
                            });

                            break;

                        }
                    }
                }

                // The item is removed locally by id right after the remote requests start.
                // RESULT_OK is then set and finish closes the screen directly, so onBackPressed
                // and its category check do not run for the deleted item.
                databaseHelper.getWardrobeRepository().delete(entityModel.getId());
                resetFilters();
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * The field starts empty each time because the current price is not prefilled. A saved value
     * goes through Float.valueOf, so "12.5" is stored as 12.5 and setUiData shows it as "13".
     */
    @OnClick(R.id.layout_price)
    public void onClickPrice() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_price);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.bg_white_rounded);

        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText editText = dialog.findViewById(R.id.et_price);
        TextView tvClose = dialog.findViewById(R.id.tv_close);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field, or text that is not a number (such as a lone "."), is refused in
                // place with an error. Any other text is parsed as a float and stored.
                if (editText.getText().length() == 0) {
                    editText.setError("Price missing");
                    editText.requestFocus();
                    return;
                }

                try {
                    entityModel.setPrice(Float.valueOf(editText.getText().toString()));
                } catch (NumberFormatException e) {
                    editText.setError("Price missing");
                    editText.requestFocus();
                    return;
                }
                // Save, reset filters, close, then redraw, so the rounded price appears once the
                // dialog is gone.
                databaseHelper.getWardrobeRepository().update(entityModel.getId(), entityModel);
                resetFilters();
                dialog.dismiss();
                setUiData();
            }
        });

        dialog.show();
    }

    /**
     * Each attribute handler loads that kind's values from its repository and passes them to
     * initCommonFltersDialog with the matching FilterType, which picks the header, the
     * pre-selection and the setter used on Done.
     */
    @OnClick(R.id.layout_occasion)
    public void onClickOccasion() {

        List<FilterModel> occasionsList = databaseHelper.getOccasionRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.OCCASION, occasionsList);
    }

    @OnClick(R.id.layout_season)
    public void onClickSeason() {

        List<FilterModel> seasonList = databaseHelper.getSeasonRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.SEASON, seasonList);
    }

    @OnClick(R.id.layout_categories)
    public void onClickCategories() {

        // Categories come back as WardrobeModel, so each is copied into a new FilterModel carrying
        // only id and name before going to the shared dialog.
        List<WardrobeModel> categoryList = databaseHelper.getCategoryRepository().page(new PageInput()).items;
        List<FilterModel> filterModelList = new ArrayList<>();

        for (WardrobeModel wardrobeModel : categoryList) {
            FilterModel filterModel = new FilterModel();
            filterModel.setId(wardrobeModel.getId());
            filterModel.setName(wardrobeModel.getName());
            filterModelList.add(filterModel);
        }

        initCommonFltersDialog(FilterType.CATEGORY, filterModelList);
    }

    @OnClick(R.id.layout_color)
    public void onClickColor() {

        List<FilterModel> colorslist = databaseHelper.getColorRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.COLOR, colorslist);
    }

    @OnClick(R.id.layout_brand)
    public void onClickBrand() {

        List<FilterModel> brands = databaseHelper.getBrandRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.BRAND, brands);
    }

    @OnClick(R.id.layout_size)
    public void onClickSize() {

        List<FilterModel> sizes = databaseHelper.getSizeRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.SIZE, sizes);
    }

    @OnClick(R.id.layout_location)
    public void onClickLocation() {

        List<FilterModel> locationList = databaseHelper.getLocationRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.LOCATION, locationList);
    }

    @OnClick(R.id.layout_material)
    public void onClickMaterial() {

        List<FilterModel> materialList = databaseHelper.getMaterialRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.MATERIAL, materialList);
    }

    @OnClick(R.id.layout_status)
    public void onClickStatuses() {

        List<FilterModel> statusesList = databaseHelper.getStatusRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.STATUS, statusesList);
    }

    @OnClick(R.id.layout_pattern)
    public void onClickPattern() {

        List<FilterModel> patternList = databaseHelper.getPatternRepository().page(new PageInput()).items;
        initCommonFltersDialog(FilterType.PATTERN, patternList);
    }

    @OnClick(R.id.layout_private)
    public void onClickPrivate() {
        initPrivateDialog();
    }

    /**
     * Builds a full-screen, bottom-gravity sheet listing filterList. That same list object is
     * passed to the add and remove dialogs, so the isSelected flags on its entries are what Done
     * and the add dialog both read. The sheet is stored in bottomSheetDialogMain so those child
     * dialogs can close it.
     */
    private void initCommonFltersDialog(final FilterType type, final List<FilterModel> filterList) {

        // The "Not Categorized" entry (the row DaoMaster seeds) is dropped before anything is
        // shown, so it is never offered or selected here.
        for (FilterModel model : filterList) {
            if (model.getName().equalsIgnoreCase("Not Categorized")) {
                filterList.remove(model);
                break;
            }
        }
        bottomSheetDialogMain = new Dialog(this, R.style.Theme_Dialog_Bottom);
        bottomSheetDialogMain.setCancelable(true);
        bottomSheetDialogMain.setContentView(R.layout.dialog_action);
        Objects.requireNonNull(bottomSheetDialogMain.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Window window = bottomSheetDialogMain.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        RecyclerView recyclerView = bottomSheetDialogMain.findViewById(R.id.recycler_view_action);

        TextView tvHeader = bottomSheetDialogMain.findViewById(R.id.tv_action_header);
        // Pre-selection matches by id: each of the item's current values marks the first list
        // entry with an equal id. For example, item colors with id 3 against list ids 1, 2, 3
        // marks entry 3. A current value whose id is absent from the list marks nothing, so it is
        // dropped when Done saves.
        switch (type) {

            case CATEGORY:
                tvHeader.setText("Set or Clear Category");
                if (entityModel.getCategories() != null) {
                    for (FilterModel selectedItem : entityModel.getCategories()) {
                        for (FilterModel item : filterList) {
                            if (selectedItem.getId().equals(item.getId())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                break;

            case OCCASION:
                tvHeader.setText("Set or Clear Occasion");
                if (entityModel.getOccasions() != null) {
                    for (FilterModel selectedItem : entityModel.getOccasions()) {
                        for (FilterModel item : filterList) {
                            if (selectedItem.getId().equals(item.getId())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                break;

            case SEASON:
                tvHeader.setText("Set or Clear Season");
                if (entityModel.getSeasons() != null) {
                    for (FilterModel selectedItem : entityModel.getSeasons()) {
                        for (FilterModel item : filterList) {
                            if (selectedItem.getId().equals(item.getId())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                break;

            case COLOR:
                tvHeader.setText("Set or Clear Color");
                if (entityModel.getColors() != null) {
                    for (FilterModel selectedItem : entityModel.getColors()) {
                        for (FilterModel item : filterList) {
                            if (selectedItem.getId().equals(item.getId())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                break;

            case BRAND:
                tvHeader.setText("Set or Clear Brand");
                if (entityModel.getBrands() != null) {
                    for (FilterModel selectedItem : entityModel.getBrands()) {
                        for (FilterModel item : filterList) {
                            if (selectedItem.getId().equals(item.getId())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                break;

            case SIZE:
                tvHeader.setText("Set or Clear Size");
                if (entityModel.getSizes() != null) {
                    for (FilterModel selectedItem : entityModel.getSizes()) {
                        for (FilterModel item : filterList) {
                            if (selectedItem.getId().equals(item.getId())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                break;

            case LOCATION:
                tvHeader.setText("Set or Clear Location");
                if (entityModel.getLocations() != null) {
                    for (FilterModel selectedItem : entityModel.getLocations()) {
                        for (FilterModel item : filterList) {
                            if (selectedItem.getId().equals(item.getId())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                break;

            case MATERIAL:
                tvHeader.setText("Set or Clear Material");
                if (entityModel.getMaterials() != null) {
                    for (FilterModel selectedItem : entityModel.getMaterials()) {
                        for (FilterModel item : filterList) {
                            if (selectedItem.getId().equals(item.getId())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                break;

            case STATUS:
                tvHeader.setText("Set or Clear Status");
                if (entityModel.getStatuses() != null) {
                    for (FilterModel selectedItem : entityModel.getStatuses()) {
                        for (FilterModel item : filterList) {
                            if (selectedItem.getId().equals(item.getId())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                break;

            case PATTERN:
                tvHeader.setText("Set or Clear Pattern");
                if (entityModel.getPatterns() != null) {
                    for (FilterModel selectedItem : entityModel.getPatterns()) {
                        for (FilterModel item : filterList) {
                            if (selectedItem.getId().equals(item.getId())) {
                                item.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                break;
        }

        // With a null listener, this adapter only displays the rows; the remove dialog builds its
        // own adapter with a listener.
        ActionAdapter adapter = new ActionAdapter(this, filterList, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        final TextView tvAdd = bottomSheetDialogMain.findViewById(R.id.tv_add);
        TextView tvRemove = bottomSheetDialogMain.findViewById(R.id.tv_remove);
        TextView tvDone = bottomSheetDialogMain.findViewById(R.id.tv_done);

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                initAddFilterDialog(type, filterList);
            }
        });

        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                initCommonRemoveFilterDialog(type, filterList);
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Done collects the marked entries in list order and replaces the item's whole
                // list of that kind. Unmarking everything stores an empty list; for categories,
                // setUiData then shows "Not Categorized" and leaving the screen reassigns that
                // category.
                List<FilterModel> selectedList = new ArrayList<>();
                for (FilterModel item : filterList) {
                    if (item.isSelected)
                        selectedList.add(item);
                }

                switch (type) {

                    case CATEGORY:
                        entityModel.setCategories(selectedList);
                        break;

                    case OCCASION:
                        entityModel.setOccasions(selectedList);
                        break;

                    case SEASON:
                        entityModel.setSeasons(selectedList);
                        break;

                    case COLOR:
                        entityModel.setColors(selectedList);
                        break;

                    case BRAND:
                        entityModel.setBrands(selectedList);
                        break;

                    case SIZE:
                        entityModel.setSizes(selectedList);
                        break;

                    case LOCATION:
                        entityModel.setLocations(selectedList);
                        break;

                    case MATERIAL:
                        entityModel.setMaterials(selectedList);
                        break;

                    case STATUS:
                        entityModel.setStatuses(selectedList);
                        break;

                    case PATTERN:
                        entityModel.setPatterns(selectedList);
                        break;
                }

                databaseHelper.getWardrobeRepository().update(entityModel.getId(), entityModel);
                resetFilters();
                bottomSheetDialogMain.dismiss();
                setUiData();
            }
        });

        bottomSheetDialogMain.show();
    }

    /**
     * Tapping a row deletes that value from its own repository, not just from this item.
     * Categories go through deleteCategoryWithImages, given a WardrobeModel built from the row's
     * id and name together with uploadedImageList. Afterwards both sheets close, the category
     * check runs and the labels redraw.
     */
    private void initCommonRemoveFilterDialog(final FilterType type, final List<FilterModel> filterList) {

        bottomSheetDialogRemove = new Dialog(this, R.style.Theme_Dialog_Bottom);
        bottomSheetDialogRemove.setCancelable(true);
        bottomSheetDialogRemove.setContentView(R.layout.dialog_action_remove);
        Objects.requireNonNull(bottomSheetDialogRemove.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Window window = bottomSheetDialogRemove.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        RecyclerView recyclerView = bottomSheetDialogRemove.findViewById(R.id.recycler_view_action);

        final OnActionListener<FilterModel> onActionListener = new OnActionListener<FilterModel>() {
            @Override
            public void notify(FilterModel object, int position) {

                switch (type) {

                    case CATEGORY:
                        WardrobeModel categoryModel = new WardrobeModel();
                        categoryModel.setId(object.getId());
                        categoryModel.setName(object.getName());

                        databaseHelper.getCategoryRepository().deleteCategoryWithImages(categoryModel, uploadedImageList);

                        break;

                    case OCCASION:
                        databaseHelper.getOccasionRepository().delete(object.getId());
                        break;

                    case SEASON:
                        databaseHelper.getSeasonRepository().delete(object.getId());
                        break;

                    case COLOR:
                        databaseHelper.getColorRepository().delete(object.getId());
                        break;

                    case BRAND:
                        databaseHelper.getBrandRepository().delete(object.getId());
                        break;

                    case SIZE:
                        databaseHelper.getSizeRepository().delete(object.getId());
                        break;

                    case LOCATION:
                        databaseHelper.getLocationRepository().delete(object.getId());
                        break;

                    case MATERIAL:
                        databaseHelper.getMaterialRepository().delete(object.getId());
                        break;

                    case STATUS:
                        databaseHelper.getStatusRepository().delete(object.getId());
                        break;

                    case PATTERN:
                        databaseHelper.getPatternRepository().delete(object.getId());
                        break;
                }
                resetFilters();
                bottomSheetDialogRemove.dismiss();
                bottomSheetDialogMain.dismiss();
                // The category check runs after the delete, so the category list it reads no
                // longer holds the removed entry, and an item that used it is moved to "Not
                // Categorized". For other kinds the item's own lists are left as they are, and
                // setUiData shows what the entity still holds.
                checkImageToAddAsNotCategorized();
                setUiData();

            }
        };

        ActionAdapter adapter = new ActionAdapter(this, filterList, onActionListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        LinearLayout linearCancel = bottomSheetDialogRemove.findViewById(R.id.layout_cancel);
        linearCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel closes the main sheet as well as this one, returning straight to the item
                // screen.
                bottomSheetDialogMain.dismiss();
                bottomSheetDialogRemove.dismiss();
            }
        });

        bottomSheetDialogRemove.show();
    }

    /**
     * Creates a new value of the given kind and assigns it to the item. The header is built from
     * the enum name passed through Utils.capSentences.
     */
    private void initAddFilterDialog(final FilterType type, final List<FilterModel> filterList) {
        addCategoryDialog = new Dialog(this, R.style.Theme_Dialog);
        addCategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addCategoryDialog.setCancelable(true);
        addCategoryDialog.setContentView(R.layout.dialog_new_category);
        Objects.requireNonNull(addCategoryDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        addCategoryDialog.getWindow().setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText etCategoryName = addCategoryDialog.findViewById(R.id.et_category_name);
        TextView tvHeader = addCategoryDialog.findViewById(R.id.tv_heading);
        TextView tvCancel = addCategoryDialog.findViewById(R.id.tv_cancel);
        TextView tvOk = addCategoryDialog.findViewById(R.id.tv_ok);

        tvHeader.setText("Please enter name for \n new: " + Utils.capSentences(type.toString()));

        tvOk.setOnClickListener(v -> {

            // An empty name is refused in place with an error, and the dialog stays open.
            if (etCategoryName.getText().length() == 0) {
                etCategoryName.setError("Name missing");
                etCategoryName.requestFocus();
                return;
            }

            // Starts from the entries currently marked in the sheet's list, so the new value joins
            // them: marked [Red] plus new "Teal" stores colors [Red, Teal]. The item's values that
            // are not marked in the list are replaced, not kept.
            List<FilterModel> filterModelList = new ArrayList<>();

            for (FilterModel item : filterList) {
                if (item.isSelected)
                    filterModelList.add(item);
            }

            FilterModel newFilterModel = new FilterModel();
            // Every kind, not only categories, is read back after creation with the same
            // "categoryName" query key and the typed name, to get the id the repository assigned.
            // The result is dereferenced without a check.
            PageQuery pageQuery = new PageQuery();

            switch (type) {


                case CATEGORY:
                    WardrobeModel wardrobeModel = new WardrobeModel();
                    wardrobeModel.setName(etCategoryName.getText().toString());
                    // New categories are created with isOpened set to true.
                    wardrobeModel.isOpened = true;
                    databaseHelper.getCategoryRepository().createCategory(wardrobeModel);
                    pageQuery.add("categoryName", etCategoryName.getText().toString());
                    selectedWardrobeModel = databaseHelper.getCategoryRepository().get(pageQuery);
                    newFilterModel.setId(selectedWardrobeModel.getId());
                    newFilterModel.setName(selectedWardrobeModel.getName());
                    filterModelList.add(newFilterModel);
                    entityModel.setCategories(filterModelList);
                    break;

                case OCCASION:
                    FilterModel filterModel = new FilterModel();
                    filterModel.setName(etCategoryName.getText().toString());
                    databaseHelper.getOccasionRepository().createOccasion(filterModel);
                    pageQuery.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getOccasionRepository().get(pageQuery);
                    newFilterModel.setId(selectedFilterModel.getId());
                    newFilterModel.setName(selectedFilterModel.getName());
                    filterModelList.add(newFilterModel);
                    entityModel.setOccasions(filterModelList);
                    break;

                case SEASON:
                    filterModel = new FilterModel();
                    filterModel.setName(etCategoryName.getText().toString());
                    databaseHelper.getSeasonRepository().createSeason(filterModel);
                    pageQuery.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getSeasonRepository().get(pageQuery);
                    newFilterModel.setId(selectedFilterModel.getId());
                    newFilterModel.setName(selectedFilterModel.getName());
                    filterModelList.add(newFilterModel);
                    entityModel.setSeasons(filterModelList);
                    break;

                case COLOR:
                    filterModel = new FilterModel();
                    filterModel.setName(etCategoryName.getText().toString());
                    databaseHelper.getColorRepository().createColor(filterModel);
                    pageQuery.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getColorRepository().get(pageQuery);
                    newFilterModel.setId(selectedFilterModel.getId());
                    newFilterModel.setName(selectedFilterModel.getName());
                    filterModelList.add(newFilterModel);
                    entityModel.setColors(filterModelList);
                    break;

                case BRAND:
                    filterModel = new FilterModel();
                    filterModel.setName(etCategoryName.getText().toString());
                    databaseHelper.getBrandRepository().createBrand(filterModel);
                    pageQuery.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getBrandRepository().get(pageQuery);
                    newFilterModel.setId(selectedFilterModel.getId());
                    newFilterModel.setName(selectedFilterModel.getName());
                    filterModelList.add(newFilterModel);
                    entityModel.setBrands(filterModelList);
                    break;

                case SIZE:
                    filterModel = new FilterModel();
                    filterModel.setName(etCategoryName.getText().toString());
                    databaseHelper.getSizeRepository().createSize(filterModel);
                    pageQuery.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getSizeRepository().get(pageQuery);
                    newFilterModel.setId(selectedFilterModel.getId());
                    newFilterModel.setName(selectedFilterModel.getName());
                    filterModelList.add(newFilterModel);
                    entityModel.setSizes(filterModelList);
                    break;

                case LOCATION:
                    filterModel = new FilterModel();
                    filterModel.setName(etCategoryName.getText().toString());
                    databaseHelper.getLocationRepository().createLocation(filterModel);
                    pageQuery.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getLocationRepository().get(pageQuery);
                    newFilterModel.setId(selectedFilterModel.getId());
                    newFilterModel.setName(selectedFilterModel.getName());
                    filterModelList.add(newFilterModel);
                    entityModel.setLocations(filterModelList);
                    break;

                case MATERIAL:
                    filterModel = new FilterModel();
                    filterModel.setName(etCategoryName.getText().toString());
                    databaseHelper.getMaterialRepository().createMaterial(filterModel);
                    pageQuery.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getMaterialRepository().get(pageQuery);
                    newFilterModel.setId(selectedFilterModel.getId());
                    newFilterModel.setName(selectedFilterModel.getName());
                    filterModelList.add(newFilterModel);
                    entityModel.setMaterials(filterModelList);
                    break;

                case STATUS:
                    filterModel = new FilterModel();
                    filterModel.setName(etCategoryName.getText().toString());
                    databaseHelper.getStatusRepository().createStatus(filterModel);
                    pageQuery.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getStatusRepository().get(pageQuery);
                    newFilterModel.setId(selectedFilterModel.getId());
                    newFilterModel.setName(selectedFilterModel.getName());
                    filterModelList.add(newFilterModel);
                    entityModel.setStatuses(filterModelList);
                    break;

                case PATTERN:
                    filterModel = new FilterModel();
                    filterModel.setName(etCategoryName.getText().toString());
                    databaseHelper.getPatternRepository().createPattern(filterModel);
                    pageQuery.add("categoryName", etCategoryName.getText().toString());
                    selectedFilterModel = databaseHelper.getPatternRepository().get(pageQuery);
                    newFilterModel.setId(selectedFilterModel.getId());
                    newFilterModel.setName(selectedFilterModel.getName());
                    filterModelList.add(newFilterModel);
                    entityModel.setPatterns(filterModelList);

                    break;
            }

            // Save, reset filters and redraw, then close this dialog and, if it is still showing,
            // the main sheet it came from.
            databaseHelper.getWardrobeRepository().update(entityModel.getId(), entityModel);
            resetFilters();
            setUiData();
            addCategoryDialog.dismiss();
            if (bottomSheetDialogMain != null && bottomSheetDialogMain.isShowing())
                bottomSheetDialogMain.dismiss();
        });

        tvCancel.setOnClickListener(v -> addCategoryDialog.dismiss());

        addCategoryDialog.show();
    }


    /**
     * Taps only flip the in-memory flag and its checkbox icon. The flag is saved only on Done;
     * closing the sheet another way puts the flag back as it was.
     */
    private void initPrivateDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.Theme_Dialog_Bottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialg_is_private);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        int dialogWindowWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
        dialog.getWindow().setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);


        ImageView ivEmoji = dialog.findViewById(R.id.iv_emoji);
        TextView tvYes = dialog.findViewById(R.id.tv_yes);
        TextView tvDone = dialog.findViewById(R.id.tv_done);

        // Captured before any tap so that a cancel, such as back or a touch outside, restores it.
        // Done uses dismiss, which does not fire the cancel listener, so a saved change is not
        // undone.
        final Boolean wasPrivate = entityModel.isPrivate;
        dialog.setOnCancelListener(d -> entityModel.isPrivate = wasPrivate);
        if (entityModel.isPrivate != null && entityModel.isPrivate) {
            ivEmoji.setImageResource(R.mipmap.icon_check_box);
        } else {
            // Resource 0 clears the image and serves as the unchecked state.
            ivEmoji.setImageResource(0);
        }

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null flag counts as false. The first tap sets it to true, and each tap after
                // that inverts it: null, true, false, true.
                if (entityModel.isPrivate != null)
                    entityModel.isPrivate = !entityModel.isPrivate;
                else
                    entityModel.isPrivate = true;

                if (entityModel.isPrivate) {
                    ivEmoji.setImageResource(R.mipmap.icon_check_box);
                } else {
                    ivEmoji.setImageResource(0);
                }
            }
        });

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Done persists the flag as it now stands, even if no tap changed it.
                databaseHelper.getWardrobeRepository().update(entityModel.getId(), entityModel);
                resetFilters();
                dialog.dismiss();
                setUiData();
            }
        });

        dialog.show();


    }

    /**
     * Every activity result is passed to cameraHelper, which is how camera and gallery picks
     * started through startIntent are completed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cameraHelper.onResult(requestCode, resultCode, data);
    }

    /**
     * Permission results go to the generated dispatcher, which runs selectImage once the requested
     * permissions are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ItemDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Supplies this screen's layout resource to BaseActivity.
     */
    @Override
    protected int getContentId() {
        return R.layout.activity_item_detail;
    }


}
