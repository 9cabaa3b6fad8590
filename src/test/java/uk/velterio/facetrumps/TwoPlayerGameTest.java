package uk.velterio.facetrumps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.*;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * The two-player game over Bluetooth. Each phone is its own JVM with its own MainActivity (the
 * connection is static: one JVM holds one app): this one is the challenger "Ay"; it starts
 * {@link OtherPhone} "Bee" on the same classpath, sends it one command a line and reads its "@@"
 * answers. The two Bluetooth sockets' streams are bridged over a loopback TCP socket.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TwoPlayerGameTest {
	/**
	 * Bee's listen thread connects Ay's address as the remote device, so these two must stay in
	 * step.
	 */
	static final String AY = "00:11:22:33:44:AA", BEE = "00:11:22:33:44:BB";
	static ActivityController<MainActivity> controller;
	static MainActivity activity;

	@Before
	public void freshPhone() {
		// MainActivity's class (and the helper it makes) first: the helper made last holds the static handler.
		assertNotNull(MainActivity.connectionState);
		MainActivity.connectionState = new BluetoothHelper(null);
	}

	@Test
	public void playsAGameToItsEndOnBothPhones() throws Exception {
		try (Remote bee = new Remote()) {
			bee.call("card 2");
			bee.call("card 3");
			phone("Ay", AY);
			card(0);
			card(1);
			connect(bee);
			tap("Challenge");
			await(() -> shown("Waiting for Bee"));
			// call("yes") returns the alert's message as it was before Yes was tapped.
			assertEquals("Ay has challenged you to a game! Would you like to play?", bee.call("yes"));
			// This is sent without waiting, because Bee plays while this phone plays. Its log is
			// read after this phone's game ends.
			bee.send("play twogame-bee");
			List<String> mine = play("twogame-ay");
			// Bee's play answer is its log joined by tabs, one entry a round.
			List<String> theirs = Arrays.asList(bee.reply().split("\t"));
			System.out.println("Ay:  " + mine + "\nBee: " + theirs);
			assertEquals(mine.size(), theirs.size());
			for (int i = 0; i < mine.size(); i++)
				assertEquals(mirror(theirs.get(i)), mine.get(i));
			// The cards won move: the loser's deck is empty, the winner holds all four.
			String end = mine.get(mine.size() - 1);
			// The four cards are split between the decks: the winner holds 4, the loser 0, and a
			// draw any count.
			assertTrue(end, end.matches("WINNER\\|4|LOSER\\|0|DRAW\\|[0-4]"));
		}
	}

	@Test
	public void refusalsEndOnTheirAlertOnTheChallenger() throws Exception {
		try (Remote bee = new Remote()) {
			phone("Ay", AY);
			card(0);
			connect(bee);
			tap("Challenge");
			// At this point Bee has no cards. After that it is on a different pack, and only then
			// is the challenge put to it.
			refused("Bee doesn't have enough faces to play! Maybe you should send them some?");
			bee.call("pack Rock Stars");
			tap("Challenge");
			refused("Before you can play both players must have chosen the same game.");
			bee.call("pack Horrid People");
			bee.call("card 2");
			tap("Challenge");
			assertEquals("Ay has challenged you to a game! Would you like to play?", bee.call("no"));
			refused("For some reason Bee doesn't want a game right now. Maybe you should leave them alone?");
		}
	}

	@Test
	public void theOtherPhoneLeavingEndsTheGame() throws Exception {
		try (Remote bee = new Remote()) {
			bee.call("card 2");
			phone("Ay", AY);
			card(0);
			connect(bee);
			tap("Challenge");
			bee.call("yes");
			await(() -> shown("Bee's turn"));
			// Killing Bee's process drops the bridge. The second close at the end of the try finds
			// the link already down.
			bee.close();
			await(() -> shown("Game Ended"));
		}
	}

	/** The challenger waits on the Waiting screen for the refusal's alert, and OK takes it home. */
	private static void refused(String alert) throws Exception {
		await(() -> shown(alert));
		assertTrue(shown("Waiting for Bee"));
		tap("OK");
		await(() -> shown("Challenge"));
	}

	/** A line of the other phone with its sides swapped: its cards, values and result as seen here. */
	private static String mirror(String line) {
		String[] f = line.split("\\|");
		if (f.length == 2)
			return (f[0].equals("WINNER") ? "LOSER" : f[0].equals("LOSER") ? "WINNER" : f[0]) + "|" + (4 - Integer.parseInt(f[1]));
		// "1 2|3 4|Win" from Bee becomes "3 4|1 2|Lose" here.
		return f[1] + "|" + f[0] + "|" + (f[2].equals("Win") ? "Lose" : f[2].equals("Lose") ? "Win" : f[2]);
	}

	/**
	 * Phone Ay connects to Bee: Bee listens on its connect screen, Ay taps Bee among the recent
	 * players, and the two sockets are bridged; Bee says Yes to "Connect to Ay?".
	 */
	private static void connect(Remote bee) throws Exception {
		// Port 0 takes a free loopback port, and the backlog of 1 is enough for Bee's single
		// connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// accept gives up with a SocketTimeoutException after a minute.
			server.setSoTimeout(60000);
			bee.send("listen " + server.getLocalPort());
			Socket tcp = server.accept();
			// Bee's answer comes once its connect screen is listening, so Ay does not connect
			// before then.
			bee.reply();
			// Saving Bee as a recent player makes it a row to tap on the connect screen.
			new FaceDatabase(activity).saveConnection(new Connection(2, "Bee", BEE, true, false));
			tap("Connect");
			tap("Bee");
			await(() -> MainActivity.connectionState.getState() == 3);
			// This follows private field names of the helper, so it breaks if they are renamed.
			ShadowBluetoothSocket socket = Shadow.extract(field(MainActivity.connectionState, "connectedThread", "socket"));
			pump(socket.getOutputStreamSink(), tcp.getOutputStream());
			// The bridge runs both ways. Ay's first bytes wake Bee's listen thread, which only
			// then connects Ay's device.
			pump(tcp.getInputStream(), socket.getInputStreamFeeder());
			assertEquals("Connect to Ay?", bee.call("yes"));
			await(() -> shown("Challenge Bee"));
		}
	}

	/** This JVM's phone: Bluetooth on at the address, the player's name, the app started. */
	static void phone(String name, String address) throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress(address);
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putString("user_name", name).commit();
		Camera.install();
		ShadowChoreographer.setPaused(true);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/** New card: the camera takes face i, the card is saved, Back to the deck. */
	static void card(int i) throws Exception {
		int[] skins = { Color.rgb(240, 200, 160), Color.rgb(120, 80, 50), Color.rgb(250, 230, 210), Color.rgb(200, 150, 100) };
		float[][] shapes = { { 0.5f, 0.6f }, { 0.8f, 0.5f }, { 0.4f, 0.8f }, { 0.7f, 0.7f } };
		tap("New card");
		Camera.answer(controller, Camera.face(skins[i], shapes[i][0], shapes[i][1]));
		activity.onBackPressed();
		await(() -> shown("New card"));
	}

	/**
	 * Plays the game on this phone to its end: picks its best stat on its turns and taps on
	 * through the results. Gives a line a round, "my values|their values|outcome", as the round's
	 * cards are shown, then "result|cards in the deck". The screenshot is taken at the end only:
	 * drawing the window while the cards animate stalls Robolectric's run of their animations.
	 */
	static List<String> play(String shot) throws Exception {
		List<String> log = new ArrayList<>();
		await(() -> activity.getSupportFragmentManager().findFragmentByTag("game") != null);
		GameFragment game = (GameFragment) activity.getSupportFragmentManager().findFragmentByTag("game");
		View mine = game.getView().findViewById(R.id.statsPanel);
		boolean shown = false;
		// The limit is three minutes of wall time for the whole game, not of looper time.
		long end = System.currentTimeMillis() + 180000;
		while (game.phase != GamePhase.TapToEndGame) {
			assertTrue("game stuck at " + game.phase + " after " + log, System.currentTimeMillis() < end);
			idle();
			// A line is logged once each time the opponent's card goes from hidden to shown.
			if (!shown && game.opponentFace.isShown())
				log.add(values(mine) + "|" + values(game.opponentStats) + "|" + game.lastResult);
			shown = game.opponentFace.isShown();
			if (game.phase == GamePhase.WaitingForSelection && shown("Pick a category")) {
				List<String> values = Arrays.asList(values(mine).split(" "));
				// The stat texts must be whole numbers. On a tie, indexOf picks the first of the
				// best.
				String best = values.stream().max(Comparator.comparing(Integer::valueOf)).get();
				mine.findViewById(STATS[values.indexOf(best)]).performClick();
			} else if (game.phase == GamePhase.TapToAdvance) {
				game.getView().performClick();
			}
		}
		TextView result = game.getView().findViewById(R.id.textViewGameResult);
		await(() -> result.isShown());
		Screens.shoot(activity, shot + "-end");
		log.add(result.getText() + "|" + activity.cardIds.size());
		return log;
	}

	static final int[] STATS = { R.id.statView1, R.id.statView2, R.id.statView3, R.id.statView4, R.id.statView5, R.id.statView6 };

	private static String values(View panel) {
		String s = "";
		for (int id : STATS)
			s += ((TextView) panel.findViewById(id)).getText() + " ";
		return s.trim();
	}

	/** Taps the shown view whose text starts with the given text (or its clickable parent). */
	static void tap(String text) throws Exception {
		await(() -> find(activity.getWindow().getDecorView(), text) != null);
		View view = find(activity.getWindow().getDecorView(), text);
		// This climbs to the nearest view with a click listener, so the text must sit inside
		// something clickable.
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
		idle();
	}

	static boolean shown(String text) {
		return find(activity.getWindow().getDecorView(), text) != null;
	}

	private static View find(View view, String text) {
		if (!view.isShown())
			return null;
		// Matching is by prefix and in document order, so "Challenge" also finds "Challenge Bee".
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Runs the main looper, its clock moving 50 ms at a time, until the condition holds (a minute at most). */
	static void await(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting on " + Screens.texts(activity) + ", shown in " + Screens.shoot(activity, "twogame-timeout"));
			idle();
		}
	}

	static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// The sleep gives the pump threads and the other JVM real time; idleFor only moves the
		// looper clock.
		Thread.sleep(20);
	}

	/** Follows private fields from an object of the app. */
	static Object field(Object object, String... names) throws Exception {
		for (String name : names) {
			// getDeclaredField looks only at the object's own class, not its superclasses.
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			object = field.get(object);
		}
		return object;
	}

	/** Copies the stream for as long as both ends live, on a thread of its own that lives as long. */
	static void pump(InputStream in, OutputStream out) {
		Thread thread = new Thread(() -> {
			byte[] buffer = new byte[4096];
			try {
				// The copy stops when read gives -1. Each write is flushed so bytes cross at once.
				for (int n; (n = in.read(buffer)) > 0; out.flush())
					out.write(buffer, 0, n);
			} catch (IOException e) {
				// the other phone is gone
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** The lines of a stream, read on a thread of their own; "quit" at its end. */
	static BlockingQueue<String> lines(InputStream in, String prefix) {
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread thread = new Thread(() -> {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
				// An empty prefix matches every line and keeps all of it, which is how stdin
				// commands are read.
				for (String line; (line = reader.readLine()) != null; )
					if (line.contains(prefix))
						lines.add(line.substring(line.indexOf(prefix) + prefix.length()));
					else
						System.out.println("[Bee] " + line);
			} catch (IOException e) {
				// closed
			}
			// "quit" marks the end of the stream. For Bee it ends the command loop; for Ay, reply
			// fails on it.
			lines.add("quit");
		});
		thread.setDaemon(true);
		thread.start();
		return lines;
	}

	/** The next line, the main looper running meanwhile (three minutes at most). */
	static String next(BlockingQueue<String> lines) throws Exception {
		long end = System.currentTimeMillis() + 180000;
		String line;
		// poll does not block, so the looper keeps running while the answer is awaited.
		while ((line = lines.poll()) == null) {
			assertTrue("no answer", System.currentTimeMillis() < end);
			idle();
		}
		return line;
	}

	/** The other phone, in its own JVM on this classpath; killed on close. */
	static class Remote implements AutoCloseable {
		final Process process;
		final Writer commands;
		final BlockingQueue<String> answers;

		Remote() throws IOException {
			List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
			// This passes the same JVM arguments, so the child runs with this one's agents and
			// system properties.
			command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
			// JUnitCore's main runs the tests of the class named.
			command.addAll(Arrays.asList(JUnitCore.class.getName(), OtherPhone.class.getName()));
			// Stderr goes to a file. Stdout is read for the "@@" answers.
			process = new ProcessBuilder(command).redirectError(new File("target/twogame-bee.log")).start();
			commands = new OutputStreamWriter(process.getOutputStream());
			answers = lines(process.getInputStream(), "@@");
		}

		void send(String command) throws IOException {
			commands.write(command + "\n");
			commands.flush();
		}

		String reply() throws Exception {
			String answer = next(answers);
			assertNotEquals("the other phone ended", "quit", answer);
			return answer;
		}

		String call(String command) throws Exception {
			send(command);
			return reply();
		}

		@Override
		public void close() throws Exception {
			// waitFor returns once the process has ended.
			process.destroyForcibly().waitFor();
			// This phone sees the link drop too, before the next test's phone starts.
			await(() -> MainActivity.connectionState.getState() != 3);
		}
	}

	/**
	 * The other phone "Bee", run in its own JVM by JUnitCore (the name keeps it out of the normal
	 * run). It does what each line on its stdin says and answers a "@@" line.
	 */
	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
		public static class OtherPhone {
		@Test
		public void run() throws Exception {
			BlockingQueue<String> commands = lines(System.in, "");
			phone("Bee", BEE);
			for (String line; !(line = next(commands)).equals("quit"); ) {
				String[] words = line.split(" ", 2);
				String answer = "";
				switch (words[0]) {
					case "card":
						card(Integer.parseInt(words[1]));
						break;
					case "pack":
						tap("Change game");
						tap(words[1]);
						await(() -> shown(words[1]) && shown("New card"));
						break;
					case "listen":
						listen(Integer.parseInt(words[1]));
						break;
					case "yes":
					case "no":
						// The alert fragment and its button are both awaited before the message is
						// read.
						await(() -> activity.getSupportFragmentManager().findFragmentByTag("alert") != null && shown(words[0].equals("yes") ? "Yes" : "No"));
						answer = ((TextView) activity.findViewById(R.id.overlay_view).findViewById(R.id.textViewMessage)).getText().toString();
						tap(words[0].equals("yes") ? "Yes" : "No");
						break;
					case "play":
						answer = String.join("\t", play(words[1]));
						break;
				}
				// Every command gets one "@@" line, even an empty one, so Ay's call returns.
				System.out.println("@@" + answer);
			}
		}

		/**
		 * Bee's connect screen listens; the bridge's first bytes from Ay are its device connecting
		 * to Bee's server socket.
		 */
		private static void listen(int port) throws Exception {
			tap("Connect");
			await(() -> MainActivity.connectionState.getState() == 1);
			BluetoothServerSocket server = (BluetoothServerSocket) field(MainActivity.connectionState, "acceptThread", "serverSocket");
			Socket tcp = new Socket(InetAddress.getLoopbackAddress(), port);
			Thread thread = new Thread(() -> {
				try {
					byte[] buffer = new byte[4096];
					// This read blocks until Ay first writes. Those bytes are fed in only once the
					// socket is connected.
					int n = tcp.getInputStream().read(buffer);
					BluetoothSocket socket = ((ShadowBluetoothServerSocket) Shadow.extract(server)).deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(AY));
					ShadowBluetoothSocket shadow = Shadow.extract(socket);
					pump(shadow.getOutputStreamSink(), tcp.getOutputStream());
					for (; n > 0; n = tcp.getInputStream().read(buffer))
						shadow.getInputStreamFeeder().write(buffer, 0, n);
				} catch (IOException e) {
					// Ay is gone
				}
			});
			thread.setDaemon(true);
			thread.start();
		}
	}
}
