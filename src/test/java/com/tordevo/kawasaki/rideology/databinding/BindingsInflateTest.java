package com.tordevo.kawasaki.rideology.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.tordevo.kawasaki.rideology.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each binding class inflates its layout with the app's theme and finds every view it requires
 * there, of the type it casts to.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {

  @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
  public static Collection<Object[]> bindings() throws Exception {
    // Every *Binding class compiled next to this one's package.
    File dir = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI())
        .getParentFile();
    TreeSet<String> names = new TreeSet<>();
    for (String file : dir.list()) {
      if (file.endsWith("Binding.class")) {
        names.add(file.substring(0, file.length() - ".class".length()));
      }
    }
    List<Object[]> out = new ArrayList<>();
    for (String name : names) {
      out.add(new Object[] {name});
    }
    return out;
  }

  private final String bindingName;

  public BindingsInflateTest(String bindingName) {
    this.bindingName = bindingName;
  }

  @Test
  public void inflatesAndBindsItsLayout() throws Exception {
    ContextThemeWrapper context = new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), R.style.AppTheme);
    Class<?> type = Class.forName(getClass().getPackage().getName() + "." + bindingName);
    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
        boolean.class);
    FrameLayout parent = new FrameLayout(context);

    ViewBinding binding;
    try {
      binding = (ViewBinding) inflate.invoke(null, LayoutInflater.from(context), parent, false);
    } catch (InvocationTargetException e) {
      // A missing view or a wrong view type surfaces here with the binding's own message.
      throw new AssertionError(bindingName + ": " + e.getCause(), e.getCause());
    }

    // Not attached: the root is the layout's own root, not the parent.
    View root = binding.getRoot();
    assertNotNull(root);
    assertNull(root.getParent());
  }
}
