/*
 * Robolectric tests that check the app's packaged resources and launch setup without a device.
 * Each test uses the application Context and its Resources, taken from the Robolectric environment
 * when the test instance is created. resolve turns a theme attribute into raw data, so theme
 * colours can be compared with colour resources. Tests walk R's nested classes by reflection, so
 * new resources are checked without editing them.
 */
package com.talneno.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's jobs, run in the host that starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  private static int resolve(Resources.Theme theme, int attr) {
    TypedValue value = new TypedValue();
    // Passing true follows references to the final value. The boolean result is ignored, so an
    // unresolved attribute returns a fresh TypedValue's data.
    theme.resolveAttribute(attr, value, true);
    return value.data;
  }

  @Test
  public void start() throws Exception {
    var launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    var activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    assertFalse(activity.isFinishing());
    assertEquals(R.string.app_name, app.getApplicationInfo().labelRes);
    assertEquals(R.mipmap.ic_launcher, app.getApplicationInfo().icon);
    // The manifest gives the splash theme, while the checks below expect onCreate's setTheme to
    // have replaced it.
    assertEquals(R.style.Theme_App_SplashScreen,
        app.getPackageManager().getActivityInfo(launch.getComponent(), 0).theme);
    assertEquals(res.getColor(R.color.colorPrimary, null),
        resolve(activity.getTheme(), android.R.attr.colorPrimary));
    assertEquals(res.getColor(R.color.activityBackground, null),
        resolve(activity.getTheme(), android.R.attr.windowBackground));
  }

  @Test
  public void everyIdNamesItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // R field names swap dots for underscores, so the entry Theme.App.SplashScreen must match
        // the field Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void coloursParseAndSplashThemeShowsItsBackground() throws Exception {
    for (Field field : R.color.class.getFields()) {
      // A colour that fails to resolve throws and fails the test.
      res.getColor(field.getInt(null), null);
    }
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(res.getColor(R.color.splashscreen_background, null),
        resolve(splash, android.R.attr.windowBackground));
  }

  @Test
  public void imagesLoadAndNavigationIconsAreReal() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        int width = res.getDrawable(field.getInt(null), null).getIntrinsicWidth();
        // Only names starting with node_modules_ may be wider than one pixel; other images must
        // report at most 1, or -1 when they have no intrinsic size.
        assertEquals(field.getName().startsWith("node_modules_"), width > 1);
      }
    }
  }

  @Test
  public void iconFontsAreTrueTypeAndKeptByKeep() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      byte[] data = res.openRawResource(field.getInt(null)).readAllBytes();
      boolean keep = field.getName().equals("keep");
      assertEquals(keep, new String(data).contains("tools:keep"));
      // copyOf zero-pads files shorter than four bytes, so they cannot match this signature.
      assertEquals(!keep, Arrays.equals(new byte[] {0, 1, 0, 0}, Arrays.copyOf(data, 4)));
    }
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }
}
