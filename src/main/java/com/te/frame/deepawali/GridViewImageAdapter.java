/*
 * Backs the frame grid. Each position maps to a drawable name, which DecorationActivity.getResID
 * turns into a resource id shown in a square ImageView. Recycled cells keep their params and scale
 * type and only get a new image.
 */
package com.te.frame.deepawali;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Square cells showing the named drawables; width / count pixels a side.
 */
public class GridViewImageAdapter extends BaseAdapter {
	private final Context context;
	private final String[] drawableNames;
	private final int cellSize;

	public GridViewImageAdapter(Context context, String[] drawableNames, int width, int count) {
		this.context = context;
		this.drawableNames = drawableNames;
		// Integer division: FramesGridActivity passes 320 and 2, giving 160 px cells. A count of 0
		// throws ArithmeticException here.
		cellSize = width / count;
	}

	public int getCount() {
		return drawableNames.length;
	}

	public Object getItem(int position) {
		return drawableNames[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// Gallery casts its children's params to its own; GridView converts them.
			imageView.setLayoutParams(new Gallery.LayoutParams(cellSize, cellSize));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(DecorationActivity.getResID(drawableNames[position]));
		return imageView;
	}
}
