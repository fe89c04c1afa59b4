/*
 * Binds WardrobeModel chips from item_dialog_category for the caller's list, with selection held
 * in each model's isSelected field. Drawing only reads that flag, and nothing here changes the
 * list or the flags.
 */
package com.app.pureple.ui.wardrobe.adapter;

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
import com.app.pureple.data.models.WardrobeModel;
import com.app.pureple.utils.listeners.OnActionListener;

import java.util.List;

/**
 * Category chips of the tagging dialog, highlighted while selected. A tap is only reported: the
 * caller flips isSelected and redraws the chip.
 */
public class DialogCategoryAdapter extends RecyclerView.Adapter<DialogCategoryAdapter.ViewHolder> {
    private final Context context;
    private final List<WardrobeModel> list;
    /**
     * Must be non-null, because the tap handler calls it without a check.
     */
    private final OnActionListener<WardrobeModel> onActionListener;

    public DialogCategoryAdapter(Context context, List<WardrobeModel> list, OnActionListener<WardrobeModel> onActionListener) {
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
        WardrobeModel model = list.get(position);
        holder.tvName.setText(model.getName());
        // setSelected sets the view's selected state, which a state-list background or text colour
        // can use to show the highlight.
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
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the model and its position at tap time, and the chip looks unchanged
                    // until the flag is updated and the adapter notified.
                    onActionListener.notify(list.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
