/*
 * Holds one SVG path fitted into a layer rectangle and draws a bitmap clipped to that shape,
 * letting touch gestures pan and pinch-scale the drawing. The constructor copies the path and the
 * document's size and scale, then updateBounds builds the fitted clip path in mTempPath. Nothing
 * is drawn until both setBitmapMatrix and setBitmap have supplied a matrix and an unrecycled
 * bitmap. onTouchEvent changes mOffsetX, mOffsetY and mPinchScale, which draw and the getters
 * read. The two paints are static, so every instance shares the ones the first constructor
 * creates.
 */
package com.ixlevia.cameraplus.visual.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixlevia.cameraplus.b.Vector2D;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGDocument;
import com.larvalabs.svgandroid.SVGItem;
import com.larvalabs.svgandroid.SVGPath;

/*package*/class PathItem {
	/**
	 * Copy made by setBitmapMatrix; while null, draw paints nothing.
	 */
	private Matrix bitmapMatrix;
	private float lastX, lastY;
	private Path path;
	private float rotation;
	private boolean editable;

	PathItem(SVG svg, SVGItem pathItem, RectF layerRect) {

		
		RectF bounds = new RectF();
		SVGPath pathElement = (SVGPath) pathItem.getElement();
		path = pathElement.getPath();
		path.computeBounds(bounds, true);
		mTempPath = new Path();

		// Calculate scale
		mPathRectF = new RectF();
		SVGDocument document = svg.getDocument();
		mSvgWidth = document.getWidth();
		mSvgHeight = document.getHeight();
		mSvgScaleX = document.scaleX;
		mSvgScaleY = document.scaleY;
		// Must follow the assignments above, because updateBounds reads mTempPath and the document
		// sizes.
		updateBounds(layerRect.left, layerRect.top, layerRect.width(),
				layerRect.height());

		mTempVec1 = new Vector2D(0, 0);
		mTempVec2 = new Vector2D(0, 0);

		// Static paints are created only once and are then shared by all later instances.
		if (mPaint == null) {
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setColor(mBaseColor);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setAlpha(150);
			mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG
					| Paint.ANTI_ALIAS_FLAG);
		}
	}

	Path getPath() {
		// Returns a copy, so callers cannot change the stored path.
		return new Path(path);
	}

	private boolean highlighted;
	
	private float extraRotation;
	void setExtraRotation(float rotation) {
		this.extraRotation = rotation;
	}
	
	private RectF mPathRectF;
	private Path mTempPath;
	private float mOffsetX, mOffsetY;
	private float mPinchScale = 0.7f;
	private float mSvgWidth, mSvgHeight;
	private float mSvgScaleX, mSvgScaleY;
	/**
	 * The document-to-layer scale is applied first and the translation after it, so the offset is
	 * not scaled; e.g. document width 100, layer width 500, scaleX 1 and offsetX 20 map x=10 to
	 * 70. A zero document width makes the float division give infinity.
	 */
	void updateBounds(float offsetX, float offsetY, float width, float height) {
		Matrix m = new Matrix();
		float scaleOffsetX = width / mSvgWidth;
		float scaleOffsetY = height / mSvgHeight;
		m.preScale(scaleOffsetX * mSvgScaleX, scaleOffsetY * mSvgScaleY);
		m.postTranslate(offsetX, offsetY);
		mTempPath.reset();
		mTempPath.addPath(path, m);
		mTempPath.computeBounds(mPathRectF, true);
	}

	
	private Vector2D mTempVec1, mTempVec2;
	private float mSecondPointerX, mSecondPointerY;
	private boolean mMultiTouch;
	private static Paint mPaint;
	private static Paint mBitmapPaint;
	private int mBaseColor = 0x0;
	
	private Bitmap mCurrentBitmap;
    public void setBitmap(Bitmap bitmap) {
    	mCurrentBitmap = bitmap;
    }
    
    public void draw(Canvas canvas) {
    		if (bitmapMatrix != null && mCurrentBitmap != null && !mCurrentBitmap.isRecycled()) {
    			canvas.save();
    			// The canvas is scaled about its centre and then translated before clipping, so
    			// the clip follows both pan and pinch, while the later rotate turns only the
    			// bitmap and not the clip.
    			canvas.scale(mPinchScale, mPinchScale, canvas.getWidth() >> 1, canvas.getHeight() >> 1);
    		canvas.translate(mOffsetX, mOffsetY);
    	    
    		canvas.clipPath(mTempPath);
    		canvas.rotate(rotation + extraRotation, canvas.getWidth() >> 1, canvas.getHeight() >> 1);
    	    canvas.drawBitmap(mCurrentBitmap, bitmapMatrix, mBitmapPaint);
    		
    		canvas.restore();
    		}
  }

    boolean hasBitmap() {
		return (mCurrentBitmap != null && !mCurrentBitmap.isRecycled());
	}

	private boolean mTouchUp;
     void setBitmapMatrix(Matrix matrix) {
    	 bitmapMatrix = new Matrix(matrix);
    }
     
     void applyMatrix(RectF r, Matrix matrix) {
    	 if(mPaint==null) { 
    			mPaint = new Paint();
    			mPaint.setAntiAlias(true);
    			mPaint.setColor(mBaseColor);
    			mPaint.setStyle(Paint.Style.FILL);
    		}
    	 
    	// mapRect writes into the caller's rect in place.
    	matrix.mapRect(r);
    	float[] values = new float[9]; 
    	matrix.getValues(values);
    	// For a rotation matrix values[0] is cos and values[1] is -sin, so 30 degrees gives
    	// atan(0.5/0.866) = 30; the result always lies between -90 and 90.
    	rotation = (float) Math.round(Math.atan(-1 * values[1] / values[0]) * 180/Math.PI);
    }

	void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}
	

	public boolean onTouchEvent(MotionEvent event) {
		// without a bitmap the event is ignored but still reported as handled
		if (!hasBitmap()) 
			return true;
		
		boolean isHandled = true;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Records the first pointer as the pan anchor.
			lastX = event.getX(0);
			lastY = event.getY(0);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() > 1) {
				mMultiTouch = true;
				mSecondPointerX = event.getX(1);
				mSecondPointerY = event.getY(1);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMultiTouch && event.getPointerCount() == 2) {
		        float nowX1 = event.getX(0);
		        float nowY1 = event.getY(0);
		        float nowX2 = event.getX(1);
		        float nowY2 = event.getY(1);
		        	mTempVec1.x = lastX - mSecondPointerX;
		        	mTempVec1.y = lastY - mSecondPointerY;
		        	mTempVec2.x = nowX1 - nowX2;
		        	mTempVec2.y = nowY1 - nowY2;
		        	// Compares the current pointer spread with the previous frame's, e.g. 100 to
		        	// 120 adds (1.2 - 1) / 2 = 0.1 to 0.7, giving 0.8; values outside [0.5, 0.9)
		        	// are dropped and the scale stays.
		        	float newScale = ((float) (mTempVec2.length() / mTempVec1.length()) - 1) / 2 + mPinchScale;
		        	if (newScale >= 0.5f && newScale < 0.9f) {
		        		mPinchScale = newScale;
		        	}
		        // Panning follows only the first pointer.
		        mOffsetX += nowX1 - lastX;
				mOffsetY += nowY1 - lastY;

				lastX = nowX1;
				lastY = nowY1;
				mSecondPointerX = nowX2;
				mSecondPointerY = nowY2;
			} else {
				float nowX = event.getX(0);
				float nowY = event.getY(0);

				// After a pointer is lifted, index 0 may be a different finger, so the anchor is
				// re-synced to prevent a jump.
				if (mTouchUp) {
					mTouchUp = false;
					lastX = nowX;
					lastY = nowY;
				}
				mOffsetX += nowX - lastX;
				mOffsetY += nowY - lastY;

				lastX = nowX;
				lastY = nowY;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mMultiTouch = false;
			mTouchUp = true;
			break;
		default:
			// Other actions, such as ACTION_UP, report the event as unhandled.
			isHandled = false;
			break;
		}
		
		return isHandled;
	}
	
	  public float getOffsetX() {
			return mOffsetX;
		}

	    void setEditable(boolean editable) {
	    	this.editable = editable;
	    }
	    
	    public float getOffsetY() {
			return mOffsetY;
		}
	    
	    float getSourceWidth() {
			return mSvgWidth;
		}
	    
	    float getSourceHeight() {
			return mSvgHeight;
		}
	    
	    public float getRotation() {
	    	return rotation;
	    }
	    
	    public float getScale() {
	    	return mPinchScale;
	    }
}
