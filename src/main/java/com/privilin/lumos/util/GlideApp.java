/*
 * Static entry with a private constructor; with returns Glide's RequestManager for the given
 * context unchanged.
 */
package com.privilin.lumos.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for image loads, handing on to Glide's own request manager.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
