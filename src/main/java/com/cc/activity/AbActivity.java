package com.cc.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base activity of the app's screens.
 */
public class AbActivity extends FragmentActivity {
}
