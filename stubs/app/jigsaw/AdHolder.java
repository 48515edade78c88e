// Stand-in for the mobile-ads service's search-ad holder (not rebuilt).
package app.jigsaw;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.b5;

import java.util.concurrent.Future;

public final class AdHolder {
    public Context context;
    public Config adConfig;
    public Params requestParams;
    public Future adInfoFuture;
    public b5 adInfo;
    public b5 adView;
    public WebView webView;

    public String getBaseUrl() {
        return "";
    }

    public static final class Config {
        public String adUnitId;
    }

    public static final class Params {
        public Object query;
        public Object pubId;
        public Object appVersion;
        public Object extraParams;
    }
}
