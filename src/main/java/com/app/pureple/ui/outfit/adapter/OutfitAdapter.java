/*
 * Binds two row kinds chosen by getItemViewType: a banner at position 0, and everywhere else an
 * occasion row holding its own nested RecyclerView of outfits. Open or closed state lives on each
 * FilterModel, so binding reads it and the click handlers write it back before redrawing. All
 * nested grids share one RecycledViewPool.
 */
package com.app.pureple.ui.outfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pureple.R;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.data.models.OutfitModel;
import com.app.pureple.utils.helper.SharedPreferenceHelper;
import com.app.pureple.utils.listeners.OnActionListener;
import com.app.pureple.utils.listeners.OnActionListnerTwo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

/**
 * Row 0 is the ad banner (the blank first entry of items); every other row is an occasion with its
 * outfits in a two-column grid, opened or closed by its name or the plus/minus icon.
 */
public class OutfitAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<FilterModel> items;
    private final OnActionListnerTwo<OutfitModel> onActionListener;
    private final OnActionListener<FilterModel> onActionListenerCheckUnCheck;
    /**
     * Told after a stored occasion is opened or closed, with its holder's current position.
     */
    private final OnActionListener<FilterModel> onActionListenerMinimize;
    /**
     * One pool per adapter, given to every row's inner RecyclerView so image holders that scroll
     * away in one occasion can be reused by another.
     */
    private final RecyclerView.RecycledViewPool viewPool;

    public OutfitAdapter(Context context, List<FilterModel> items, OnActionListnerTwo<OutfitModel> onActionListener, OnActionListener<FilterModel> onActionListenerCheckUnCheck, OnActionListener<FilterModel> onActionListenerMinimize) {
        this.context = context;
        this.items = items;
        this.onActionListener = onActionListener;
        this.onActionListenerCheckUnCheck = onActionListenerCheckUnCheck;
        this.onActionListenerMinimize = onActionListenerMinimize;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 1 only for position 0; any other type inflates an occasion row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
            return new BannerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_outfit_list, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Position 0 returns here, so the code below never reads items.get(0); that entry only
        // reserves the slot.
        if (getItemViewType(position) == 1) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
            // Subscribers get the row hidden, not removed, so the occasion rows keep their indexes.
            if (SharedPreferenceHelper.getInstance().hasSubscription()) {
                bannerViewHolder.adView.setVisibility(View.GONE);
                bannerViewHolder.itemView.setVisibility(View.GONE);
            } else {
                // An ad is requested on each bind of this row for non-subscribers.
                bannerViewHolder.adView.loadAd(new AdRequest.Builder().build());
            }
            return;
        }

        final ViewHolder holder = (ViewHolder) viewHolder;
        final FilterModel model = items.get(position);
        holder.tvName.setText(model.getName());

        List<OutfitModel> outfits = model.getImages();
        // Null images shows a count of 0 and skips the grid setup below.
        holder.tvCount.setText(String.valueOf(outfits == null ? 0 : outfits.size()));
        if (outfits != null) {
            // A new two-column vertical staggered grid and adapter are made on every bind, since
            // this holder may have shown another occasion before.
            holder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            holder.recyclerView.setAdapter(new OutfitImageAdapter(context, outfits, onActionListener, position));
            holder.recyclerView.setRecycledViewPool(viewPool);
            // With nested scrolling off, the outer list does the scrolling while the grid lays out
            // its items inside the row.
            holder.recyclerView.setNestedScrollingEnabled(false);
        }
        // Applied on each bind so a recycled holder takes this model's open state, not the
        // previous one's.
        showOpened(model, holder);

        // The trailing space under the last row keeps it clear of the bottom bar.
        holder.view.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);

        // Both listeners are replaced on each bind and capture this bind's model and holder, so a
        // recycled row toggles the occasion it now shows.
        holder.ivMinimize.setOnClickListener(v -> minimizeView(model, holder));
        holder.tvName.setOnClickListener(v -> minimizeView(model, holder));
    }

    /**
     * Open shows the minus icon and the grid; closed shows the plus icon and hides the grid.
     */
    private void showOpened(FilterModel model, ViewHolder holder) {
        holder.ivMinimize.setImageResource(model.isOpened ? R.mipmap.icon_minus : R.mipmap.icon_plus);
        holder.recyclerView.setVisibility(model.isOpened ? View.VISIBLE : View.GONE);
    }

    /**
     * The filtered group has no id, so only stored occasions report their new state.
     */
    private void minimizeView(FilterModel model, ViewHolder holder) {
        // The flag is flipped on the model itself, so the next bind keeps it; the row is redrawn
        // directly instead of through notifyItemChanged.
        model.isOpened = !model.isOpened;
        showOpened(model, holder);
        if (model.getId() != null)
            onActionListenerMinimize.notify(model, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The banner takes position 0 whatever items holds there, e.g. positions 0, 1, 2 give
        // types 1, 2, 2; an empty list has no rows and no banner.
        return position == 0 ? 1 : 2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_outfit_image)
        RecyclerView recyclerView;

        @BindView(R.id.tv_occasion_name)
        TextView tvName;

        @BindView(R.id.tv_outfits_count)
        TextView tvCount;

        @BindView(R.id.iv_minimize)
        ImageView ivMinimize;

        @BindView(R.id.view)
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            // A binding failure is printed and not rethrown, leaving the fields null for
            // onBindViewHolder.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adView)
        AdView adView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
