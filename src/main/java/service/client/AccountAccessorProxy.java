package service.client;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import b5.a_2;
import b5.n_2;

public final class AccountAccessorProxy extends a_2 implements AccountAccessor {
    public AccountAccessorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override // service.client.AccountAccessor
    public final Account getAccount() throws RemoteException {
        // Transaction code 2 must match the code the Stub answers; the reply is recycled after the
        // account is read.
        Parcel reply = M0(2, P0());
        Account parcelable = n_2.a(reply, Account.CREATOR);
        reply.recycle();
        return parcelable;
    }
}
