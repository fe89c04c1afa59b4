package com.app.pureple.utils.listeners;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView usable from layouts; OnScrollListener is what screens implement to hear when
 * scrolling starts and ends.
 */
public class CustomScrollView extends NestedScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from a layout file.
     */
    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Implementers choose when a scroll counts as started or ended.
     */
    public interface OnScrollListener {
        void onStartScroll();

        void onEndScroll();
    }
}
