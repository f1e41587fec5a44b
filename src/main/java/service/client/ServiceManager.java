package service.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.concurrent.Executor;

/** API for binding client-side connections to services on the device. */
@KeepForSdk
public abstract class ServiceManager {

    public static final Object LOCK = new Object();

    /**
     * Singleton state. Guarded by {@link #LOCK}.
     * Use {@link #getInstance(Context)} to obtain an instance.
     */
    public static @Nullable ServiceManagerImpl instance;

    /**
     * The singleton ServiceManager could helper to create a HandlerThread and use Looper of this
     * HandlerThread.
     *
     * <p>Guarded by {@link #LOCK}.
     */
    @VisibleForTesting public static @Nullable HandlerThread handlerThread;

    /**
     * The singleton ServiceManager could help to manage Executor to be used for calling callback
     * functions {@link ServiceConnection#onServiceConnected} and {@link
     * ServiceConnection#onServiceDisconnected}.
     *
     * <p>Guarded by {@link #LOCK}.
     */
    public static @Nullable Executor callbackExecutor;

    /**
     * Flag for whether ServiceManager should use Looper from HandlerThread or Handler#MainThread.
     *
     * <p>Guarded by {@link #LOCK}.
     */
    public static boolean useHandlerLooper;

    @KeepForSdk
    public static int getDefaultBindFlags() {
        // Passed into every ServiceTarget built below, so changing it changes what each bind and
        // unbind request reports.
        return 4225;
    }

    /** Gets a reference to the singleton instance of the connection manager. */
    @KeepForSdk
    @NonNull
    public static ServiceManager getInstance(@NonNull Context context) {
        // Creation happens under LOCK so concurrent first calls share one instance; the
        // application context is kept, not the caller's context.
        synchronized (LOCK) {
            if (instance == null) {
                // useHandlerLooper and callbackExecutor are read only at creation; later changes
                // reach an existing instance through enableLooper and setCallbackExecutor.
                instance =
                    new ServiceManagerImpl(context.getApplicationContext(),
                        useHandlerLooper ? getHandlerThread().getLooper() : context.getMainLooper(),
                        callbackExecutor);
            }
        }

        // Returned outside the lock; once set, instance is never cleared here.
        return instance;
    }

    /** Gets a HandlerThread of the ServiceManager. */
    @KeepForSdk
    @NonNull
    public static HandlerThread getHandlerThread() {
        synchronized (LOCK) {
            if (handlerThread == null) {
                // Priority 9 is used only if no thread exists yet; the thread is started once and
                // then reused.
                handlerThread = new HandlerThread("GoogleApiHandler", 9);
                handlerThread.start();
                return handlerThread;
            }
            return handlerThread;
        }
    }

    /** Gets a HandlerThread of the ServiceManager with specific priority. */
    @KeepForSdk
    @NonNull
    public static HandlerThread getHandlerThreadWithPriority(int threadPriority) {
        synchronized (LOCK) {
            if (handlerThread == null) {
                // threadPriority has effect only on the first creation; if getHandlerThread ran
                // first, the existing thread is returned unchanged.
                handlerThread = new HandlerThread("GoogleApiHandler", threadPriority);
                handlerThread.start();
                return handlerThread;
            }

            return handlerThread;
        }
    }

    /** Sets a Executor to be used for callback functions. */
    @KeepForSdk
    public static void setCallbackExecutor(@Nullable Executor callbackExecutor) {
        synchronized (LOCK) {
            // An existing instance is told about the new executor before the field changes, so
            // both stay in step; null is passed through as given.
            if (instance != null) {
                instance.updateExecutor(callbackExecutor);
            }
            ServiceManager.callbackExecutor = callbackExecutor;
        }
    }

    /** Sets ServiceManager to use Looper from HandlerThread. */
    @KeepForSdk
    public static void enableLooper() {
        synchronized (LOCK) {
            // The looper is switched only once; repeat calls after useHandlerLooper is true do
            // nothing to the instance.
            if (instance != null && !useHandlerLooper) {
                instance.updateLooper(getHandlerThread().getLooper());
            }
            useHandlerLooper = true;
        }
    }

    @KeepForSdk
    public boolean bindService(
        @NonNull ComponentName name, @NonNull ServiceConnection serviceConnection, @NonNull String str) {
        return bindInternal(
            new ServiceTarget(name, getDefaultBindFlags()), serviceConnection, str, null);
    }

    /** Binds to a service by its ComponentName. */
    @KeepForSdk
    public boolean bindServiceWithExecutor(
        @NonNull ComponentName name,
        @NonNull ServiceConnection serviceConnection,
        @NonNull String str,
        @Nullable Executor executor) {
        return bindInternal(
            new ServiceTarget(name, getDefaultBindFlags()), serviceConnection, str, executor);
    }

    /** Binds to a package's service. */
    @ResultIgnorabilityUnspecified
    @KeepForSdk
    public boolean bindPackageService(
        @NonNull String packageName, @NonNull ServiceConnection serviceConnection, @NonNull String str) {
        // The false flag passed here, as in unbindPackageService, keeps a bind and its unbind
        // building matching targets.
        return bindInternal(
            new ServiceTarget(packageName, getDefaultBindFlags(), false), serviceConnection, str, null);
    }

    /** Unbinds a connection from service. */
    @KeepForSdk
    public void unbindService(
        @NonNull ComponentName name, @NonNull ServiceConnection serviceConnection, @NonNull String str) {
        unbindInternal(new ServiceTarget(name, getDefaultBindFlags()), serviceConnection, str);
    }

    /** Unbinds a package's service. */
    @KeepForSdk
    public void unbindPackageService(
        @NonNull String packageName, @NonNull ServiceConnection serviceConnection, @NonNull String str) {
        unbindInternal(
            new ServiceTarget(packageName, getDefaultBindFlags(), false), serviceConnection, str);
    }

    /** Hook for internal connection binding. */
    public abstract boolean bindInternal(
        ServiceTarget serviceTarget,
        ServiceConnection serviceConnection,
        String str,
        @Nullable Executor executor);

    /** Hook for internal connection unbinding. */
    public abstract void unbindInternal(
        ServiceTarget serviceTarget, ServiceConnection serviceConnection, String str);

    /** Unbinds a connection from a service given by package and service name. */
    public final void unbindService(
        @NonNull String packageName,
        @NonNull String serviceName,
        int securityFlag,
        @NonNull ServiceConnection serviceConnection,
        @NonNull String str,
        boolean useDynamicLookup) {
        // securityFlag is not used.
        unbindInternal(
            new ServiceTarget(packageName, serviceName, getDefaultBindFlags(), useDynamicLookup),
            serviceConnection,
            str);
    }
}
