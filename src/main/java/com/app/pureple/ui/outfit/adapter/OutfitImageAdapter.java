/*
 * Shows one occasion's outfit images in a RecyclerView, inflating item_outfit_image for each cell
 * and loading each URL into it with Glide. The adapter keeps the caller's list itself, not a copy.
 * The groupPosition fixed at construction names the outer row, so a listener shared by several
 * rows can tell which row a tap came from.
 */
package com.app.pureple.ui.outfit.adapter;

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
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.utils.listeners.OnActionListnerTwo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The outfit pictures of one occasion row; a tap reports the outfit, the row and its own position.
 */
public class OutfitImageAdapter extends RecyclerView.Adapter<OutfitImageAdapter.ViewHolder> {

    private final Context context;
    private final List<OutfitModel> items;
    /**
     * Called with the tapped outfit, groupPosition and the cell's position. It must be non-null,
     * since the tap handler calls it without a check.
     */
    private final OnActionListnerTwo<OutfitModel> onActionListener;
    private final int groupPosition;

    public OutfitImageAdapter(Context context, List<OutfitModel> items, OnActionListnerTwo<OutfitModel> onActionListener, int groupPosition) {
        this.context = context;
        this.items = items;
        this.onActionListener = onActionListener;
        this.groupPosition = groupPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outfit_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide.with(context) ties the request to that context's lifecycle, and into() replaces
        // any earlier load still pending on a recycled cell.
        Glide.with(context).load(items.get(position).getImgUrl()).into(holder.imageView);
        // The position is read when the tap happens, not captured at bind time, so the report
        // stays correct after later inserts or moves.
        holder.itemView.setOnClickListener(v -> onActionListener.notify(items.get(holder.getAdapterPosition()), groupPosition, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_container)
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // A failed bind is only logged, and imageView then stays null.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
