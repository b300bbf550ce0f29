package com.galnovex.diwaliframes.single;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * On a sticker's image: a touch selects it and shows its handles again; dragging moves the image
 * and both handles together.
 */
public class ViewOnTouchListener implements View.OnTouchListener {
	/** Cleared again by DecorationActivity.onClick. */
	private static final int SELECTED = 0x4433B5E5;
	private final ImageView pushView, cancelView;
	private float lastX, lastY;

	public ViewOnTouchListener(ImageView pushView, ImageView cancelView) {
		this.pushView = pushView;
		this.cancelView = cancelView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundColor(SELECTED);
			pushView.setVisibility(View.VISIBLE);
			cancelView.setVisibility(View.VISIBLE);
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Whole pixels move; the fraction left over counts towards the next move.
			int dx = Math.round(event.getRawX() - lastX), dy = Math.round(event.getRawY() - lastY);
			lastX += dx;
			lastY += dy;
			for (View moved : new View[] {v, pushView, cancelView}) {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) moved.getLayoutParams();
				lp.leftMargin += dx;
				lp.topMargin += dy;
				moved.setLayoutParams(lp);
			}
			break;
		}
		return true;
	}
}
