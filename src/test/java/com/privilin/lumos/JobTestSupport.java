package com.privilin.lumos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Waits for work that the app hands to its network threads: runs the main looper until the
 * condition holds, and fails after the timeout. Touches views as a finger does.
 */
public final class JobTestSupport {
    private JobTestSupport() {
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A down and an up at the view's centre, dispatched to the window that holds it. Fails when
     * the view is not shown, has no size, or another view takes the touch.
     */
    public static void tap(View view) {
        touch(view, null, 0);
    }

    /** A finger held on the view's centre past the long-press time. */
    public static void longPress(View view) {
        touch(view, null, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** A tap on the place where the text view shows these words, as on a link in its text. */
    public static void tapText(TextView view, String words) {
        touch(view, words, 0);
    }

    private static void touch(View view, String words, long holdMillis) {
        // A window that was just shown is laid out on the next frame.
        for (int frame = 0; frame < 5 && !view.isLaidOut(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " can't be touched: shown " + view.isShown() + ", size " + view.getWidth() + "x" + view.getHeight());
        }
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        if (words != null) {
            TextView text = (TextView) view;
            Layout layout = text.getLayout();
            int offset = text.getText().toString().indexOf(words) + words.length() / 2;
            int line = layout.getLineForOffset(offset);
            x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) - text.getScrollX();
            y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f - text.getScrollY();
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View.OnTouchListener own = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(view, "getListenerInfo"), "mOnTouchListener");
        boolean[] reached = new boolean[1];
        view.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(v, event);
        });
        try {
            long down = SystemClock.uptimeMillis();
            dispatch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
            if (holdMillis > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
            }
            dispatch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        } finally {
            view.setOnTouchListener(own);
        }
        if (!reached[0] && view.isEnabled()) {
            throw new AssertionError(name + " is covered: another view took the touch at (" + (at[0] + x) + ", " + (at[1] + y) + ")");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dispatch(View view, MotionEvent event) {
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The title of the page that a web view screen loaded, fetched from where the web view fetches it. */
    public static String documentTitle(Activity screen) throws IOException {
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new AssertionError(connection.getURL() + " answered " + connection.getResponseCode());
        }
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        return title.find() ? title.group(1) : null;
    }
}
