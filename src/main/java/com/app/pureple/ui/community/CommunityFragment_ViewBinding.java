/*
 * Connects an inflated CommunityFragment layout to the fragment. The constructor looks up three
 * views by id and stores them in the fragment's fields. It wires eight clickable views to the
 * fragment's onClick methods and copies four error strings from resources. unbind undoes the view
 * and listener work and may run only once per binding; a second call throws. The constructor must
 * run after the layout containing every listed id has been inflated.
 */
package com.app.pureple.ui.community;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pureple.R;

@SuppressWarnings("ALL")
public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. Null marks the bindings as cleared.
   */
  private CommunityFragment target;

  /**
   * The clickable views are kept only so that unbind can detach their listeners.
   */
  private View viewSearch;

  private View viewStyleOther;

  private View viewStyleMe;

  private View viewOtherDesignForMe;

  private View viewCommunityShare;

  private View viewMessage;

  private View viewTopDesigners;

  private View viewInfo;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted description names the field in that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_community, "field 'recyclerView'", RecyclerView.class);
    // This one variable is reused for every click view. Each result is saved into its own field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickSearch'");
    viewSearch = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled, so the fragment method runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style_other, "method 'onClickStyleOther'");
    viewStyleOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStyleOther();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_style_me, "method 'onClickStyleMe'");
    viewStyleMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStyleMe();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_design_for_me, "method 'onClickOtherDesignForMe'");
    viewOtherDesignForMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOtherDesignForMe();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_share, "method 'onClickCommunityShare'");
    viewCommunityShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommunityShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClickMessage'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_designers, "method 'onClickTopDesigners'");
    viewTopDesigners = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTopDesigners();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_info, "method 'onClickInfo'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInfo();
      }
    });

    // The strings are resolved once, at bind time, from the source view's context. unbind does not
    // clear them.
    Resources res = source.getContext().getResources();
    target.errorEmailPassUsername = res.getString(R.string.error_email_pass_user_name);
    target.errorEmailPassword = res.getString(R.string.error_email_password);
    target.errorValidEmail = res.getString(R.string.error_valid_email);
    target.errorEmail = res.getString(R.string.error_email);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target field is nulled before any cleanup, so a repeated unbind reaches the throw
    // instead of dereferencing cleared views.
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views of a hierarchy that may be
    // destroyed.
    target.swipeRefreshLayout = null;
    target.scrollView = null;
    target.recyclerView = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners
    // capture the fragment, so a view that outlives the binding can no longer call back into it.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewStyleOther.setOnClickListener(null);
    viewStyleOther = null;
    viewStyleMe.setOnClickListener(null);
    viewStyleMe = null;
    viewOtherDesignForMe.setOnClickListener(null);
    viewOtherDesignForMe = null;
    viewCommunityShare.setOnClickListener(null);
    viewCommunityShare = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewTopDesigners.setOnClickListener(null);
    viewTopDesigners = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
  }
}
