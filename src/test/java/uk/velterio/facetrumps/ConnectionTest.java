package uk.velterio.facetrumps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static uk.velterio.facetrumps.BluetoothHelper.bytesToInt;
import static uk.velterio.facetrumps.BluetoothHelper.intToBytes;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.PublishOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;

/**
 * Player name, connecting, sending a card and the connection service, with a peer at the other
 * end of the Bluetooth socket; the handshake, a card, a challenge and a refusal reach the
 * handlers that the code names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The service times the link with System.nanoTime: instrumented, it reads Robolectric's clock.
@Config(instrumentedPackages = {"uk.velterio.facetrumps.ConnectionService", "uk.velterio.facetrumps.ServiceConnectionListener"})
public class ConnectionTest {
	// The peer's handshake, in the same form as the app's own: "2;", then the address, ";" and the
	// name.
	static final String BOB = "AA:BB:CC:DD:EE:FF", ME = "00:11:22:33:44:55", HELLO = "2;" + BOB + ";Bob";
	Application app = RuntimeEnvironment.getApplication();
	Peer peer;
	ActivityController<MainActivity> controller;
	MainActivity activity;
	ServiceController<ConnectionService> service;

	@Before
	public void setUp() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress(ME);
		// Each BluetoothHelper takes over the static handler that the connection threads post to,
		// and it must be the app's: the peer first, then MainActivity's own (the read loads the
		// class), then a fresh one for the app.
		peer = new Peer();
		MainActivity.connectionState.getState();
		MainActivity.connectionState = new BluetoothHelper(null);
		// Paused, frame callbacks run only as idle() moves the main looper's clock.
		ShadowChoreographer.setPaused(true);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() throws Exception {
		// A closed shadow socket leaves the app's reader waiting: interrupt it.
		if (peer.app != null) {
			peer.app.interrupt();
			peer.app.join();
		}
		// The service's timer and the app's listeners end here, not in the next test.
		if (service != null)
			service.destroy();
		controller.pause().stop().destroy();
		// The helper is static and outlives this test's activity, so its link is dropped here as
		// well.
		MainActivity.connectionState.disconnect(true);
		idle();
	}

	@Test
	public void playerName() {
		click(R.id.connectedTo);
		click(R.id.textViewUserName);
		((EditText) activity.findViewById(R.id.editTextUserName)).setText("Alice");
		click(R.id.buttonYes);
		assertEquals("Alice", ((TextView) activity.findViewById(R.id.textViewUserName)).getText().toString());
		click(R.id.textViewUserName);
		((EditText) activity.findViewById(R.id.editTextUserName)).setText("Zed");
		click(R.id.buttonNo);
		assertEquals("Alice", ((TextView) activity.findViewById(R.id.textViewUserName)).getText().toString());
		assertEquals("Alice", PreferenceManager.getDefaultSharedPreferences(app).getString("user_name", null));
	}

	@Test
	public void connectToANearbyPlayer() throws Exception {
		card();
		new FaceDatabase(app).saveConnection(new Connection(2, "Carol", "11:22:33:44:55:66", true, false));
		GoogleApiClient other = new GoogleApiClient.Builder(app).addApi(Nearby.MESSAGES_API).build();
		other.connect();
		idle();
		Nearby.Messages.publish(other, new Message((BOB + ";Bob").getBytes()), new PublishOptions.Builder().build());
		idle();
		click(R.id.connectedTo);
		waitText("Bob");
		assertTrue(texts().containsAll(Arrays.asList("Carol", "Bob", "nearby")));
		Screens.shoot(activity, "connect");
		connect();
		// The app started, so it asked nothing; its handshake carries its address and name.
		assertEquals("2;" + ME + ";" + UserPrefs.userName, new String(peer.last.get(50)));
		assertTrue(texts().containsAll(Arrays.asList("Connected to Bob", "Challenge Bob!")));
		assertFalse(texts().contains("Connect to Bob?"));
		assertEquals("[Carol, Bob]", new FaceDatabase(app).getConnections().toString());
		click(R.id.connectedTo);
		click("Disconnect");
		// State 3 is the one at which the app has a connected thread, and Disconnect must leave
		// it.
		assertNotEquals(3, MainActivity.connectionState.getState());
		// The app's own end of the socket, read through reflection, is closed by the disconnect.
		assertFalse(((BluetoothSocket) field(peer.app, "socket")).isConnected());
	}

	@Test
	public void answerAPlayerWhoConnects() throws Exception {
		click(R.id.connectedTo);
		// Bob's phone connects to the server socket that the app listens on.
		BluetoothServerSocket server = (BluetoothServerSocket) field(field(MainActivity.connectionState, "acceptThread"), "serverSocket");
		shadowOf(server).deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BOB));
		Camera.waitFor(() -> MainActivity.connectionState.getState() == 3);
		peer.attach();
		// On the accepting side, the app still sends its handshake, code 50, first.
		waitCode(50);
		// Bob's handshake makes the app ask the user before it answers.
		peer.send(50, HELLO.getBytes());
		waitText("Connect to Bob?");
		Screens.shoot(activity, "connect-request");
		click("Yes");
		// Yes is answered with code 51, which carries the app's handshake.
		waitCode(51);
		assertEquals("2;" + ME + ";" + UserPrefs.userName, new String(peer.last.get(51)));
		waitText("Connected to Bob");
		assertEquals("[Bob]", new FaceDatabase(app).getConnections().toString());
		// Bob's phone closes its end: the link is lost, and the deck offers Connect again.
		peer.out.close();
		waitText("Connect");
		// 0 is the state after a lost link.
		assertEquals(0, MainActivity.connectionState.getState());
	}

	@Test
	public void sendACard() throws Exception {
		card();
		connect();
		int id = activity.cardIds.get(0);
		List<FaceData> kept = new ArrayList<>();
		peer.addListener(new BluetoothListener() {
			@Override
			public void onFaceReceived(BluetoothHelper helper, FaceData face) {
				kept.add(face);
			}
		});
		// The first card in the deck that takes a click opens that card.
		find(activity.findViewById(R.id.cardRecyclerView), View::hasOnClickListeners).performClick();
		Camera.waitFor(() -> activity.findViewById(R.id.imageViewSend) != null && activity.findViewById(R.id.imageViewSend).isShown());
		click(R.id.imageViewSend);
		// hear() dispatches the code 60 frame to the listener, so the kept card arrives along with
		// the code.
		Camera.waitFor(() -> peer.hear().contains(60) && kept.size() == 1);
		assertEquals(id, kept.get(0).getFaceId());
		assertNotNull(kept.get(0).getImage());
		// A 62 answer, whatever id it carries, shows an error, and the card is kept.
		peer.send(62, intToBytes(-1));
		waitText("There was an error sending the face.");
		assertEquals(Arrays.asList(id), new FaceDatabase(app).getFaceIds());
		click("OK");
		click(R.id.imageViewSend);
		// Three codes: the handshake 50 and two sends of 60.
		Camera.waitFor(() -> peer.hear().size() == 3 && kept.size() == 2);
		// A 61 naming the sent card's id removes the card from both the deck and the database.
		peer.send(61, intToBytes(kept.get(1).getFaceId()));
		Camera.waitFor(() -> activity.cardIds.isEmpty());
		assertTrue(new FaceDatabase(app).getFaceIds().isEmpty());
	}

	@Test
	public void challengeAndRefusal() throws Exception {
		card();
		connect();
		int game = activity.getCurrentGame().getGameType();
		// A challenge for a game type other than the current one is answered 104 without asking
		// the user.
		peer.send(101, intToBytes(game + 1));
		waitCode(104);
		peer.send(101, intToBytes(game));
		waitText("Bob has challenged you to a game! Would you like to play?");
		// No is sent as 103.
		click("No");
		waitCode(103);
		click("Challenge Bob!");
		waitCode(101);
		// The challenge's data is the current game type.
		assertEquals(game, bytesToInt(peer.last.get(101)));
		// 103 needs no data; hear() passes null for a frame that holds only a code.
		peer.send(103, null);
		waitText("For some reason Bob doesn't want a game right now. Maybe you should leave them alone?");
	}

	@Test
	public void serviceAnswersWhileAway() throws Exception {
		card();
		connect();
		startService();
		Notification note = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals("Connected to Bob", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Disconnect", note.actions[0].title.toString());
		// A card while the app is in front is kept and answered 61, and nothing else.
		int id = activity.cardIds.get(0);
		// The peer's card: the bytes that this one is sent as.
		byte[] card = new FaceDatabase(app).getFace(id).write(app, new ByteArrayOutputStream()).toByteArray();
		peer.send(60, card);
		// The card is kept, so the deck now holds the original card and Bob's copy.
		Camera.waitFor(() -> activity.cardIds.size() == 2);
		// While the app is paused, the service gives the answers.
		controller.pause();
		peer.send(101, intToBytes(activity.getCurrentGame().getGameType()));
		// While away, a challenge is answered 201.
		waitCode(201);
		peer.send(60, card);
		// A card is answered 202 with the card's id, and the card is not kept: the database stays
		// at two.
		waitCode(202);
		// 50 from the handshake and 61 while the app was in front, then 201 and 202 from the
		// service; no other code goes out.
		assertEquals(Arrays.asList(50, 61, 201, 202), peer.hear());
		assertEquals(id, bytesToInt(peer.last.get(202)));
		assertEquals(2, new FaceDatabase(app).getFaceIds().size());
		controller.resume();
		click("Challenge Bob!");
		waitCode(101);
		peer.send(201, null);
		waitText("Bob is away at the moment. Wait for them to come back.");
		// Replays the notification's Disconnect action as start 2; the service stops itself and
		// drops the link.
		service.withIntent(shadowOf(note.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
		Camera.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		assertNotEquals(3, MainActivity.connectionState.getState());
	}

	@Test
	public void idleLinkDropsAfterThreeMinutes() throws Exception {
		connect();
		startService();
		// 170 seconds is under three minutes, so the link must survive the next check.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(170));
		// The service's timer checks once a second of real time.
		Thread.sleep(1500);
		idle();
		assertEquals(3, MainActivity.connectionState.getState());
		// 170 + 20 = 190 seconds, which is past 180, so the next check stops the service and the
		// link.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
		Camera.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
		assertNotEquals(3, MainActivity.connectionState.getState());
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps the shown view with this text, or the parent that takes the tap. */
	void click(String text) {
		View view = find(activity.getWindow().getDecorView(), shown(text));
		// Climbs from the text to the first ancestor with a click listener, so that a label inside
		// a row taps the row.
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
		idle();
	}

	static Predicate<View> shown(String text) {
		return view -> view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString());
	}

	/** The first view, in document order, that passes the test. */
	static View find(View view, Predicate<View> test) {
		if (test.test(view))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), test);
			if (found != null)
				return found;
		}
		// null when nothing in the tree matches.
		return null;
	}

	List<String> texts() {
		return Screens.texts(activity);
	}

	void waitText(String text) throws InterruptedException {
		Camera.waitFor(() -> texts().contains(text));
	}

	void waitCode(int code) throws InterruptedException {
		Camera.waitFor(() -> peer.hear().contains(code));
	}

	/** A new card from the camera, and Back to the deck. */
	void card() throws Exception {
		Camera.install();
		click(R.id.textViewNewCard);
		Camera.answer(controller, Camera.face(Color.rgb(230, 190, 160), 0.5f, 0.6f));
		activity.onBackPressed();
		idle();
	}

	/**
	 * Taps Bob on the connect screen (a recent player unless he is listed already); the peer
	 * hears the app's handshake, sends its own and accepts.
	 */
	void connect() throws Exception {
		// Bob is listed already when a nearby message has announced him; otherwise he is added as
		// a recent player.
		if (find(activity.getWindow().getDecorView(), shown("Bob")) == null) {
			new FaceDatabase(app).saveConnection(new Connection(2, "Bob", BOB, true, false));
			click(R.id.connectedTo);
		}
		click("Bob");
		Camera.waitFor(() -> MainActivity.connectionState.getState() == 3);
		peer.attach();
		waitCode(50);
		// The peer's handshake, then its 51 accepting the link, with no wait between the two.
		peer.send(50, HELLO.getBytes());
		peer.send(51, HELLO.getBytes());
		waitText("Connected to Bob");
		idle();
		idle();
	}

	/** Runs the service that the app asked to start. */
	void startService() {
		// This is start id 1; the Disconnect action later uses 2.
		service = Robolectric.buildService(ConnectionService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
	}

	static Object field(Object owner, String name) throws Exception {
		// Only fields declared on the runtime class itself are found, not inherited ones.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * The other phone: a BluetoothHelper at the far end of the app's Bluetooth socket. Its sends
	 * are written into the socket as ConnectedThread frames them; the frames that the app writes
	 * are read on a thread, and hear() hands them to its listeners.
	 */
	static class Peer extends BluetoothHelper {
		final List<Integer> codes = new ArrayList<>();
		final Map<Integer, byte[]> last = new HashMap<>();
		final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
		OutputStream out;
		Thread app;

		Peer() {
			super(null);
		}

		/** Takes the other end of the app's socket, once the app is at state 3. */
		void attach() throws Exception {
			app = (Thread) field(MainActivity.connectionState, "connectedThread");
			BluetoothSocket socket = (BluetoothSocket) field(app, "socket");
			// Bytes written to the feeder are what the app's thread reads; bytes the app writes
			// come out of the sink.
			out = shadowOf(socket).getInputStreamFeeder();
			DataInputStream in = new DataInputStream(shadowOf(socket).getOutputStreamSink());
			Thread reader = new Thread(() -> {
				try {
					while (true) {
						// A 22-byte head: 2 marker bytes, a 4-byte length and a 16-byte MD5
						// digest, as send() writes them.
						byte[] head = new byte[22];
						in.readFully(head);
						// The length counts the payload only: the 4-byte code plus the data.
						byte[] frame = new byte[bytesToInt(Arrays.copyOfRange(head, 2, 6))];
						in.readFully(frame);
						frames.add(frame);
					}
				} catch (IOException end) {
				}
			});
			reader.setDaemon(true);
			reader.start();
		}

		@Override
		public void send(int command, byte[] data) {
			// The command fills the first four bytes and the data follows, so 62 with
			// intToBytes(-1) makes an 8-byte payload.
			byte[] payload = Arrays.copyOf(intToBytes(command), 4 + (data == null ? 0 : data.length));
			if (data != null)
				System.arraycopy(data, 0, payload, 4, data.length);
			try {
				out.write(new byte[] {0x10, 0x55});
				out.write(intToBytes(payload.length));
				// The digest covers the payload, not the marker or the length.
				out.write(md5(payload));
				out.write(payload);
				out.flush();
			} catch (IOException e) {
				// A failed write fails the test.
				throw new AssertionError(e);
			}
		}

		/** Hands the frames come from the app to the listeners; returns all the codes heard. */
		List<Integer> hear() {
			// Drains the queue without blocking and on the caller's thread, so listeners run
			// there, not on the reader.
			for (byte[] f; (f = frames.poll()) != null; ) {
				// A frame holding only the code gives null data, which is what send() takes for no
				// data.
				byte[] data = f.length > 4 ? Arrays.copyOfRange(f, 4, f.length) : null;
				codes.add(bytesToInt(f));
				// Only the latest data for each code is kept.
				last.put(bytesToInt(f), data);
				dispatchMessage(bytesToInt(f), data);
			}
			return codes;
		}
	}
}
