/*
 * Feeds a RecyclerView from a list of image URL strings held by reference, so changes the caller
 * makes to that list appear after its notify calls. Each bound row shows the placeholder first and
 * only then asks Glide for the URL. The inner ViewHolder reads the adapter's list and listener
 * directly because it is a non-static inner class.
 */
package com.app.pureple.ui.filter.adapter;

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
 * Grid of image URLs; an empty URL keeps the placeholder. A tap reports the URL and its position.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private final OnActionListener<String> onActionListener;
    private final List<String> list;
    private final Context context;

    public SearchAdapter(final Context context, List<String> list, OnActionListener<String> onActionListener) {
        this.context = context;
        this.list = list;
        this.onActionListener = onActionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_image, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Resetting to the placeholder on every bind stops a recycled row from keeping the
        // previous item's image when this entry is empty.
        holder.imageView.setImageResource(R.mipmap.icon_image_holder);
        // Entries must be non-null, since isEmpty is called on each one.
        if (!list.get(position).isEmpty()) {
            Glide.with(context).load(list.get(position)).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_search_image)
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // matches the list as the adapter currently sees it.
                    onActionListener.notify(list.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
