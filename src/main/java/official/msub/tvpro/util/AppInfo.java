/*
 * Reads the installed app's version name from the PackageManager, using the context's own package
 * name. A failed package lookup yields the text "Unknown" instead of an exception. The static
 * method and the held AppVersionReader instance give the same result.
 */
package official.msub.tvpro.util;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class AppInfo {
    public static final int stable = 0;
    @NotNull
    public static final AppVersionReader companion = new AppVersionReader(null);

    // Static form of companion.getVersionName (what @JvmStatic gives), for Kotlin callers.
    @NotNull
    public static String getVersionName(Context context) {
        return companion.getVersionName(context);
    }

    public static final class AppVersionReader {
        public AppVersionReader() {
        }

        @NotNull
        public final String getVersionName(@NotNull Context context) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // Throws a NullPointerException when the package has no version name. Only
                // NameNotFoundException is caught below, so that case reaches the caller.
                Intrinsics.checkNotNull(packageInfo.versionName);
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "Unknown";
            }
        }

        public AppVersionReader(DefaultConstructorMarker marker) {
            this();
        }
    }
}
