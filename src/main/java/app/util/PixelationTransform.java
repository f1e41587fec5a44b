/*
 * A Glide bitmap transformation that pixelates an image by shrinking it by a fixed factor and
 * stretching it back without filtering, so each pixel of the small copy becomes a flat block. The
 * factor is written into the disk cache key, so results for different factors are cached
 * separately.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import kotlin.text.Charsets;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class PixelationTransform extends BitmapTransformation {
    public static final int       $stable = 0;
    /**
     * Shrink factor. The bitmap's width and height are divided by it, so it must not be zero or
     * transform throws ArithmeticException. The no-argument constructor uses 16.
     */
    public final int              size;
    public PixelationTransform(int size) {
        this.size = size;
    }
    public PixelationTransform() {
        this(16);
    }
    @Override
    public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        // For the default factor the key text is "pixelation(size=16)", so two transforms with
        // equal size share cache entries.
        byte[] key = ("pixelation(size=" + size + ")").getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(key, "this as java.lang.String).getBytes(charset)");
        messageDigest.update(key);
    }

    @NotNull
    @Override
    public Bitmap transform(@NotNull BitmapPool pool, @NotNull Bitmap toTransform, int outWidth, int outHeight) {
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(toTransform, "toTransform");
        int width = toTransform.getWidth();
        // For example, a 400x300 bitmap with size 16 shrinks to 25x18, since 300/16 is 18 in
        // integer division. Math.max keeps each side at least 1 when the bitmap is smaller than
        // the factor. Filtering is off, so the upscale copies pixels into hard-edged blocks.
        int height = toTransform.getHeight();
        // Scale down then scale up for pixelation effect
        Bitmap scaledDown = Bitmap.createScaledBitmap(toTransform, Math.max(1, width / size), Math.max(1, height / size), false);
        Intrinsics.checkNotNullExpressionValue(scaledDown, "createScaledBitmap(...)");
        // Scales back to the source's own size, not outWidth/outHeight, so the output keeps the
        // input's dimensions.
        Bitmap pixelated = Bitmap.createScaledBitmap(scaledDown, width, height, false);
        Intrinsics.checkNotNullExpressionValue(pixelated, "createScaledBitmap(...)");
        return pixelated;
    }
}
