package service.client;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** Binder interface ("com.google.android.gms.common.internal.ICertData") of a signing certificate. */
public interface CertData extends IInterface {
    /** The certificate bytes, wrapped (transaction code 1). */
    IObjectWrapper getCertificate() throws RemoteException;

    /** The certificate's version (transaction code 2). */
    int getCertVersion() throws RemoteException;
}
