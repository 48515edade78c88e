// Stand-in for the mobile-ads service's ad listener (not rebuilt): every event is an empty default.
package w0;

public class p_2 {
    public void a() {
    }

    public void b(i_2 error) {
    }

    public void c(Object ad) {
    }

    public void d() {
    }
}
