// Stand-in for the refresh-layout library's header adapter: the view above the content that
// tells the pull-down state and when the list under this tag was last refreshed.
package com.talvato.rereshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaseHeaderAdapter {
    private static final Map<String, Long> LAST_REFRESH = new HashMap<>();

    private final Context context;
    private final String tag;
    private TextView view;

    public BaseHeaderAdapter(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            onPull(false);
        }
        return view;
    }

    public void setBackgroundColorRes(int colorRes) {
        getView().setBackgroundColor(context.getColor(colorRes));
    }

    /** Called while the content is pulled down; ready is true once a release would refresh. */
    public void onPull(boolean ready) {
        Long last = LAST_REFRESH.get(tag);
        String text = ready ? "Release to refresh" : "Pull down to refresh";
        if (last != null) {
            text += "\nLast updated " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(last));
        }
        ((TextView) getView()).setText(text);
    }

    public void onRefreshing() {
        ((TextView) getView()).setText("Refreshing...");
    }

    public void onRefreshFinish() {
        LAST_REFRESH.put(tag, System.currentTimeMillis());
        onPull(false);
    }
}
