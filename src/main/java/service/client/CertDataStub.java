/*
 * Server-side Stub for CertData that dispatches incoming calls by code: 1 writes the certificate
 * wrapper into the reply and 2 writes the version int, matching what CertDataProxy reads for the
 * same codes. asInterface returns the local CertData when the descriptor matches and a
 * CertDataProxy otherwise.
 */
package service.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzc;

public abstract class CertDataStub extends zzb implements CertData {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    public static CertData asInterface(IBinder iBinder) {
        IInterface localInterface =
            iBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        return localInterface instanceof CertData
                ? (CertData) localInterface
                : new CertDataProxy(iBinder);
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
        if (code == 1) {
            IObjectWrapper certificate = getCertificate();
            reply.writeNoException();
            zzc.zze(reply, certificate);
        } else {
            // Codes other than 1 and 2 return false and leave the transaction unhandled. Both
            // handled branches fall through to return true.
            if (code != 2) {
                return false;
            }
            int certVersion = getCertVersion();
            reply.writeNoException();
            reply.writeInt(certVersion);
        }
        return true;
    }
}
