/*
 * Renders Markdown in a WebView in two stages: load the asset page, then call its ShowTxt function
 * once the page has finished. The Markdown is embedded in a script string prepared before loading,
 * and a WebViewClient installed on each call runs that script when onPageFinished fires.
 */
package util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * Shows Markdown in a WebView through the asset page MarkdownScript.html, whose JavaScript
 * function ShowTxt(md) renders it.
 */
public class FunctionLoder {

    public static final String MARKDOWN_PAGE =
            "file:///android_asset/marked-feature-footnotes/lib/MarkdownScript.html";

    Context con;

    public FunctionLoder(Context context) {
        con = context;
    }

    /**
     * Loads the Markdown page into webView and, once it has finished loading, hands it markdown.
     * Every caller passes 0 and false; the last two arguments change nothing.
     */
    public void ShowTxt(String markdown, WebView webView, int unusedInt, boolean unusedFlag) {
        // JSONObject.quote makes a quoted, escaped JavaScript string literal, so quotes and
        // newlines in the text cannot break the call. For example, a"b becomes ShowTxt("a\"b");
        // null is treated as empty text.
        final String script = "ShowTxt(" + JSONObject.quote(markdown == null ? "" : markdown) + ")";
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl so that this load's onPageFinished reaches it. It
        // replaces any client from an earlier call, and it runs the script again after every later
        // page load in this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // evaluateJavascript exists from API 19; older versions run the same call through
                // a javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(script, null);
                } else {
                    view.loadUrl("javascript:" + script);
                }
            }
        });
        webView.loadUrl(MARKDOWN_PAGE);
    }
}
