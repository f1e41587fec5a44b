package service.client;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

/** Reads the account from an AccountAccessor without the caller's binder identity. */
public final class AccountAccessorUtils {
    private AccountAccessorUtils() {
    }

    /** Returns the accessor's account, or null when there is no accessor or its process died. */
    @Nullable
    public static Account getAccount(@Nullable AccountAccessor accessor) {
        // A null accessor is not an error and gives null.
        if (accessor == null) {
            return null;
        }
        // Runs the remote call as this process rather than as the binder caller; restored in
        // finally on every path, including a RemoteException.
        long identity = Binder.clearCallingIdentity();
        try {
            return accessor.getAccount();
        } catch (RemoteException e) {
            Log.w("AccountAccessor", "Remote account accessor probably died");
            return null;
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }
}
