/*
 * Keeps two bitmaps and a frame number in one shared, lazily created instance, so one part of the
 * app can store them and another can read them later.
 */
package com.te.frame.deepawali;

import android.graphics.Bitmap;

public class SaveFinalImageBitmap {

	/**
	 * Created by the first getInstance call, and returned by every later call.
	 */
	private static SaveFinalImageBitmap instance = null;

	/**
	 * Null until the matching setter runs.
	 */
	private Bitmap savedFirstBitmap;
	private Bitmap savedSecondBitmap;
	/**
	 * Stays 0 until setFrameNumber is called.
	 */
	private int frameno;

	public static SaveFinalImageBitmap getInstance() {
		if (instance == null) {
			instance = new SaveFinalImageBitmap();
		}
		return instance;
	}

	public void setFirstBitmap(Bitmap bm) {
		savedFirstBitmap = bm;
	}

	public Bitmap getFirstBitmap() {
		return savedFirstBitmap;
	}

	public void setSecondBitmap(Bitmap bm) {
		savedSecondBitmap = bm;
	}

	public Bitmap getSecondBitmap() {
		return savedSecondBitmap;
	}

	public void setFrameNumber(int n) {
		frameno = n;
	}

	public int getFrameNumber() {
		return frameno;
	}
}
