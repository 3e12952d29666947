/*
 * Button that draws its text in the SF-UI-Text-Medium.otf font from the app assets; every
 * constructor applies it.
 */
package view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class FontButton extends Button {

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public FontButton(Context context) {
        super(context);
        applyTypeface();
    }

    public void applyTypeface() {
        // Skipped in the layout editor's preview.
        if (!isInEditMode()) {
            setTypeface(loadTypeface(getContext()));
        }
    }

    public static Typeface loadTypeface(Context context) {
        // Builds a new Typeface from the asset on each call, so every button loads its own copy.
        return Typeface.createFromAsset(context.getAssets(),
                "SF-UI-Text-Medium.otf");
    }
}
