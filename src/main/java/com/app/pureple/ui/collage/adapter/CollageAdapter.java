/*
 * Backs the horizontal wardrobe strip on the collage screen: each row shows one item's picture,
 * loaded by Glide from its image url. A tap reports that item and its position to the listener.
 * The list is held by reference, so the owner refills it and calls a notify method to update the
 * rows.
 */
package com.app.pureple.ui.collage.adapter;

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
import com.app.pureple.utils.listeners.OnActionListener;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A row of the user's wardrobe items; a tap hands the item to the listener.
 */
public class CollageAdapter extends RecyclerView.Adapter<CollageAdapter.ViewHolder> {
    private final Context context;
    private final List<EntityModel> list;
    private final OnActionListener<EntityModel> onActionListener;

    public CollageAdapter(Context context, List<EntityModel> list, OnActionListener<EntityModel> onActionListener) {
        this.context = context;
        this.list = list;
        this.onActionListener = onActionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_wardrobe, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide loads the same imgUrl string that the collage later turns into a Uri.
        Glide.with(context).load(list.get(position).getImgUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_container)
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // If binding throws, the error is logged and the holder is still built.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The position is read at tap time, so a recycled holder reports the item it shows
            // now.
            itemView.setOnClickListener(view -> onActionListener.notify(list.get(getAdapterPosition()), getAdapterPosition()));
        }
    }
}
