/*
 * Shows the wardrobe as a vertical list of category rows, each with its own two-column image grid,
 * with an ad banner in the first slot. getItemViewType picks the banner for position 0 and a
 * category row for every other position, and onCreateViewHolder inflates the matching layout for
 * onBindViewHolder to fill. A category's open or closed state lives on its WardrobeModel in
 * isOpened, so it survives recycling and is reapplied on each bind. Taps on the name or the
 * plus/minus icon go through minimizeView, and taps on the edit icon go through
 * ViewHolder.onClickEdit; each reports to a listener given to the constructor.
 */
package com.app.pureple.ui.wardrobe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.app.pureple.R;
import com.app.pureple.data.models.EntityModel;
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.utils.helper.SharedPreferenceHelper;
import com.app.pureple.utils.listeners.OnActionListener;
import com.app.pureple.utils.listeners.OnActionListnerTwo;
import com.app.pureple.utils.view.StartDragListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class WardrobeListAdapter extends RecyclerView.Adapter implements StartDragListener {

    private Context context;
    /**
     * One pool is shared by every nested image grid, so image rows that scroll out of one category
     * can be reused by another.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private List<WardrobeModel> items;
    private final OnActionListnerTwo<EntityModel> onActionListener;
    private final OnActionListener<WardrobeModel> onActionListenerCheckUnCheck, onActionListenerEdit;
    private OnActionListener<EntityModel> onActionListenerImage;
    private OnActionListener<WardrobeModel> onActionListenerMinimize;
    private ItemTouchHelper touchHelper;
    private ViewHolder holder;
    /**
     * Every new ViewHolder overwrites this, so it holds the row created last.
     */
    private View rowView;

    public WardrobeListAdapter(Context context, List<WardrobeModel> items, OnActionListnerTwo<EntityModel> onActionListener, OnActionListener<WardrobeModel> onActionListenerCheckUnCheck, OnActionListener<WardrobeModel> onActionListenerEdit, OnActionListener<WardrobeModel> onActionListenerMinimize) {
        this.context = context;
        this.items = items;
        this.onActionListener = onActionListener;
        this.onActionListenerCheckUnCheck = onActionListenerCheckUnCheck;
        this.onActionListenerEdit = onActionListenerEdit;
        this.onActionListenerMinimize = onActionListenerMinimize;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 comes from getItemViewType for position 0; any other value builds a category
        // row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
            return new BannerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wardrobe_list, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == 1) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;

            // With a subscription, both the ad view and the whole row are hidden, so no gap is
            // left at the top. Without one, a new ad request is loaded on each bind.
            if (SharedPreferenceHelper.getInstance().hasSubscription()) {
                bannerViewHolder.adView.setVisibility(View.GONE);
                bannerViewHolder.itemView.setVisibility(View.GONE);
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerViewHolder.adView.loadAd(adRequest);
            }
        } else {
            ViewHolder categoryViewHolder = (ViewHolder) viewHolder;
            // Stored in a field, so it only ever points at the most recently bound row; click
            // handlers below use the captured categoryViewHolder instead.
            holder = categoryViewHolder;
            // Position 0 is always the banner, so items.get(0) is never bound as a category. Rows
            // 1 to size-1 map directly to the same list indices, and getItemCount stays
            // items.size().
            final WardrobeModel model = items.get(position);
            if (model.getName() != null)
                holder.tvName.setText(model.getName());

            // The edit icon is hidden for the "Not Categorized" group (compared
            // case-insensitively) and for any model with a null id. Both branches set visibility,
            // so a recycled row never keeps the previous row's state.
            if ("Not Categorized".equalsIgnoreCase(model.getName()) || model.getId() == null) {
                holder.ivEdit.setVisibility(View.GONE);
            } else {
                holder.ivEdit.setVisibility(View.VISIBLE);
            }

            // With no images, the nested grid is emptied and the count reads 0, so a recycled
            // holder shows nothing of the previous category.
            if (model.getImages() != null && model.images.size() > 0) {
                // Each bind builds a new image adapter. It receives the image listener, this
                // adapter as a StartDragListener, and the category row's adapter position.
                final WardrobeImageAdapter imageAdapter = new WardrobeImageAdapter(context, model.images, onActionListener, WardrobeListAdapter.this, holder.getAdapterPosition());
                // Nested scrolling is turned off so that the outer list alone handles scroll
                // gestures.
                holder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                holder.recyclerView.setAdapter(imageAdapter);
                holder.recyclerView.setRecycledViewPool(viewPool);
                holder.recyclerView.setNestedScrollingEnabled(false);
                holder.tvImagesCount.setText(String.valueOf(model.getImages().size()));
            } else {
                holder.recyclerView.setAdapter(null);
                holder.tvImagesCount.setText("0");
            }

            // The stored open state is reapplied here because a recycled holder may still show the
            // icon and grid visibility of the category it held before.
            if (!model.isOpened) {
                holder.ivMinmize.setImageResource(R.mipmap.icon_plus);
                holder.recyclerView.setVisibility(View.GONE);
            } else {
                holder.ivMinmize.setImageResource(R.mipmap.icon_minus);
                holder.recyclerView.setVisibility(View.VISIBLE);
            }

            // The extra view is shown only on the final row; with 5 items, only the row at
            // position 4 shows it.
            if (holder.getAdapterPosition() == items.size() - 1)
                holder.view.setVisibility(View.VISIBLE);
            else
                holder.view.setVisibility(View.GONE);

            // Listeners are replaced on each bind so they capture this row's model and holder.
            // Both the icon and the name toggle the row the same way.
            holder.ivMinmize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    minimizeView(model, categoryViewHolder);
                }
            });

            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    minimizeView(model, categoryViewHolder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Flips isOpened on the model and updates the icon and grid visibility directly rather than
     * rebinding the row. The change is reported only for models that have an id, so a row without
     * an id toggles locally with no callback.
     */
    private void minimizeView(WardrobeModel model, ViewHolder holder) {
        model.isOpened = !model.isOpened;
        if (model.isOpened) {
            holder.ivMinmize.setImageResource(R.mipmap.icon_minus);
            holder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.ivMinmize.setImageResource(R.mipmap.icon_plus);
            holder.recyclerView.setVisibility(View.GONE);
        }

        if (model.getId() != null)
            onActionListenerMinimize.notify(model, holder.getAdapterPosition());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_wardrobe_image)
        RecyclerView recyclerView;

        @BindView(R.id.tv_category_name)
        TextView tvName;

        @BindView(R.id.tv_images_count)
        TextView tvImagesCount;

        @BindView(R.id.layout_category)
        LinearLayout layoutCategory;

        @BindView(R.id.iv_edit)
        ImageView ivEdit;

        @BindView(R.id.iv_minimize)
        ImageView ivMinmize;

        @BindView(R.id.view)
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // If binding throws, the stack trace is printed and construction continues, which
                // leaves the bound fields null.
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rowView = itemView;
        }


        @Optional
        @OnClick(R.id.iv_edit)
        void onClickEdit() {
            // getAdapterPosition is NO_POSITION (-1) while the row is being removed or moved; the
            // tap is then ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The model is read at the live adapter position, so the edit targets whatever item
            // occupies this row at the moment of the tap.
            onActionListenerEdit.notify(items.get(getAdapterPosition()), getAdapterPosition());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 1 (banner); every other position gets type 2 (category).
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adView)
        AdView adView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            try {
                // A failed bind is only logged, which leaves adView null.
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
