package service.client;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;

public final class CancelTokenProxy extends zza implements CancelToken {
    public CancelTokenProxy(IBinder iBinder) {
        // The descriptor names the remote interface and has to match what the remote stub expects.
        super(iBinder, "com.google.android.gms.common.internal.ICancelToken");
    }

    @Override // service.client.CancelToken
    public final void cancel() throws RemoteException {
        // Code 2 is the one CancelToken.Stub answers; one-way, so nothing is read back.
        zzD(2, zza());
    }
}
