// Stand-in for the mobile-ads service's load error (not rebuilt): j is the message.
package w0;

public class i_2 {
    public Object j;
}
