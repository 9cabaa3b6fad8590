package uk.velterio.facetrumps;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: a screenshot of an activity's window, and the texts on its screen.
 */
public class Screens {

	/**
	 * Draws the window's decor view into target/name.png and returns the file. It is drawn a few
	 * times, with the clock moved on between, so that running transitions have ended; take it when
	 * the screen is at rest, as a draw in the middle of a view animation upsets its timing.
	 */
	public static File shoot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// createBitmap rejects a zero size, which a window not yet laid out has, so 1 pixel is the
		// floor.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		// Four draws with 400 ms between them move the clock 1.2 s in all.
		for (int i = 0; i < 4; i++) {
			if (i > 0)
				ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
			// The bitmap is cleared each time so a draw does not land on the one before.
			bitmap.eraseColor(0);
			root.draw(new Canvas(bitmap));
		}
		File file = new File("target", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The texts of the shown TextViews under the activity's window, in document order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view hides its whole subtree, so its children are skipped.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
