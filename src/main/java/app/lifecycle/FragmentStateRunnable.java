/*
 * Brings one LifecycleCallback up to the state held by FragmentLifecycleManager: run() checks that
 * state against rising thresholds and calls each matching callback in order, passing onCreate the
 * saved-state entry stored under bundleKey.
 */
package app.lifecycle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class FragmentStateRunnable implements Runnable
{
    public final FragmentLifecycleManager manager;
    public final LifecycleCallback callback;
    public final String bundleKey;

    public FragmentStateRunnable(final FragmentLifecycleManager manager,
                                 final LifecycleCallback callback,
                                 final String bundleKey)
    {
        this.manager = manager;
        this.callback = callback;
        this.bundleKey = bundleKey;
    }

    @Override
    public final void run()
    {
        // Checks are independent, so calls accumulate: state 3 gives onCreate, onStart, onResume;
        // state 0 or below gives none; without saved state onCreate gets null.
        if(FragmentLifecycleManager.getState(manager) > 0)
            callback
                    .onCreate(FragmentLifecycleManager.getSavedState(manager) != null  ? FragmentLifecycleManager.getSavedState(manager).getBundle(bundleKey) : null);
        if(FragmentLifecycleManager.getState(manager) >= 2)
            callback.onStart();
        if(FragmentLifecycleManager.getState(manager) >= 3)
            callback.onResume();
        if(FragmentLifecycleManager.getState(manager) >= 4)
            callback.onStop();
        if(FragmentLifecycleManager.getState(manager) >= 5)
            callback.onDestroy();
    }
}
