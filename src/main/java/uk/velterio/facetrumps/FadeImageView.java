/*
 * Adds to ImageView a single darkening control, setFade.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FadeImageView extends ImageView implements
    Drawable.Callback {

  public FadeImageView(Context context) {
    super(context);
  }

  public FadeImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setFade(int alpha) {
    // Shifting the value into the top byte gives an ARGB color with zero RGB, a black with that
    // alpha. setColorFilter(int) lays it over the image in SRC_ATOP mode. For example, 75 gives
    // 0x4B000000, about 29% black, and 0 clears the tint.
    setColorFilter(alpha << 24);
  }

}
