/*
 * Robolectric tests of the editor, DecorationActivity: fitting and moving the photo, stepping
 * through frames, picking a frame from the grid, and Done's snapshot. The helpers build a photo
 * file, start the editor on frame 0 with the looper idled, read which drawable the frame's
 * background was made from, sample a rendered pixel, and dispatch multi-pointer touches.
 * photoFile, editor and touch are package-level, and StickerTest and MainActivityTest reuse them.
 */
package com.te.frame.deepawali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DecorationActivityTest {

	/** A blue PNG of the given size. */
	static File photoFile(int width, int height) throws Exception {
		// Written to a temp file so the editor loads it by path, as it would after a gallery pick.
		File photo = File.createTempFile("photo", ".png");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return photo;
	}

	static DecorationActivity editor(Intent intent) {
		// The frame number lives in a singleton that outlives each test, so it is reset to the
		// first frame before every editor starts.
		SaveFinalImageBitmap.getInstance().setFrameNumber(0);
		DecorationActivity editor = Robolectric.buildActivity(DecorationActivity.class, intent).setup().get();
		// Idling runs what setup posted to the main looper before the test inspects the views.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	private static int frame(DecorationActivity editor) {
		// Robolectric records the resource id a drawable was created from, and comparing it with
		// R.drawable ids names the frame.
		return shadowOf(((ImageView) editor.findViewById(R.id.imageViewCloth)).getBackground()).getCreatedFromResId();
	}

	private static int pixel(View view, int x, int y) {
		// Renders the view's current state, so later pixels reflect every pinch and drag so far.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	/** A touch with one pointer for each (x, y) pair. */
	static void touch(View view, int action, float... xy) {
		// An odd trailing coordinate is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, meta state and flags are all 0, and x and y precision is 1. Dispatching through
		// the view reaches its touch listeners and onTouchEvent.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void photoIsShownFittedThenPinchedAndDragged() throws Exception {
		File photo = photoFile(20, 40);
		DecorationActivity editor = editor(new Intent().putExtra("pos", 1).putExtra("imagePath", photo.getPath()));
		View picture = editor.findViewById(R.id.galleryImageLayout);
		int centreX = picture.getWidth() / 2, centreY = picture.getHeight() / 2;
		// Fitted to the height, the photo is half as wide as it is high and leaves the left edge free.
		assertEquals(Color.BLUE, pixel(picture, centreX, centreY));
		// If the picture area is the 320 x 366 that StickerTest describes, the scale is
		// min(320/20, 366/40) = 9.15. The photo is then about 183 px wide, from about x 68 to 252.
		assertNotEquals(Color.BLUE, pixel(picture, 40, centreY));

		touch(picture, MotionEvent.ACTION_DOWN, centreX - 20, centreY);
		// The pointer-index bits mark pointer 1 as the finger that went down.
		touch(picture, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, centreX - 20, centreY, centreX + 20, centreY);
		// The fingers spread from 40 px apart to 80 about the same midpoint, so the scale doubles.
		// The photo grows to about 366 px wide, centred, and now covers x 40.
		touch(picture, MotionEvent.ACTION_MOVE, centreX - 40, centreY, centreX + 40, centreY);
		// Lifting a finger clears the pointer count ImageOperation remembers.
		touch(picture, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, centreX - 40, centreY, centreX + 40, centreY);
		assertEquals(Color.BLUE, pixel(picture, 40, centreY));

		// This first one-finger move after the lift only records where the remaining finger is.
		touch(picture, MotionEvent.ACTION_MOVE, centreX - 40, centreY);
		// A 150 px drag moves the photo's centre to centreX + 150. Its left edge, about 183 px
		// from the centre, passes x 40, while its right side still covers width - 40.
		touch(picture, MotionEvent.ACTION_MOVE, centreX + 110, centreY);
		touch(picture, MotionEvent.ACTION_UP, centreX + 110, centreY);
		assertNotEquals(Color.BLUE, pixel(picture, 40, centreY));
		assertEquals(Color.BLUE, pixel(picture, picture.getWidth() - 40, centreY));
	}

	@Test
	public void previousAndNextStepThroughFramesWithHintsAtTheEnds() {
		DecorationActivity editor = editor(new Intent());
		editor.findViewById(R.id.btnLeft).performClick();
		// Previous on the first frame stays on f1 and shows a hint.
		assertEquals(R.drawable.f1, frame(editor));
		assertEquals("Click Next Button", ShadowToast.getTextOfLatestToast());
		// Five steps from f1 reach f6, the last frame, with no further toast.
		for (int i = 0; i < 5; i++) {
			editor.findViewById(R.id.btnRight).performClick();
		}
		assertEquals(R.drawable.f6, frame(editor));
		assertEquals(1, ShadowToast.shownToastCount());
		editor.findViewById(R.id.btnRight).performClick();
		// Next past the last frame stays on f6.
		assertEquals(R.drawable.f6, frame(editor));
		assertEquals("Click Previous Button", ShadowToast.getTextOfLatestToast());
		editor.findViewById(R.id.btnLeft).performClick();
		assertEquals(R.drawable.f5, frame(editor));
	}

	@Test
	public void framePickedInTheGridBecomesTheFrame() {
		DecorationActivity editor = editor(new Intent());
		editor.findViewById(R.id.btnDress).performClick();
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals("GALLERYACTIVITY", started.intent.getStringExtra("CHECKACTIVITY"));
		// Back from the grid without a choice keeps the frame.
		shadowOf(editor).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertEquals(R.drawable.f1, frame(editor));

		FramesGridActivity grid = Robolectric.buildActivity(FramesGridActivity.class, started.intent).setup().get();
		GridView frames = (GridView) grid.findViewById(R.id.dressGrid);
		// The grid was opened for a result, so the tap returns position 4 and finishes instead of
		// opening an editor.
		frames.performItemClick(frames.getChildAt(4), 4, 4);
		assertTrue(grid.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());

		shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
		// Positions count frames from 0, so position 4 is f5.
		assertEquals(R.drawable.f5, frame(editor));
	}

	@Test
	public void doneShowsTheSnapshotOfThePicture() {
		DecorationActivity editor = editor(new Intent());
		View picture = editor.findViewById(R.id.galleryImageLayout);
		editor.findViewById(R.id.btnDone).performClick();
		Intent shown = shadowOf(editor).getNextStartedActivity();
		assertEquals(FinalPictureActivity.class.getName(), shown.getComponent().getClassName());

		FinalPictureActivity finalPicture = Robolectric.buildActivity(FinalPictureActivity.class, shown).setup().get();
		Bitmap snapshot = ((BitmapDrawable) ((ImageView) finalPicture.findViewById(R.id.image)).getDrawable()).getBitmap();
		// The same object: FinalPictureActivity shows the singleton's bitmap as it is.
		assertSame(SaveFinalImageBitmap.getInstance().getSecondBitmap(), snapshot);
		// The snapshot spans the picture area's width.
		assertEquals(picture.getWidth(), snapshot.getWidth());
		// The first frame's red border.
		int border = snapshot.getPixel(5, 5);
		// Loose bounds rather than an exact colour, so smoothing at the border's edge still
		// passes.
		assertTrue(Color.red(border) > 180 && Color.blue(border) < 80);
	}
}
