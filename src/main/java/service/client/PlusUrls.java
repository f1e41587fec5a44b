package service.client;

import android.net.Uri;

/**
 * Contains some constants for use in URLs.
 */
public final class PlusUrls {

    /** Base URI for the Plus API. */
    public static final Uri PLUS_BASE_URI = Uri.parse("https://plus.google.com/");

    /** URI of the circles find page. */
    public static final Uri PLUS_CIRCLES_FIND_URI = PLUS_BASE_URI
            .buildUpon()
            .appendPath("circles")
            .appendPath("find")
            .build();

}
