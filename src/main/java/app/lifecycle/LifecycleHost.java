/*
 * Holds one Activity as the host object; the Activity constructor rejects null through
 * Preconditions.checkNotNull and the ContextWrapper constructor always throws, so every built
 * instance wraps a non-null Activity.
 */
package app.lifecycle;

import com.google.android.gms.common.internal.Preconditions;

import android.app.Activity;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;

import androidx.annotation.Keep;

@Keep
public class LifecycleHost
{
    public final Object host;

    public LifecycleHost(@NonNull final Activity activity)
    {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        host = activity;
    }

    // Wrapped contexts are not supported as hosts.
    @Keep
    public LifecycleHost(@NonNull final ContextWrapper wrapper)
    {
        throw new UnsupportedOperationException();
    }

    @NonNull
    public final Activity getActivity()
    {
        return (Activity) host;
    }

    @NonNull
    public final FragmentActivity getFragment()
    {
        // Casts without checking: a host that is not a FragmentActivity throws ClassCastException,
        // so call isFragment first.
        return (FragmentActivity) host;
    }

    public final boolean isActivity()
    {
        // True for every constructed instance.
        return host instanceof Activity;
    }

    public final boolean isFragment()
    {
        return host instanceof FragmentActivity;
    }
}
