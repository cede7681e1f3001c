/*
 * Holds the Context passed to its constructor in a package-private field, nothing else.
 */
package loadimage;

import android.content.Context;

/**
 * An image loader the code only constructs; nothing calls a method on it.
 */
public class ImageLoader_Big {

    Context context;

    public ImageLoader_Big(Context context) {
        this.context = context;
    }
}
