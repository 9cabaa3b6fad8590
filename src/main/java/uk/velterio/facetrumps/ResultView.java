/*
 * Draws the game outcome as a large slanted title in a colour chosen per outcome, with the score
 * text beneath it. Nothing is drawn until setResult has supplied an outcome.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class ResultView extends View {
	
	private Paint titlePaint = new Paint();
	private Paint pointsPaint = new Paint();
	private Outcome result;
	private Score scores;
	
	public ResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResultView(Context context) {
		super(context);
	}
	
	public void setResult(Outcome result, Score scores)
	{
		this.result = result;
		this.scores = scores;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();
		int color = 0;
		
		canvas.drawARGB(0, 0, 0, 0);
		
		if (result != null)
		{
			String title = null;
			
			switch (result)
			{
			case Win:
				title = "YOU WIN";
				color = 0xffffdd33;
				break;
			case Draw:
				title = "DRAW";
				color = Color.WHITE;
				break;
			case Lose:
				title = "YOU LOSE";
				color = Color.RED;
				break;
			}
			
			// Skews y by -(height - 0.16*width)/width per pixel of x, so the text rises to the
			// right; with width 500 and height 200 the factor is -0.24, and the right edge lifts
			// by 120 px.
			canvas.skew(0.0F, -((height - 0.16F*width)/(float)width));
			
			titlePaint.setTextSize(width * 0.16F);
			titlePaint.setStyle(Style.FILL);
			titlePaint.setTextAlign(Align.CENTER);
			titlePaint.setTypeface(Typeface.MONOSPACE);
			titlePaint.setColor(color);
			titlePaint.setShadowLayer(10.0f, 0.0f, 0.0f, Color.BLACK);
			canvas.drawText(title, width/2, height, titlePaint);
			
			// scores is read with no null check, so it must be set whenever result is.
			if (scores.getTotal() > 0)
			{
				pointsPaint.setTextSize(width * 0.06F);
				pointsPaint.setStyle(Style.FILL);
				pointsPaint.setTextAlign(Align.CENTER);
				pointsPaint.setTypeface(Typeface.MONOSPACE);
				pointsPaint.setColor(Color.WHITE);
				pointsPaint.setShadowLayer(10.0f, 0.0f, 0.0f, Color.BLACK);
				// Drawn at 1.2 times the height, which the skew brings back into view: at x = 350
				// with width 500 and height 200, y = 240 - 0.24*350 = 156.
				canvas.drawText(scores.toString(), width * 0.7F, height*1.2F, pointsPaint);
			}
		}
	}
}
