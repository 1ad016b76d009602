package valvonix.wind.it.windcommon.util;

import android.net.Uri;

/**
 * Uri helpers of the shared provider.
 */
public class UriUtil {

    /** The query parameter that limits the rows of a provider query, e.g. content://.../lines?limit=1. */
    public static final String LIMIT = "limit";

    /** The limit the caller put on the uri, or null for all rows. */
    public static String getLimit(Uri uri) {
        return uri.getQueryParameter(LIMIT);
    }
}
