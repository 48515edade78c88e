/*
 * Routes button clicks according to the mode picked by the constructor. Mode 0 serves the library
 * and win dialogs: it dismisses the dialog, or moves the stored "PAGE" value through pages 0 to 3
 * with wrap-around and has the activity redraw the grid and label. Mode 1 finds a public method
 * taking a View by its stored name on the view's context or a base context, caches it, and calls
 * it on every click. The four fields hold different types in each mode, so every cast in onClick
 * is tied to the mode set in the constructor.
 */
package app.jigsaw2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatia.game.hindujigsaw.MainActivity;
import com.meldatia.game.hindujigsaw.R;
import com.meldatia.game.hindujigsaw.StaticGridLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ClickHandler implements View.OnClickListener {
    public Context context;
    public final int mode;
    /**
     * Mode 0 keeps the page label TextView here. Mode 1 starts with null and later caches the
     * resolved Method.
     */
    public Object method;
    /**
     * Holds the StaticGridLayout in mode 0 and the method name String in mode 1.
     */
    public final Object payload;
    /**
     * Holds the AlertDialog in mode 0 and the host View in mode 1.
     */
    public final KeyEvent.Callback target;

    public ClickHandler(View view, String str) {
        this.mode = 1;
        this.target = view;
        this.payload = str;
    }

    /**
     * The dialog goes into target and the label into method, so the page branches below must cast
     * them back to those types.
     */
    public ClickHandler(MainActivity mainActivity, AlertDialog alertDialog, StaticGridLayout staticGridLayout, ImageView imageView, ImageView imageView2, TextView textView) {
        this.mode = 0;
        this.context = mainActivity;
        this.target = alertDialog;
        this.payload = staticGridLayout;
        this.method = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity;
        switch (this.mode) {
            case 0:
                switch (view.getId()) {
                    // The activity's win screen is cleared before the dialog closes, and the
                    // dialog closes on both buttons.
                    case R.id.cancel /* 2131230796 */:
                        mainActivity = (MainActivity) this.context;
                        mainActivity.clearWinScreen();
                        ((Dialog) this.target).dismiss();
                        return;
                    case R.id.cancel_crop /* 2131230797 */:
                        ((Dialog) this.target).dismiss();
                        return;
                    case R.id.load_next /* 2131230801 */:
                        MainActivity mainActivity2 = (MainActivity) this.context;
                        TextView textView = (TextView) this.method;
                        StaticGridLayout staticGridLayout = (StaticGridLayout) this.payload;
                        int page = MainActivity.getPage();
                        // Stored values of 4 or more are left as they are. Otherwise 3 wraps to 0
                        // and 1 steps to 2.
                        if (page < 4) {
                            MainActivity.putInt("PAGE", page != 3 ? page + 1 : 0);
                            // The new page is stored before the activity refreshes the grid and
                            // the label.
                            mainActivity2.updateLibraryPage(staticGridLayout, textView);
                            return;
                        }
                        return;
                    case R.id.load_prev /* 2131230803 */:
                        MainActivity mainActivity3 = (MainActivity) this.context;
                        TextView textView2 = (TextView) this.method;
                        StaticGridLayout staticGridLayout2 = (StaticGridLayout) this.payload;
                        int previousPage = MainActivity.getPage();
                        // A negative stored page is left as it is. 0 wraps to 3 and 2 steps back
                        // to 1.
                        if (previousPage >= 0) {
                            if (previousPage == 0) {
                                previousPage = 3;
                            } else {
                                previousPage--;
                            }
                            MainActivity.putInt("PAGE", previousPage);
                            mainActivity3.updateLibraryPage(staticGridLayout2, textView2);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            default:
                // Looks up the android:onClick method once along the view's context chain, then invokes it.
                if ((Method) this.method == null) {
                    View host = (View) this.target;
                    Context context = host.getContext();
                    // The loop checks one context per pass, moving to the base of each
                    // ContextWrapper. It ends when a match is found or the chain runs out.
                    while (true) {
                        if (context == null) {
                            int id = host.getId();
                            String str;
                            // -1 is View.NO_ID, so an unnamed view gets no id clause in the error.
                            if (id == -1) {
                                str = "";
                            } else {
                                str = " with id '" + host.getContext().getResources().getResourceEntryName(id) + "'";
                            }
                            throw new IllegalStateException("Could not find method " + ((String) this.payload) + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + host.getClass() + str);
                        }
                        try {
                            // Restricted contexts are skipped. getMethod only finds public
                            // methods, including inherited ones, so a private handler is never
                            // matched.
                            if (!context.isRestricted()) {
                                Method method = context.getClass().getMethod((String) this.payload, View.class);
                                if (method != null) {
                                    this.method = method;
                                    // The owning context is kept because the Method must later be
                                    // invoked on an instance of that class.
                                    this.context = context;
                                    break;
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            // not declared here, keep searching the base contexts
                        }
                        if (context instanceof ContextWrapper) {
                            context = ((ContextWrapper) context).getBaseContext();
                        } else {
                            context = null;
                        }
                    }
                }
                try {
                    ((Method) this.method).invoke(this.context, view);
                    return;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e2) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e2);
                }
        }
    }
}
