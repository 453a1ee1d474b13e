/*
 * Wraps the toast_custom layout, whose root is itself a TextView, so getRoot is the only view the
 * binding exposes and bind looks up no children.
 */
package com.privilin.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privilin.lumos.R;

public final class ToastCustomBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ToastCustomBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null, or the addView call below throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.toast_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastCustomBinding bind(@NonNull View rootView) {
        // Casting null succeeds, so without this check a null root would yield a binding whose
        // getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than TextView throws ClassCastException here.
        return new ToastCustomBinding((TextView) rootView);
    }
}
