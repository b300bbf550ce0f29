/*
 * Builds one movable sticker for the decoration screen: a bitmap with a resize/transform handle at
 * its bottom-right corner and a delete handle at its bottom-left. The constructor inflates the
 * layout, gives the root and both handles the sticker's number as their id, and registers the
 * three image views in DecorationActivity's static lists so that activity can hide every handle at
 * once. On the first measure pass that has layout params, setParamsForView works out the parent
 * size and setViewToAttr places the image in the centre with the handles on its corners. Releasing
 * a touch on the delete handle asks DecorationActivity to confirm and remove the sticker.
 */
package com.galnovex.diwaliframes.single;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.te.frame.deepawali.DecorationActivity;
import com.te.frame.deepawali.R;

public class SingleFingerView extends LinearLayout {
	/**
	 * Size in pixels of the sticker bitmap, used as the image view's width and height.
	 */
	private float mImageWidth, mImageHeight;
	private Drawable mPushImageDrawable, mCancelImageDrawable;
	/**
	 * Fixed handle sizes; setViewToAttr centres each handle on a corner of the image by
	 * subtracting half of its size.
	 */
	private float mPushImageWidth, mPushImageHeight;
	private float mCancelImageWidth, mCancelImageHeight;
	private boolean mCenterInParent = true;
	private int mLeft = 0;
	private int mTop = 0;
	private ImageView mView;
	private ImageView mPushView;
	private ImageView mCancelView;
	public View tempView;

	/** 只计算一次的标志，减少无参数变化的情况下的消耗 */
	private boolean hasSetParamsForView = false;
	Context ctx;
	private Bitmap bmp;
	int viewNumber;
	
