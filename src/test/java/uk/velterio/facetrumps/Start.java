package uk.velterio.facetrumps;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The start: runs the app in Robolectric as the launcher does (create, start, resume, visible),
 * writes target/start.png and prints the texts on the screen. Run with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("uk.velterio.facetrumps", MainActivity.class.getName());
		// The deck's empty-deck pulse restarts itself for ever: frames run only as the clock moves.
		ShadowChoreographer.setPaused(true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch)
				.create().start().postCreate(null).resume().postResume().visible();
		MainActivity activity = controller.get();
		// With frames paused, this second of clock lets the first layout, frames and posted work
		// run before the screenshot.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		System.out.println("Screenshot: " + Screens.shoot(activity, "start").getAbsolutePath());
		for (String text : Screens.texts(activity))
			System.out.println(text);
	}
}
