/*
 * Shows a list of cards, each a two-column staggered grid of item images driven by its own
 * InnerTinderAdapter. Binding a card records its holder, and the first layout pass of that card's
 * grid records the grid as the current view. getCurrentView hides every visible recycle button and
 * drops the grid background before returning that view. resetView puts both back, so the two are
 * used as a pair around whatever uses the returned view.
 */
package com.app.pureple.ui.tinder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pureple.R;
import com.app.pureple.data.models.EntityModel;

import java.util.List;

public class TinderAdapter extends RecyclerView.Adapter<TinderAdapter.ViewHolder> {

    private List<List<EntityModel>> entityList;

    private Context context;

    /**
     * Holds the most recently bound card holder. getCurrentView and resetView dereference it, so
     * neither may run before the first bind.
     */
    private ViewHolder holder;

    /**
     * Holds the grid recorded by the latest one-shot layout listener to fire, and stays null until
     * a bound grid has been laid out.
     */
    private View view;

    public TinderAdapter(Context context, List<List<EntityModel>> entityList) {
        this.context = context;
        this.entityList = entityList;
    }

    @NonNull
    @Override
    public TinderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tinder,
                viewGroup,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TinderAdapter.ViewHolder viewHolder, int i) {

        this.holder = viewHolder;
        // A fresh inner adapter is built on every bind; the images chosen by recycle taps stay on
        // the card's items.
        InnerTinderAdapter innerTinderAdapter = new InnerTinderAdapter(context, entityList.get(i));
        viewHolder.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        viewHolder.recyclerView.setAdapter(innerTinderAdapter);

        // The listener removes itself on its first call, so each bind records its grid once, after
        // that grid has been measured and placed.
        viewHolder.recyclerView.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.d("recyclerview", "called");
                        view = viewHolder.recyclerView;
                        viewHolder.recyclerView.getViewTreeObserver().
                                removeOnGlobalLayoutListener(this);
                    }
                });

    }


    @Override
    public int getItemCount() {
        return entityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_tinder)
        public RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                // Errors are only printed, leaving recyclerView null if binding fails.
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public View getCurrentView() {

        // Each child on screen gives its own holder, whatever adapter position it shows.
        for (int i = 0;i<holder.recyclerView.getChildCount(); i++) {
            // The cast holds because onBindViewHolder gives every card grid an InnerTinderAdapter,
            // whose holders are this type.
            InnerTinderAdapter.ViewHolder holder = (InnerTinderAdapter.ViewHolder) this.holder.recyclerView.getChildViewHolder(this.holder.recyclerView.getChildAt(i));
            holder.ivRecycle.setVisibility(View.INVISIBLE);
        }
        // A resource id of 0 removes the background, leaving only the cells visible.
        this.holder.recyclerView.setBackgroundResource(0);
        return view;
    }

    public void resetView() {
        // Walks only the children attached right now, so cells bound later keep the visibility set
        // by their layout.
        for (int i = 0;i<holder.recyclerView.getChildCount(); i++) {
            InnerTinderAdapter.ViewHolder holder = (InnerTinderAdapter.ViewHolder) this.holder.recyclerView.getChildViewHolder(this.holder.recyclerView.getChildAt(i));
            holder.ivRecycle.setVisibility(View.VISIBLE);
        }
        // Restores the rounded white background that getCurrentView removed.
        this.holder.recyclerView.setBackgroundResource(R.drawable.bg_white_rounded);
    }
}
