/*
 * Waiting screen shown while a challenge is pending. It shows the remote device's name and listens
 * on the connection for acceptance, which GameStartListener turns into a game start. The listener
 * is registered only between onResume and onPause, so an acceptance that arrives while the screen
 * is paused does not reach it.
 */
package uk.velterio.facetrumps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WaitingFragment extends BaseFragment {
    private TextView messageView;

    /**
     * One instance for the life of the fragment, so the same object is added in onResume and
     * removed in onPause.
     */
    private BluetoothListener gameListener = new GameStartListener(this);

    public static WaitingFragment newInstance() {
        return new WaitingFragment();
    }

    public WaitingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_start_game, container, false);
        messageView = (TextView) view.findViewById(R.id.textViewMessage);
        String name = activity.getConnectionState().remoteName;
        messageView.setText("Waiting for " + name);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        activity.getConnectionState().removeListener(gameListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.getConnectionState().addListener(gameListener);
    }
}
