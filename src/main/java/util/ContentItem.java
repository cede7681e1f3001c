/*
 * Pairs a content type with a base web address and builds a plain-text share intent from them. The
 * shared text is that address with a caller-given path appended.
 */
package util;

import android.content.Context;
import android.content.Intent;

/**
 * A share entry: a type and the web address it shares.
 */
public class ContentItem {

    public final int contentType;
    public final String contentUrl;

    public ContentItem(int type, String url) {
        contentType = type;
        contentUrl = url;
    }

    /**
     * A plain-text ACTION_SEND intent whose text is the item's address followed by path.
     */
    public Intent getShareIntent(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The path is appended with no separator, so a base ending "/" and the path "isha/2" give
        // base + "isha/2". A null path shares the base alone.
        intent.putExtra(Intent.EXTRA_TEXT, contentUrl + (path == null ? "" : path));
        return intent;
    }
}
