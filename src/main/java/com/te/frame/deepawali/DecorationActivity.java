/*
 * Runs the decoration screen: a frame image drawn over an optional user photo held in
 * ImageOperation, plus stickers the user adds from a gallery. Each sticker is a SingleFingerView
 * placed on mainLayout; its handle views are shared through static lists so any button press can
 * hide every handle before the screen is captured. The static ctx lets the static remove(), called
 * from a sticker's delete handle, reach this activity for a confirmation dialog. Done captures
 * mainLayout into the SaveFinalImageBitmap singleton and opens FinalPictureActivity. onDestroy
 * clears the static lists and ctx so the next instance starts empty.
 */
package com.te.frame.deepawali;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.diwaliframes.single.SingleFingerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DecorationActivity extends Activity implements View.OnClickListener {
	private ImageButton btnDress, btnSticker, btnText, btnDone, btnLeft,
			btnRight;
	private static final int RESULT_LOAD_IMAGE = 1;
	private String imagePath;
	private ImageOperation photoSorter;
	/**
	 * Index of the frame currently shown, kept in 0 .. frame_img.length - 1 by the left and right
	 * buttons.
	 */
	private int position;
	private int postion_frame;
	private ImageView image;
	private boolean atFirstFrame = false;
	private boolean atLastFrame = false;
	private Gallery gallery;
	private int pos;
	private String[] sticker_array, frame_img;
	/**
	 * Static so the static remove() can reach the activity; it holds the most recently created
	 * instance until that is destroyed.
	 */
	static Context ctx;
	public ArrayList<SingleFingerView> imgView = new ArrayList<SingleFingerView>();
	/**
	 * Filled by each SingleFingerView constructor, one entry per sticker in each list, so the
	 * three lists always have the same size.
	 */
	public static ArrayList<ImageView> push_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> cancel_img = new ArrayList<ImageView>();
	public static ArrayList<ImageView> mImageView = new ArrayList<ImageView>();
	/**
	 * Next sticker number; starts at 1 because removeView maps id n to imgView index n - 1.
	 */
	private int imageNumber = 1;
	private RelativeLayout mainLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.decoration);
		
		frame_img = getResources().getStringArray(R.array.frame_img);
		// Must be set before any sticker is created, since SingleFingerView's delete handle
		// reaches the activity through it.
		ctx = this;
		
		mainLayout = (RelativeLayout)findViewById(R.id.galleryImageLayout);
		btnDone = (ImageButton) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(this);
		btnDress = (ImageButton) findViewById(R.id.btnDress);
		btnDress.setOnClickListener(this);
		btnLeft = (ImageButton) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		btnRight = (ImageButton) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnSticker = (ImageButton) findViewById(R.id.btnSticker);
		btnSticker.setOnClickListener(this);
		btnText = (ImageButton) findViewById(R.id.btnText);
		btnText.setOnClickListener(this);

		photoSorter = (ImageOperation) findViewById(R.id.photoSorter);
		pos = getIntent().getIntExtra("pos", 0);
		image = (ImageView) findViewById(R.id.imageViewCloth);
		// The starting frame comes from the shared singleton, so this screen opens on the frame
		// chosen earlier.
		position = SaveFinalImageBitmap.getInstance().getFrameNumber();
		image.setBackgroundResource(getResID(frame_img[position]));

		// pos 1 means the caller supplied a photo path; otherwise no photo is loaded.
		if (pos == 1) {
			imagePath = getIntent().getStringExtra("imagePath");
			Bitmap bmp = BitmapFactory.decodeFile(imagePath);
			loadPic(bmp);
		}
		gallery = (Gallery) findViewById(R.id.galleryview);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// sticker_array is only filled when the sticker button sets the gallery adapter,
				// so gallery clicks can only happen after that.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),getResID(DecorationActivity.this.sticker_array[position]));
				addImage(bmp);
			}
		});
	}

	protected void addImage(Bitmap bmp) {
		SingleFingerView v = new SingleFingerView(ctx, bmp,imageNumber++);
		imgView.add(v);
		// MATCH_PARENT lets SingleFingerView read the parent's measured size and centre the new
		// sticker in it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mainLayout.addView(v, params);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 2 is the frame picker started from btnDress; it returns "position" with
		// RESULT_OK when a frame is chosen.
		case 2:
			if (resultCode != RESULT_OK) break;
			// Also stored in position so the left and right buttons continue from the frame chosen
			// in the picker.
			postion_frame = data.getExtras().getInt("position");
			image.setBackgroundResource(getResID(frame_img[postion_frame]));
			position = postion_frame;
			break;
		}
	}

	private void loadPic(Bitmap bitmap) {
		photoSorter.setVisibility(View.VISIBLE);
		Drawable d = new BitmapDrawable(getResources(), bitmap);
		// The photo goes into the static slot before init and loadImages, which then pick it up.
		ImageOperation.IMAGES[0] = d;
		photoSorter.init(this);
		photoSorter.loadImages(this);
	}
	
	public static Bitmap loadBitmapFromView(View v) {
		// The view must already be laid out: a width or height of 0 makes createBitmap throw.
		// RGB_565 keeps no alpha channel.
		final Bitmap b = Bitmap.createBitmap(v.getWidth(),
				v.getHeight(), Bitmap.Config.RGB_565);
		final Canvas c = new Canvas(b);
		v.draw(c);
		return b;
	}

	public void onClick(View v) {
		// Runs before every button action so handles and backgrounds are hidden, and so left out
		// of the Done capture.
		for(int i=0;i<push_img.size();i++){
			push_img.get(i).setVisibility(View.INVISIBLE);
			cancel_img.get(i).setVisibility(View.INVISIBLE);
			mImageView.get(i).setBackgroundColor(Color.TRANSPARENT);
		}
		
		switch (v.getId()) {
		case R.id.btnLeft:
			// At index 0 the first frame is re-applied and a hint is shown; otherwise the index
			// steps back, for example 3 to 2.
			if (position <= frame_img.length && position >= 0) {
				if (position == 0) {
					image.setBackgroundResource(getResID(frame_img[position]));
					Toast.makeText(getApplicationContext(),"Click Next Button", Toast.LENGTH_SHORT).show();
					atFirstFrame = true;
				} else {
					atFirstFrame = false;
					position--;
					image.setBackgroundResource(getResID(frame_img[position]));
				}
			}
			break;
		case R.id.btnDress:
			Intent intent2 = new Intent(this, FramesGridActivity.class);
			intent2.putExtra("CHECKACTIVITY", "GALLERYACTIVITY");
			startActivityForResult(intent2, 2);
			break;
		case R.id.btnText:
			if(gallery.isShown())
			{
				gallery.setVisibility(View.INVISIBLE);
			}
			TextDialog td = new TextDialog(ctx);
			td.show();
			break;
		case R.id.btnSticker:
			if (gallery.isShown()) {
				gallery.setVisibility(View.INVISIBLE);
			} else {
				gallery.setVisibility(View.VISIBLE);
			}
			sticker_array = getResources().getStringArray(R.array.stickerimage);
			gallery.setAdapter(new GridViewImageAdapter(this, sticker_array,
					320, 2));

			break;
		case R.id.btnDone:
			if(gallery.isShown()){
				gallery.setVisibility(View.INVISIBLE);
			}
			// The drawing cache reflects the layout as it is now, with handles already hidden and
			// the sticker gallery made invisible.
			mainLayout.setDrawingCacheEnabled(true);
			mainLayout.buildDrawingCache();
			
			Bitmap bmp = mainLayout.getDrawingCache();
			SaveFinalImageBitmap.getInstance().setSecondBitmap(bmp);
			Intent intent = new Intent(this, FinalPictureActivity.class);
			startActivity(intent);
			break;
		case R.id.btnRight:
			// At the last index, for example 9 of 10 frames, the frame stays and a hint is shown;
			// below that it advances by one.
			if (position <= frame_img.length - 1) {
				if (position == frame_img.length - 1) {
					image.setBackgroundResource(getResID(frame_img[position]));
					atLastFrame = true;
				} else {
					atLastFrame = false;
					position++;
					image.setBackgroundResource(getResID(frame_img[position]));

				}
				if (atLastFrame) {
					Toast.makeText(getApplicationContext(),
							"Click Previous Button", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
	
	private void removeView(View v) {
		int id = v.getId();
		// The entry is removed from the layout but stays in imgView, so ids of later stickers
		// still map to the right index.
		mainLayout.removeView(imgView.get(id-1));
		    	
	}

	/**
	 * Fails if no DecorationActivity is alive, because onDestroy sets ctx to null.
	 */
	public static void remove(View v) {
		((DecorationActivity) ctx).confirmRemoveView(v);
	     
    	
	}

	
	private void confirmRemoveView(final View v) {
	     AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	     alertDialog.setMessage("Are you sure,you want to delete?").setCancelable(true).
	     setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Nothing is removed until the user confirms; No only closes the dialog.
					removeView(v);
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	     
	    AlertDialog dialog =  alertDialog.show();
	    // The message view exists only after show(), so centring must come after it.
	    TextView msg = (TextView)dialog.findViewById(android.R.id.message);
		msg.setGravity(Gravity.CENTER);
		dialog.show();
	}
	
	/**
	 * Looks up a drawable id by field name through reflection; an unknown name logs the error and
	 * returns 0.
	 */
	static int getResID(String name) {
		int resID = 0;
		try {
			Field fi = R.drawable.class.getField(name);
			resID = fi.getInt(null);
		} catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
		}
		return resID;
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// The lists are static and would otherwise keep handle views from this instance into the
		// next one.
		push_img.clear();
		cancel_img.clear();
		mImageView.clear();
		imgView.clear();
		ctx = null;
	}
}
