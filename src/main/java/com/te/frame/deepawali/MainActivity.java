/*
 * Launcher menu. Select Photo starts the system image picker for a result, and on RESULT_OK
 * onActivityResult reads the picked file's path and hands it to FramesGridActivity. More Apps
 * opens AppWall. Back builds an exit dialog that lists apps from AppsDialogAdapter with a floating
 * animation.
 */
package com.te.frame.deepawali;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * The launcher menu: pick a photo for the frame grid, or see more apps. Back offers the apps
 * dialog before leaving.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code for the picker, checked again in onActivityResult.
	 */
	private static final int RESULT_LOAD_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		findViewById(R.id.btnSelectPhoto).setOnClickListener(this);
		findViewById(R.id.btnMoreApps).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSelectPhoto:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
			break;
		case R.id.btnMoreApps:
			startActivity(new Intent(this, AppWall.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or any other request code, does nothing, and the menu stays.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			// The DATA column holds the image's file path, and only the cursor's first row is
			// read.
			Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
			cursor.moveToFirst();
			String imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
			cursor.close();
			Intent intent = new Intent(this, FramesGridActivity.class);
			// FramesGridActivity copies these extras into the intent that opens the editor.
			intent.putExtra("pos", 1);
			intent.putExtra("imagePath", imagePath);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// The app list gets no click listener here. Yes finishes the activity, and No only
		// dismisses the dialog.
		new AlertDialog.Builder(this).setTitle("Do you want to exit?")
				.setAdapter(new AppsDialogAdapter(this, AnimationUtils.loadAnimation(this, R.anim.floating)), null)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("No", null).show();
	}
}
