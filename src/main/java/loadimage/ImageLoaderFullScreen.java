/*
 * Holds the Context passed to its constructor in a package-private field and does nothing else.
 */
package loadimage;

import android.content.Context;

/**
 * An image loader the code only constructs; nothing calls a method on it.
 */
public class ImageLoaderFullScreen {

    Context context;

    public ImageLoaderFullScreen(Context context) {
        this.context = context;
    }
}
