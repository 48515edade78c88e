// Stand-in for the review confirmation's result receiver: any result completes the task.
package r1;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class c extends ResultReceiver {
    public final q1.f completion;

    public c(Handler handler, q1.f completion) {
        super(handler);
        this.completion = completion;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        completion.a.f(null);
    }
}
