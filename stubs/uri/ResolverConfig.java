// Stand-in for the mobile-ads service's URI resolver settings (not rebuilt).
package uri;

public final class ResolverConfig {
}
