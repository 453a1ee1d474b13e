/*
 * A clickable suffix span that, when tapped, asks the adapter to redraw the listener's TextView
 * with the full text and unlimited lines, which replaces the shortened text.
 */
package com.privilin.lumos.adapter;

import com.privilin.lumos.R;

import spans.BooleanClickableSpan;

class ExpandTextSpan extends BooleanClickableSpan {

    public final EllipsizeListener listener;
    public ExpandTextSpan(EllipsizeListener listener,int normalColor){
        super(normalColor);
        this.listener = listener;
    }

    @Override
    public void onLinkClick(boolean isPressed) {
        FeedbackWithReplyAdapter.expandText(listener.adapter, FeedbackWithReplyAdapter.getContext(listener.adapter),listener.view,Integer.MAX_VALUE,listener.text,listener.suffix, R.color.color_10AEFF);
    }
}
