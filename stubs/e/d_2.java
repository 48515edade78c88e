// Stand-in for AppCompat's alert controller: b is the dialog it belongs to.
package e;

import android.content.DialogInterface;

public class d_2 {
    public DialogInterface b;
}
