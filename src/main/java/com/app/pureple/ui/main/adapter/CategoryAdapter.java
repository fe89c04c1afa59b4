/*
 * Adapts a caller-owned list of FilterForOtherModel entries to text rows. The list is held by
 * reference, so the caller changes it and notifies. Each bind installs a fresh click listener on
 * the row that closes over that bind's model, while the position is looked up from the holder at
 * tap time.
 */
package com.app.pureple.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pureple.R;
import com.app.pureple.data.models.FilterForOtherModel;
import com.app.pureple.utils.listeners.OnActionListener;

import java.util.List;

/**
 * Shows each category name as one row, and passes the tapped model and its current adapter
 * position to the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private OnActionListener<FilterForOtherModel> onActionListener;
    private List<FilterForOtherModel> items;

    public CategoryAdapter(List<FilterForOtherModel> items, OnActionListener<FilterForOtherModel> onActionListener) {
        this.items = items;
        this.onActionListener = onActionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_for_other, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FilterForOtherModel model = items.get(position);
        holder.tvName.setText(model.getName());

        // Setting the listener in onBindViewHolder replaces the one from the row's previous item,
        // so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionListener.notify(model, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_category_name)
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // A binding failure is printed and not rethrown, which leaves tvName null for
                // onBindViewHolder.
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
