// Stand-in for AppCompat's cascading menu entry: a is its popup window, b its menu.
package j;

public class e_2 {
    public k.O_2 a;
    public l_2 b;
}
