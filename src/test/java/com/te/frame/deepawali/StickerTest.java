/*
 * Robolectric tests of stickers in the editor: adding one from the sticker gallery, dragging its
 * image, dragging its push handle to scale and turn it, hiding and showing its handles, and
 * deleting it with the cancel handle. Each expected margin follows from the layout in the class
 * comment, where the handles are 50 px squares centred on the image's lower corners.
 */
package com.te.frame.deepawali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static com.te.frame.deepawali.DecorationActivityTest.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;

import com.galnovex.diwaliframes.single.SingleFingerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The editor is 320 x 366; a 96 px sticker sits at (112, 135), its push handle centred on (208, 231)
 * and its cancel handle on (112, 231).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

	private static SingleFingerView addSticker(DecorationActivity editor) {
		Gallery gallery = (Gallery) editor.findViewById(R.id.galleryview);
		// The gallery is opened only when it is not already shown.
		if (!gallery.isShown()) {
			editor.findViewById(R.id.btnSticker).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the first gallery item adds a sticker, and the newest sticker is last in
		// editor.imgView.
		gallery.performItemClick(gallery.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return editor.imgView.get(editor.imgView.size() - 1);
	}

	/** The image, push handle or cancel handle (0, 1, 2). */
	private static View part(SingleFingerView sticker, int index) {
		// The sticker's first child is the group that holds its three parts.
		return ((ViewGroup) sticker.getChildAt(0)).getChildAt(index);
	}

	private static void assertAt(View view, int left, int top, int size) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
		// Compared as one string, so a failure shows left, top and width together.
		assertEquals(left + "," + top + " " + size, lp.leftMargin + "," + lp.topMargin + " " + lp.width);
	}

	@Test
	public void galleryTapAddsSticker() {
		DecorationActivity editor = DecorationActivityTest.editor(new Intent());
		editor.findViewById(R.id.btnSticker).performClick();
		Gallery gallery = (Gallery) editor.findViewById(R.id.galleryview);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(8, gallery.getCount());
		SingleFingerView sticker = addSticker(editor);
		assertSame(editor.findViewById(R.id.galleryImageLayout), sticker.getParent());
		assertAt(part(sticker, 0), 112, 135, 96);
		// A 50 px handle centred on (208, 231) has margins 208 - 25 = 183 and 231 - 25 = 206.
		assertAt(part(sticker, 1), 183, 206, 50);
		// Centred on the lower-left corner (112, 231), the cancel handle has margins 112 - 25 = 87
		// and 206.
		assertAt(part(sticker, 2), 87, 206, 50);
	}

	@Test
	public void draggingTheImageMovesItWithItsHandles() {
		SingleFingerView sticker = addSticker(DecorationActivityTest.editor(new Intent()));
		// The touch lands on the image's centre, (112 + 48, 135 + 48).
		touch(sticker, MotionEvent.ACTION_DOWN, 160, 183);
		// A move of (30, 20) shifts the image and both handles by the same whole pixels.
		touch(sticker, MotionEvent.ACTION_MOVE, 190, 203);
		touch(sticker, MotionEvent.ACTION_UP, 190, 203);
		assertAt(part(sticker, 0), 142, 155, 96);
		assertAt(part(sticker, 1), 213, 226, 50);
		assertAt(part(sticker, 2), 117, 226, 50);
	}

	@Test
	public void draggingThePushHandleScalesAndTurnsAboutTheCentre() {
		SingleFingerView sticker = addSticker(DecorationActivityTest.editor(new Intent()));
		// From the lower-right corner (48, 48) off the centre to (-96, 96): twice the size, turned 90 degrees.
		touch(sticker, MotionEvent.ACTION_DOWN, 208, 231);
		// The centre stays at (160, 183), so the finger's (64, 279) is 160 - 96 and 183 + 96.
		touch(sticker, MotionEvent.ACTION_MOVE, 64, 279);
		// 192 px centred on (160, 183) gives margins 160 - 96 = 64 and 183 - 96 = 87.
		assertAt(part(sticker, 0), 64, 87, 192);
		assertEquals(90f, part(sticker, 0).getRotation(), 0.01f);
		// The push handle follows the finger to (64, 279), so its margins are 64 - 25 = 39 and 279
		// - 25 = 254.
		assertAt(part(sticker, 1), 39, 254, 50);
		// The turned lower-left corner is (-96, -96) off the centre.
		assertAt(part(sticker, 2), 39, 62, 50);
	}

	@Test
	public void editorButtonHidesHandlesAndTouchShowsThem() {
		DecorationActivity editor = DecorationActivityTest.editor(new Intent());
		SingleFingerView sticker = addSticker(editor);
		editor.findViewById(R.id.btnLeft).performClick();
		// Clicking Previous hides both handles and clears the image's selection tint.
		assertEquals(View.INVISIBLE, part(sticker, 1).getVisibility());
		assertEquals(View.INVISIBLE, part(sticker, 2).getVisibility());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) part(sticker, 0).getBackground()).getColor());
		// A touch on the image shows the handles again.
		touch(sticker, MotionEvent.ACTION_DOWN, 160, 183);
		assertEquals(View.VISIBLE, part(sticker, 1).getVisibility());
		assertEquals(View.VISIBLE, part(sticker, 2).getVisibility());
	}

	@Test
	public void cancelHandleDeletesOnlyOnYes() {
		DecorationActivity editor = DecorationActivityTest.editor(new Intent());
		ViewGroup picture = (ViewGroup) editor.findViewById(R.id.galleryImageLayout);
		SingleFingerView first = addSticker(editor);
		SingleFingerView second = addSticker(editor);
		// Both stickers sit in the same place, and the later one is drawn on top, so it receives
		// the touch on the shared cancel position.
		int children = picture.getChildCount();

		// (112, 231) is the cancel handle's centre, and a down followed by an up makes the tap.
		touch(picture, MotionEvent.ACTION_DOWN, 112, 231);
		touch(picture, MotionEvent.ACTION_UP, 112, 231);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure,you want to delete?", shadowOf(confirm).getMessage());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No leaves every child in place.
		assertEquals(children, picture.getChildCount());

		touch(picture, MotionEvent.ACTION_DOWN, 112, 231);
		touch(picture, MotionEvent.ACTION_UP, 112, 231);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Yes removes only one sticker view, the top one, from the picture area.
		assertEquals(children - 1, picture.getChildCount());
		assertSame(picture, first.getParent());
		assertEquals(null, second.getParent());
	}
}
