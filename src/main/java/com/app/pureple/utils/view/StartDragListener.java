package com.app.pureple.utils.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the owner of an ItemTouchHelper to start dragging the given row.
 */
public interface StartDragListener {
    /**
     * The owner hands viewHolder to its ItemTouchHelper, so it must be a row of that helper's
     * RecyclerView.
     */
    void requestDrag(RecyclerView.ViewHolder viewHolder);
}
