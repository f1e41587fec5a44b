/*
 * Tells whether a day-month-year date string names the current date, through a companion object
 * with a static forwarder.
 */
package app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class DateUtil {
    public static final int stable = 0;

    @NotNull
    public static final Companion Companion = new Companion(null);

    // Static forms of the companion's members (what @JvmStatic gives), for Kotlin callers.
    public static boolean isToday(String dateString) {
        return Companion.isToday(dateString);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public final boolean isToday(@NotNull String dateString) {
            Intrinsics.checkNotNullParameter(dateString, "dateString");
            // The expected form is a two-digit day and month and a four-digit year joined by
            // hyphens; any other form, or an impossible date, makes LocalDate.parse throw
            // DateTimeParseException rather than return false.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
            LocalDate date = LocalDate.parse(dateString, formatter);
            // Today is taken in the device's default time zone, so the result can change at
            // midnight or when the zone changes.
            return Intrinsics.areEqual(date, LocalDate.now());
        }
    }
}
