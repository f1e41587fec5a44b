package service.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import R4.a_2;
import R4.d_2;

/** Service request. */
@L4.a_2
@d_2.a_2(creator = "GetServiceRequestCreator")
@d_2.g_2(9)
public class ServiceRequest extends a_2 {

    @h.O_2 public static final Parcelable.Creator<ServiceRequest> CREATOR = new ServiceRequestCreator();

    /**
     * Shared zero-length arrays; callers must not rely on them being distinct objects.
     */
    public static final Scope[] EMPTY_SCOPES = new Scope[0];
    public static final K4.d_2[] EMPTY_FEATURES = new K4.d_2[0];

    @d_2.h_2(id = 1)
    public final int version;

    @d_2.c_2(id = 2)
    public final int serviceId;

    @d_2.c_2(id = 3)
    public final int clientVersion;

    @d_2.c_2(id = 4)
    public String packageName;

    @d_2.c_2(id = 8)
    @h.Q_2
    public Account account;

    @d_2.c_2(id = 5)
    @h.Q_2
    public IBinder callbackBinder;

    /**
     * The default text names another class; the constructor still substitutes EMPTY_SCOPES for
     * null.
     */
    @d_2.c_2(id = 6, defaultValueUnchecked = "GetServiceRequest.EMPTY_SCOPES")
    public Scope[] scopes;

    @d_2.c_2(id = 7, defaultValueUnchecked = "new android.os.Bundle()")
    public Bundle extras;

    @d_2.c_2(id = 10, defaultValueUnchecked = "GetServiceRequest.EMPTY_FEATURES")
    public K4.d_2[] features;

    @d_2.c_2(id = 11, defaultValueUnchecked = "GetServiceRequest.EMPTY_FEATURES")
    public K4.d_2[] optionalFeatures;

    @d_2.c_2(id = 12)
    public final boolean requestFlag;

    @d_2.c_2(id = 13, defaultValue = "0")
    public final int apiFlags;

    @d_2.c_2(getter = "isRequestingTelemetryConfiguration", id = 14)
    public boolean requestingTelemetryConfiguration;

    @d_2.c_2(getter = "getAttributionTag", id = 15)
    @h.Q_2
    public final String attributionTag;

    @d_2.b_2
    public ServiceRequest(
        @d_2.e_2(id = 1) int version,
        @d_2.e_2(id = 2) int serviceId,
        @d_2.e_2(id = 3) int clientVersion,
        @d_2.e_2(id = 4) String packageName,
        @d_2.e_2(id = 5) @h.Q_2 IBinder callbackBinder,
        @d_2.e_2(id = 6) Scope[] scopes,
        @d_2.e_2(id = 7) Bundle extras,
        @d_2.e_2(id = 8) @h.Q_2 Account account,
        @d_2.e_2(id = 10) K4.d_2[] features,
        @d_2.e_2(id = 11) K4.d_2[] optionalFeatures,
        @d_2.e_2(id = 12) boolean requestFlag,
        @d_2.e_2(id = 13) int apiFlags,
        @d_2.e_2(id = 14) boolean requestingTelemetryConfiguration,
        @d_2.e_2(id = 15) @h.Q_2 String attributionTag) {

        // Null scopes, extras, features and optionalFeatures are replaced with shared empty arrays
        // or a fresh Bundle, so readers of these fields never see null.
        if (scopes == null) {
            scopes = EMPTY_SCOPES;
        }
        if (extras == null) {
            extras = new Bundle();
        }
        if (features == null) {
            features = EMPTY_FEATURES;
        }
        if (optionalFeatures == null) {
            optionalFeatures = EMPTY_FEATURES;
        }
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        // A package name equal to the constant is replaced by the constant itself, so the field
        // holds that one String instance rather than the caller's copy.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // For version below 2 the binder is read as an account accessor and queried for the
        // account; callbackBinder then stays null. A null binder leaves account null.
        if (version < 2) {
            // Older requests carry an account accessor binder instead of an account.
            this.account =
                callbackBinder != null ? AccountAccessorUtils.getAccount(AccountAccessor.Stub.asInterface(callbackBinder)) : null;
        } else {
            // From version 2 on the binder and account are kept exactly as passed.
            this.callbackBinder = callbackBinder;
            this.account = account;
        }
        this.scopes = scopes;
        this.extras = extras;
        this.features = features;
        this.optionalFeatures = optionalFeatures;
        this.requestFlag = requestFlag;
        this.apiFlags = apiFlags;
        this.requestingTelemetryConfiguration = requestingTelemetryConfiguration;
        this.attributionTag = attributionTag;
    }

    /**
     * Provides extra parameters to the request.
     */
    @L4.a_2
    @h.O_2
    public Bundle getExtras() {
        return extras;
    }

    /** Gets the attribution tag. */
    @h.Q_2
    public final String getAttributionTag() {
        return attributionTag;
    }

    @Override
    public final void writeToParcel(@h.O_2 Parcel out, int flags) {
        // Field ids here must match the constructor's parameter ids, since the creator writes and
        // reads by id.
        ServiceRequestCreator.write(this, out, flags);
    }
}
