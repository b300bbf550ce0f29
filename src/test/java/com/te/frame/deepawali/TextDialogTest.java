/*
 * Robolectric tests of the text dialog that the decoration editor opens from its text button. Each
 * test opens it through open(), drives its controls, and runs the main looper after each click so
 * that posted work finishes before the checks. The checks cover the EditText's paint and typeface,
 * its colour, its size label, and the sticker added to the editor. open() sets the shared editor
 * field, and okRefusesEmptyTextAndAddsTextAsSticker reads it.
 */
package com.te.frame.deepawali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class TextDialogTest {

	private DecorationActivity editor;

	/**
	 * Builds the editor from an empty Intent and clicks its text button, then idles the looper so
	 * the dialog is showing before getLatestDialog is read; the cast expects the latest dialog to
	 * be a TextDialog.
	 */
	private TextDialog open() {
		editor = DecorationActivityTest.editor(new Intent());
		editor.findViewById(R.id.btnText).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (TextDialog) ShadowDialog.getLatestDialog();
	}

	private static EditText text(TextDialog dialog) {
		return (EditText) dialog.findViewById(R.id.edittext);
	}

	/**
	 * Idling after the click lets handlers posted to the main looper run before the caller asserts
	 * anything.
	 */
	private static void click(TextDialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fontCellSetsTheFontAndStyleButtonsApply() {
		TextDialog dialog = open();
		GridView fonts = (GridView) dialog.findViewById(R.id.gridview);
		assertEquals(TextDialogAdapter.fontsStyle.length, fonts.getCount());
		// Before any cell is picked the widths differ by more than 0.1 px, so the equality after
		// the click shows that the font really changed.
		assertNotEquals(text(dialog).getPaint().measureText("iiii"), text(dialog).getPaint().measureText("WWWW"), 0.1f);
		// Cell 1 is the monospaced font: narrow and wide letters take the same room.
		fonts.performItemClick(fonts.getChildAt(1), 1, 1);
		assertEquals(text(dialog).getPaint().measureText("iiii"), text(dialog).getPaint().measureText("WWWW"), 0.1f);
		click(dialog, R.id.bold_txt);
		assertEquals(Typeface.BOLD, text(dialog).getTypeface().getStyle());
		// ITALIC rather than BOLD_ITALIC is expected, so the italic button replaces bold instead
		// of adding to it.
		click(dialog, R.id.italic_txt);
		assertEquals(Typeface.ITALIC, text(dialog).getTypeface().getStyle());
		// The style buttons keep the monospaced family chosen from the grid.
		assertEquals(text(dialog).getPaint().measureText("iiii"), text(dialog).getPaint().measureText("WWWW"), 0.1f);
	}

	@Test
	public void colourChosenInThePickerColoursTheTextAndCancelKeepsIt() {
		TextDialog dialog = open();
		click(dialog, R.id.color_btn);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// The picker's children are, in order, the colour swatch, then the hue bar (0-360), the
		// saturation bar (0-100) and the value bar (0-100).
		ViewGroup sliders = (ViewGroup) shadowOf(picker).getView();
		// Black to full saturation and value at hue 0: red.
		((SeekBar) sliders.getChildAt(2)).setProgress(100);
		((SeekBar) sliders.getChildAt(3)).setProgress(100);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, text(dialog).getCurrentTextColor());

		click(dialog, R.id.color_btn);
		picker = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1)).setProgress(120);
		picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.RED, text(dialog).getCurrentTextColor());
	}

	@Test
	public void sizeButtonsStepByOneFromTheFirstPress() {
		TextDialog dialog = open();
		TextView display = (TextView) dialog.findViewById(R.id.font_size_no);
		int size = (int) text(dialog).getTextSize();
		assertEquals("" + size, display.getText().toString());
		click(dialog, R.id.big_font);
		assertEquals(size + 1, (int) text(dialog).getTextSize());
		assertEquals("" + (size + 1), display.getText().toString());
		// One press up and then two presses down lands at size - 1, so each press moves the size
		// by exactly one pixel.
		click(dialog, R.id.small_font);
		click(dialog, R.id.small_font);
		assertEquals(size - 1, (int) text(dialog).getTextSize());
		assertEquals("" + (size - 1), display.getText().toString());
	}

	@Test
	public void okRefusesEmptyTextAndAddsTextAsSticker() {
		TextDialog dialog = open();
		click(dialog, R.id.ok);
		assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(0, editor.imgView.size());

		text(dialog).setText("Happy Diwali");
		click(dialog, R.id.ok);
		assertFalse(dialog.isShowing());
		assertEquals(1, editor.imgView.size());
		// A width over 50 px shows that the text was drawn into the image rather than left as an
		// empty bitmap.
		assertTrue(dialog.getTextImage().getWidth() > 50);
		// Drawn at the size shown, on a screen of density 2 too.
		Paint.FontMetricsInt line = text(dialog).getPaint().getFontMetricsInt();
		// The height is bottom minus top of the paint's font metrics; for example, top -38 and
		// bottom 10 give 48.
		assertEquals(line.bottom - line.top, dialog.getTextImage().getHeight());
	}
}
