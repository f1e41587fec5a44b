/*
 * Reports the hardware model name and the device name from android.os.Build, through a companion
 * object whose getters are repeated as static forwarders.
 */
package app.util;

import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class DeviceInfo {
    public static final int stable = 0;

    @NotNull
    public static final Companion Companion = new Companion(null);

    // Static forms of the companion's members (what @JvmStatic gives), for Kotlin callers.
    @NotNull
    public static String getModel() {
        return Companion.getModel();
    }

    @NotNull
    public static String getDevice() {
        return Companion.getDevice();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        @NotNull
        public final String getModel() {
            String MODEL = Build.MODEL;
            // The Build field is read on every call; the check throws NullPointerException if it
            // is null, so callers always get a non-null string.
            Intrinsics.checkNotNullExpressionValue(MODEL, "MODEL");
            return MODEL;
        }

        @NotNull
        public final String getDevice() {
            // DEVICE is the build's device name, which is distinct from the model name returned
            // above.
            String DEVICE = Build.DEVICE;
            Intrinsics.checkNotNullExpressionValue(DEVICE, "DEVICE");
            return DEVICE;
        }
    }
}
