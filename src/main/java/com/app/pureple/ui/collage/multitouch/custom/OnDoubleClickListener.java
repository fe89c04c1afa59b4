package com.app.pureple.ui.collage.multitouch.custom;

import com.app.pureple.ui.collage.multitouch.controller.MultiTouchEntity;

/**
 * Told about a double tap on a PhotoView: on a piece of the collage, or on the empty background.
 */
public interface OnDoubleClickListener {
    /**
     * entity is the topmost piece under the tap.
     */
    void onPhotoViewDoubleClick(PhotoView view, MultiTouchEntity entity);

    void onBackgroundDoubleClick();
}
