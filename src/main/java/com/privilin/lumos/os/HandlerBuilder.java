/*
 * Makes main-looper Handler objects from one shared builder: callers set a message handler,
 * optionally bind a lifecycle, then call build. build captures the message handler at that moment,
 * so later setMessageHandler calls don't reach handlers already built. The lifecycle binding is
 * used up by the build that takes it, but the message handler is not reset, so the next build
 * reuses it unless it is set again.
 */
package com.privilin.lumos.os;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Builds main-thread handlers that pass their messages to the message handler set when built; a
 * handler bound to a lifecycle drops its pending messages when that lifecycle is destroyed.
 */
public class HandlerBuilder {
    private static final HandlerBuilder INSTANCE = new HandlerBuilder();

    private MessageHandler messageHandler;

    private LifecycleOwner lifecycleOwner;

    public interface MessageHandler {
        void handleMessage(@NonNull Message msg);
    }

    public static HandlerBuilder getInstance() {
        return INSTANCE;
    }

    public HandlerBuilder setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        return this;
    }

    public HandlerBuilder bindLifecycle(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
        return this;
    }

    public Handler build() {
        final MessageHandler target = messageHandler;
        // Always the main looper, whichever thread calls build, so messages are handled on the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                MessageHandler current = target;
                if (current != null) {
                    current.handleMessage(msg);
                }
            }
        };
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // A null token matches everything, so all pending messages and posted
                    // runnables of this handler are dropped.
                    handler.removeCallbacksAndMessages(null);
                }
            });
            lifecycleOwner = null;
        }
        return handler;
    }
}
