/*
 * A ClickableSpan that keeps a pressed flag for each span instance, flips it on every click and
 * passes the new value to onLinkClick. It draws in a fixed colour without underline.
 */
package spans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link in a text, drawn in the given color without underline, that switches between pressed
 * and released on each click.
 */
public abstract class BooleanClickableSpan extends ClickableSpan {

    private final int color;

    /**
     * Starts false, so the first click reports true and the second reports false.
     */
    private boolean pressed;

    public BooleanClickableSpan(int color) {
        this.color = color;
    }

    public abstract void onLinkClick(boolean isPressed);

    @Override
    public void onClick(@NonNull View widget) {
        pressed = !pressed;
        onLinkClick(pressed);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
