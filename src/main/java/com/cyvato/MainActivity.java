package com.cyvato;

import android.app.Activity;

/**
 * Home screen that splash and login open.
 */
public class MainActivity extends Activity {
}
