/*
 * Renders community posts as RecyclerView rows. For each CommunityModel it fills in the sharer and
 * shared-for names, a relative post time, the collage image, the like and comment counts and the
 * heart state. Taps on the two names go to one listener, with the model's isSharer flag set to
 * tell them apart. Taps on the heart go to a separate like listener and then to the in-app review
 * helper. The adapter keeps the caller's list and context, and the context must be an Activity
 * because the heart handler casts it to one.
 */
package com.app.pureple.ui.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pureple.R;
import com.app.pureple.data.models.CommunityModel;
import com.app.pureple.utils.Utils;
import com.app.pureple.utils.helper.DateHelper;
import com.app.pureple.utils.helper.InAppReviewHelper;
import com.app.pureple.utils.listeners.OnActionListener;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {
    /**
     * Read directly for counts and binding; the caller must follow any change to it with a notify
     * call.
     */
    private List<CommunityModel> items;
    private OnActionListener<CommunityModel> onActionListener;
    private OnActionListener<CommunityModel> onActionListenerLike;
    private Context context;

    public CommunityAdapter(final Context context, List<CommunityModel> items, OnActionListener<CommunityModel> onActionListener,
                            OnActionListener<CommunityModel> onActionListenerLike) {
        this.context = context;
        this.items = items;
        this.onActionListener = onActionListener;
        this.onActionListenerLike = onActionListenerLike;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_profile)
        public CircleImageView ivProfile;
        @BindView(R.id.iv_container)
        public ImageView imageView;
        @BindView(R.id.iv_heart)
        public ImageView ivHeart;
        @BindView(R.id.tv_sharer)
        public TextView tvSharer;
        @BindView(R.id.tv_shared_for)
        public TextView tvSharedFor;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_like_count)
        public TextView tvLike;
        @BindView(R.id.tv_comment_count)
        public TextView tvComment;
        @BindView(R.id.tv_created_for)
        public TextView tvCreatedFor;

        public ViewHolder(View itemView) {
            super(itemView);

            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @NonNull
    @Override
    public CommunityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Resets to the placeholder first, so a recycled row does not keep the previous post's
        // picture while the new one loads.
        holder.imageView.setImageResource(R.mipmap.icon_image_holder);

        final CommunityModel model = items.get(position);
        holder.tvSharer.setText(model.getSharerUsername());
        holder.tvSharedFor.setText(model.getSharedForName());
        // Hides the created-for label when the shared-for name is empty; setText with null also
        // leaves empty text, so a null name hides it too.
        if (holder.tvSharedFor.getText().length() == 0) {
            holder.tvCreatedFor.setVisibility(View.GONE);
        } else {
            holder.tvCreatedFor.setVisibility(View.VISIBLE);
        }
        // A missing insert time shows a blank time instead of a relative one.
        if (model.getInserttime() != null) {
            holder.tvTime.setText(DateHelper.getTimeAgo(model.getInserttime().toDate().getTime()));
        } else {
            holder.tvTime.setText("");
        }

        // Only values containing "http" are loaded; anything else, including null, keeps the
        // placeholder.
        if (model.getImgUrl() != null && model.getImgUrl().contains("http")) {
            displayImage(model.getImgUrl(), holder.imageView);
        } else {
            holder.imageView.setImageResource(R.mipmap.icon_image_holder);
        }

        if (model.getLikes() != null) {
            // The count is the size of the likes collection, so three entries yield the emoji
            // followed by " 3 likes"; a null collection shows 0.
            holder.tvLike.setText(Utils.getEmojiByUnicode(0x1F49C) + " " + model.getLikes().size() + " likes");
        } else {
            holder.tvLike.setText(Utils.getEmojiByUnicode(0x1F49C) + " 0 likes");
        }
        // The heart follows isLike on every bind, so the icon flipped in the click handler is
        // replaced at the next bind by whatever isLike then holds.
        if (model.isLike) {
            holder.ivHeart.setImageResource(R.mipmap.icon_heart_filled);
        } else {
            holder.ivHeart.setImageResource(R.mipmap.icon_heart);
        }

        holder.tvComment.setText(Utils.getEmojiByUnicode(0x1F4AC) + " " + "0 comments");

        // Listeners are replaced on every bind and capture this position's model, so a recycled
        // row reports its current post, not an earlier one.
        holder.tvSharer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSharer is set on the shared model object before notifying, so the listener
                // reads it to learn which name was tapped: true for the sharer, false for the
                // shared-for name.
                model.isSharer = true;
                onActionListener.notify(model, holder.getAdapterPosition());
            }
        });

        holder.tvSharedFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                model.isSharer = false;
                onActionListener.notify(model, holder.getAdapterPosition());
            }
        });

        holder.ivHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row being removed or rebound after a refresh has no position to act on.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Only the icon flips here; this adapter never changes isLike itself.
                if (model.isLike) {
                    holder.ivHeart.setImageResource(R.mipmap.icon_heart);
                } else {
                    holder.ivHeart.setImageResource(R.mipmap.icon_heart_filled);
                }
                // Reports the item at the holder's current position, which can differ from the
                // captured model if the list changed since binding.
                onActionListenerLike.notify(items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                // The cast throws ClassCastException if the adapter was built with a context that
                // is not an Activity.
                new InAppReviewHelper(context).checkFirstTimeLikeOutfit((Activity) context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void displayImage(String imageUrl, ImageView imageView) {
        // Glide ties the request to the image view's context and replaces any earlier load into
        // the same view.
        Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
    }

}
