// Stand-in for the mobile-ads service's thread check (not rebuilt).
package Y0;

public final class y_2 {
    public static void b(String message) {
    }
}
