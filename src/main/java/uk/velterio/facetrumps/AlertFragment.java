/*
 * Shows a message with one or two buttons and reports the choice to an optional ActionCallbacks
 * listener. newInstance stores the message and button count in the argument bundle, and onCreate
 * reads them back. onCreateView hides the second button and relabels the first when the count is
 * 1. onConfirm and onCancel pop the back stack and show content before calling the listener, so
 * the alert is already gone when the listener runs.
 */
package uk.velterio.facetrumps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AlertFragment extends BaseFragment {

    private String message;
    private int buttons;

    private TextView messageView;
    private TextView yesButton;
    private TextView noButton;

    private ActionCallbacks listener;

    public AlertFragment() {
    }

    public static AlertFragment newInstance(String message, int buttons) {
        AlertFragment fragment = new AlertFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("buttons", buttons);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is optional; with none set, confirming only closes the alert.
     */
    final void onConfirm() {
        activity.popBackStack();
        activity.showContent();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    final void onCancel() {
        activity.popBackStack();
        activity.showContent();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Unlike onCancel, this leaves the back stack and content alone and only notifies the
     * listener.
     */
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setListener(ActionCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message = getArguments().getString("message");
            buttons = getArguments().getInt("buttons");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_alert, container, false);
        messageView = (TextView)v.findViewById(R.id.textViewMessage);
        yesButton = (TextView)v.findViewById(R.id.buttonYes);
        noButton = (TextView)v.findViewById(R.id.buttonNo);
        messageView.setText(message);
        // Any other count keeps both buttons with their layout labels.
        if(buttons == 1) {
            noButton.setVisibility(View.GONE);
            yesButton.setText("OK");
        }
        yesButton.setOnClickListener(new ForwardingClickListener(this));
        noButton.setOnClickListener(new ButtonClickListener(this));
        messageView.setOnClickListener(new NoOpClickListener(this));
        v.setOnClickListener(new DelegatingClickListener(this));
        return v;
    }
}
