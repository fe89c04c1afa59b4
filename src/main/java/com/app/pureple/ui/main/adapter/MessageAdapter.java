/*
 * Shows a list of MessageModel rows, each as one text block built from the sender name, a relative
 * insert time and the message text. The view with id view_message is hidden on the last row only.
 * A row click passes the model and its current adapter position to the listener given to the
 * constructor.
 */
package com.app.pureple.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.pureple.R;
import com.app.pureple.data.models.MessageModel;
import com.app.pureple.utils.helper.DateHelper;
import com.app.pureple.utils.listeners.OnActionListener;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private OnActionListener<MessageModel> onActionListener;
    private List<MessageModel> items;
    private Context context;

    public MessageAdapter(Context context, List<MessageModel> items, OnActionListener<MessageModel> onActionListener) {
        this.context = context;
        this.items = items;
        this.onActionListener = onActionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MessageModel model = items.get(position);
        StringBuilder sb = new StringBuilder();
        if (model.getSenderusername() != null) sb.append(model.getSenderusername()).append(", ");
        // getInserttime() is dereferenced without a null check, unlike the other two parts, and a
        // time of zero seconds or less is left out. For sender "ann", a positive time and message
        // "hi", the text becomes "ann, <time ago>\nhi".
        if (model.getInserttime().getSeconds() > 0) sb.append(DateHelper.getTimeAgo(model.getInserttime().toDate().getTime())).append("\n");
        if (model.getMessage() != null) sb.append(model.getMessage());
        // The text is set even when every part is missing, so a recycled holder does not keep the
        // previous row's text.
        holder.tvMessage.setText(sb.toString());

        // The else branch is needed because holders are recycled: a holder that showed the last
        // row may later show a middle one.
        if (position == items.size() - 1) holder.view.setVisibility(View.GONE);
        else holder.view.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // follows moves made since binding; RecyclerView returns NO_POSITION while the row
                // is being removed.
                onActionListener.notify(model, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_message)
        public TextView tvMessage;
        @BindView(R.id.view_message)
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            // Any exception from binding is printed and not rethrown, so the holder is still
            // created.
            try {
                ButterKnife.bind(this, itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
