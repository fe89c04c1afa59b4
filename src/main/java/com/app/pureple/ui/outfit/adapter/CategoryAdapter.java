/*
 * Lists WardrobeModel entries as check boxes whose label and checked state come from each model.
 * State lives in the models, not the views: a tap changes isOpened and asks for that row to be
 * rebound. This way checked choices survive recycling and stay in the list the caller passed.
 */
package com.app.pureple.ui.outfit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pureple.R;
import com.app.pureple.data.models.WardrobeModel;

import java.util.List;

/**
 * Style Me's category checklist: a tap flips the category's isOpened, which is its checked state,
 * and the row shows how many items it holds.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final Context context;
    private final List<WardrobeModel> items;

    public CategoryAdapter(Context context, List<WardrobeModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_style_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WardrobeModel model = items.get(position);
        // The label is R.string.style_category_row filled with the name and the image count, where
        // null images counts as 0; for example, a category with 3 images gets its name and 3.
        holder.checkBox.setText(context.getString(R.string.style_category_row, model.getName(), model.getImages() == null ? 0 : model.getImages().size()));
        holder.checkBox.setChecked(model.isOpened);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_category)
        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set once per holder, not per bind, so the position is read at tap time and checkBox
            // must have been bound above. The CheckBox has already flipped itself when this runs;
            // flipping isOpened and rebinding then sets the box from the model, e.g. false becomes
            // true and the box shows checked.
            checkBox.setOnClickListener(v -> {
                WardrobeModel model = items.get(getAdapterPosition());
                model.isOpened = !model.isOpened;
                notifyItemChanged(getAdapterPosition());
            });
        }
    }
}
