// Stand-in for the mobile-ads service's component registry (not rebuilt).
package app.jigsaw;

import uri.UriResolver;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    public final UriResolver uriResolver = new UriResolver();
}
