/*
 * Shows one card's items as image cells, each with a recycle button that cycles the cell through
 * that item's alternative images. onBindViewHolder loads either the item's own image or the
 * alternative saved in its selected index. A tap computes the next index into the shared index
 * field and hands it to setImage. setImage wraps the index, loads that image and writes the index
 * back to the item, so later binds show the same choice.
 */
package com.app.pureple.ui.tinder.adapter;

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
import com.bumptech.glide.Glide;

import java.util.List;

public class
InnerTinderAdapter extends RecyclerView.Adapter<InnerTinderAdapter.ViewHolder> {

    /**
     * The caller's list is kept as passed in, and setImage writes selected indexes into its items,
     * so the caller sees each choice.
     */
    private List<EntityModel> items;

    private Context context;

    // Image shown next when a recycle button is tapped, set from that cell's item on each tap.
    private Integer index = null;

    public InnerTinderAdapter(Context context, List<EntityModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public InnerTinderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inner_tinder,
                viewGroup,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerTinderAdapter.ViewHolder viewHolder, int i) {
        // mItemDetail and images are captured by the click listener below, so every tap on this
        // holder works from the item bound here.
        EntityModel mItemDetail = items.get(i);
        List<EntityModel> images = mItemDetail.getImages();

        // Each bind shows the item's own image, or the alternative its recycle taps chose.
        Glide.with(context).load(mItemDetail.getSelectedIndex() == null ? mItemDetail.getImgUrl() : images.get(mItemDetail.getSelectedIndex()).getImgUrl()).into(
                viewHolder.imageView);

        viewHolder.ivRecycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each cell steps through its own item's images: the first tap shows images[0]
                // and the next tap shows images[1].
                index = mItemDetail.getSelectedIndex() == null ? 0 : mItemDetail.getSelectedIndex() + 1;
                setImage(viewHolder, images);
            }
        });

    }

    /**
     * Wraps past the end. With three images and a selected index of 2, a tap gives index 3, which
     * is reset to 0, so images[0] loads and 0 is stored. The list must hold at least one image,
     * because an index of 0 is read without a check.
     */
    private void setImage(ViewHolder viewHolder, List<EntityModel> images) {
        if (index > (images.size() - 1)) {
            index = 0;
        }
        String url = images.get(index).getImgUrl();
        Glide.with(context).load(url).into(viewHolder.imageView);
        // Stores the choice on the item at the holder's current position, which onBindViewHolder
        // reads the next time the cell is bound.
        items.get(viewHolder.getAdapterPosition()).setSelectedIndex(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_container)
        public ImageView imageView;
        @BindView(R.id.iv_recycle)
        public ImageView ivRecycle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                // A failed bind is only printed, so imageView and ivRecycle can stay null.
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
