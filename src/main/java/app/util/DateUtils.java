/*
 * Counts whole days from today's local date to a date given as day-month-year text and returns the
 * count as a string, taking one day off any positive count. The outer static method only forwards
 * to the companion's method.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class DateUtils {
    public static final int                $stable = 0;
    @NotNull
    public static final Companion          Companion = new Companion(null);

    // Static forms of the companion's members (what @JvmStatic gives), for Kotlin callers.
    @NotNull
    public static String getDaysRemaining(String futureDateString) {
        return Companion.getDaysRemaining(futureDateString);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final String getDaysRemaining(@NotNull String futureDateString) {
            Intrinsics.checkNotNullParameter(futureDateString, "futureDateString");
            // The pattern needs a two-digit day, a two-digit month and a four-digit year joined by
            // hyphens; a string of any other shape makes LocalDate.parse throw
            // DateTimeParseException.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
            // Today comes from the system clock in the default time zone, so the result can change
            // at local midnight.
            LocalDate currentDate = LocalDate.now();
            LocalDate futureDate = LocalDate.parse(futureDateString, formatter);
            long daysBetween = ChronoUnit.DAYS.between(currentDate, futureDate);
            // Only positive counts lose a day: a date two days ahead gives 2 and returns "1",
            // tomorrow returns "0", today stays "0", and a date three days past stays "-3".
            long daysRemaining = (daysBetween > 0) ? daysBetween - 1 : daysBetween;
            return String.valueOf(daysRemaining);
        }
    }
}
