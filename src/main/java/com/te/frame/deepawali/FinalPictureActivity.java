/*
 * Displays the bitmap held by the SaveFinalImageBitmap singleton. It reads getSecondBitmap in
 * onCreate, so the bitmap must be set before this activity starts.
 */
package com.te.frame.deepawali;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture the editor's Done snapshotted.
 */
public class FinalPictureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalpic);
		((ImageView) findViewById(R.id.image)).setImageBitmap(SaveFinalImageBitmap.getInstance().getSecondBitmap());
	}
}
