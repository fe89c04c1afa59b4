/*
 * Every touch event goes first to a GestureDetector that reports double taps, then to the switch
 * in onTouchEvent. Between events the switch keeps the selected piece and the values a gesture
 * started from in fields. A pinch's scale and turn are computed from the distance and angle at the
 * moment the second finger landed, while a drag adds each step's movement to the centre. Drawing,
 * hit testing and getImage all use mImages, so its order decides both what shows on top and what a
 * touch picks.
 */
package com.app.pureple.ui.collage.multitouch.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.app.pureple.ui.collage.multitouch.controller.ImageEntity;
import com.app.pureple.ui.collage.multitouch.controller.MultiTouchEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage canvas: one finger drags the touched piece (brought to the front), two fingers scale and
 * turn it, a double tap is reported to the OnDoubleClickListener. Later pieces draw on top.
 */
public class PhotoView extends View {

    /**
     * Holds the entities; their bitmaps are freed and decoded again through unloadImages and
     * loadImages while the list stays.
     */
    private final List<MultiTouchEntity> mImages = new ArrayList<>();
    private final GestureDetector mGestureDetector;
    private OnDoubleClickListener mOnDoubleClickListener;
    /**
     * The piece moved by the current gesture, null when the first finger missed every piece.
     */
    private MultiTouchEntity mSelected;
    /**
     * Pinch values captured when the second finger lands; mStartDistance of 0 means no pinch is
     * running.
     */
    private float mLastX, mLastY, mStartDistance, mStartAngle, mStartScale, mStartEntityAngle;

    public PhotoView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Without a listener the double tap is still marked handled.
                if (mOnDoubleClickListener == null) return true;
                MultiTouchEntity entity = getEntityAt(e.getX(), e.getY());
                if (entity != null) mOnDoubleClickListener.onPhotoViewDoubleClick(PhotoView.this, entity);
                else mOnDoubleClickListener.onBackgroundDoubleClick();
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public void addImageEntity(ImageEntity entity) {
        // Only adds and redraws; loading is left to the caller, as addToCollage does before
        // calling this.
        mImages.add(entity);
        invalidate();
    }

    public void removeImageEntity(MultiTouchEntity entity) {
        mImages.remove(entity);
        entity.unload();
        // Clearing the selection stops a gesture still in progress from moving a removed piece.
        if (mSelected == entity) mSelected = null;
        invalidate();
    }

    public List<MultiTouchEntity> getImageEntities() {
        // The live list, not a copy, so changes made through it affect the canvas.
        return mImages;
    }

    public void loadImages(Context context) {
        for (MultiTouchEntity entity : mImages) entity.load(context);
    }

    public void unloadImages() {
        for (MultiTouchEntity entity : mImages) entity.unload();
    }

    /**
     * The collage as a picture on white, scaleFactor times the view's size.
     */
    public Bitmap getImage(float scaleFactor) {
        // Math.max(1, ...) keeps each side at least 1, since createBitmap rejects a zero size, as
        // for a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (getWidth() * scaleFactor)), Math.max(1, (int) (getHeight() * scaleFactor)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The new bitmap starts transparent, so it is filled white to match the view's background.
        canvas.drawColor(Color.WHITE);
        // Scaling the canvas lets the entities draw in view coordinates; with factor 2, a 500 by
        // 800 view gives a 1000 by 1600 picture.
        canvas.scale(scaleFactor, scaleFactor);
        for (MultiTouchEntity entity : mImages) entity.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MultiTouchEntity entity : mImages) entity.draw(canvas);
    }

    private MultiTouchEntity getEntityAt(float x, float y) {
        // Searches from the end, so where pieces overlap the one drawn on top is found.
        for (int i = mImages.size() - 1; i >= 0; i--) {
            if (mImages.get(i).containsPoint(x, y)) return mImages.get(i);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including those the switch ignores, so double taps are
        // found alongside dragging.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSelected = getEntityAt(event.getX(), event.getY());
                if (mSelected != null) {
                    // Moving the touched piece to the end brings it to the front for drawing and
                    // later hit tests.
                    mImages.remove(mSelected);
                    mImages.add(mSelected);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger leaves the recorded values
                // alone.
                if (mSelected != null && event.getPointerCount() == 2) {
                    mStartDistance = distance(event);
                    mStartAngle = angle(event);
                    mStartScale = mSelected.getScale();
                    mStartEntityAngle = mSelected.getAngle();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSelected == null) break;
                // Example: fingers 200 pixels apart at the start and 300 now, with a start scale
                // of 0.4, give 0.4 × 300 / 200 = 0.6; the centre stays put.
                if (event.getPointerCount() >= 2 && mStartDistance > 0) {
                    mSelected.setPos(mSelected.getCenterX(), mSelected.getCenterY(),
                            mStartScale * distance(event) / mStartDistance,
                            mStartEntityAngle + angle(event) - mStartAngle);
                } else if (event.getPointerCount() == 1) {
                    // One finger moves the centre by the step since the last event; with two or
                    // more fingers and no pinch running, nothing moves.
                    mSelected.setPos(mSelected.getCenterX() + event.getX() - mLastX, mSelected.getCenterY() + event.getY() - mLastY,
                            mSelected.getScale(), mSelected.getAngle());
                }
                // Saved on every move, so the next drag step is measured from here.
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on screen goes on dragging from where it is now.
                mStartDistance = 0;
                // The lifting finger is at getActionIndex; with two fingers down, the other one is
                // at index 1 if that is 0, and at 0 otherwise.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture drops the selection, so the next first finger has to pick a
                // piece again.
                mSelected = null;
                mStartDistance = 0;
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of each gesture
        // coming to this view.
        return true;
    }

    private static float distance(MotionEvent event) {
        // Straight-line distance between the first two pointers.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // Angle of the line from pointer 0 to pointer 1, in radians between -π and π.
        return (float) Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
    }
}
