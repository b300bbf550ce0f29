package com.galnovex.diwaliframes.single;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * On a sticker's push handle: dragging it scales and turns the image about its centre so that the
 * image's lower-right corner, and the handle, follow the finger; the cancel handle stays on the
 * lower-left corner.
 */
public class PushBtnTouchListener implements View.OnTouchListener {
	private final ImageView view, cancelView;
	private float downX, downY, downCornerX, downCornerY;

	public PushBtnTouchListener(ImageView view, ImageView cancelView) {
		this.view = view;
		this.cancelView = cancelView;
	}

	@Override
	public boolean onTouch(View pushView, MotionEvent event) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getRawX();
			downY = event.getRawY();
			downCornerX = centreX(pushView);
			downCornerY = centreY(pushView);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float centreX = centreX(view), centreY = centreY(view);
			// The finger's corner relative to the image's centre.
			float x = downCornerX + event.getRawX() - downX - centreX;
			float y = downCornerY + event.getRawY() - downY - centreY;
			// Sizes follow the image's own, so its shape is kept.
			int imageWidth = view.getDrawable().getIntrinsicWidth(), imageHeight = view.getDrawable().getIntrinsicHeight();
			double scale = Math.hypot(x, y) / Math.hypot(imageWidth, imageHeight) * 2;
			lp.width = (int) Math.round(imageWidth * scale);
			lp.height = (int) Math.round(imageHeight * scale);
			double angle = Math.atan2(y, x) - Math.atan2(imageHeight, imageWidth);
			view.setRotation((float) Math.toDegrees(angle));
			place(view, centreX, centreY);
			place(pushView, centreX + x, centreY + y);
			// The lower-left corner, (-width / 2, height / 2) from the centre, turned by the angle.
			float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
			place(cancelView, centreX - lp.width / 2f * cos - lp.height / 2f * sin,
					centreY - lp.width / 2f * sin + lp.height / 2f * cos);
		}
		return true;
	}

	private static float centreX(View v) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
		return lp.leftMargin + lp.width / 2f;
	}

	private static float centreY(View v) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
		return lp.topMargin + lp.height / 2f;
	}

	/** Sets the view's margins so that its centre lies at (x, y). */
	private static void place(View v, float x, float y) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
		lp.leftMargin = Math.round(x - lp.width / 2f);
		lp.topMargin = Math.round(y - lp.height / 2f);
		v.setLayoutParams(lp);
	}
}
