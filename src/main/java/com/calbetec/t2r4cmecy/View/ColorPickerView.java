/*
 * Full-area colour picker. onDraw paints a hue gradient and overlays a
 * white-to-transparent-to-black gradient, and colorAt computes the matching HSV colour for any
 * point with the same layout. Each touch stores the point and its colour, tells the optional
 * listener, pushes ColorList.matrix of that colour to the activity, and redraws with a marker
 * circle.
 */
package com.calbetec.t2r4cmecy.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.calbetec.t2r4cmecy.MengActivity;
import com.calbetec.t2r4cmecy.utils.ColorList;

/**
 * Touch colour picker: hue runs left to right, and the colour fades to white towards the top and
 * to black towards the bottom. Each touch hands the colour to the listener, when there is one, and
 * to the editor as a ColorMatrix array like ColorList's.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	/**
	 * Red repeats at the end so the gradient spans the whole hue circle, from 0 to 360 degrees.
	 */
	private static final int[] HUES = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.RED };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final OnColorChangedListener listener;
	private final MengActivity activity;
	private final float markRadius;
	private int color;
	/**
	 * A value of -1 means no touch yet, so onDraw skips the marker.
	 */
	private float markX = -1, markY = -1;

	public ColorPickerView(Context context, int initialColor, double size,
			OnColorChangedListener listener, MengActivity activity) {
		super(context);
		this.color = initialColor;
		this.markRadius = (float) (6 * size);
		this.listener = listener;
		this.activity = activity;
	}

	/** The colour under (x, y) of a w x h picker. */
	static int colorAt(float x, float y, int w, int h) {
		// Clamping x/w below 1 keeps the hue under 360; e.g. x = w gives 359.64 rather than
		// wrapping back to red at 360.
		float[] hsv = { 360f * Math.max(0, Math.min(x / w, 0.999f)), 1, 1 };
		// t runs from 0 to 2 down the view. The top half raises saturation from 0 (white) to 1,
		// and the bottom half lowers value from 1 to 0 (black); e.g. y = h/4 gives t 0.5, a
		// half-saturated bright hue.
		float t = Math.max(0, Math.min(y / h, 1)) * 2;
		if (t < 1) {
			hsv[1] = t;
		} else {
			hsv[2] = 2 - t;
		}
		return Color.HSVToColor(hsv);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, paint);
		// Drawn over the hue band, this gradient lightens the top and darkens the bottom to match
		// colorAt.
		paint.setShader(new LinearGradient(0, 0, 0, h, new int[] { Color.WHITE, Color.TRANSPARENT,
				Color.BLACK }, null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, paint);
		paint.setShader(null);
		if (markX >= 0) {
			paint.setColor(color);
			canvas.drawCircle(markX, markY, markRadius, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		markX = event.getX();
		markY = event.getY();
		color = colorAt(markX, markY, getWidth(), getHeight());
		if (listener != null) {
			listener.colorChanged(color);
		}
		// Unlike listener, activity is used without a null check, so the view needs one; the
		// editor gets the 20-float matrix, not the int colour.
		activity.setColor(ColorList.matrix(color));
		invalidate();
		return true;
	}
}
