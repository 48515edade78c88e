// Stand-in for AppCompat's alert dialog parameters: the item click listener and the multi-choice flag.
package e;

import android.content.DialogInterface;

public class b_2 {
    public DialogInterface.OnClickListener h;
    public boolean i;
}
