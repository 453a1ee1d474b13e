/*
 * Finds every generated binding class in the compiled output folder and calls its static
 * inflate(LayoutInflater) by reflection, using an AppCompat activity's inflater. It collects each
 * failure's cause, so a single run reports every broken layout together.
 */
package com.privilin.lumos.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.privilin.lumos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every view binding inflates its own layout: a layout that lacks a bound view, or holds one of
 * another type, makes its binding's inflate fail.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so theme attributes used in the layouts resolve during
        // inflation.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // The path is relative to the working directory, so the test depends on running from the
        // module folder after compilation.
        File dir = new File("target/classes/com/privilin/lumos/databinding");
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> binding = Class.forName("com.privilin.lumos.databinding." + name.replace(".class", ""));
            count++;
            try {
                binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                failed.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        // More than 100 classes must be found, so an empty or wrong folder fails instead of
        // passing with nothing checked.
        assertTrue("no bindings found", count > 100);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
