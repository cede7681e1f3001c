/*
 * Gives each font role one asset name, and every role goes through setFont, which takes the face
 * from the Typefaces cache. Each asset is therefore read at most once however many views use it,
 * and a view keeps its current typeface when the asset fails to load. haveNetworkConnection
 * reports only a network that is actually connected.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

/**
 * Sets the app's asset fonts on text views (a view keeps its font when the asset can't be
 * loaded), and tells whether a network connection is up.
 */
public class Utils {

    /**
     * The action bar and bold roles both map to Taviraj-Light.
     */
    public static void SetActionbarFont(Context context, TextView textView) {
        setFont(context, textView, "Taviraj-Light");
    }

    public static void SetBoldFont(Context context, TextView textView) {
        setFont(context, textView, "Taviraj-Light");
    }

    public static void SetNormalFont(Context context, TextView textView) {
        setFont(context, textView, "Rasa-Regular");
    }

    public static void SetNormalFontOpensans(Context context, TextView textView) {
        setFont(context, textView, "QuattrocentoSans-Regular");
    }

    /**
     * The Sanskrit and transliteration roles both use Sanskrit_2003.
     */
    public static void SetSanskritFont(Context context, TextView textView) {
        setFont(context, textView, "Sanskrit_2003");
    }

    public static void SettransliterationFont(Context context, TextView textView) {
        setFont(context, textView, "Sanskrit_2003");
    }

    private static void setFont(Context context, TextView textView, String name) {
        Typeface typeface = Typefaces.get(context, name);
        // A null face from Typefaces leaves the view's existing typeface in place.
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service available, the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, and a network that is still connecting is not yet counted
        // as connected.
        return info != null && info.isConnected();
    }
}
