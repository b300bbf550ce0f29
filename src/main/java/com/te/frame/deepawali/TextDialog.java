/*
 * Collects text in a modal dialog, lets the user style it, and turns it into a bitmap for
 * DecorationActivity. The constructor wires every button to onClick and the font grid to a
 * listener that loads a typeface from assets. The style, colour and size handlers change the
 * EditText in place, so it doubles as the preview, while fontColor and typeFace carry choices
 * between handlers. On OK with non-empty text, convertTexttoImage copies the EditText's look onto
 * a fresh TextView, draws it into a bitmap and hands it to the activity before dismissing.
 */
package com.te.frame.deepawali;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextDialog extends Dialog implements View.OnClickListener{

	private GridView gridview;
	private ImageButton ok,cancel,bold_txt,italic_txt,bold_italic_txt,
						nothing_txt,color_txt,small_font,big_font;
	private Context context;
	private EditText editText;
	private int fontColor = Color.BLACK;
	private TextView font_size_display;
	private int temp_txt_size = 0 ;
	/**
	 * Last font picked in the grid, null until then, so the style buttons apply their style to the
	 * default family.
	 */
	private Typeface typeFace;
	/**
	 * Bitmap from the last accepted text; stays null until OK succeeds.
	 */
	private Bitmap textImage;
	
	public TextDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edittext);
		// Back presses do not close the dialog; only the cancel and OK buttons dismiss it.
		setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// method call for Text Dialog initialize
		initTextDialogComponent(); 
		gridview.setAdapter(new TextDialogAdapter(context));

		gridview.setOnItemClickListener(new OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		    	
		    	// Stored so later bold/italic presses reapply this font instead of falling back to
		    	// the default family.
		    	typeFace = Typeface.createFromAsset(TextDialog.this.context.getAssets(), "fonts/"+TextDialogAdapter.fontsStyle[position]);
				editText.setTypeface(typeFace);
		    }
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel :
				
				dismiss();
				
				break;
			case R.id.ok :
				
				// Only non-empty text is rendered; a whitespace-only string still passes this
				// check.
				if(editText.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(context, "Please enter text", Toast.LENGTH_SHORT).show();
				}else{
					convertTexttoImage();
					dismiss();
				}
				
				break;
			case R.id.bold_txt :
				
				editText.setTypeface(typeFace, Typeface.BOLD);
				
				break;
			case R.id.italic_txt :
				
				editText.setTypeface(typeFace, Typeface.ITALIC);
				
				break;
			case R.id.bold_italic_txt :
				
				editText.setTypeface(typeFace, Typeface.BOLD_ITALIC);
				
				break;
			case R.id.nothing_txt :
			    
				editText.setTypeface(typeFace, Typeface.NORMAL);
				break;
				
			case R.id.color_btn :
				
				// The picker opens on the current colour; only onOk changes fontColor, which the
				// bitmap also reads, so cancelling keeps the previous colour.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, fontColor,
						new AmbilWarnaDialog.OnAmbilWarnaListener() {
					 
					   @Override
					   public void onOk(AmbilWarnaDialog dialog, int color) {

						   fontColor = color;
						   editText.setTextColor(fontColor);
						 
					   }
					 
					   @Override
					   public void onCancel(AmbilWarnaDialog dialog) {
					  	   
						
					   }
				});
				dialog.show();
				
				break;
				
				
			case R.id.small_font :
				
				// Pixel size is truncated to int, so a size of 40.7 is read as 40.
				int txt_size = (int) editText.getTextSize();

				// temp_txt_size, shared with big_font, holds the size last set; it starts at the
				// text's size, so every press steps the size.
				if(temp_txt_size != 0){
					// Reduces to temp_txt_size - 1, so the step counts from the last size set,
					// not the current one; a stored 40 gives 39.
					txt_size = txt_size - (txt_size - temp_txt_size)-1;
					editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size);
					font_size_display.setText(""+txt_size);
					temp_txt_size = txt_size;
				}else{
					temp_txt_size = txt_size;
				}

				break;
				
			case R.id.big_font :
				
				// Mirrors small_font, stepping one pixel up from temp_txt_size instead of down.
				int txt_size1 = (int) editText.getTextSize();

				if(temp_txt_size != 0){
					// Raises to temp_txt_size + 1; a stored 40 gives 41.
					txt_size1 = txt_size1 - (txt_size1 - temp_txt_size)+1;
					editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_size1);
					font_size_display.setText(""+txt_size1);
					temp_txt_size = txt_size1;
				}else{
					temp_txt_size = txt_size1;
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Requires the dialog's context to be a DecorationActivity, which receives the bitmap through
	 * addImage; any other context makes the cast throw ClassCastException.
	 */
	private void convertTexttoImage(){
		
		// A fresh TextView renders just the text with the chosen typeface, colour and pixel size,
		// detached from the dialog's layout.
		TextView tv = new TextView(context);
		tv.setText(editText.getText().toString());
		tv.setTypeface(editText.getTypeface());
		tv.setTextColor(fontColor);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());
		
		// Unspecified specs let the view report its natural size, so the bitmap is exactly as
		// large as the styled text.
		tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		final int h = tv.getMeasuredHeight();
		final int w = tv.getMeasuredWidth();

		textImage = Bitmap.createBitmap(w, h, Config.ARGB_8888);
	    Canvas c = new Canvas(textImage);
	    // Layout must come before draw so the text is placed inside the bitmap's bounds.
	    tv.layout(0, 0, textImage.getWidth(), textImage.getHeight());
	    tv.draw(c);
		((DecorationActivity)context).addImage(textImage);

	}

	/**
	 * Returns the bitmap from the last successful OK, or null if none has been made.
	 */
	public Bitmap getTextImage() {
		return textImage;
		
	}
	// method initialize : TextDialog (constructor)
	private void initTextDialogComponent() {

		editText = (EditText) findViewById(R.id.edittext);

		ok = (ImageButton) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		cancel = (ImageButton) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		gridview = (GridView) findViewById(R.id.gridview);

		bold_txt = (ImageButton) findViewById(R.id.bold_txt);
		bold_txt.setOnClickListener(this);
		italic_txt = (ImageButton) findViewById(R.id.italic_txt);
		italic_txt.setOnClickListener(this);
		bold_italic_txt = (ImageButton) findViewById(R.id.bold_italic_txt);
		bold_italic_txt.setOnClickListener(this);
		nothing_txt = (ImageButton) findViewById(R.id.nothing_txt);
		nothing_txt.setOnClickListener(this);
		color_txt = (ImageButton) findViewById(R.id.color_btn);
		color_txt.setOnClickListener(this);
		small_font = (ImageButton) findViewById(R.id.small_font);
		small_font.setOnClickListener(this);
		big_font = (ImageButton) findViewById(R.id.big_font);
		big_font.setOnClickListener(this);
		font_size_display = (TextView) findViewById(R.id.font_size_no);
		// Shows pixels rather than sp, matching the pixel units the size buttons set.
		font_size_display.setText(""+(int) editText.getTextSize());
		temp_txt_size = (int) editText.getTextSize();

	}
}
