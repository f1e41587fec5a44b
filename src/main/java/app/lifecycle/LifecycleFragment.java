package app.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Lets lifecycle callbacks be registered by key and query the state of the host they attach to.
 */
@KeepForSdk
public interface LifecycleFragment
{
    @KeepForSdk
    void addCallback(@NonNull String key, @NonNull LifecycleCallback lifecycleCallback);

    /**
     * Returns null when no callback is stored under the key.
     */
    @KeepForSdk
    @Nullable
    <T extends LifecycleCallback> T getCallback(@NonNull String key, @NonNull Class<T> clazz);

    @KeepForSdk
    @Nullable
    Activity getActivity();

    /**
     * reqCode is handed back with the result to the host.
     */
    @KeepForSdk
    void startActivityForResult(@NonNull Intent intent, int reqCode);

    @KeepForSdk
    boolean isResumed();

    @KeepForSdk
    boolean isStarted();
}
