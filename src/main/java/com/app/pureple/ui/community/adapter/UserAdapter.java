/*
 * Lists users by username in a RecyclerView and reads the list passed to the constructor by
 * reference, so the owner's changes show after a notify call. Each holder binds its name view and
 * sets its click listener once, when it is created. After that, binding only replaces the row's
 * text.
 */
package com.app.pureple.ui.community.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pureple.R;
import com.app.pureple.data.models.UserModel;
import com.app.pureple.utils.listeners.OnActionListener;

import java.util.List;

/**
 * Shows one username per row. A tap reports the tapped user and its position to onActionListener.
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    private final OnActionListener<UserModel> onActionListener;
    private final List<UserModel> list;

    public UserAdapter(List<UserModel> list, OnActionListener<UserModel> onActionListener) {
        this.list = list;
        this.onActionListener = onActionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Holders are recycled, so the text is set on every bind and never left from an earlier
        // user.
        holder.tvUserName.setText(list.get(position).getUsername());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner class, so it reaches the adapter's list and onActionListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_name)
        TextView tvUserName;

        public ViewHolder(View itemView) {
            super(itemView);

            // If binding throws, the error is logged and the holder is still created.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read when the row is tapped, so a reused holder
                    // reports the user it shows now.
                    onActionListener.notify(list.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }
    }
}
