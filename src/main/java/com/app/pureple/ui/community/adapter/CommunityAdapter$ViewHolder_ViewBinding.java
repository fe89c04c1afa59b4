/*
 * Binds the nine views of a CommunityAdapter row into the public fields of its view holder and
 * nulls all of them on unbind. These are the profile picture, the collage image, the heart icon,
 * and the sharer, shared-for, time, like-count, comment-count and created-for texts. Each lookup
 * throws if its id is missing from the row layout or the view has the wrong type, so the layout
 * and the holder must change together. A second unbind throws IllegalStateException because the
 * first clears the target reference.
 */
package com.app.pureple.ui.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pureple.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommunityAdapter.ViewHolder target;

  @UiThread
  public CommunityAdapter$ViewHolder_ViewBinding(CommunityAdapter.ViewHolder target, View source) {
    this.target = target;

    // The profile view must be a CircleImageView, not just any ImageView, or the type check
    // throws.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'imageView'", ImageView.class);
    target.ivHeart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'ivHeart'", ImageView.class);
    target.tvSharer = Utils.findRequiredViewAsType(source, R.id.tv_sharer, "field 'tvSharer'", TextView.class);
    target.tvSharedFor = Utils.findRequiredViewAsType(source, R.id.tv_shared_for, "field 'tvSharedFor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLike'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvComment'", TextView.class);
    target.tvCreatedFor = Utils.findRequiredViewAsType(source, R.id.tv_created_for, "field 'tvCreatedFor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfile = null;
    target.imageView = null;
    target.ivHeart = null;
    target.tvSharer = null;
    target.tvSharedFor = null;
    target.tvTime = null;
    target.tvLike = null;
    target.tvComment = null;
    target.tvCreatedFor = null;
  }
}
