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

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
            sleep();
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

    /** A finger drawn up a third of the view from its centre and let go, as a user scrolls a list on. */
    public static void swipeUp(View view) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        dispatch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            dispatch(view, MotionEvent.obtain(down, down + step * 30, MotionEvent.ACTION_MOVE, x, y - step * view.getHeight() / 30f, 0));
        }
        dispatch(view, MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x, y - view.getHeight() / 3f, 0));
        looper.idleFor(Duration.ofSeconds(2));
    }

    /** A tap on the place where the text view shows these words, as on a link in its text. */
    public static void tapText(TextView view, String words) {
        touch(view, words, 0);
    }

    private static void touch(View view, String words, long holdMillis) {
        // A window that was just shown is laid out on the next frame; a bar that the screen hides
        // while its list settles comes back half a second later. A user waits for what they tap.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int frame = 0; frame < 60 && !(view.isLaidOut() && view.isShown()); frame++) {
            looper.idleFor(Duration.ofMillis(16));
        }
        looper.idle();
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
        // A cover that the screen shows while it waits on the server goes when the answer lands:
        // a user waits for it, a bounded time. A cover that stays fails below, at the touch.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; view.getLocationInWindow(at)) {
            View taker = firstTaker(view.getRootView(), at[0] + x, at[1] + y, view);
            if (taker == null || taker == view) {
                break;
            }
            sleep();
            looper.idle();
        }
        Object listeners = ReflectionHelpers.callInstanceMethod(view, "getListenerInfo");
        View.OnTouchListener onTouch = ReflectionHelpers.getField(listeners, "mOnTouchListener");
        View.OnClickListener onClick = ReflectionHelpers.getField(listeners, "mOnClickListener");
        boolean[] reached = new boolean[1];
        boolean[] clicked = new boolean[1];
        view.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return onTouch != null && onTouch.onTouch(v, event);
        });
        ReflectionHelpers.setField(listeners, "mOnClickListener", onClick == null ? null : (View.OnClickListener) v -> {
            clicked[0] = true;
            onClick.onClick(v);
        });
        try {
            long down = SystemClock.uptimeMillis();
            dispatch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
            if (holdMillis > 0) {
                looper.idleFor(Duration.ofMillis(holdMillis));
            }
            dispatch(view, MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
            // The view posts its click: run what is due up to the click, as a click does, and no more.
            // A view with no click listener acts in its own performClick: run all that is due.
            while ((onClick == null || !clicked[0]) && !looper.isIdle()) {
                looper.runOneTask();
            }
        } finally {
            view.setOnTouchListener(onTouch);
            ReflectionHelpers.setField(listeners, "mOnClickListener", onClick);
        }
        if (!reached[0] && view.isEnabled()) {
            throw new AssertionError(name + " is covered: another view took the touch at (" + (at[0] + x) + ", " + (at[1] + y) + ")");
        }
    }

    /**
     * The view that a down at the window point reaches first, as the groups hand touches on: the
     * target when it is reached, else the topmost clickable view there, else null.
     */
    private static View firstTaker(View view, float x, float y, View target) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view == target) {
            return target;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The group's own touch order (by Z, then drawing order), cleared after use as the group does.
            List<View> sorted = ReflectionHelpers.callInstanceMethod(group, "buildTouchDispatchChildList");
            List<View> ordered = sorted == null ? null : new ArrayList<>(sorted);
            if (sorted != null) {
                sorted.clear();
            }
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View taker = firstTaker(ordered == null ? group.getChildAt(i) : ordered.get(i), x, y, target);
                if (taker != null) {
                    return taker;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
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
