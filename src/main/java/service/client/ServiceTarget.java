/*
 * Describes which service to bind and with which flags: either an exact ComponentName, or a
 * package name with an optional service class. getIntent turns that into the Intent handed to
 * bindService.
 */
package service.client;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.Nullable;

/** The service a ServiceManager binds to: a component, or a package (and service class), with bind flags. */
public final class ServiceTarget {
    public final @Nullable ComponentName componentName;
    public final @Nullable String packageName;
    public final @Nullable String serviceName;
    public final int bindFlags;
    public final boolean useDynamicLookup;

    /**
     * In the component form, package and service name stay null and useDynamicLookup is false, so
     * getIntent always takes the component branch.
     */
    public ServiceTarget(ComponentName componentName, int bindFlags) {
        this.componentName = componentName;
        this.packageName = null;
        this.serviceName = null;
        this.bindFlags = bindFlags;
        this.useDynamicLookup = false;
    }

    public ServiceTarget(String packageName, int bindFlags, boolean useDynamicLookup) {
        this(packageName, null, bindFlags, useDynamicLookup);
    }

    public ServiceTarget(String packageName, @Nullable String serviceName, int bindFlags, boolean useDynamicLookup) {
        this.componentName = null;
        this.packageName = packageName;
        this.serviceName = serviceName;
        this.bindFlags = bindFlags;
        this.useDynamicLookup = useDynamicLookup;
    }

    /** The explicit intent that names this target. */
    public Intent getIntent() {
        // A component wins. Otherwise a known class gives package plus class name, and with
        // neither only the package is set; for example, a package-only target yields an Intent
        // carrying just setPackage.
        if (componentName != null) {
            return new Intent().setComponent(componentName);
        }
        return serviceName != null
                ? new Intent().setClassName(packageName, serviceName)
                : new Intent().setPackage(packageName);
    }
}
