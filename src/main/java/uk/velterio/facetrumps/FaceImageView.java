/*
 * Shows a face's photo in a clickable frame and can darken it. A click on the root goes to
 * FaceImageClickListener. Setting a face clears any darkening and loads its bitmap.
 */
package uk.velterio.facetrumps;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class FaceImageView extends FrameLayout {

	FaceData fightFace;
	private FadeImageView photoView;

	FaceChangeListener listener;

	public FaceImageView(Context context) {
		super(context);
		setup(context);
	}

	public FaceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	private void setup(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.view_face_image, this, true);

		photoView = (FadeImageView) root.findViewById(R.id.photoView);

		root.setOnClickListener(new FaceImageClickListener(this));
	}
	
	public void startFadeAnimation() {
		// ObjectAnimator drives the "fade" property through FadeImageView.setFade. It moves from
		// alpha 0 to 75 over 300 ms.
		ObjectAnimator anim = ObjectAnimator.ofInt(photoView, "fade", 0, 75);
		anim.setDuration(300);
		anim.start();
		
	}

	public void resetFade() {
		photoView.setFade(0);
	}

	public FaceData getFightFace() {
		return fightFace;
	}

	public void setFaceImageListener(FaceChangeListener listener) {
		this.listener = listener;
	}
	
	public void setFightFace(FaceData fightFace) {
		this.fightFace = fightFace;
		// The fade is cleared before the image changes, so a dimmed previous face never tints the
		// new one. With a null face the old bitmap stays.
		resetFade();
		
		if (fightFace != null) {
			photoView.setImageBitmap(fightFace.getImage());
		}
	}
}
