/*
 * Shows image paths one per row from item_image, and Glide loads each path into the row's image
 * view. The caller's list is used as given, and rows have no click handling.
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
import com.app.pureple.utils.listeners.OnActionListener;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Full-width rows of an item's images (main image first, then the extra ones), given as file
 * paths. The listener is not used: the detail screen passes null.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private final Context context;
    private final List<String> list;

    /**
     * The list is kept by reference, so changes made by the caller show only after the adapter is
     * notified.
     */
    public ImageAdapter(Context context, List<String> list, OnActionListener<String> onActionListener) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide treats the string as a path or URI, loads it off the main thread, and replaces any
        // load still pending on a recycled row.
        Glide.with(context).load(list.get(position)).into(holder.imageView);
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
            ButterKnife.bind(this, itemView);
        }
    }
}
