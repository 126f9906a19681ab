package com.talneno.demo;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: shown under the splash theme, then runs with the app theme.
 */
public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Replace the manifest's splash theme before super.onCreate builds the window.
    setTheme(R.style.AppTheme);
    super.onCreate(savedInstanceState);
  }
}
