/*
 * Publishes this device's Bluetooth address and user name through Nearby Messages, subscribes to
 * the same message types, and passes found and lost messages to a handler. start builds the client
 * and asks for publish-and-subscribe. If the client is not yet connected, the request is stored as
 * a pending action and replayed from onConnected. stop reverses it unless the activity is only
 * changing configuration. Failed results come back to handleStatus, which may launch a resolution
 * whose answer must be forwarded by the activity to onActivityResult.
 */
package uk.velterio.facetrumps;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.MessageListener;
import com.google.android.gms.nearby.messages.PublishOptions;
import com.google.android.gms.nearby.messages.Strategy;
import com.google.android.gms.nearby.messages.SubscribeOptions;

public class NearbyMessagesManager
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Earshot distance limits discovery to devices close by; publishing and subscribing both use
     * it.
     */
    private static final Strategy distanceStrategy = new Strategy.Builder()
            .setDistanceType(Strategy.DISTANCE_TYPE_EARSHOT)
            .build();
    /**
     * Matched in onActivityResult to recognise the answer to a resolution started by handleStatus.
     */
    private static int resolveRequestCode = 4331;
    public com.google.android.gms.nearby.messages.Message publishMessage;
    GoogleApiClient googleApiClient;
    /**
     * Set when a publish or unpublish is requested before the client is connected; a later request
     * overwrites an earlier one.
     */
    private NearbyAction pendingAction = NearbyAction.NONE;
    MessageListener messageListener = new NearbyMessageListener(this);
    MessageHandler callback;

    MainActivity activity;
    /**
     * Keeps handleStatus to one resolution at a time; cleared on every onActivityResult.
     */
    private boolean resolutionPending;
    /**
     * True from a successful start until stop or a connection failure; it keeps start from
     * building a second client.
     */
    private boolean subscribed;

    public NearbyMessagesManager(MainActivity activity, MessageHandler callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Status codes are compared as raw numbers. 2802 starts a resolution unless one is pending, 7
     * shows the network message, and any other code shows the status text.
     */
    final void handleStatus(Status status) {
        if (status.getStatusCode() == 2802) {
            if (!resolutionPending) {
                try {
                    // Set before starting so a second failure arriving meanwhile does not launch
                    // another resolution.
                    resolutionPending = true;
                    status.startResolutionForResult(activity, resolveRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        } else if (status.getStatusCode() == 7) {
            Toast.makeText(activity, "Cannot find nearby devices without network connection", Toast.LENGTH_LONG).show();
            onCancelled();
        } else {
            Toast.makeText(activity, "Unsuccessful: " + status.getStatusMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void onCancelled() {
    }

    /**
     * With NONE the switch matches nothing and no action runs; the action is cleared afterwards in
     * every case.
     */
    private void runPendingAction() {
        switch (pendingAction) {
            case PUBSUB:
                publishAndSubscribe();
                break;
            case UNPUBSUB:
                unpublishAndUnsubscribe();
                break;
        }
        pendingAction = NearbyAction.NONE;
    }

    private void publishAndSubscribe() {
        // When not connected, the request is remembered and a connect is started only if one is
        // not already in progress; onConnected then replays it.
        if (!googleApiClient.isConnected()) {
            pendingAction = NearbyAction.PUBSUB;
            if (!googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
        } else {
            PublishOptions options = new PublishOptions.Builder()
                    .setStrategy(distanceStrategy)
                    .setCallback(new PublishCallbackHandler(this))
                    .build();
            // Publish and subscribe are issued together; their results arrive separately, and each
            // callback reports failures to handleStatus.
            Nearby.Messages.publish(googleApiClient, publishMessage, options)
                    .setResultCallback(new PublishResultCallback(this));

            SubscribeOptions subscribeOptions = new SubscribeOptions.Builder()
                    .setStrategy(distanceStrategy)
                    .setFilter(new MessageFilter.Builder()
                            .includeAllMyTypes().build())
                    .setCallback(new SubscribeCallbackHandler(this))
                    .build();
            Nearby.Messages.subscribe(googleApiClient, messageListener, subscribeOptions)
                    .setResultCallback(new SubscribeResultCallback(this));
        }
    }

    private void unpublishAndUnsubscribe() {
        if (!googleApiClient.isConnected()) {
            pendingAction = NearbyAction.UNPUBSUB;
            if (!googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
        } else {
            // The unsubscribe result callback disconnects the client on success.
            Nearby.Messages.unpublish(googleApiClient, publishMessage)
                    .setResultCallback(new UnpublishResultCallback(this));
            Nearby.Messages.unsubscribe(googleApiClient, messageListener)
                    .setResultCallback(new UnsubscribeResultCallback(this));
        }
    }

    public void start() {
        // Without a local address there is nothing to publish, so start returns with subscribed
        // still false and a later call can retry.
        String address = BluetoothHelper.getLocalAddress();
        if (address == null) {
            return;
        }

        if (!subscribed) {
            subscribed = true;
            // The body is the address and user name joined by a semicolon; getBytes uses the
            // default charset, the same one the runnables decode with.
            String nearbyMessage = address + ";" + UserPrefs.userName;
            publishMessage = new com.google.android.gms.nearby.messages.Message(nearbyMessage.getBytes());
            googleApiClient = new GoogleApiClient.Builder(activity)
                    .addApi(Nearby.MESSAGES_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // connect is asynchronous, so publishAndSubscribe normally finds the client connecting
            // and stores PUBSUB for onConnected.
            googleApiClient.connect();
            publishAndSubscribe();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        runPendingAction();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The failed client is dropped, so the next start builds a new one.
        subscribed = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cleared for every request code, not only the resolution code.
        clearResolutionPending();
        if (requestCode == resolveRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // After a successful resolution the stored action is tried again.
                runPendingAction();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onCancelled();
            } else {
                Toast.makeText(activity, "Failed to resolve error with code " + resultCode,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    public void stop() {

        // googleApiClient stays null until start builds it, so subscribed is checked first and
        // short-circuits before the client is touched.
        if (subscribed && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
            // During a configuration change such as rotation, the publication and subscription are
            // left running.
            boolean isChangingConfigs = activity.isChangingConfigurations();
            if (!isChangingConfigs) {
                // The requests are issued first, then subscribed is cleared and the client
                // disconnected straight away.
                unpublishAndUnsubscribe();
                subscribed = false;
                googleApiClient.disconnect();
            }
        }

    }

    protected void clearResolutionPending() {
        resolutionPending = false;
    }
}
