/*
 * Shows a fixed credits block inside a WebView. onCreateView inflates the layout, configures the
 * WebView's scrolling, colors, font size and cache behaviour, and then calls ShowDatas, which
 * wraps an HTML fragment in a page carrying an embedded font and body style and loads it.
 * ShowDatas reads the WebView field that onCreateView assigns, so the WebView must be set up
 * before it runs. The load is posted through the activity held in MainActivityDrawer.activity, so
 * that static reference has to be set before this fragment's view is created.
 */
package Fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import in.valvalor.upanishad.MainActivityDrawer;
import in.valvalor.upanishad.R;

public class AboutUp extends Fragment {
    /**
     * Assigned in onCreateView and read by ShowDatas; calling ShowDatas before onCreateView would
     * find it null.
     */
    WebView postdetailcontent;
    TextView txtHeading, SentenseWriter, txtContent, textView2h;
    Bundle bundle;
    String isnotification = "no";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.aboutup, container, false);
        postdetailcontent = (WebView) view.findViewById(R.id.postdetailcontentwebview);

        // JavaScript, DOM storage and a WebChromeClient are enabled so scripted content can run,
        // while zoom controls stay off for this fixed, small page.
        postdetailcontent.getSettings().setJavaScriptEnabled(true);
        postdetailcontent.getSettings().setBuiltInZoomControls(false);
        postdetailcontent.setHorizontalScrollBarEnabled(true);
        postdetailcontent.setHorizontalFadingEdgeEnabled(false);
        postdetailcontent.setHorizontalScrollbarOverlay(false);
        postdetailcontent.setVerticalScrollBarEnabled(true);
        // Matches the background-color in the page's body style, so the view and the page share
        // the same white.
        postdetailcontent.setBackgroundColor(Color.parseColor("#ffffff"));
        // The body style uses font-size: medium, which resolves to this default size, so 15 is the
        // effective text size of the page.
        postdetailcontent.getSettings().setDefaultFontSize(15);
        postdetailcontent.getSettings().setJavaScriptEnabled(true);
        postdetailcontent.getSettings().setAllowFileAccess(true);
        postdetailcontent.setWebChromeClient(new WebChromeClient());
        // setAppCacheEnabled is called with true here and with false below; the later call
        // decides, so the app cache ends up disabled.
        postdetailcontent.getSettings().setAppCacheEnabled(true);
        postdetailcontent.getSettings().setDomStorageEnabled(true);
        postdetailcontent.getSettings().setPluginState(WebSettings.PluginState.ON);
        postdetailcontent.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes every load skip the HTTP cache, so any linked resource is fetched
        // fresh.
        postdetailcontent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Runs only after all settings above are applied, so the first load already uses them.
        ShowDatas();

        return view;
    }
    /**
     * Builds the full page by concatenating an opening head with styles, the credits fragment and
     * the closing tags, then loads it. The work goes through runOnUiThread because WebView methods
     * must run on the UI thread; when the caller is already on that thread, runOnUiThread runs the
     * block at once.
     */
    public void ShowDatas() {
        MainActivityDrawer.activity.runOnUiThread(new Runnable() {
                public void run() {
                    String myHtmlString = "<div class=\"col m10 s12\">\n" +
                            "                    <p>\n" +
                            "                               An Initiative by <a href=\"http://reading-foundation.example/\" style=\"color: #0275d8;\" target=\"_blank\">Example Reading Foundation (ERF)</a>, Gurugram  &amp; <a href=\"https://sample-books.example/\" style=\"color: #0275d8;\" target=\"_blank\">Sample Books </a>, Puducherry\n" +
                            "\n" +
                            "                    </p>\n" +
                            "                </div>" +
                            "            <p style=\"text-align:center\">\n" +
                            "                © 2021 Copyright: <a href=\"http://reading-foundation.example/\" style=\"color: #0275d8;\" target=\"_blank\">ERF</a> &amp; <a href=\"http://www.placeholder-org.example/\" style=\"color: #0275d8;\" target=\"_blank\">PO</a>\n" +
                            "            </p>";
                    String pish
                            = "<html><head>" +
                            "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/QuattrocentoSans-Regular.ttf\")}" +
                            "body {font-family: MyFont;font-size: medium;text-align: justify;" +
                            "color: #000000; " +
                            "background-color: #ffffff;}" +
                            "</style><style type='text/css'>img { max-width: 100%; width: auto; height: auto; }</style>" +
                            "</head><body>";
                    String pas = "</body></html>";
                    String myHtmlStrings = pish + myHtmlString + pas;

                    // Unlike loadData, this call takes the markup as it is, so the '#' in the
                    // inline color values needs no percent-encoding; both the base URL and the
                    // history URL are null.
                    postdetailcontent.loadDataWithBaseURL(null, myHtmlStrings, "text/html", "UTF-8", null);
                }
        });
    }

    private void ShowData() {
        MainActivityDrawer.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String htmlcontent = "I made no study of it (Indian Philosophy), but knew the general ideas of the Vedanta philosophies. I knew practically nothing of the others except what I had read in Max Muller and in other general accounts. The basic idea of the Self caught me when I was in England. I tried to realize what the Self might be. The first Indian writings that took hold of me were the Upanishads and these raised in me a strong enthusiasm and I tried later to translate some of them. The other strong intellectual influence [that] in India in early life were the sayings of Ramakrishna and the writings and speeches of Vivekananda, but this was a first introduction to Indian spiritual experience and not as philosophy. They did not, however, carry me to the practice of Yoga: their influence was purely mental.\n" +
                        "\n" +
                        "My philosophy was formed first by the study of the Upanishads and the Gita; The Veda came later. They were the basis of my first practice of Yoga; I tried to realize what I read in my spiritual experience and succeeded; in fact I was never satisfied till experience came and it was on this experience that later on I founded my philosophy, not on ideas by themselves. I owed nothing in my philosophy to intellectual abstractions, ratiocinations or dialectics...";
                String pish
                        = "<html><head></head>" +
                        "<body>";
                String pas = "</body></html>";
                String myHtmlString = pish + htmlcontent + pas;
                txtContent.setText(Html.fromHtml(myHtmlString));
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    class BackgroudnThread extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

        }
    }

}
