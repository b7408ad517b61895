/*
 * A square handwriting pad. All touch strokes go into one Path. The Path is drawn live in onDraw
 * over an offscreen RGB565 bitmap and is painted into that bitmap when the finger lifts. The
 * bitmap also holds a blue border, a dashed grid with diagonals, and an optional red sample
 * character in a font loaded from assets. clear() and showSampleText() rebuild the bitmap in the
 * order background, sample, strokes. Callers read the result from getPaintBitmap(), or from
 * getQRBitmap() combined with a drawable resource.
 */
package cn.quavotia.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.quavotia.utils.QuavotiaUtils;

import com.brinotia.meng.R;

public class WriteView extends View
{
	
	private int size;
	private String text;
	private Canvas mCanvas;
	private Path mPath;
	private Bitmap mBitmap;
	// 当前触摸点位
	private float currentX, currentY;
		
	/**
	 * Starts true, so the sample character shows by default; showSampleText() flips it and clear()
	 * respects it.
	 */
	private boolean sample = true;
	private Paint mPaint;
	private Paint borderPaint;
	private Paint dashPaint;
	private Paint wordPaint;

	/**
	 * size is the side in pixels of both the view and its bitmap. Every paint width and the text
	 * size scale from it by integer division: size 330 gives a pen width of 10, border width 3 and
	 * text size 264.
	 */
	public WriteView(Context context, int size)
	{
		super(context);
		this.size = size;
		init(); 
	}

	private void init()
	{			
		// Fixes the view at size by size, centred in a FrameLayout parent.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = size;
		layoutParams.height = size;
		layoutParams.gravity = Gravity.CENTER;
		this.setLayoutParams(layoutParams);					
							
		// 初始化画笔
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(size/33);
		// 描边
		mPaint.setStyle(Style.STROKE);
		mPaint.setColor(Color.BLACK);

		// 实线边框画笔
		borderPaint = new Paint(); 
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(size/100);
		// 描边
		borderPaint.setStyle(Style.STROKE);		  
		borderPaint.setColor(Color.rgb(56, 165, 222)); 
		
		// 虚线边框画笔
	    dashPaint = new Paint();  
	    dashPaint.setAntiAlias(true);  
	    dashPaint.setStrokeWidth(size/100);
	    dashPaint.setStyle(Style.STROKE);
	    dashPaint.setPathEffect(new DashPathEffect(new float[]{20,20}, 0));  
	    dashPaint.setColor(Color.rgb(56, 165, 222)); 
	    
		// 初始化字体
	    wordPaint = new Paint();  
	    wordPaint.setAntiAlias(true);  
	    wordPaint.setStrokeWidth(size/150);  
	    wordPaint.setStyle(Style.FILL);  
	   	wordPaint.setColor(Color.RED); 
	   	// Text takes 80% of the side; with the baseline at size*4/5, a side of 330 puts the
	   	// baseline at y 264.
	   	wordPaint.setTextSize(size*80/100); 
	   	wordPaint.setFakeBoldText(true);
	   	// 字体水平居中
	   	wordPaint.setTextAlign(Paint.Align.CENTER);
	   	// 使用楷体字体
	   	Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/kaiti.ttf");
	   	wordPaint.setTypeface(font);  

		mPath = new Path();	
		// 创建 size*size 的 RGB565 画布
		mBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);	
		mCanvas = new Canvas(mBitmap);
	}

	/**
	 * Paints the whole bitmap white and then draws the border and grid lines inset 2 px, so it
	 * wipes anything already there and must run before the sample text and strokes.
	 */
	private void drawBackground()
	{
		mCanvas.drawColor(Color.WHITE);
		// 最外边框
		mCanvas.drawLine(2, 2, 2, mCanvas.getWidth()-2, borderPaint);
		mCanvas.drawLine(2, 2, mCanvas.getWidth()-2, 2, borderPaint);	
		mCanvas.drawLine(mCanvas.getWidth()-2, 2, mCanvas.getWidth()-2, mCanvas.getHeight()-2, borderPaint);
		mCanvas.drawLine(2, mCanvas.getHeight()-2, mCanvas.getWidth()-2, mCanvas.getHeight()-2, borderPaint);
		// 田字格
		mCanvas.drawLine(mCanvas.getWidth()/2, 2, mCanvas.getWidth()/2, mCanvas.getHeight()-2, dashPaint);
		mCanvas.drawLine(2, mCanvas.getHeight()/2, mCanvas.getWidth()-2, mCanvas.getHeight()/2, dashPaint);
		mCanvas.drawLine(2, 2, mCanvas.getWidth()-2, mCanvas.getHeight()-2, dashPaint);
		// Passes width as a y value and height as an x value; the bitmap is square, so this still
		// draws the other diagonal.
		mCanvas.drawLine(2, mCanvas.getWidth()-2, mCanvas.getHeight()-2, 2, dashPaint);			 
	}
	
	/**
	 * Stores the character and rebuilds the pad, which also discards any handwriting.
	 */
	public void showText(String text)
	{
		this.text = text;
		// clear() redraws the grid and the sample
		clear();
		requestFocus();
	}
	
	/**
	 * Unlike clear(), keeps the Path, so the redraw puts the existing handwriting back on top of
	 * the new background.
	 */
	public void showSampleText() {				
		sample = !sample;
		if (mCanvas != null) { 
			mCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR); 
			invalidate(); 
		}  
		drawBackground();
		if(sample) {
			mCanvas.drawText(text, size/2, size*4/5, wordPaint);
		}		
		// Repaints the strokes so that toggling the sample does not erase them.
		mCanvas.drawPath(mPath, mPaint);		
	} 

	/**
	 * The bitmap holds the finished strokes. Drawing the Path again on top shows the stroke in
	 * progress before ACTION_UP paints it into the bitmap.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		// 绘制bitmap图
		canvas.drawBitmap(mBitmap, 0, 0, null);
		// 绘制trackPath
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
	
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: 			 
			currentX = x;
			currentY = y;
			// 每次画线do moveTo(x,y)
			mPath.moveTo(currentX, currentY);
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = x;
			currentY= y;
			// Control and end point are the same touch point, so each move adds what is in effect
			// a straight segment to the new point.
			mPath.quadTo(currentX, currentY, x, y);
			break;
		case MotionEvent.ACTION_UP:
			// The Path is never reset here, so each lift repaints every earlier stroke over the
			// bitmap as well.
			mCanvas.drawPath(mPath, mPaint);
			break;
		}
		invalidate();
		// Returning true keeps delivering the MOVE and UP events of the gesture to this view.
		return true;
	}
	
	/**
	 * Returns the view's own bitmap object, so later strokes or clears change the image the caller
	 * holds.
	 */
	public Bitmap getPaintBitmap()
	{
		return mBitmap;
	}
	
	/**
	 * Hands the pad bitmap and the decoded app_qrcode drawable to QuavotiaUtils, which builds the
	 * combined image.
	 */
	public Bitmap getQRBitmap()
	{
		return QuavotiaUtils.createQRcodeBitmap(mBitmap, BitmapFactory.decodeResource(getResources(), R.drawable.app_qrcode));
	}	
	
	public Path getPath() 
	{
		return mPath;
	}
  
	// 清除笔迹，重画田字格与范字
	public void clear()
	{
		if (mCanvas != null) { 
			mPath.reset(); 
			mCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR); 
			drawBackground();
			// The sample is drawn only when it is switched on and showText() has set a character.
			if (sample && text != null) {
				mCanvas.drawText(text, size/2, size*4/5, wordPaint);
			}
			invalidate(); 
		} 
	} 

}
