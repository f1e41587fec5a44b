/*
 * Maps a quality label to one of three drawable ids by case-insensitive substring tests, falling
 * back to a default id. The static methods forward to the companion.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

import static official.msub.tvpro.AppResources.DrawableIds.RESOURCE_1080P;
import static official.msub.tvpro.AppResources.DrawableIds.RESOURCE_4K;
import static official.msub.tvpro.AppResources.DrawableIds.RESOURCE_DEFAULT;

@StabilityInferred(parameters = 0)
public final class QualityMapper {
    public static final int           $stable = 0;
    @NotNull
    public static final Companion     Companion = new Companion(null);

    // Static forms of the companion's members (what @JvmStatic gives), for Kotlin callers.
    public static int qualityToResId(String quality) {
        return Companion.qualityToResId(quality);
    }

    public static int qualityToShortResId(String quality) {
        return Companion.qualityToShortResId(quality);
    }
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int qualityToResId(@NotNull String quality) {
            Intrinsics.checkNotNullParameter(quality, "quality");
            // The order matters: "4k" is tested first, so "4K 1080p" gets RESOURCE_4K. Labels
            // containing "Episode", such as "Episode 5", get the 1080p icon here.
            if (StringsKt.contains(quality, "4k", true)) return RESOURCE_4K;
            else if (StringsKt.contains(quality, "1080", true)) return RESOURCE_1080P;
            else if (StringsKt.contains(quality, "Episode", true)) return RESOURCE_1080P;
            return RESOURCE_DEFAULT;
        }
        /**
         * Same tests as qualityToResId minus the "Episode" case, so "Episode 5" falls through to
         * RESOURCE_DEFAULT here.
         */
        public final int qualityToShortResId(@NotNull String quality) {
            Intrinsics.checkNotNullParameter(quality, "quality");
            if (StringsKt.contains(quality, "4k", true)) return RESOURCE_4K;
            else if (StringsKt.contains(quality, "1080", true)) return RESOURCE_1080P;
            // Any label with neither substring, such as "720p" or an empty string, gets the
            // default id.
            return RESOURCE_DEFAULT;
        }
    }
}
