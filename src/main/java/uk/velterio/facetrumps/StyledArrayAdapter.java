/*
 * String array adapter that gives every row a white background, both in the closed view and in the
 * drop-down list. It also sets the closed view's text size to 20. Rows are inflated by the
 * superclass, so the layout passed in must have a TextView as its root for the cast in getView to
 * work.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class StyledArrayAdapter extends ArrayAdapter<String> {
        final AndroidDatabaseManager databaseManager;

        StyledArrayAdapter(AndroidDatabaseManager databaseManager,
                           Context context,
                           int textViewResourceId,
                           List<String> objects) {
            super(context, textViewResourceId, objects);
            this.databaseManager = databaseManager;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View result = super.getDropDownView(position, convertView, parent);
            result.setBackgroundColor(Color.WHITE);
            return result;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = super.getView(position, convertView, parent);
            result.setBackgroundColor(Color.WHITE);
            // Throws ClassCastException if the root of the row layout is not a TextView.
            TextView view = (TextView) result;
            // setTextSize(float) reads 20 in scaled pixels; drop-down rows keep the size set in
            // the layout.
            view.setTextSize(20);
            return view;
        }
}
