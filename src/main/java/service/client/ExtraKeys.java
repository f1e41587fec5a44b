package service.client;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

/** Keys for extras bundle passed to Images code paths. */
@KeepForSdk
public final class ExtraKeys {
    /** Extra to use to store an error code when there has been an error loading the image. */
    @KeepForSdk @NonNull public static final String ERROR_CODE_EXTRA = "gms_error_code";
    /**
     * Extra to use to store the network profile to use for any network activities to load the
     * image.
     */
    @KeepForSdk @NonNull public static final String NETWORK_TO_USE_EXTRA = "networkToUse";
    /** Action of an intent that asks for a particular image to be loaded. */
    @KeepForSdk @NonNull
    public static final String LOAD_IMAGE_ACTION =
            "com.google.android.gms.common.images.LOAD_IMAGE";
    /** URI extra in a {@link #LOAD_IMAGE_ACTION} intent. */
    @KeepForSdk @NonNull public static final String URI_EXTRA = "com.google.android.gms.extras.uri";
    /** ResultReceiver extra in a {@link #LOAD_IMAGE_ACTION} intent. */
    @KeepForSdk @NonNull
    public static final String RESULT_RECEIVER_EXTRA =
            "com.google.android.gms.extras.resultReceiver";
    /** Integer priority extra in a {@link #LOAD_IMAGE_ACTION} intent. */
    @KeepForSdk @NonNull public static final String PRIORITY_EXTRA = "com.google.android.gms.extras.priority";
}
