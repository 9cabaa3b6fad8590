/*
 * Keeps the app's connection alive as a foreground Android service with an ongoing notification,
 * and can be both started and bound. onCreate builds the notification, whose tap reopens
 * MainActivity and whose Disconnect action sends a "disconnect" intent back to this service. It
 * also creates the handler and starts a timer task every second. onStartCommand either registers
 * the listener on the shared MainActivity.connectionState and goes to the foreground, or resets
 * that state on disconnect. onDestroy resets the state, removes the listener and cancels the
 * timer.
 */
package uk.velterio.facetrumps;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Timer;

public class ConnectionService extends Service {
	final static int NOTIFICATION_ID = 898563;

	public static boolean inForeground = false;
	public static ConnectionService instance = null;

	NotificationManager notificationManager;
	private Intent activityIntent;
	private PendingIntent contentIntent;
	private NotificationCompat.Builder notificationBuilder;
	long lastActivityTime;

	Timer timer;
	public ServiceHandler handler;

	private final IBinder binder = new ServiceBinder(this);

	private BluetoothListener listener = new ServiceConnectionListener(this);
	private ArrayList pending = new ArrayList();

	public static void start(Context context) {
		Intent intent = new Intent(context, ConnectionService.class);
		context.startService(intent);
	}

	public ConnectionService() {
		timer = new Timer();
	}

	final void checkInactivity() {
		long time = System.nanoTime();
		// The L suffix keeps 1000000000 * 60 * 3 in long arithmetic, because 60 seconds in
		// nanoseconds already overflows an int. The limit is 180,000,000,000 ns, three minutes
		// since lastActivityTime. nanoTime is monotonic, so wall-clock changes cannot trigger a
		// reset.
		if (time - lastActivityTime > (1000000000L * 60 * 3)) {
			MainActivity.connectionState.reset();
		}
	}

	public void stopConnection() {
		// The static reference is cleared before stopping, so no caller reaches a service that is
		// shutting down.
		instance = null;
		stopForeground(true);
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		notificationManager =  (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

		activityIntent = new Intent(this, MainActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		contentIntent = PendingIntent.getActivity(this, 0, activityIntent, 0);

		// This action string must match the check in onStartCommand, or the notification button
		// would start the service again instead of disconnecting.
		PendingIntent ps = PendingIntent.getService(this, 0, new Intent(this, ConnectionService.class).setAction("disconnect"), 0);

		notificationBuilder = new NotificationCompat.Builder(this).setContentTitle(
						"Face Trumps Bluetooth Connection")
						.setContentText(
								"Connected to " + MainActivity.connectionState.remoteName)
						.setTicker("Connected")
						.setSmallIcon(R.drawable.ic_bt_notification)
						.setContentIntent(contentIntent)
        .addAction(R.drawable.ic_action_cancel,"Disconnect",ps)
						.setPriority(NotificationCompat.PRIORITY_HIGH);

		lastActivityTime = System.nanoTime();

		handler = new ServiceHandler(this);

		timer.schedule(new ServiceTimerTask(this), 1000, 1000);
	}

	@Override
	public void onDestroy() {
		MainActivity.connectionState.reset();

		MainActivity.connectionState.removeListener(listener);
		timer.cancel();
		instance = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent or any other action counts as a normal start, so only the exact "disconnect"
    // action skips going to the foreground.
    if (intent == null || intent.getAction() == null || !intent.getAction().equals("disconnect")) {
      MainActivity.connectionState.addListener(listener);
      instance = this;
      startForeground(NOTIFICATION_ID, notificationBuilder.build());
    } else {
      MainActivity.connectionState.reset();
    }
		// With START_NOT_STICKY the system does not recreate the service after killing it unless
		// intents are still pending.
		return Service.START_NOT_STICKY;
	}
}
