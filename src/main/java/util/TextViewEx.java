/*
 * Adds a setText overload that chooses inter-word justification or none and then sets the text. On
 * versions before Android 8.0 the justify flag is ignored.
 */
package util;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose setText can justify the text (inter-word, on Android 8.0 and later; earlier
 * versions show it plainly).
 */
public class TextViewEx extends TextView {

    public TextViewEx(Context context) {
        super(context);
    }

    public TextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text, boolean justify) {
        // setJustificationMode and the Layout justification modes exist only from API 26; the
        // check keeps older devices from calling them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing false resets the mode to none, so a view that was justified earlier does not
            // stay justified.
            setJustificationMode(justify ? Layout.JUSTIFICATION_MODE_INTER_WORD
                    : Layout.JUSTIFICATION_MODE_NONE);
        }
        // This one-argument call resolves to TextView's CharSequence setText, not back to this
        // overload.
        setText(text);
    }
}
