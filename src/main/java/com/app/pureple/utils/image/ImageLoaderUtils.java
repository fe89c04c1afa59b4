package com.app.pureple.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader set-up: images are cached in memory and on disk, and EXIF rotation is
 * applied.
 */
public class ImageLoaderUtils {

    public static final DisplayImageOptions UIL_DEFAULT_DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static ImageLoaderConfiguration getImageLoaderConfiguration(Context context) {
        // Must be passed to ImageLoader.init before the loader is first used.
        return new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(UIL_DEFAULT_DISPLAY_OPTIONS)
                .build();
    }
}
