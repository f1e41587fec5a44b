package official.msub.tvpro.util;

import X7.l_2;

import Z6.L_2;
import Z6.w_2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import w0.u_2;

@u_2(parameters = 0)
public final class AppInfo {
    public static final int stable = 0;
    @l_2
    public static final AppVersionReader companion = new AppVersionReader(null);

    public static final class AppVersionReader {
        public AppVersionReader() {
        }

        @l_2
        public final String getVersionName(@l_2 Context context) {
            PackageInfo packageInfo;
            try {
                // Reads this package's own info, so flags 0 are enough for versionName.
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                L_2.m(packageInfo.versionName);
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "Unknown";
            }
        }

        public AppVersionReader(w_2 marker) {
            this();
        }
    }
}
