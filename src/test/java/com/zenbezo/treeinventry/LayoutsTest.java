/*
 * Finds every generated binding class in the compiled output directory and loads each one by name.
 * It then calls each class's static inflate(LayoutInflater) through reflection and requires a root
 * view.
 */
package com.zenbezo.treeinventry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout holds the views its binding class binds: a missing id or a wrong view type fails here. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The inflater is wrapped in the app theme so that theme attributes in the layouts
        // resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative, so the test must run with the module root as its working
        // directory.
        String[] files = new File("target/classes/com/zenbezo/treeinventry/databinding").list((d, n) -> n.endsWith("Binding.class"));
        // The exact number of binding classes. Adding or removing a layout changes it.
        assertEquals(61, files.length);
        for (String f : files) {
            // Stripping ".class" leaves the simple class name in the databinding package.
            Class<?> c = Class.forName("com.zenbezo.treeinventry.databinding." + f.replace(".class", ""));
            // The target is null because inflate is static. An exception while inflating reaches
            // the test as an InvocationTargetException.
            ViewBinding b = (ViewBinding) c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The file name is the failure message, so a failing layout is named.
            assertNotNull(f, b.getRoot());
        }
    }
}
