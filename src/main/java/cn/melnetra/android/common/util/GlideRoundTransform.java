/*
 * Glide transformation that rounds bitmap corners with a radius given in dp. The radius is turned
 * into pixels once, in the constructor. Equality, hashCode and the disk cache key all include that
 * pixel radius, so instances with the same radius share cache entries and different radii are
 * cached apart.
 */
package cn.melnetra.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角：半径以 dp 计
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "cn.melnetra.android.common.util.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Example: 5 dp at density 2.75 is 13.75, which Math.round makes 14 pixels.
        radius = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Appending the radius keeps the keys apart: the same ID with 14 and with 22 digests
        // different bytes.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
