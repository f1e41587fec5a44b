/*
 * Declares what a lifecycle host offers its callbacks: adding a LifecycleCallback under a key,
 * fetching one back by key and class (possibly null), the possibly null Activity, starting an
 * activity for a result, and started or resumed queries.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.Keep;

@Keep
public interface LifecycleFragment
{
    @Keep
    void addCallback(@NonNull String key, @NonNull LifecycleCallback lifecycleCallback);

    @Keep
    @Nullable
    <T extends LifecycleCallback> T getCallback(@NonNull String key, @NonNull Class<T> clazz);

    @Keep
    @Nullable
    Activity getActivity();

    @Keep
    void startActivityForResult(@NonNull Intent intent, int reqCode);

    @Keep
    boolean isResumed();

    @Keep
    boolean isStarted();
}
