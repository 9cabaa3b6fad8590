/*
 * Screen for editing the stored user name. The field starts with UserPrefs.userName and takes
 * focus at once, which shows the keyboard through NameFocusListener. Yes saves the text and goes
 * back, No goes back without saving, and onStop hides the keyboard.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class NameFragment extends BaseFragment {
    /**
     * Package-visible so the focus, keyboard and Yes listeners can read the field.
     */
    EditText nameInput;
    private TextView yesButton;
    private TextView noButton;

    public static NameFragment newInstance() {
        return new NameFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_name, container, false);

        yesButton = (TextView) view.findViewById(R.id.buttonYes);
        noButton = (TextView) view.findViewById(R.id.buttonNo);
        nameInput = (EditText) view.findViewById(R.id.editTextUserName);
        // Prefilled with the saved name, so confirming without edits saves it unchanged.
        nameInput.setText(UserPrefs.userName);
        // Set before requestFocus below; otherwise the focus change that shows the keyboard would
        // reach no listener.
        nameInput.setOnFocusChangeListener(new NameFocusListener(this));

        // you have to use post to show the keyboard after the view renders
        // we use requestFocus instead... see the OnFocusChangeListener
        nameInput.requestFocus();

        yesButton.setOnClickListener(new YesClickListener(this));
        noButton.setOnClickListener(new NoClickListener(this));
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

        // hide the keyboard when the fragment stops
        View view = activity.getCurrentFocus();
        // Skipped when no view in the activity has focus, because there is then no window token to
        // pass.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Flag 0 puts no condition on hiding, so the keyboard closes however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
