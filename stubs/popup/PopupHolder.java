// Stand-in for a popup owner: the popup, the handler and the runnable that dismisses it.
package popup;

import android.os.Handler;
import android.widget.PopupWindow;

public class PopupHolder {
    public PopupWindow popup;
    public Handler handler;
    public Runnable dismissRunnable;
}
