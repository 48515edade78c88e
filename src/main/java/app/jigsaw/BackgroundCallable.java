/*
 * Runs one of three background jobs chosen by the branch value given at construction, casting the
 * stored host object to that branch's type: an AdHolder whose context and ad unit id build a b5, a
 * Uri handed to the static UriResolver.resolve, or a ViewSignalsProvider whose view signals are
 * returned.
 */
package app.jigsaw;

import uri.ResolverConfig;
import uri.UriResolver;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.internal.ads.a5;
import com.google.android.gms.internal.ads.b5;

import java.util.concurrent.Callable;

public final class BackgroundCallable implements Callable {
    public final int branch;
    public final Object host;

    public BackgroundCallable(Object o, int i) {
        this.branch = i;
        this.host = o;
    }

    @Override
    public final Object call() {
        // Any branch other than 0 or 1 falls to the view-signals case, so a host of the wrong type
        // fails with ClassCastException at the cast.
        switch (this.branch) {
            case 0:
                AdHolder adHolder = (AdHolder) this.host;
                String str = adHolder.adConfig.adUnitId;
                Context context = adHolder.context;
                a5.t(context, false);
                return new b5(new a5(context, str, false));
            case 1:
                ResolverConfig config = UriResolver.defaults;
                UriResolver resolver = ServiceRegistry.instance.uriResolver;
                return UriResolver.resolve((Uri) this.host);
            default:
                return ((signals.ViewSignalsProvider) this.host).getViewSignals();
        }
    }
}
