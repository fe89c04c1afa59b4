/*
 * Shows a list of image URLs as RecyclerView rows, each inflated from item_create_collage_image
 * and filled by Universal Image Loader with the shared default display options. Tapping a row
 * passes that row's URL and current adapter position to the listener given at construction. The
 * adapter reads the caller's list directly, so the caller must notify it after changing that list.
 */
package com.app.pureple.ui.community.adapter;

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
import com.app.pureple.utils.image.ImageLoaderUtils;
import com.app.pureple.utils.listeners.OnActionListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollageOtherAdapter extends RecyclerView.Adapter<CollageOtherAdapter.ViewHolder> {
    private final OnActionListener<String> onActionListener;
    private final List<String> list;
    private final Context context;
    private String userId;

    public CollageOtherAdapter(final Context context, List<String> list, OnActionListener<String> onActionListener, String userId) {
        this.context = context;
        this.list = list;
        this.onActionListener = onActionListener;
        this.userId = userId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_collage_image, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // With recycling off, RecyclerView discards rows that scroll away instead of rebinding
        // them to other positions, so each newly shown row pays for a fresh inflate.
        holder.setIsRecyclable(false);

        displayImage(list.get(position), holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Loads asynchronously through the Universal Image Loader singleton, which must be initialised
     * before the first bind.
     */
    public void displayImage(String imageUrl, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageLoaderUtils.UIL_DEFAULT_DISPLAY_OPTIONS);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_container)
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Binding errors are caught and printed, so a row whose layout lacks image_container
            // gets a null imageView and fails later in onBindViewHolder rather than here.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at click time rather than bind time, so it reflects inserts
                    // or removals made after binding; a row already removed has none.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // For example, tapping the third row passes list.get(2) and position 2.
                    onActionListener.notify(list.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
