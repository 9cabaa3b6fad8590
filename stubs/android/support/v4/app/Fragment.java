/*
 * Stands in for the Android support library's android.support.v4.app.Fragment (not served by the
 * registries here): the framework's own android.app.Fragment runs the fragment.
 */
package android.support.v4.app;

/**
 * A fragment; the framework fragment does all the work.
 */
public class Fragment extends android.app.Fragment {
}
