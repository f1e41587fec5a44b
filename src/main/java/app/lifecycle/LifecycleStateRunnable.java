/*
 * Replays lifecycle callbacks for one LifecycleCallback from LifecycleManager's state: run() fires
 * onCreate through onDestroy for every threshold the current state meets, giving onCreate the
 * saved-state entry stored under bundleKey.
 */
package app.lifecycle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleStateRunnable
        implements Runnable
{
    public final LifecycleManager manager;
    public final LifecycleCallback callback;
    public final String bundleKey;

    public LifecycleStateRunnable(final LifecycleManager manager,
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
        // State 5 yields all five calls in order and state 1 only onCreate; the state is re-read
        // before each check rather than cached.
        if(LifecycleManager.getState(manager) > 0)
            callback
                    .onCreate(LifecycleManager.getSavedState(manager) != null  ? LifecycleManager.getSavedState(manager).getBundle(bundleKey) : null);
        if(LifecycleManager.getState(manager) >= 2)
            callback.onStart();
        if(LifecycleManager.getState(manager) >= 3)
            callback.onResume();
        if(LifecycleManager.getState(manager) >= 4)
            callback.onStop();
        if(LifecycleManager.getState(manager) >= 5)
            callback.onDestroy();
    }
}
