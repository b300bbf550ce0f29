package com.te.frame.deepawali;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The frames to choose from. Opened by the editor (CHECKACTIVITY=GALLERYACTIVITY) it returns the
 * tapped frame as "position"; otherwise it opens the editor with that frame.
 */
public class FramesGridActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frames_grid);
		GridView grid = (GridView) findViewById(R.id.dressGrid);
		grid.setAdapter(new GridViewImageAdapter(this, getResources().getStringArray(R.array.frame_img), 320, 2));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ("GALLERYACTIVITY".equals(getIntent().getStringExtra("CHECKACTIVITY"))) {
					setResult(RESULT_OK, new Intent().putExtra("position", position));
					finish();
				} else {
					SaveFinalImageBitmap.getInstance().setFrameNumber(position);
					// Passes on pos and imagePath.
					startActivity(new Intent(FramesGridActivity.this, DecorationActivity.class).putExtras(getIntent()));
				}
			}
		});
	}
}
