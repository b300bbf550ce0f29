/*
 * Offers the fonts named in fontsStyle as cells. Each cell is the inflated textdialogadapter
 * layout, whose txtName shows "Abc" in the font loaded from assets/fonts. Positions index
 * fontsStyle, which is public and static and can be read without an adapter.
 */
package com.te.frame.deepawali;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One cell a font under assets/fonts, showing a sample in that font.
 */
public class TextDialogAdapter extends BaseAdapter {
	public static String[] fontsStyle = {"DejaVuSerif.ttf", "DejaVuSansMono.ttf", "DejaVuSans-ExtraLight.ttf"};
	private final Context context;

	public TextDialogAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return fontsStyle.length;
	}

	public Object getItem(int position) {
		return fontsStyle[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, and only its text and typeface are set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.textdialogadapter, parent, false);
		}
		TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
		txtName.setText("Abc");
		// A new Typeface is created from the asset on every call, recycled cells included. A file
		// missing under assets/fonts fails here.
		txtName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontsStyle[position]));
		return convertView;
	}
}
