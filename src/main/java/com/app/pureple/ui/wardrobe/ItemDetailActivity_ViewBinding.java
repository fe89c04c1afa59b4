/*
 * Binds the item detail screen's text fields, detail list and tap targets to the activity. The
 * constructor looks up each view by id and stores the ones the activity reads in its fields.
 * Clickable views are wired to their matching activity handlers through debounced listeners, and
 * each clicked view is kept in a field of this binding. unbind reverses all of this: it nulls the
 * activity's view fields and detaches every listener, after which the binding cannot be used
 * again.
 */
package com.app.pureple.ui.wardrobe;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

public class ItemDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private ItemDetailActivity target;

  /**
   * Clickable views are kept here, not only on the activity, so unbind can remove their listeners
   * even for views the activity has no field for.
   */
  private View tvAddNotesView;

  private View ivLeftView;

  private View layoutAddImagesView;

  private View layoutDeleteView;

  private View layoutPriceView;

  private View layoutOccasionView;

  private View layoutSeasonView;

  private View layoutCategoriesView;

  private View layoutColorView;

  private View layoutBrandView;

  private View layoutSizeView;

  private View layoutLocationView;

  private View layoutMaterialView;

  private View layoutStatusView;

  private View layoutPatternView;

  private View layoutPrivateView;

  /**
   * For an activity, the decor view is the window root that contains the content layout, so every
   * id is searched there; the content layout must already be set, or the lookups fail.
   */
  @UiThread
  public ItemDetailActivity_ViewBinding(ItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or has the wrong type, so a changed layout fails here
   * at bind time instead of leaving a null field to fail later.
   */
  @UiThread
  public ItemDetailActivity_ViewBinding(final ItemDetailActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view in turn, and each value is saved in its own
    // field before the next lookup overwrites it.
    View view;
    target.tvPrize = Utils.findRequiredViewAsType(source, R.id.tv_price_emoji, "field 'tvPrize'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvPriceWare = Utils.findRequiredViewAsType(source, R.id.tv_price_ware, "field 'tvPriceWare'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_private = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tv_private'", TextView.class);
    target.tv_pattern = Utils.findRequiredViewAsType(source, R.id.tv_pattern, "field 'tv_pattern'", TextView.class);
    target.tv_calendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);
    target.tv_notes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tv_notes'", TextView.class);
    target.tv_material = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'tv_material'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_item_detail, "field 'recyclerView'", RecyclerView.class);
    // tvAddNotes is the only view that is both an activity field and a tap target, so it is found
    // once as a plain View and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_add_notes, "field 'tvAddNotes' and method 'onClickNotes'");
    target.tvAddNotes = Utils.castView(view, R.id.tv_add_notes, "field 'tvAddNotes'", TextView.class);
    tvAddNotesView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click on any
    // debounced view is still being handled, and only then calls doClick. The anonymous listener
    // keeps the activity reachable through the final target parameter until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotes();
      }
    });
    // The remaining text fields are read-only lookups with no listener, so unbind only has to null
    // them.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'tvItemCount'", TextView.class);
    target.tvIsPrivate = Utils.findRequiredViewAsType(source, R.id.tv_is_private, "field 'tvIsPrivate'", TextView.class);
    target.tvOccasionList = Utils.findRequiredViewAsType(source, R.id.tv_occasions_list, "field 'tvOccasionList'", TextView.class);
    target.tvSeasonList = Utils.findRequiredViewAsType(source, R.id.tv_seasons_list, "field 'tvSeasonList'", TextView.class);
    target.tvCategoryList = Utils.findRequiredViewAsType(source, R.id.tv_category_list, "field 'tvCategoryList'", TextView.class);
    target.tvSizeList = Utils.findRequiredViewAsType(source, R.id.tv_size_list, "field 'tvSizeList'", TextView.class);
    target.tvColorList = Utils.findRequiredViewAsType(source, R.id.tv_color_list, "field 'tvColorList'", TextView.class);
    target.tvBrandList = Utils.findRequiredViewAsType(source, R.id.tv_brand_list, "field 'tvBrandList'", TextView.class);
    target.tvLocationList = Utils.findRequiredViewAsType(source, R.id.tv_location_list, "field 'tvLocationList'", TextView.class);
    target.tvMaterialList = Utils.findRequiredViewAsType(source, R.id.tv_material_list, "field 'tvMaterialList'", TextView.class);
    target.tvStatusList = Utils.findRequiredViewAsType(source, R.id.tv_status_list, "field 'tvStatusList'", TextView.class);
    target.tvPatternList = Utils.findRequiredViewAsType(source, R.id.tv_pattern_list, "field 'tvPatternList'", TextView.class);
    // The activity has no field for this view; only its click handler is bound, and the view is
    // kept in ivLeftView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClickLeft'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    // The lookup description names only the method, because no field is bound; it appears in the
    // error if the id is missing.
    view = Utils.findRequiredView(source, R.id.layout_add_images, "method 'onClickAddAdditionalImages'");
    layoutAddImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddAdditionalImages();
      }
    });
    // The delete handler gets the same guard, so a second tap in the same main-thread turn is
    // dropped rather than reaching onClickDelete twice.
    view = Utils.findRequiredView(source, R.id.layout_delete, "method 'onClickDelete'");
    layoutDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    // From here on, each detail view follows one pattern: find it, keep it for unbind, and forward
    // its click to the handler named in the lookup's description.
    view = Utils.findRequiredView(source, R.id.layout_price, "method 'onClickPrice'");
    layoutPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_occasion, "method 'onClickOccasion'");
    layoutOccasionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOccasion();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_season, "method 'onClickSeason'");
    layoutSeasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeason();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_categories, "method 'onClickCategories'");
    layoutCategoriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCategories();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_color, "method 'onClickColor'");
    layoutColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_brand, "method 'onClickBrand'");
    layoutBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_size, "method 'onClickSize'");
    layoutSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_location, "method 'onClickLocation'");
    layoutLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_material, "method 'onClickMaterial'");
    layoutMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMaterial();
      }
    });
    // This view forwards to onClickStatuses, and a renamed handler must be renamed in both the
    // description and the call.
    view = Utils.findRequiredView(source, R.id.layout_status, "method 'onClickStatuses'");
    layoutStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStatuses();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pattern, "method 'onClickPattern'");
    layoutPatternView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPattern();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_private, "method 'onClickPrivate'");
    layoutPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivate();
      }
    });
  }

  /**
   * A binding can be unbound only once; the views and listeners it set up are all released here.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a repeated call throws
    // instead of clearing a second time.
    ItemDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the view tree be collected while the activity object
    // lives on; any later use of these fields throws NullPointerException.
    target.tvPrize = null;
    target.tvBrand = null;
    target.tvPriceWare = null;
    target.tvLocation = null;
    target.tv_status = null;
    target.tv_private = null;
    target.tv_pattern = null;
    target.tv_calendar = null;
    target.tv_notes = null;
    target.tv_material = null;
    target.recyclerView = null;
    target.tvAddNotes = null;
    target.tvPrice = null;
    target.tvItemCount = null;
    target.tvIsPrivate = null;
    target.tvOccasionList = null;
    target.tvSeasonList = null;
    target.tvCategoryList = null;
    target.tvSizeList = null;
    target.tvColorList = null;
    target.tvBrandList = null;
    target.tvLocationList = null;
    target.tvMaterialList = null;
    target.tvStatusList = null;
    target.tvPatternList = null;

    // Detaching each listener breaks the link from the view back to the activity that the
    // anonymous listeners held; the fields are then nulled so this binding drops the views as
    // well.
    tvAddNotesView.setOnClickListener(null);
    tvAddNotesView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    layoutAddImagesView.setOnClickListener(null);
    layoutAddImagesView = null;
    layoutDeleteView.setOnClickListener(null);
    layoutDeleteView = null;
    layoutPriceView.setOnClickListener(null);
    layoutPriceView = null;
    layoutOccasionView.setOnClickListener(null);
    layoutOccasionView = null;
    layoutSeasonView.setOnClickListener(null);
    layoutSeasonView = null;
    layoutCategoriesView.setOnClickListener(null);
    layoutCategoriesView = null;
    layoutColorView.setOnClickListener(null);
    layoutColorView = null;
    layoutBrandView.setOnClickListener(null);
    layoutBrandView = null;
    layoutSizeView.setOnClickListener(null);
    layoutSizeView = null;
    layoutLocationView.setOnClickListener(null);
    layoutLocationView = null;
    layoutMaterialView.setOnClickListener(null);
    layoutMaterialView = null;
    layoutStatusView.setOnClickListener(null);
    layoutStatusView = null;
    layoutPatternView.setOnClickListener(null);
    layoutPatternView = null;
    layoutPrivateView.setOnClickListener(null);
    layoutPrivateView = null;
  }
}
