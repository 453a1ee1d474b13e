/*
 * Adds nothing to BaseFooterAdapter beyond a constructor that passes the context through.
 */
package com.privilin.lumos.widget.refresh;

import android.content.Context;

import com.talvato.rereshlayout.BaseFooterAdapter;

/**
 * The app's load-more footer.
 */
public class RefreshFooterAdapter extends BaseFooterAdapter {
    public RefreshFooterAdapter(Context context) {
        super(context);
    }
}
