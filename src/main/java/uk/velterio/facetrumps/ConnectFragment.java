/*
 * Drives the connect screen: it lists nearby and saved players, shows the link state and starts a
 * connection when a row is tapped. Discovery messages arrive through onMessageFound and
 * onMessageLost and update ClientListAdapter. ConnectFragmentListener receives link events and
 * updates the status line and the connecting flag. Everything that runs while the screen is
 * visible is started in onResume and undone in onPause: discovery, the link listener, and a
 * one-second timer whose task posts to ConnectFragmentHandler so that stale rows are pruned on the
 * main thread.
 */
package uk.velterio.facetrumps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Timer;

public class ConnectFragment extends BaseFragment implements MessageHandler {
    private RecyclerView clientList;
    private ClientListAdapter clientAdapter;
    private WaitingTextView nearbyLabel;
    private TextView userNameView;
    private WaitingTextView connectedLabel;
    private TextView disconnectView;

    public NearbyMessagesManager helper;
    public ConnectFragmentHandler handler;

    /**
     * Name shown in the Connecting status; it is set by connectTo.
     */
    String connectTarget;
    /**
     * True from connectTo until the listener reports accepted, listening or stopped. It blocks a
     * second connectTo and stops incoming requests from being prompted.
     */
    boolean connecting;

    private BluetoothListener listener = new ConnectFragmentListener(ConnectFragment.this);

    public static ConnectFragment newInstance() {
        return new ConnectFragment();
    }

    public ConnectFragment() {
        // Required empty public constructor
    }

    Timer refreshTimer;

    /**
     * A null disconnect label hides the button with INVISIBLE, which keeps its space in the
     * layout, unlike GONE.
     */
    final void setStatus(String text, String disconnect, boolean waiting) {
        connectedLabel.setMessage(text);
        connectedLabel.setWaiting(waiting);

        if (disconnect == null) {
            disconnectView.setVisibility(View.INVISIBLE);
        } else {
            disconnectView.setVisibility(View.VISIBLE);
            disconnectView.setText(disconnect);
        }
    }

    void connectTo(Connection connection) {
        // Ignored while an attempt is already in progress or Bluetooth is off, so a double tap
        // starts only one attempt.
        if (!connecting && BluetoothHelper.isBluetoothEnabled()) {
            connectTarget = connection.name;
            connecting = true;
            activity.getConnectionState().connect(connection);

            // Saving the tapped player lets it be listed again, from the saved connections read in
            // onCreateView, the next time the screen is built.
            FaceDatabase db = new FaceDatabase(activity);
            db.saveConnection(connection);
            db.close();
        }
    }

    final void refreshClients() {
        // Reached through ConnectFragmentHandler on the thread that created it, which is where
        // RecyclerView adapter notifications have to happen.
        clientAdapter.removeExpired();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment, then started and stopped with each resume and pause.
        helper = new NearbyMessagesManager(activity, this);

        if (!BluetoothHelper.isBluetoothEnabled()) {
            activity.showAlert(
                    "Bluetooth must be enambled to connect to other players. Would you like to go to the settings screen now?",
                    2,
                    new BluetoothSettingsCallback(ConnectFragment.this));
        }
    }

    private void showUserName() {
        userNameView.setText(UserPrefs.userName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_connect, container, false);
        nearbyLabel = (WaitingTextView) view.findViewById(R.id.nearbyLabel);
        nearbyLabel.setWaiting(true);
        nearbyLabel.setMessage("Connect to");

        clientList = (RecyclerView) view.findViewById(R.id.nearbyClients);
        LinearLayoutManager layout = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        clientList.setLayoutManager(layout);

        // The saved connections seed the adapter, and the database is closed once they have been
        // read.
        FaceDatabase db = new FaceDatabase(activity);
        List<Connection> connections = db.getConnections();
        clientAdapter = new ClientListAdapter(ConnectFragment.this, connections);
        db.close();

        clientList.setAdapter(clientAdapter);

        disconnectView = (TextView) view.findViewById(R.id.textViewDisconnect);
        userNameView = (TextView) view.findViewById(R.id.textViewUserName);
        userNameView.setOnClickListener(new OpenUserNameListener(ConnectFragment.this));

        connectedLabel = (WaitingTextView) view.findViewById(R.id.textViewConnectedClient);

        disconnectView.setOnClickListener(new DisconnectClickListener(ConnectFragment.this));

        View help = view.findViewById(R.id.textViewHelpName);
        help.setOnClickListener(new NameHelpClickListener(ConnectFragment.this));

        help = view.findViewById(R.id.textViewHelpConnect);
        help.setOnClickListener(new ConnectHelpClickListener(ConnectFragment.this));
        return view;
    }

    @Override
    public void onMessageFound(String message) {
        // A message that does not parse gives null and is ignored.
        Connection connection = parseClient(message);

        if (connection != null) {
            // The stored name of a saved player is refreshed each time the player is seen.
            FaceDatabase db = new FaceDatabase(activity);
            db.updateConnectionName(connection);
            db.close();

            clientAdapter.addClient(connection);
        }
    }

    @Override
    public void onMessageLost(String message) {
        Connection connection = parseClient(message);

        if (connection != null) {
            // Only timestamps the row; removeExpired dims it or drops it ten seconds later unless
            // addClient clears the lost flag first.
            clientAdapter.markClientLost(connection);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes what onResume started; the timer has to be cancelled here because onResume
        // creates a new one each time.
        helper.stop();
        activity.getConnectionState().disconnect(connecting);
        activity.getConnectionState().removeListener(listener);
        refreshTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on each resume so that a name changed on the name screen shows on return.
        showUserName();

        helper.start();
        activity.getConnectionState().addListener(listener);

        // Incoming connections are accepted only while Bluetooth is on.
        if (BluetoothHelper.isBluetoothEnabled()) {
            activity.getConnectionState().startAccepting();
        }

        updateStatus();
        // The handler is created before the timer, so the first task, one second later, finds it
        // set.
        handler = new ConnectFragmentHandler(ConnectFragment.this);
        // A fresh Timer is needed on each resume because a cancelled Timer cannot schedule again.
        refreshTimer = new Timer();
        refreshTimer.schedule(new RefreshTimerTask(ConnectFragment.this), 1000, 1000);
    }

    private Connection parseClient(String message) {
        Connection connection = null;

        // Limit 2 keeps any further semicolons in the second piece, so "a;b;c" gives "a" and
        // "b;c"; text with no semicolon gives one piece and a null result.
        String[] pieces = message.split(";", 2);

        if (pieces.length == 2) {
            connection = new Connection(
                    2, pieces[1], pieces[0], false, true);
        }

        return connection;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showUserName();
    }

    private void updateStatus() {
        // The four states map to the labels below; any other value leaves the status unchanged.
        if (activity.getConnectionState() != null) {
            switch (activity.getConnectionState().getState()) {
                case BluetoothHelper.STATE_NONE:
                    setStatus("Off", null, false);
                    break;
                case BluetoothHelper.STATE_LISTEN:
                    setStatus("Waiting", null, true);
                    break;
                case BluetoothHelper.STATE_CONNECTING:
                    setStatus("Connecting to " + activity.getConnectionState().device, "Cancel", true);
                    break;
                case BluetoothHelper.STATE_CONNECTED:
                    setStatus("Connected to " + activity.getConnectionState().remoteName, "Disconnect", false);
                    break;
            }
        }
    }
}
