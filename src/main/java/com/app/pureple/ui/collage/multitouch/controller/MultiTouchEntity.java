package com.app.pureple.ui.collage.multitouch.controller;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One movable piece of a collage: its centre, scale and angle in the PhotoView's coordinates.
 * Width and height are the drawn size, 0 until the entity is loaded.
 */
public abstract class MultiTouchEntity {

    protected float mCenterX, mCenterY;
    protected float mScale = 1f;
    protected float mAngle;
    /**
     * Unscaled bitmap size, set by load.
     */
    protected int mWidth, mHeight;

    public abstract void load(Context context);

    public abstract void unload();

    public abstract void draw(Canvas canvas);

    public int getWidth() {
        // Scaled and truncated: 800 * 0.675 = 540.
        return (int) (mWidth * mScale);
    }

    public int getHeight() {
        return (int) (mHeight * mScale);
    }

    /**
     * The angle is in radians.
     */
    public void setPos(float centerX, float centerY, float scale, float angle) {
        mCenterX = centerX;
        mCenterY = centerY;
        mScale = scale;
        mAngle = angle;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public float getScale() {
        return mScale;
    }

    public float getAngle() {
        return mAngle;
    }

    /**
     * The point is turned back by the entity's angle around its centre, so a rotated entity is hit
     * only inside its own outline.
     */
    public boolean containsPoint(float x, float y) {
        double dx = x - mCenterX, dy = y - mCenterY;
        double cos = Math.cos(-mAngle), sin = Math.sin(-mAngle);
        // Rotating by -angle brings the point into the entity's unrotated frame.
        double px = dx * cos - dy * sin, py = dx * sin + dy * cos;
        // Edges count as inside.
        return Math.abs(px) <= getWidth() / 2f && Math.abs(py) <= getHeight() / 2f;
    }
}
