// Stand-in for the mobile-ads service's value pair (not rebuilt).
package y1;

public final class d_2 {
    public d_2(Object first, Object second) {
    }
}
