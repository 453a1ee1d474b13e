/*
 * Adds nothing to BaseHeaderAdapter beyond a constructor that passes the context and tag straight
 * to it.
 */
package com.privilin.lumos.widget.refresh;

import android.content.Context;

import com.talvato.rereshlayout.BaseHeaderAdapter;

/**
 * The app's pull-to-refresh header; the tag names the screen it refreshes.
 */
public class RefreshHeaderAdapter extends BaseHeaderAdapter {
    public RefreshHeaderAdapter(Context context, String tag) {
        super(context, tag);
    }
}
