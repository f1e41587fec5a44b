package service.client;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.os.ExecutorCompat;

import java.util.concurrent.Executor;

/**
 * The ServiceManager that binds through the application context. Connection callbacks run on the
 * bind call's executor, else on the manager's executor, else on its looper's thread (Android 10 and
 * later; before that the system calls them on the main thread).
 */
public final class ServiceManagerImpl extends ServiceManager {
    private final Context context;
    /**
     * Volatile so a looper or executor set from another thread is seen by the next bind.
     */
    private volatile Looper looper;
    private volatile @Nullable Executor executor;

    public ServiceManagerImpl(Context context, Looper looper, @Nullable Executor executor) {
        this.context = context;
        this.looper = looper;
        this.executor = executor;
    }

    public void updateExecutor(@Nullable Executor executor) {
        this.executor = executor;
    }

    public void updateLooper(Looper looper) {
        this.looper = looper;
    }

    @Override
    public boolean bindInternal(
        ServiceTarget serviceTarget,
        ServiceConnection serviceConnection,
        String str,
        @Nullable Executor executor) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Order: the bind's own executor, then the manager's, then a new Handler on the
            // current looper, created on every bind.
            Executor callbacks = executor != null ? executor
                    : this.executor != null ? this.executor : ExecutorCompat.create(new Handler(looper));
            return context.bindService(serviceTarget.getIntent(), serviceTarget.bindFlags, callbacks, serviceConnection);
        }
        // The executor overload exists only from API 29, so older releases use the plain bind and
        // the system's main-thread callbacks.
        return context.bindService(serviceTarget.getIntent(), serviceConnection, serviceTarget.bindFlags);
    }

    @Override
    public void unbindInternal(
        ServiceTarget serviceTarget, ServiceConnection serviceConnection, String str) {
        // Only the connection identifies what to unbind; the target and str are not used here.
        context.unbindService(serviceConnection);
    }
}
