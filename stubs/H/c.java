// Stand-in for AndroidX's view saved state; g is the empty state.
package H;

public class c {
    public static final c g = new c();
}
