package com.app.pureple.ui.wardrobe.adapter;

import android.content.Context;

import com.app.pureple.data.models.FilterModel;
import com.app.pureple.ui.filter.adapter.FilterAdapter;

import java.util.List;

/**
 * Season chips of the tagging dialog: FilterAdapter's chips without a listener, so a tap flips
 * isSelected here; the caller reads the flags when the dialog is done.
 */
public class SeasonAdapter extends FilterAdapter {

    public SeasonAdapter(Context context, List<FilterModel> list) {
        // No listener is passed, so taps change only the FilterModel objects in the list handed in
        // here.
        super(context, list, null);
    }
}
