package uk.velterio.facetrumps;

import android.content.Context;
import android.widget.ImageView;

/**
 * An {@link ImageView} which is always as tall as it is wide
 */
public class SquareImageView extends ImageView {

    /**
     * The owner of the ImageView
     */
    final CardAdapter owner;

    /**
     * Creates a new instance of {@link SquareImageView}
     *
     * @param owner The owner of the ImageView
     * @param context The context in which to create the ImageView
     */
    public SquareImageView(CardAdapter owner, Context context) {
        super(context);
        this.owner = owner;
        // Five pixels of padding on every side inset the image inside its square cell.
        setPadding(5, 5, 5, 5);
    }

    /**
     * Measures the view as a square, using the width for both dimensions
     *
     * @param widthMeasureSpec The horizontal dimension measure
     * @param heightMeasureSpec The vertical dimension measure
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height always equals the measured
        // width whatever the parent offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
