/*
 * Shows a list of apps fetched as JSON over HTTP. onCreate issues a Volley GET and passes this
 * activity as both the success and error listener. onResponse rebuilds the AppInfos list from the
 * "applist" array and binds it to the ListView through CustomAdapter. A tap opens the tapped
 * entry's URL in whatever handles ACTION_VIEW.
 */
package com.te.frame.deepawali;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.te.appwall.utils.CustomAdapter;
import com.te.appwall.utils.CustomRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppWall extends Activity implements Response.Listener<JSONObject>,Response.ErrorListener,AdapterView.OnItemClickListener{


	/**
	 * The adapter and onItemClick share this list, so a list position maps directly to an AppInfo.
	 */
	List<AppInfo> AppInfos = new ArrayList<AppInfo>();
	private static final String GETAPPLIST = "http://apps.example/services/vapp/getAppList";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appwall);
		RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
		CustomRequest request = new CustomRequest(Request.Method.GET, GETAPPLIST, null, this, this);
		queue.add(request);
	}

	@Override
	public void onResponse(JSONObject response) {
		// Cleared first, so a new response replaces earlier entries rather than appending to them.
		AppInfos.clear();
		try {
			// When "status" is false the loop is skipped and the ListView is bound to an empty
			// list.
			if (response.getBoolean("status")) {
				JSONArray appListInfo = response.getJSONArray("applist");
				for (int i = 0; i < appListInfo.length(); i++) {
					JSONObject AppObject = appListInfo.getJSONObject(i);
					AppInfo ai = new AppInfo();
					ai.appTitle = AppObject.getString("app_name");
					ai.appUrl = AppObject.getString("app_url");
					ai.appDesc = AppObject.getString("app_desc");
					ai.AppIconUrl = AppObject.getString("app_logo");
					
					// Added only after all four fields parse, so a JSONException drops the failing
					// entry and every entry after it, while earlier entries stay in the list.
					AppInfos.add(ai);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter is attached even when parsing failed, showing whatever entries were
		// collected.
		ListView lv = (ListView) findViewById(R.id.appWall_Dee);
		lv.setAdapter(new CustomAdapter(this, AppInfos));
		lv.setOnItemClickListener(this);
	
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// appUrl is parsed as given; the intent is started with no check that any activity can
		// handle it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfos.get(position).appUrl));
		startActivity(intent);
	}
	
	public static class AppInfo {

		public String AppIconUrl, appTitle, appUrl,appDesc;

		public AppInfo() {
		}
	}
	
}
