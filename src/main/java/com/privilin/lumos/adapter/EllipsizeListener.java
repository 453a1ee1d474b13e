/*
 * Waits for a TextView's layout pass and then cuts the text so it fits within maxLines of the
 * view's content width. It reserves room for the suffix, appends that suffix, colours it, and
 * makes it clickable through ExpandTextSpan. The listener removes itself after one run, so each
 * registration formats the view once. ExpandTextSpan reads the public fields later to redraw the
 * same view with its full text.
 */
package com.privilin.lumos.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

class EllipsizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FeedbackWithReplyAdapter adapter;
    public final TextView view;
    public final String suffix;
    public final int maxLines;
    public final String text;
    public final Context context;
    public final int colorRes;

    public EllipsizeListener(FeedbackWithReplyAdapter adapter,
                                      TextView view, String suffix, int maxLines, String text, Context context, int colorRes) {
        this.adapter = adapter;
        this.view = view;
        this.suffix = suffix;
        this.maxLines = maxLines;
        this.text = text;
        this.context = context;
        this.colorRes = colorRes;
    }

    @Override
    public void onGlobalLayout() {

        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        TextPaint paint = view.getPaint();
        // Estimates the suffix width as one text-size per character. For example, a 14px text size
        // and a 4-character suffix reserve 56px.
        int singleTextWidth = (int) (view.getTextSize() * suffix.length()) ;
        // Treats the allowed lines as one long line. For example, a 300px-wide view with 20px of
        // horizontal padding and maxLines 2 gives (300 - 20) * 2 = 560px.
        int fullWidth = (view.getWidth() - paddingLeft - paddingRight) * maxLines;
        int expectWidth = fullWidth - singleTextWidth;
        CharSequence fromHtml ;
        CharSequence ellipsize = TextUtils.ellipsize(text, paint, expectWidth, TextUtils.TruncateAt.END);
        // ellipsize returns a shorter sequence, ending in an ellipsis, only when the text did not
        // fit. Otherwise the original text is used unchanged.
        if(ellipsize.length() < text.length()){
            fromHtml = ellipsize.toString() + suffix;
        }else{
            fromHtml = text + suffix;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(fromHtml);
        // The colour span and the click span cover only the appended suffix characters.
        int start = fromHtml.length() - suffix.length();
        int end = fromHtml.length();
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ExpandTextSpan clickSpan = new ExpandTextSpan(this, ContextCompat.getColor(context, colorRes));
        builder.setSpan(clickSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the clickable span would not receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(builder);

        // Removing the listener stops setText's own re-layout from triggering this method again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
