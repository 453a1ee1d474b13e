/*
 * A ClickableSpan that holds an index fixed at construction and passes it to onItemClick on every
 * click, so one handler can serve several spans in the same text. It draws in the given colour
 * without underline.
 */
package spans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A link in a text, drawn in the given color without underline, that reports which of the
 * text's links was clicked.
 */
public abstract class PositionClickableSpan extends ClickableSpan {

    private final int position;

    private final int color;

    public PositionClickableSpan(int position, int color) {
        this.position = position;
        this.color = color;
    }

    public abstract void onItemClick(int position);

    @Override
    public void onClick(@NonNull View widget) {
        onItemClick(position);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
