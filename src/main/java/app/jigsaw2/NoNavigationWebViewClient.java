/*
 * Returns false for every URL, so the WebView loads each link itself rather than passing it to
 * another app.
 */
package app.jigsaw2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NoNavigationWebViewClient extends WebViewClient {
    @Override
    // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading( WebView webView,  String url) {
        return false;
    }
}
