package com.app.pureple.ui.filter.adapter;

import android.content.Context;

import com.app.pureple.data.models.FilterModel;
import com.app.pureple.ui.wardrobe.adapter.ActionAdapter;
import com.app.pureple.utils.listeners.OnActionListener;

import java.util.List;

/**
 * The values of the selected filter group, each with a check while selected: the picker rows of
 * ActionAdapter. A tap is reported; the screen flips the value and redraws the row.
 */
public class SubFilterAdapter extends ActionAdapter {

    /**
     * Adds no behaviour of its own; row layout and click handling all come from ActionAdapter.
     */
    public SubFilterAdapter(Context context, List<FilterModel> list, OnActionListener<FilterModel> onActionListener) {
        super(context, list, onActionListener);
    }
}
