/*
 * Stands in for the Android support library's android.support.v4.app.FragmentActivity: a plain
 * framework Activity whose support fragment manager hands on to the framework's.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * An activity that hosts fragments through the framework fragment manager.
 */
public class FragmentActivity extends Activity {

    /**
     * @return a support-style fragment manager over {@link #getFragmentManager()}
     */
    public FragmentManager getSupportFragmentManager() {
        // This returns a new wrapper on every call, unlike the support library, which returns the
        // same manager each time, so compare the fragments found rather than the managers.
        return new FragmentManager(getFragmentManager());
    }

    /**
     * Back pops the fragment back stack first; with nothing on it, the activity's own Back runs.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().isStateSaved() || !getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
