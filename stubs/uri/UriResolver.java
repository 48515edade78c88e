// Stand-in for the mobile-ads service's URI resolver (not rebuilt): returns the URI unchanged.
package uri;

import android.net.Uri;

public final class UriResolver {
    public static final ResolverConfig defaults = new ResolverConfig();

    public static Object resolve(Uri uri) {
        return uri;
    }
}
