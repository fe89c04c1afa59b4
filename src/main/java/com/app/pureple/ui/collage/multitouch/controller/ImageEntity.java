/*
 * Decodes an image Uri into a bitmap for one collage piece and draws it around the piece's centre
 * with its scale and angle. load(context) does the decoding, and the four-argument load adds the
 * first placement. unload recycles the bitmap, and draw then draws nothing until load runs again.
 * mWidth and mHeight hold the decoded size, which the scale multiplies for hit tests.
 */
package com.app.pureple.ui.collage.multitouch.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import java.io.InputStream;

/**
 * A collage piece drawn from an image Uri. The bitmap is decoded at most about as large as the
 * screen; the first load sizes it to initScaleFactor of the screen's shorter side.
 */
public class ImageEntity extends MultiTouchEntity {

    private final Uri mUri;
    private final Resources mResources;
    private Bitmap mBitmap;
    /**
     * Only the four-argument load reads it; changing it after that load leaves the placed piece as
     * it is.
     */
    private float mInitScaleFactor = 1f;
    private boolean mSticker;
    private boolean mDrawImageBorder;
    /**
     * A light gray outline, drawn only when the border is on and the entity is not a sticker.
     */
    private final Paint mBorderPaint = new Paint();

    public ImageEntity(Uri uri, Resources resources) {
        mUri = uri;
        mResources = resources;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.LTGRAY);
        mBorderPaint.setStrokeWidth(2f);
    }

    public void setInitScaleFactor(float initScaleFactor) {
        mInitScaleFactor = initScaleFactor;
    }

    public void setSticker(boolean sticker) {
        mSticker = sticker;
    }

    public void setDrawImageBorder(boolean drawImageBorder) {
        mDrawImageBorder = drawImageBorder;
    }

    /**
     * Loads the image and places its centre at (centerX, centerY), turned by angle radians.
     */
    public void load(Context context, float centerX, float centerY, float angle) {
        load(context);
        // A failed decode leaves the size at 0; returning here keeps the division below from
        // running on it.
        if (mWidth == 0 || mHeight == 0) return;
        int screen = Math.min(mResources.getDisplayMetrics().widthPixels, mResources.getDisplayMetrics().heightPixels);
        // Example: a 2000 by 1500 bitmap with factor 0.5 on a screen 1080 pixels wide gives 0.5 ×
        // 1080 / 2000 = 0.27.
        float scale = mInitScaleFactor * screen / Math.max(mWidth, mHeight);
        setPos(centerX, centerY, scale, angle);
    }

    @Override
    public void load(Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the width and height and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(mUri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int max = Math.max(mResources.getDisplayMetrics().widthPixels, mResources.getDisplayMetrics().heightPixels);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits the screen's longer side: a 4000
            // by 3000 image on a 2340-pixel screen gets 2, since 4000 / 2 = 2000.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
                options.inSampleSize *= 2;
            }
            // Switches to a real decode; the first stream was read and closed, so a second one is
            // opened.
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(mUri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // After a failed decode the earlier bitmap and size, if any, stay as they were.
            if (bitmap == null) return;
            mBitmap = bitmap;
            mWidth = bitmap.getWidth();
            mHeight = bitmap.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unload() {
        // Recycling frees the pixels now; the null lets draw and a later load tell that they are
        // gone.
        if (mBitmap != null) mBitmap.recycle();
        mBitmap = null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) return;
        canvas.save();
        canvas.translate(mCenterX, mCenterY);
        // mAngle is in radians, as Math.atan2 in PhotoView gives it; Canvas.rotate takes degrees.
        canvas.rotate((float) Math.toDegrees(mAngle));
        canvas.scale(mScale, mScale);
        // Drawn from minus half its size so the bitmap's centre lands on the translated origin.
        canvas.drawBitmap(mBitmap, -mWidth / 2f, -mHeight / 2f, null);
        if (mDrawImageBorder && !mSticker) {
            // The canvas is scaled, so dividing by mScale keeps the outline 2 screen pixels wide;
            // at scale 0.27 the stroke is about 7.4.
            mBorderPaint.setStrokeWidth(2f / mScale);
            canvas.drawRect(-mWidth / 2f, -mHeight / 2f, mWidth / 2f, mHeight / 2f, mBorderPaint);
        }
        canvas.restore();
    }
}
