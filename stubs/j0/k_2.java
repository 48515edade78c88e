// Stand-in for the mobile-ads service's ad request builder (not rebuilt).
package j0;

public class k_2 {
}
