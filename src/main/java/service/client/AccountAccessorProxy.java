/*
 * Client-side proxy that fetches an Account across a binder using code 2, the code the
 * AccountAccessor Stub answers, and rebuilds the reply with Account.CREATOR.
 */
package service.client;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class AccountAccessorProxy extends zza implements AccountAccessor {
    public AccountAccessorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override // service.client.AccountAccessor
    public final Account getAccount() throws RemoteException {
        Parcel reply = zzB(2, zza());
        Account parcelable = (Account) zzc.zza(reply, Account.CREATOR);
        // The reply Parcel is recycled only after the account has been read out of it.
        reply.recycle();
        return parcelable;
    }
}
