/*
 * The intercept step logs the caught exception through HmLog at info level, which appears only
 * when HmLog's level is 2 or lower, and always prints its stack trace to standard error. Other
 * exception types still propagate, and onTouchEvent is not wrapped.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.privilin.lumos.util.HmLog;

/**
 * ViewPager that swallows the IllegalArgumentException thrown from
 * onInterceptTouchEvent and then does not intercept the event.
 */
public class FixMultiViewPager extends ViewPager {
    private static final String TAG = FixMultiViewPager.class.getSimpleName();

    public FixMultiViewPager(final Context context) {
        super(context);
    }

    public FixMultiViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            HmLog.logI(TAG, "onInterceptTouchEvent() " + e);
            e.printStackTrace();
        }
        return false;
    }
}
