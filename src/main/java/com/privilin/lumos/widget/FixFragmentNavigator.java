/*
 * Replaces the default fragment navigation with add-once, then hide-and-show switching. Each
 * destination's fragment is tagged with the destination id, so later navigations find it again and
 * show it. Whichever fragment is the primary navigation fragment is hidden. Setting the target as
 * primary is how the next call knows what to hide.
 */
package com.privilin.lumos.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/**
 * Fragment navigator for the bottom tabs: each destination's fragment is created once and then
 * hidden and shown, so a tab keeps its views and state when the user switches away and back.
 */
@Navigator.Name("fragment")
public class FixFragmentNavigator extends FragmentNavigator {

    private final Context context;

    private final FragmentManager manager;

    private final int containerId;

    public FixFragmentNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
            @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // Committing a transaction after state is saved would throw, so the navigation is dropped
        // and null is returned instead.
        if (manager.isStateSaved()) {
            return null;
        }
        String className = destination.getClassName();
        // A class name starting with a dot is relative to the app package.
        if (className.charAt(0) == '.') {
            className = context.getPackageName() + className;
        }
        // Using the destination id as the tag lets findFragmentByTag return the same instance on
        // every visit.
        String tag = String.valueOf(destination.getId());
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment current = manager.getPrimaryNavigationFragment();
        if (current != null) {
            transaction.hide(current);
        }
        Fragment target = manager.findFragmentByTag(tag);
        if (target == null) {
            target = manager.getFragmentFactory().instantiate(context.getClassLoader(), className);
            // Arguments are applied only when the fragment is first created; later navigations to
            // the same destination ignore args.
            target.setArguments(args);
            transaction.add(containerId, target, tag);
        } else {
            transaction.show(target);
        }
        transaction.setPrimaryNavigationFragment(target);
        transaction.setReorderingAllowed(true);
        transaction.commit();
        return destination;
    }
}
