/*
 * Glide bitmap transformation that blurs an image with RenderScript's intrinsic blur, repeated a
 * set number of times. On each load, Glide calls transform, which copies the source into a mutable
 * ARGB_8888 bitmap and runs the blur pass over that copy again and again. The RenderScript context
 * is created on first use and kept for the life of the instance. updateDiskCacheKey folds radius
 * and iterations into Glide's cache key, so differently configured blurs are cached apart.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class BlurTransformation extends BitmapTransformation {
    public static final int stable = 8;
    @NotNull
    public final Context context;
    public final int iterations;
    @NotNull
    public final Lazy renderScript$delegate;
    /**
     * Passed straight to ScriptIntrinsicBlur.setRadius, which accepts values above 0 up to 25; the
     * default of 25 is the strongest single pass.
     */
    public final float radius;

    // Fills in radius 25 and a single iteration when their bits are set in the mask.
    public BlurTransformation(Context context, float radius, int iterations, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? 25.0F : radius, (defaultsMask & 4) != 0 ? 1 : iterations);
    }

    public BlurTransformation(@NotNull final Context context, float radius, int iterations) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.radius = radius;
        this.iterations = iterations;
        this.renderScript$delegate = LazyKt.lazy(new Function0<RenderScript>() {
            @Override
            public final RenderScript invoke() {
                return RenderScript.create(context);
            }
        });
    }

    public final RenderScript getRenderScript() {
        return (RenderScript) this.renderScript$delegate.getValue();
    }

    @Override
    @NotNull
    public Bitmap transform(@NotNull BitmapPool pool, @NotNull Bitmap toTransform, int outWidth, int outHeight) {
        Allocation tmpIn;
        Allocation tmpOut;
        ScriptIntrinsicBlur theIntrinsic;
        Intrinsics.checkNotNullParameter(pool, "pool");
        Intrinsics.checkNotNullParameter(toTransform, "toTransform");
        // The copy leaves the caller's bitmap unchanged and gives a writable four-bytes-per-pixel
        // target that matches the U8_4 element the blur script is created with.
        Bitmap output = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Object input = output;
        int i = 1;
        int i2 = this.iterations;
        // With iterations of 0 or less the loop never runs and the unblurred copy is returned;
        // with 3, the bitmap is blurred three times, each pass reading the previous pass's result
        // back from output.
        if (1 <= i2) {
            while (true) {
                int i3 = i;
                tmpIn = Allocation.createFromBitmap(getRenderScript(), (Bitmap) input, Allocation.MipmapControl.MIPMAP_NONE, 1);
                tmpOut = Allocation.createTyped(getRenderScript(), tmpIn.getType());
                theIntrinsic = ScriptIntrinsicBlur.create(getRenderScript(), Element.U8_4(getRenderScript()));
                theIntrinsic.setRadius(this.radius);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                tmpOut.copyTo(output);
                // The allocations and script are freed after every pass, and the next pass builds
                // new ones from the updated bitmap.
                tmpIn.destroy();
                tmpOut.destroy();
                theIntrinsic.destroy();
                input = output;
                if (i3 == i2) {
                    break;
                }
                i = i3 + 1;
            }
        }
        Intrinsics.checkNotNull(output);
        return output;
    }

    @Override
    public void updateDiskCacheKey(@NotNull MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        // For radius 25 and one iteration this hashes "blur transformation(radius=25.0,
        // iterations=1)".
        String string = "blur transformation(radius=" + this.radius + ", iterations=" + this.iterations + ")";
        Charset charset = Charsets.UTF_8;
        byte[] bytes = string.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        messageDigest.update(bytes);
    }
}
