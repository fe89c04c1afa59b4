/*
 * Binds each FilterModel's name and isSelected flag to a tab view, so the models alone record
 * which tabs are on. A click is either handed to the listener, which leaves the model unchanged
 * here, or, with no listener, toggles that model's flag and rebinds only its row. The list is held
 * by reference, so changes the owner makes show after a notify call.
 */
package com.app.pureple.ui.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pureple.R;
import com.app.pureple.data.models.FilterModel;
import com.app.pureple.utils.listeners.OnActionListener;

import java.util.List;

/**
 * The filter groups as a row of tabs; the selected group is highlighted. A tap is reported to the
 * screen, which selects the group and shows its values; without a listener the tap flips
 * isSelected here.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    private final Context context;
    private final List<FilterModel> list;
    private final OnActionListener<FilterModel> onActionListener;

    public FilterAdapter(Context context, List<FilterModel> list, OnActionListener<FilterModel> onActionListener) {
        this.context = context;
        this.list = list;
        this.onActionListener = onActionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterModel model = list.get(position);
        holder.tvName.setText(model.getName());
        // Copies the model's flag into the view's selected state on every bind, so a recycled view
        // never keeps another tab's state.
        holder.tvName.setSelected(model.isSelected);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // A binding failure here is not caught and propagates out of onCreateViewHolder.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FilterModel model = list.get(getAdapterPosition());
                    // With a listener, the tap is only reported and the model's flag is not
                    // changed here.
                    if (onActionListener != null) {
                        onActionListener.notify(model, getAdapterPosition());
                        return;
                    }
                    // Without one, the flag flips; nothing clears the other tabs, so several can
                    // be on at once.
                    model.isSelected = !model.isSelected;
                    // Redraws only this row, which picks up the new flag in onBindViewHolder.
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }
    }
}
