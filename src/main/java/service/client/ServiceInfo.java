/*
 * Immutable holder for a service's package name, optional attribution tag and enabled flag, each
 * read through a plain getter.
 */
package service.client;

import androidx.annotation.Nullable;

public final class ServiceInfo {
    public final String packageName;
    /**
     * May be null; getAttributionTag returns it as stored.
     */
    public final @Nullable String attributionTag;
    public final boolean enabled;

    public ServiceInfo(String packageName, @Nullable String attributionTag, boolean allowAllSignatures, int securityFlag,
                       boolean applyStartServiceCheck) {
        this.packageName = packageName;
        this.attributionTag = attributionTag;
        // enabled is taken from applyStartServiceCheck, so isEnabled reports that argument.
        this.enabled = applyStartServiceCheck;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final @Nullable String getAttributionTag() {
        return attributionTag;
    }

    public final boolean isEnabled() {
        return enabled;
    }

}
