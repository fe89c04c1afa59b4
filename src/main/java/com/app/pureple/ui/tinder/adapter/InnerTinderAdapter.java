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

/**
 * Adapter for one card's grid of items; each cell shows an item image and a recycle button that
 * steps through that item's alternative images.
 */
public class
InnerTinderAdapter extends RecyclerView.Adapter<InnerTinderAdapter.ViewHolder> {

    private List<EntityModel> items;

    private Context context;

    // Image shown next when the recycle button is tapped; null until the first tap.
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
        EntityModel mItemDetail = items.get(i);
        List<EntityModel> images = mItemDetail.getImages();

        // Only the first bind shows the item's own image; once any recycle tap has set index,
        // rebinding leaves whatever image the cell already holds.
        if (index == null) {
            Glide.with(context).load(mItemDetail.getImgUrl()).into(
                    viewHolder.imageView);
        }

        viewHolder.ivRecycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is shared by every cell in this adapter, so taps on different cells
                // advance one common counter.
                if (index == null) {
                    index = 0;
                }
                // setImage runs before the increment, so the first tap shows images[0] and the
                // next tap shows images[1].
                setImage(viewHolder, images);
                index++;
            }
        });

    }

    private void setImage(ViewHolder viewHolder, List<EntityModel> images) {
        // Wraps past the end: with 3 images, index 3 resets to 0 before the lookup. An empty list
        // still fails on get(0).
        if (index > (images.size() - 1)) {
            index = 0;
        }
        String url = images.get(index).getImgUrl();
        Glide.with(context).load(url).into(viewHolder.imageView);
        // Records which alternative image is shown on the bound item, looked up by the holder's
        // current adapter position.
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
            // A binding failure is only logged, which leaves imageView and ivRecycle null for
            // later use.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
