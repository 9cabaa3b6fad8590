/*
 * Stands in for the Android support library's android.support.v7.app.AppCompatActivity: the
 * action bar comes from the framework theme, so nothing is added to FragmentActivity.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * An activity with the framework action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
