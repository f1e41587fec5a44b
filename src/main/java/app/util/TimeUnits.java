/*
 * Converts between milliseconds and whole minutes, through a companion object with static
 * forwarders.
 */
package app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class TimeUnits {
    public static final int stable = 0;

    @NotNull
    public static final Companion Companion = new Companion(null);

    // Static forms of the companion's members (what @JvmStatic gives), for Kotlin callers.
    public static long minutesFromMillis(long millis) {
        return Companion.minutesFromMillis(millis);
    }

    public static long millisFromMinutes(int minutes) {
        return Companion.millisFromMinutes(minutes);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public final long minutesFromMillis(long millis) {
            // Integer division truncates toward zero, so 119,999 ms gives 1 minute.
            return millis / 60000;
        }

        public final long millisFromMinutes(int minutes) {
            // For 5 minutes, 5 * 60 gives 300, and multiplying by 1000L gives 300,000 ms as a
            // long.
            return minutes * 60 * 1000L;
        }
    }
}
