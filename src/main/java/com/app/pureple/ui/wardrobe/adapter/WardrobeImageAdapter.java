/*
 * Shows the items of one category as images and passes taps on to an OnActionListnerTwo. Glide
 * loads each item's image URL into the row's image view. The adapter keeps the caller's list by
 * reference, so later changes show once the caller notifies the adapter. The category position is
 * fixed when the adapter is built. Each ViewHolder gets its image view from ButterKnife.
 */
package com.app.pureple.ui.wardrobe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pureple.R;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.utils.listeners.OnActionListnerTwo;
import com.app.pureple.utils.view.StartDragListener;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The image grid of one category row. A tap reports the item, the category row's position and the
 * item's position.
 */
public class WardrobeImageAdapter extends RecyclerView.Adapter<WardrobeImageAdapter.ViewHolder> {
    private final Context context;
    private final List<EntityModel> list;
    private final OnActionListnerTwo<EntityModel> onActionListener;
    /**
     * The category row this grid sits in; it is passed to every tap as the first position.
     */
    private final int categoryPos;

    public WardrobeImageAdapter(Context context, List<EntityModel> list, OnActionListnerTwo<EntityModel> onActionListener, StartDragListener dragListener, int categoryPos) {
        this.context = context;
        this.list = list;
        this.onActionListener = onActionListener;
        this.categoryPos = categoryPos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wardrobe_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getImgUrl()).into(holder.imageView);
        // The position is read when the tap happens, not taken from the bind-time argument. So if
        // items moved since binding, the tap reports the item and index the row holds now.
        holder.itemView.setOnClickListener(v -> onActionListener.notify(list.get(holder.getAdapterPosition()), categoryPos, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // This runs the generated WardrobeImageAdapter$ViewHolder_ViewBinding, which fills
            // imageView from the row's iv_image view.
            ButterKnife.bind(this, itemView);
        }
    }
}
