package uk.velterio.facetrumps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: plays the device's camera app for MainActivity's New card job, and waits for the
 * main looper while background tasks finish.
 */
public class Camera {

	/**
	 * Registers a camera activity for ACTION_IMAGE_CAPTURE, so capturePhoto finds one, and the
	 * device's media provider, which the framework asks to scan a file:// output of an app that
	 * targets SDK 23 (an empty answer keeps the file:// address).
	 */
	public static void install() throws Exception {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		// The package name is invented for the test. All it needs is to match the intent filter
		// below.
		ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		// Implicit intents only resolve to activities whose filter carries CATEGORY_DEFAULT, so
		// without it resolveActivity finds nothing.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
	}

	/** The device's media provider: it answers the framework's scan call and holds nothing. */
	public static class MediaProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** A photo: a face-like oval with dark eyes and a mouth on a plain background. */
	public static Bitmap face(int skin, float widthShare, float heightShare) {
		// 300×400 pixels on a blue ground. A single flat colour has no face to detect.
		Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(photo);
		canvas.drawColor(Color.rgb(30, 90, 200));
		Paint paint = new Paint();
		paint.setColor(skin);
		// The shares scale the oval to the photo. With widthShare 0.5 and heightShare 0.6, the
		// oval is 150×240 and centred at (150, 200).
		float w = 300 * widthShare, h = 400 * heightShare;
		canvas.drawOval(150 - w / 2, 200 - h / 2, 150 + w / 2, 200 + h / 2, paint);
		paint.setColor(Color.rgb(20, 20, 20));
		canvas.drawCircle(150 - w * 0.2f, 200 - h * 0.1f, w * 0.06f, paint);
		canvas.drawCircle(150 + w * 0.2f, 200 - h * 0.1f, w * 0.06f, paint);
		canvas.drawRect(150 - w * 0.2f, 200 + h * 0.25f, 150 + w * 0.2f, 200 + h * 0.3f, paint);
		return photo;
	}

	/** A photo of one flat colour. */
	public static Bitmap flat(int color) {
		Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		return photo;
	}

	/**
	 * Answers the camera intent that MainActivity started last: writes the photo as a JPEG to the
	 * "photo_file" path, returns RESULT_OK while the activity is paused, resumes it and waits for
	 * the face detection to end.
	 */
	public static void answer(ActivityController<MainActivity> controller, Bitmap photo) throws Exception {
		MainActivity activity = controller.get();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()))
			throw new AssertionError("no camera intent: " + intent);
		// MainActivity stored this path before it started the camera, so the test photo goes where
		// it will read from.
		String path = PreferenceManager.getDefaultSharedPreferences(activity).getString("photo_file", null);
		try (FileOutputStream out = new FileOutputStream(path)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		// The real camera covers the activity, so the result arrives while it is paused and is
		// handled once it resumes.
		controller.pause();
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
		controller.resume().postResume();
		// MainActivity's own spinner: the sibling of content_view (a card page holds one too).
		ViewGroup frame = (ViewGroup) activity.findViewById(R.id.content_view).getParent();
		View spinner = null;
		for (int i = 0; i < frame.getChildCount(); i++)
			if (frame.getChildAt(i).getId() == R.id.progressBar)
				spinner = frame.getChildAt(i);
		// The lambda needs an effectively final copy.
		View progress = spinner;
		waitFor(() -> progress.getVisibility() != View.VISIBLE);
	}

	/**
	 * Runs the main looper, moving its clock on 50 ms at a time, until the condition holds, for
	 * at most ten seconds.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The ten seconds are wall-clock time, because the looper clock only moves when idleFor
		// moves it.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each pass runs the main looper's due tasks and moves its clock on by 50 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			// The real sleep lets background threads such as AsyncTask work move on between looper
			// passes.
			Thread.sleep(20);
		}
	}
}
