package com.te.frame.deepawali;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The editor's photo: IMAGES[0], fitted and centred at first; one finger drags it, two fingers
 * pinch to scale it.
 */
public class ImageOperation extends View {
	public static Drawable[] IMAGES = new Drawable[1];
	private Drawable image;
	/** 0 until the photo is fitted to the view. */
	private float scale;
	private float centreX, centreY;
	private float lastX, lastY, lastSpan;
	private int lastCount;

	public ImageOperation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Forgets the photo and its placement. */
	public void init(Context context) {
		image = null;
		scale = 0;
	}

	public void loadImages(Context context) {
		image = IMAGES[0];
		invalidate();
	}

	private void fit() {
		if (scale == 0 && getWidth() > 0) {
			scale = Math.min((float) getWidth() / image.getIntrinsicWidth(),
					(float) getHeight() / image.getIntrinsicHeight());
			centreX = getWidth() / 2f;
			centreY = getHeight() / 2f;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null) {
			return;
		}
		fit();
		int w = image.getIntrinsicWidth(), h = image.getIntrinsicHeight();
		canvas.save();
		canvas.translate(centreX, centreY);
		canvas.scale(scale, scale);
		image.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
		image.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (image == null) {
			return false;
		}
		fit();
		// With two fingers the photo follows their midpoint and scales with their distance.
		float x = event.getX(), y = event.getY(), span = 0;
		if (event.getPointerCount() > 1) {
			x = (x + event.getX(1)) / 2;
			y = (y + event.getY(1)) / 2;
			span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == lastCount) {
			centreX += x - lastX;
			centreY += y - lastY;
			if (lastSpan > 0) {
				scale *= span / lastSpan;
			}
			invalidate();
		}
		// After a finger lifts, the next move only records where the remaining one is.
		lastCount = action == MotionEvent.ACTION_POINTER_UP ? 0 : event.getPointerCount();
		lastX = x;
		lastY = y;
		lastSpan = span;
		return true;
	}
}
