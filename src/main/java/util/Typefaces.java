/*
 * Caches typefaces loaded from the app's assets in one static map shared by every caller, keyed by
 * font name. A name is loaded the first time it is asked for and then served from the map.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from assets/fonts/&lt;name&gt;.ttf, each loaded once and kept. get returns null when
 * the font can't be loaded.
 */
public class Typefaces {

    /**
     * Only ever accessed inside the synchronized block in get.
     */
    private static final Map<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface get(Context c, String name) {
        // The lock covers both the check and the load, so two threads cannot load the same font
        // twice.
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                Typeface t = null;
                try {
                    // The name "Rasa-Regular" resolves to fonts/Rasa-Regular.ttf in the assets.
                    t = Typeface.createFromAsset(c.getAssets(), "fonts/" + name + ".ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Failures are not cached, so each later call for that name tries the load again.
                if (t == null) {
                    return null;
                }
                cache.put(name, t);
            }
            return cache.get(name);
        }
    }
}
