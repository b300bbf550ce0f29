/*
 * Feeds a list view one newly inflated row per app, filling the title and description from the
 * AppWall.AppInfo at that position. Each row also queues a Volley ImageRequest, and its listener
 * sets that row's icon when the bitmap arrives. All rows share the single request queue created in
 * the constructor.
 */
package com.te.appwall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.te.frame.deepawali.AppWall;
import com.te.frame.deepawali.R;

import java.util.List;

/**
 * One row an app: its name, description and icon, the icon fetched from its URL.
 */
public class CustomAdapter extends BaseAdapter {
	private final Context context;
	private final List<AppWall.AppInfo> appInfos;
	private final RequestQueue queue;

	public CustomAdapter(Context context, List<AppWall.AppInfo> appInfos) {
		this.context = context;
		this.appInfos = appInfos;
		// One queue serves the adapter's whole life. Each getView call adds one more request to
		// it, so a row that is built again asks for its icon again.
		queue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public int getCount() {
		return appInfos.size();
	}

	public Object getItem(int position) {
		return appInfos.get(position);
	}

	public long getItemId(int position) {
		// Positions double as ids.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are not reused, so a late icon cannot land in another app's row.
		View row = LayoutInflater.from(context).inflate(R.layout.appwall_item, parent, false);
		AppWall.AppInfo info = appInfos.get(position);
		((TextView) row.findViewById(R.id.appWallTitleText)).setText(info.appTitle);
		((TextView) row.findViewById(R.id.appWallTitleDesc)).setText(info.appDesc);
		final ImageView icon = (ImageView) row.findViewById(R.id.appWallTitleImageView);
		// Max width and height of 0 ask Volley for the bitmap at its decoded size. With a null
		// error listener, a failed fetch leaves the icon as the layout set it.
		queue.add(new ImageRequest(info.AppIconUrl, new Response.Listener<Bitmap>() {
			public void onResponse(Bitmap bitmap) {
				// The listener holds the final icon of the row it was made for, not a position.
				icon.setImageBitmap(bitmap);
			}
		}, 0, 0, Bitmap.Config.ARGB_8888, null));
		return row;
	}
}
