// Stand-in for the mobile-ads service's mediation listener (not rebuilt).
package I0;

public interface j_2 {
}
