/*
 * Turns each image Glide loads into a circle by handing it to Utils.toRoundBitmap, ignoring the
 * pool and the requested size.
 */
package com.jalnoza.staffLtd.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jalnoza.staffLtd.utils.Utils;

/**
 * Crops an image to a circle.
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return Utils.toRoundBitmap(toTransform);
    }

    @Override
    public String getId() {
        // The id keys Glide's cache, so every instance counts as the same transformation.
        return getClass().getName();
    }
}
