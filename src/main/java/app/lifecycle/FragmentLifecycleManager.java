/*
 * Keeps callbacks under unique keys in the order they were added, and passes each of its own
 * lifecycle steps on to them after calling super and recording the step number. That number is
 * what addCallback, isStarted and the package-level getters read. A callback registered once
 * onCreate has run is also posted to the main looper in a FragmentStateRunnable together with the
 * manager and its key.
 */
package app.lifecycle;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * AndroidX-fragment host of keyed lifecycle callbacks: it records how far its own lifecycle has
 * got (1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed) and the bundle it was created
 * with, hands each step on to its callbacks, and lets a callback added late catch up through
 * FragmentStateRunnable.
 */
public final class FragmentLifecycleManager extends Fragment implements LifecycleFragment
{
    /**
     * LinkedHashMap keeps insertion order, so callbacks receive each step in the order they were
     * added.
     */
    private final Map<String, LifecycleCallback> callbacks = new LinkedHashMap<>();
    /**
     * 0 until onCreate runs, then the latest step; a restart after onStop sets it back to 2.
     */
    private int state;
    private Bundle savedState;

    /**
     * Static, package-private reads of the private fields for other classes in app.lifecycle.
     */
    static int getState(final FragmentLifecycleManager manager)
    {
        return manager.state;
    }

    static Bundle getSavedState(final FragmentLifecycleManager manager)
    {
        return manager.savedState;
    }

    @Override
    public void addCallback(@NonNull final String key, @NonNull final LifecycleCallback lifecycleCallback)
    {
        // A repeated key is rejected before anything changes, so the first callback under that key
        // stays.
        if (callbacks.containsKey(key))
            throw new IllegalArgumentException("LifecycleCallback with tag " + key + " already added to this fragment.");
        callbacks.put(key, lifecycleCallback);
        // The callback is already in the map, so steps that happen before the posted runnable runs
        // reach it directly too.
        if (state > 0)
            new Handler(Looper.getMainLooper()).post(new FragmentStateRunnable(this, lifecycleCallback, key));
    }

    @Override
    @Nullable
    public <T extends LifecycleCallback> T getCallback(@NonNull final String key, @NonNull final Class<T> clazz)
    {
        // A missing key returns null, because Class.cast passes null through; a callback of
        // another type throws ClassCastException.
        return clazz.cast(callbacks.get(key));
    }

    @Override
    public boolean isStarted()
    {
        // True for states 2 to 5, false at 0 or 1.
        return state > 1;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        state = 1;
        savedState = savedInstanceState;
        // Each callback receives the bundle saved under its own key, or null when there is no
        // saved state or no entry for that key.
        for (Map.Entry<String, LifecycleCallback> entry : callbacks.entrySet())
            entry.getValue().onCreate(savedInstanceState != null ? savedInstanceState.getBundle(entry.getKey()) : null);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        state = 2;
        for (LifecycleCallback callback : callbacks.values())
            callback.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        state = 3;
        for (LifecycleCallback callback : callbacks.values())
            callback.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        state = 4;
        for (LifecycleCallback callback : callbacks.values())
            callback.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        state = 5;
        for (LifecycleCallback callback : callbacks.values())
            callback.onDestroy();
    }
}
