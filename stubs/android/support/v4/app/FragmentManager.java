/*
 * Stands in for the Android support library's android.support.v4.app.FragmentManager: hands each
 * call on to the framework's android.app.FragmentManager.
 */
package android.support.v4.app;

/**
 * The fragment manager of a {@link FragmentActivity}.
 */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment findFragmentByTag(String tag) {
        // A framework fragment that does not extend this package's Fragment throws
        // ClassCastException here. The support library's manager holds only support fragments.
        return (Fragment) manager.findFragmentByTag(tag);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public void popBackStack() {
        manager.popBackStack();
    }
}
