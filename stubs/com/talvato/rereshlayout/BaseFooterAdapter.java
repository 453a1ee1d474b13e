// Stand-in for the refresh-layout library's footer adapter: the view below the content that
// shows the load-more progress, and the empty view once there is no more data.
package com.talvato.rereshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseFooterAdapter {
    private final Context context;
    private FrameLayout view;
    private TextView stateText;
    private View emptyView;

    public BaseFooterAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        if (view == null) {
            view = new FrameLayout(context);
            stateText = new TextView(context);
            stateText.setGravity(Gravity.CENTER);
            view.addView(stateText);
            emptyView = createEmptyView();
            emptyView.setVisibility(View.GONE);
            view.addView(emptyView);
        }
        return view;
    }

    /** The view shown in place of the load-more text once there is no more data. */
    public View createEmptyView() {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("No more data");
        return text;
    }

    public void setBackgroundColorRes(int colorRes) {
        getView().setBackgroundColor(context.getColor(colorRes));
    }

    /** False once the last page is loaded: the empty view replaces the load-more text. */
    public void setLoadMoreEnabled(boolean enabled) {
        getView();
        stateText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public void onLoadingStart() {
        getView();
        stateText.setText("Loading...");
    }

    public void onLoadError(int message) {
        getView();
        stateText.setText(message);
    }

    /** Progress of the pull-up in percent; 100 starts loading on release. */
    public void onLoadProgress(int progress) {
        getView();
        stateText.setText(progress >= 100 ? "Release to load more" : "Pull up to load more");
    }
}
