/*
 * A text span that looks up its typeface once, at construction, from the shared Typefaces cache.
 * Measuring and drawing both apply that same face, so laid-out widths match the drawn glyphs.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Applies the typeface Typefaces.get finds for the given name. When it finds none, the text keeps
 * its own typeface.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private Typeface mTypeface;

    public TypefaceSpan(Context context, String typefaceName) {
        // Null when the font asset is missing; apply then leaves the paint as it is.
        mTypeface = Typefaces.get(context, typefaceName);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        // Measurement uses the same face as drawing, so line breaks are computed for the glyphs
        // actually drawn.
        apply(p);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        apply(tp);
    }

    private void apply(TextPaint p) {
        if (mTypeface != null) {
            p.setTypeface(mTypeface);
        }
    }
}
