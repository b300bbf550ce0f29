/*
 * Robolectric tests of the launcher. One test follows the whole route from picking a photo,
 * through the frame grid, to the editor, and another covers the exit dialog on Back. The photo
 * pick is faked by giving the content resolver a cursor for a made-up URI, whose DATA column
 * returns the temp photo's path.
 */
package com.te.frame.deepawali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pickedPhotoGoesThroughFrameGridToEditor() throws Exception {
		final File photo = DecorationActivityTest.photoFile(20, 40);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnSelectPhoto).performClick();
		ShadowActivity shadow = shadowOf(main);
		// The picker was started for a result, and only its action is checked.
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		// A cancelled pick starts nothing.
		assertEquals(null, shadow.getNextStartedActivity());
		// The gallery app's answer: a row with the photo's path.
		Uri picked = Uri.parse("content://gallery.example/images/7");
		// The cursor answers only the calls MainActivity makes: moveToFirst, getColumnIndex,
		// getString and close.
		shadowOf(main.getContentResolver()).setCursor(picked, new BaseCursor() {
			public boolean moveToFirst() {
				return true;
			}

			public int getColumnIndex(String column) {
				// Index 0 for the DATA column and -1 for any other, as a cursor reports a missing
				// column.
				return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
			}

			public String getString(int column) {
				return photo.getPath();
			}

			public void close() {
			}
		});
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		FramesGridActivity grid = Robolectric.buildActivity(FramesGridActivity.class, shadow.getNextStartedActivity()).setup().get();
		GridView frames = (GridView) grid.findViewById(R.id.dressGrid);
		// Six frames come from the frame_img array.
		assertEquals(6, frames.getCount());
		// Position 2 reaches the editor as f3, through the frame number the grid stores in the
		// singleton.
		frames.performItemClick(frames.getChildAt(2), 2, 2);

		// The grid copied pos and imagePath from the menu's intent into the editor's intent.
		DecorationActivity editor = Robolectric.buildActivity(DecorationActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
		ImageView frame = (ImageView) editor.findViewById(R.id.imageViewCloth);
		assertEquals(R.drawable.f3, shadowOf(frame.getBackground()).getCreatedFromResId());
		// With a photo passed in, photoSorter is expected to be visible.
		assertEquals(View.VISIBLE, editor.findViewById(R.id.photoSorter).getVisibility());
		assertEquals(photo.getPath(), editor.getIntent().getStringExtra("imagePath"));
	}

	@Test
	public void backShowsSixAppsAndOnlyYesLeaves() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		// Lets the dialog's showing run before the dialog is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView apps = dialog.getListView();
		assertEquals(6, apps.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			// Each row is built straight from the adapter, with no convertView, and must carry an
			// icon.
			View row = apps.getAdapter().getView(i, null, apps);
			assertTrue(((ImageView) row.findViewById(R.id.appsImage)).getDrawable() != null);
		}
		assertEquals("2048 Plus", ((TextView) apps.getAdapter().getView(5, null, apps).findViewById(R.id.appsName)).getText());

		// No only dismisses the dialog, and the activity keeps running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		// A second Back builds a new dialog, and Yes there calls finish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
