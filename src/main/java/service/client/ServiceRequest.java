/*
 * Parcelable request that names the service a client wants, with its id, client version, package,
 * account, scopes, extras and feature lists. CREATOR builds instances through
 * ServiceRequestCreator, and writeToParcel hands writing to the same class. The annotated
 * constructor fills defaults for null arrays and bundles and chooses, by version, where the
 * account comes from.
 */
package service.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;

/** Service request. */
@KeepForSdk
@SafeParcelable.Class(creator = "ServiceRequestCreator")
@SafeParcelable.Reserved(9)
public class ServiceRequest extends AbstractSafeParcelable {

    @NonNull public static final Parcelable.Creator<ServiceRequest> CREATOR = new ServiceRequestCreator();

    /**
     * Zero-length arrays shared as defaults for missing scopes and features. Because they have no
     * elements, sharing them across instances is harmless.
     */
    public static final Scope[] EMPTY_SCOPES = new Scope[0];
    public static final Feature[] EMPTY_FEATURES = new Feature[0];

    @SafeParcelable.VersionField(id = 1)
    public final int version;

    @SafeParcelable.Field(id = 2)
    public final int serviceId;

    @SafeParcelable.Field(id = 3)
    public final int clientVersion;

    @SafeParcelable.Field(id = 4)
    public String packageName;

    /**
     * This field is declared before field 5 but carries id 8. The parcel ids, not the declaration
     * order, match fields to constructor params.
     */
    @SafeParcelable.Field(id = 8)
    @Nullable
    public Account account;

    @SafeParcelable.Field(id = 5)
    @Nullable
    public IBinder callbackBinder;

    @SafeParcelable.Field(id = 6, defaultValueUnchecked = "ServiceRequest.EMPTY_SCOPES")
    public Scope[] scopes;

    @SafeParcelable.Field(id = 7, defaultValueUnchecked = "new android.os.Bundle()")
    public Bundle extras;

    @SafeParcelable.Field(id = 10, defaultValueUnchecked = "ServiceRequest.EMPTY_FEATURES")
    public Feature[] features;

    @SafeParcelable.Field(id = 11, defaultValueUnchecked = "ServiceRequest.EMPTY_FEATURES")
    public Feature[] optionalFeatures;

    @SafeParcelable.Field(id = 12)
    public final boolean requestFlag;

    @SafeParcelable.Field(id = 13, defaultValue = "0")
    public final int apiFlags;

    @SafeParcelable.Field(getter = "isRequestingTelemetryConfiguration", id = 14)
    public boolean requestingTelemetryConfiguration;

    @SafeParcelable.Field(getter = "getAttributionTag", id = 15)
    @Nullable
    public final String attributionTag;

    @SafeParcelable.Constructor
    public ServiceRequest(
        @SafeParcelable.Param(id = 1) int version,
        @SafeParcelable.Param(id = 2) int serviceId,
        @SafeParcelable.Param(id = 3) int clientVersion,
        @SafeParcelable.Param(id = 4) String packageName,
        @SafeParcelable.Param(id = 5) @Nullable IBinder callbackBinder,
        @SafeParcelable.Param(id = 6) Scope[] scopes,
        @SafeParcelable.Param(id = 7) Bundle extras,
        @SafeParcelable.Param(id = 8) @Nullable Account account,
        @SafeParcelable.Param(id = 10) Feature[] features,
        @SafeParcelable.Param(id = 11) Feature[] optionalFeatures,
        @SafeParcelable.Param(id = 12) boolean requestFlag,
        @SafeParcelable.Param(id = 13) int apiFlags,
        @SafeParcelable.Param(id = 14) boolean requestingTelemetryConfiguration,
        @SafeParcelable.Param(id = 15) @Nullable String attributionTag) {

        // Nulls are replaced before assignment, so scopes, extras, features and optionalFeatures
        // are never null on a constructed request.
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
        // An equal name is swapped for the literal, so the field holds the interned constant
        // rather than the caller's copy. Other names, including null, pass through as given.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // Example: version 1 with a binder sets account from the accessor and leaves
        // callbackBinder null. Version 1 without a binder leaves both null. Version 2 or higher
        // stores both arguments as given.
        if (version < 2) {
            // Older requests carry an account accessor binder instead of an account.
            this.account =
                callbackBinder != null ? AccountAccessorUtils.getAccount(AccountAccessor.Stub.asInterface(callbackBinder)) : null;
        } else {
            // Only this branch stores callbackBinder; in the older branch the binder is used only
            // to read the account.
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
    @KeepForSdk
    @NonNull
    public Bundle getExtras() {
        // Returns the stored Bundle itself, so a caller's changes show up in this request and in
        // what writeToParcel writes.
        return extras;
    }

    /** Gets the attribution tag. */
    @Nullable
    public final String getAttributionTag() {
        return attributionTag;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        // Writing goes through ServiceRequestCreator, the same class that backs CREATOR.
        ServiceRequestCreator.write(this, out, flags);
    }
}
