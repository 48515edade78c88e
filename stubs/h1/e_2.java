// Stand-in for the in-app review manager: no review service here, so a() always answers "nothing to show" (g = true).
package h1;

import android.content.Context;
import android.os.Handler;

public class e_2 {
    public final Handler h;

    public e_2(Context context) {
        this.h = new Handler(context.getMainLooper());
    }

    public r1.b_2 a() {
        return new r1.b_2(null, true);
    }
}
