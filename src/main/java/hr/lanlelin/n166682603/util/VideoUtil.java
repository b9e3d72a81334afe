package hr.lanlelin.n166682603.util;

import android.webkit.WebView;

public class VideoUtil {

    /**
     * Plays an HTML video snippet, such as an embedded player's iframe, in the web view.
     */
    public static void setupWebView(WebView webView, String snippet) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(snippet, "text/html", "UTF-8");
    }
}
