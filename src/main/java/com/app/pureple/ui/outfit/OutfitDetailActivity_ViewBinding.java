/*
 * Connects OutfitDetailActivity's view fields and click handlers to the views in its layout, by
 * id, and undoes this on unbind. The one-argument constructor searches from the window's decor
 * view. Each clickable view is kept in a field so unbind can remove its listener. unbind throws on
 * a second call because the first one nulls target.
 */
package com.app.pureple.ui.outfit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;
import com.jsibbold.zoomage.ZoomageView;

public class OutfitDetailActivity_ViewBinding implements Unbinder {
  private OutfitDetailActivity target;

  private View addNotesView;

  private View leftView;

  private View deleteView;

  private View occasionView;

  private View seasonView;

  public OutfitDetailActivity_ViewBinding(OutfitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutfitDetailActivity_ViewBinding(final OutfitDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing from source, so every id used here must be in
    // the layout.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_outfit, "field 'imageView'", ZoomageView.class);
    // tv_add_notes is both a field and a click target, so it is looked up once, cast for the
    // field, and kept as addNotesView.
    view = Utils.findRequiredView(source, R.id.tv_add_notes, "field 'tvAddNotes' and method 'onClickNotes'");
    target.tvAddNotes = Utils.castView(view, R.id.tv_add_notes, "field 'tvAddNotes'", TextView.class);
    addNotesView = view;
    // DebouncingOnClickListener merges rapid repeated clicks into one, so a double tap does not
    // open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotes();
      }
    });
    target.tvOccasionList = Utils.findRequiredViewAsType(source, R.id.tv_occasions_list, "field 'tvOccasionList'", TextView.class);
    target.tvSeasonList = Utils.findRequiredViewAsType(source, R.id.tv_seasons_list, "field 'tvSeasonList'", TextView.class);
    target.tv_calendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'tv_calendar'", TextView.class);
    target.tv_notes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tv_notes'", TextView.class);
    // iv_left, layout_delete, layout_occasion and layout_season are only click targets, so they
    // get no target field.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClickLeft'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete, "method 'onClickDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_occasion, "method 'onClickOccasion'");
    occasionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOccasion();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_season, "method 'onClickSeason'");
    seasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeason();
      }
    });
  }

  @Override
  public void unbind() {
    OutfitDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvAddNotes = null;
    target.tvOccasionList = null;
    target.tvSeasonList = null;
    target.tv_calendar = null;
    target.tv_notes = null;

    // Each listener captures target, so clearing it stops the views from keeping the activity
    // reachable.
    addNotesView.setOnClickListener(null);
    addNotesView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    occasionView.setOnClickListener(null);
    occasionView = null;
    seasonView.setOnClickListener(null);
    seasonView = null;
  }
}
