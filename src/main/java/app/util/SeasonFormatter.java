/*
 * Turns a season number into a display label, with two numbers reserved for special labels. The
 * static method forwards to the companion.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SeasonFormatter {
    public static final int                $stable = 0;
    @NotNull
    public static final Companion          Companion = new Companion(null);

    // Static forms of the companion's members (what @JvmStatic gives), for Kotlin callers.
    @NotNull
    public static String formatSeason(int seasonNumber) {
        return Companion.formatSeason(seasonNumber);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final String formatSeason(int seasonNumber) {
            // 0 gives "Complete" and 99 gives "Ongoing". Any other value, including negatives,
            // gives "Season " plus the number, for example 3 gives "Season 3" and -1 gives "Season
            // -1".
            switch (seasonNumber) {
                case 0: return "Complete";
                case 99: return "Ongoing";
                default: return "Season " + seasonNumber;
            }
        }
    }
}