	/**
	 * The bitmap must be non-null here, because setImage reads its width and height before
	 * anything else runs.
	 */
	public SingleFingerView(Context context, Bitmap bitmap,int number) {
		super(context);
		ctx = context;
		viewNumber = number;
		bmp = bitmap;
		setImage();
		View mRoot = View.inflate(context, R.layout.test_image_view, null);
		// DecorationActivity.removeView turns a view id n into imgView index n - 1, which matches
		// the numbers addImage hands out starting at 1.
		mRoot.setId(viewNumber);
		addView(mRoot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
		mView = (ImageView) mRoot.findViewById(R.id.view);
		mCancelView = (ImageView) mRoot.findViewById(R.id.cancel_view);
		mPushView.setId(viewNumber);
		mCancelView.setId(viewNumber);
		// The two listener classes receive the sibling views so that touching one view can act on
		// the others.
		mPushView.setOnTouchListener(new PushBtnTouchListener(mView, mCancelView));
		mView.setOnTouchListener(new ViewOnTouchListener(mPushView, mCancelView));
		// Each sticker adds exactly one entry to each of the three static lists, so entry i in all
		// three belongs to the same sticker.
		DecorationActivity.push_img.add(mPushView);
		DecorationActivity.cancel_img.add(mCancelView);
		DecorationActivity.mImageView.add(mView);
		mCancelView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
				// The handle's parent is what gets passed on, so deletion is keyed by the parent's
				// id and not by the handle's.
				View view = (View) v.getParent();
				
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				
				case MotionEvent.ACTION_UP:
				
					DecorationActivity.remove(view);
					break;
				default:
					
					break;
				}
				// Returning false leaves the event unconsumed.
				return false;
			}
		});
	}

	/**
	 * 设置图片
	 */
	public void setImage() {
		// Sets centring on and the fixed 50-pixel handle sizes; these values are only applied
		// later, when setViewToAttr runs on the first measure.
		mCenterInParent = true;
		mImageWidth = bmp.getWidth();
		mImageHeight = bmp.getHeight();

		mPushImageDrawable = getResources().getDrawable(R.drawable.push_btn);
		mPushImageWidth = 50;
		mPushImageHeight = 50;
		mLeft = 0;
		mTop = 0;
		
		mCancelImageDrawable = getResources().getDrawable(R.drawable.cancel_btn);
		mCancelImageWidth = 50;
		mCancelImageHeight = 50;
		
	}

	public void hideView() {
		// GONE also removes the handles from layout, unlike the INVISIBLE that
		// DecorationActivity.onClick uses.
		mCancelView.setVisibility(View.GONE);
		mPushView.setVisibility(View.GONE);
		
	}

	public static void hide() {

	}

	/**
	 * 设置view及其follow view的属性
	 * 
	 * @param pWidth
	 * @param pHeight
	 */
	private void setViewToAttr(int pWidth, int pHeight) {
		// 图片不为空时设置图片
		if (bmp != null) {
			mView.setImageBitmap(bmp);
		}

		// push view 的图片
		if (mPushImageDrawable != null) {
			mPushView.setBackgroundDrawable(mPushImageDrawable);
		}
		//cancel button
		if (mCancelView != null) {
			mCancelView.setBackgroundDrawable(mCancelImageDrawable);
		}

		// 目标view的位置和大小
		FrameLayout.LayoutParams viewLP = ((FrameLayout.LayoutParams) mView
				.getLayoutParams());
		viewLP.width = (int) mImageWidth;
		viewLP.height = (int) mImageHeight;

		int left = 0, top = 0;
		if (mCenterInParent) {
			// 居中
			left = pWidth / 2 - viewLP.width / 2;
			top = pHeight / 2 - viewLP.height / 2;
		} else {
			// left
			if (mLeft > 0) {
				left = mLeft;
			}

			if (mTop > 0) {
				top = mTop;
			}
		}
		viewLP.leftMargin = left;
		viewLP.topMargin = top;
		mView.setLayoutParams(viewLP);

		// push的位置和大小
		FrameLayout.LayoutParams pushViewLP = ((FrameLayout.LayoutParams) mPushView
				.getLayoutParams());
		pushViewLP.width = (int) mPushImageWidth;
		pushViewLP.height = (int) mPushImageHeight;
		// Centres the push handle on the image's bottom-right corner: with the numbers above, left
		// = 260 + 200 - 25 = 435 and top = 590 + 100 - 25 = 665.
		pushViewLP.leftMargin = (int) (viewLP.leftMargin + mImageWidth - mPushImageWidth / 2f);
		pushViewLP.topMargin = (int) (viewLP.topMargin + mImageHeight - mPushImageHeight / 2f);
		mPushView.setLayoutParams(pushViewLP);
		
		//cancel button
		FrameLayout.LayoutParams cancelViewLP = ((FrameLayout.LayoutParams) mCancelView
				.getLayoutParams());
		cancelViewLP.width = (int) mCancelImageWidth;
		cancelViewLP.height = (int) mCancelImageHeight;
		// Centres the cancel handle on the bottom-left corner: left = 260 - 25 = 235, top = 665.
		cancelViewLP.leftMargin = (int) (viewLP.leftMargin - mCancelImageWidth / 2f);
		cancelViewLP.topMargin = (int) (viewLP.topMargin + mImageHeight - mCancelImageHeight / 2f);
		mCancelView.setLayoutParams(cancelViewLP);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after super.onMeasure, so placement happens during the first measure pass rather
		// than at construction.
		setParamsForView(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 设置view的大小,位置，图片 <br>
	 * 如果当前本类运行的机器还没有设置view的参数，其中可能只是设置了进行移动触屏响应后的属性。 这里如果任其设置view的属性，
	 * 有可能会带来布局和属性的混乱 <br>
	 *只需要运行一次（该类只需要初始化一次，改变pushView的属性通过触屏动作改变）
	 * 
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	private void setParamsForView(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (null != layoutParams && !hasSetParamsForView) {
			// Set before the work so that later measure passes never reset positions the touch
			// listeners may have changed.
			hasSetParamsForView = true;
			int width, height;
			// For MATCH_PARENT, the measured spec size stands for the parent size; otherwise
			// the params value is used as a pixel size.
			if (getLayoutParams().width == LayoutParams.MATCH_PARENT) {
				width = MeasureSpec.getSize(widthMeasureSpec);
			} else {
				width = getLayoutParams().width;
			}
			if (getLayoutParams().height == LayoutParams.MATCH_PARENT) {
				height = MeasureSpec.getSize(heightMeasureSpec);
			} else {
				height = getLayoutParams().height;
			}
			setViewToAttr(width, height);
		}
	}

}
