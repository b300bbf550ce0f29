/*
 * Feeds a list or grid with a fixed set of six entries, each a name paired with a drawable at the
 * same index. Rows are recycled through a ViewHolder kept in the view tag, and each row restarts
 * the float animation passed in by the caller whenever it is bound.
 */
package com.te.frame.deepawali;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class AppsDialogAdapter extends BaseAdapter {
	private final Context ctx;

	private final LayoutInflater mInflater;

	private String[] appname = null;

	/**
	 * Parallel to appname: index i holds the icon for name i, so both arrays must keep the same
	 * length and order.
	 */
	private final int[] images = new int[]{R.drawable.editing, R.drawable.p1, R.drawable.p6,
			R.drawable.p8, R.drawable.p10, R.drawable.curve};
	private Animation anim_float;

	class ViewHolder {
		ImageView icon;

		TextView text;

	}

	public AppsDialogAdapter(Context context, Animation anim) {
		ctx = context;
		mInflater = LayoutInflater.from(ctx);
		appname = new String[]{"Photo Editor", "Pic Grid", "Collage Maker","Bubble Shooter", "Candy Swipe", "2048 Plus"};
		anim_float = anim;
	}

	public int getCount() {
		// The count comes from the names alone, which is why images must have at least as many
		// entries.
		return appname.length;
	}

	public Object getItem(int position) {
		// Items carry no object of their own; the position itself is the item.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Views are inflated only when no recycled row is available, and the holder keeps the
			// lookups for later reuse.
			convertView = mInflater.inflate(R.layout.appdialogadapter, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.appsName);
			holder.icon = (ImageView) convertView.findViewById(R.id.appsImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(appname[position]);
		holder.icon.setImageResource(images[position]);
		// Called on every bind, so recycled rows replay the animation as they scroll into view.
		convertView.startAnimation(anim_float);
		return convertView;
	}
}
