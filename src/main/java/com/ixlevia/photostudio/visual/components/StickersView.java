package com.ixlevia.photostudio.visual.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.ixlevia.photostudio.data.Clipart;
import com.ixlevia.photostudio.data.cookies.SvgCookies;
import com.ixlevia.photostudio.data.cookies.StickerCookie;
import com.ixlevia.photostudio.utils.StickersStore;
import com.ixlevia.photostudio.utils.VersionUtils;
import com.ixlevia.photostudio.visual.activities.EditorStickersActivity;
import com.ixlevia.photostudio.visual.components.stickers.StickerItem;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParseException;
import com.larvalabs.svgandroid.SVGParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * Displays a base bitmap with stickers layered over it. The last element of the stickers list is
 * the top, active sticker: it is drawn last, gets touches first, and every "Top", "Active" and
 * "FromTop" method acts on it.
 */
public class StickersView extends ImageView implements Observer {
    private Rect stickerBounds;
    private int bitmapHeight;
    private int bitmapWidth;
    
    private RotateHandle rotateHandle;
    private List<StickerItem> stickers;
    private ColorPicker colorPicker; 

    private Point scaledSize;
    /**
     * Holds one decoded bitmap per sticker id, so several stickers with the same id share it.
     * bitmapUsage counts how many stickers use each entry, and the bitmap is recycled only when
     * that count drops to zero.
     */
    private HashMap<Integer, Bitmap> bitmapCache;    
    private HashMap<Integer, Integer> bitmapUsage;

    /**
     * This field is static, so every StickersView shares one center. The last instance to call
     * setBitmap sets it for all of them.
     */
    private static Point viewCenter = new Point();
    
    private float scale;
    private float minScale;
    private boolean modified;
    private int baseOffsetX;
    private int baseOffsetY;
    private float stickerX;
    private float stickerY;
    
    private int screenLocation[] = new int[2]; 
    private float scaleStep = 0.1f;
    private boolean touchEnabled = true;
    private boolean needBitmap = true;
    
    public void setColorPickerListener(ColorPicker.ColorPickerListener colorPickerListener) {
        colorPicker.setListener(colorPickerListener);
    }

    public void setGlowColor(int glowColor) {
        setGlowColorAt(stickers.size() - 1, glowColor);
    }

    public int getGlowColor(int stickerIndex) {
        return (stickers.isEmpty()) ? 0 : stickers.get(stickerIndex).getGlowColor();
    }

    public float getGlowSizeFromTop() {
        return getGlowSize(stickers.size() - 1);
    }

    public int getGlowAlphaFromTop() {
        return getGlowAlpha(stickers.size() - 1);
    }

    public int getGlowColorFromTop() {
        return getGlowColor(stickers.size() - 1);
    }

    /**
     * Like the other index-based getters, this guards only against an empty list. An index outside
     * 0..size-1 still throws.
     */
    public float getGlowSize(int stickerIndex) {
        return (stickers.isEmpty()) ? 0 : stickers.get(stickerIndex).getGlowSize();
    }

    public int getGlowAlpha(int stickerIndex) {
        return (stickers.isEmpty()) ? 255 : stickers.get(stickerIndex).getGlowAlpha();
    }

    public void setGlowSizeToTop(float glowSize) {
        setGlowSizeAt(stickers.size() - 1, glowSize);
    }

    public void setGlowAlphaToTop(int alpha) {
        setGlowAlphaAt(stickers.size() - 1, alpha);
    }

    public void setGlowSizeAt(int stickerIndex, float glowSize) {
        if (stickers.isEmpty()) {
            return;
        }
        stickers.get(stickerIndex).setGlowSize(glowSize);
    }

    public void setGlowAlphaAt(int stickerIndex, int alpha) {
        if (stickers.isEmpty()) {
            return;
        }
        stickers.get(stickerIndex).setGlowAlpha(alpha);
    }

    public void setGlowColorAt(int stickerIndex, int glowColor) {
        if (stickers.isEmpty()) {
            return;
        }
        stickers.get(stickerIndex).setGlowColor(glowColor);
    }

    /**
     * Removing the sticker and appending it puts it at the top of the draw order and makes it the
     * target of every top-sticker method. Nothing happens if it is already last.
     */
    private void moveToTop(int stickerIndex) {
        if (stickerIndex != stickers.size() - 1) {
            StickerItem item = stickers.remove(stickerIndex);
            stickers.add(item);
            invalidate();
        }
    }
    
    public StickersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StickersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

	/**
	 * Resets the zoom to the fit scale and centers the bitmap. For example, in a 1080x1920 view a
	 * 1000x1000 bitmap gets scale 1.08 and is translated to (0, 420).
	 */
	private void applyScaleMatrix() {
		updateScale();
		// update canvas matrix for scale
		Matrix canvasMatrix = new Matrix();
		canvasMatrix.preScale(scale, scale);
		canvasMatrix.postTranslate(getWidth()/2 - bitmapWidth*scale/2, getHeight()/2 - bitmapHeight*scale/2);
		
		setImageMatrix(canvasMatrix);
	}
	
	private void updateViewCenter() {
		viewCenter.x = getWidth()/2;
		viewCenter.y = getHeight()/2;
	}
	
	private void updateScale() {
		// Before layout the view size is zero. The early return then leaves scale and minScale
		// unchanged, which avoids a division result of zero.
		if ((getWidth() == 0)||(getHeight() == 0)) return;
		
		float calcScale;
		// Fits along the axis that needs the smaller scale. For example, a 1080x1920 view with a
		// 1000x1000 bitmap gives 1.92 in height and 1.08 in width, so the scale is 1.08.
		if ((getHeight() / (bitmapHeight * 1.0f)) > (getWidth() / (bitmapWidth * 1.0f))) {
			calcScale = getWidth() / (bitmapWidth * 1.0f);
		} else {
			calcScale = getHeight() / (bitmapHeight * 1.0f);
		}

		// Zooming out never goes below this fit scale.
		minScale = calcScale;
		scale = minScale;		
	}
	
	private void applyMatrix() {
		// Clearing the bounds makes the next updateStickerBounds recompute them from the new scale
		// and center.
		stickerBounds = null;

		Matrix canvasMatrix = new Matrix();
		canvasMatrix.setScale(scale, scale);
		canvasMatrix.postTranslate(viewCenter.x - (bitmapWidth*scale/2), viewCenter.y - (bitmapHeight*scale/2));
		
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(canvasMatrix);
		
		invalidate();
	}
	
    /**
     * Set the bitmap to use into the underlying bitmap drawable.
     *
     * @param bitmap The bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
    	if (bitmap == null)
    		return;
    	
        super.setImageBitmap(bitmap);
        
        if ((bitmapHeight != bitmap.getHeight())||(bitmapWidth != bitmap.getWidth())) {
	        // The size must be stored before applyScaleMatrix, because updateScale divides by it.
	        bitmapHeight = bitmap.getHeight();
	        bitmapWidth = bitmap.getWidth();
        }
        applyScaleMatrix();
        updateViewCenter();

        Matrix matrix = getImageMatrix();
        float[] values = new float[9];
        // values[0] and values[4] are the x and y scale of the image matrix, so scaledSize is the
        // bitmap's on-screen size.
        matrix.getValues(values);

        int width = (int) (bitmap.getWidth() * values[0]);
        int height = (int) (bitmap.getHeight() * values[4]);

        scaledSize.x = width;
        scaledSize.y = height;

        rotateHandle.setImageWidth(width);
    }
    /**
     * Returns the color picker internal value.
     *
     * @return  The internal color.
     */
    public int getColor() {
        return colorPicker.getColor();
    }

    /**
     * Check color picker visibility.
     *
     * @return  True if the color picker is visible, else false.
     */
    public boolean isColorPickerOpen() {
        return colorPicker.isVisible();
    }

    /**
     * Change the visibility of the color picker.
     *
     * @param  visible  True to enable color picker.
     */
    public void setColorPickerVisible(boolean visible) {
        colorPicker.setVisible(visible);
    }
    
    private void updateEditorActivity(Context context) {

        // Reports the newly selected sticker to the editor. Any exception from these calls is
        // ignored so that touch handling can continue.
        if (context instanceof EditorStickersActivity)
            try {

                ((EditorStickersActivity) context).onStickerSelected(getActiveStickerId());
                ((EditorStickersActivity) context).updateControls();
                ((EditorStickersActivity) context).updateStickerOptions(getActiveStickerId());
                ((EditorStickersActivity) context).refreshViews();

            } catch (Exception e) {

            }
    }

    public boolean hasStickers() {
        return getStickerCount() > 0;
    }

    /**
     * Add a bitmap stickyItem based on a png file into the stickers list.
     *
     * @param svgCookies Sticker cookies
     * @param bitmap     the bitmap
     */
    private void addBitmapSticker(final SvgCookies svgCookies, final StickerCookie stickerCookie, Bitmap bitmap) {
        updateStickerBounds();
        // Adds one to the usage count for this id. removeTopSticker later takes one away.
        Integer usage = bitmapUsage.get(stickerCookie.id);
        if (usage == null) {
            bitmapUsage.put(stickerCookie.id, 1);
        } else {
            bitmapUsage.put(stickerCookie.id, ++usage);
        }
        StickerItem item = new StickerItem(getContext());
        item.addObserver(this);
        item.setViewSize(getWidth(), getHeight());
        item.setImageBounds(stickerBounds);
        item.setTouchEnabled(touchEnabled);
        item.initBitmap(bitmap, stickerCookie, svgCookies);
        // The texture id comes from the store by sticker id, not from the cookie.
        item.setTextureId(StickersStore.getTextureId(stickerCookie.id));
        stickers.add(item);
        modified = true;
    }

    /**
     * Add a clipart as a bitmap or SVG sticker, from a resource or a file.
     */
    public void addClipart(Clipart clipart, int stickerId, SvgCookies sc, boolean compatibility) throws FileNotFoundException {
        if (clipart.isPng()) {
            if (clipart.getResId() != 0) {
                addBitmapFromResource(stickerId, clipart.getResId(), sc, compatibility);
            } else {
                addBitmapFromFile(stickerId, clipart.getPath(), sc, compatibility);
            }
        } else if (clipart.getResId() != 0) {
            addSvgFromResource(stickerId, clipart.getResId(), sc);
        } else {
            addSvgFromFile(stickerId, clipart.getPath(), sc);
        }
    }
    
    /**
     * Add a stickerItem based on a png file into the stickers list.
     *
     * @param bmpPath  Bitmap path
     */
    public void addBitmapFromFile(int stickerId, String bmpPath, SvgCookies sc, boolean compatibility) {
    	
    	StickerCookie stickerCookie = new StickerCookie(stickerId, bmpPath);
        // The cache key is the cookie id, so a second sticker with the same id reuses the bitmap
        // without decoding it again.
        Bitmap bitmap = bitmapCache.get(stickerCookie.id);

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(bmpPath);
            bitmapCache.put(stickerCookie.id, bitmap);
        }
        
        addBitmapSticker(sc, stickerCookie, bitmap);
    }

    /**
     * Add a stickerItem based on a png file into the stickers list.
     *
     * @param resourceId  Bitmap resource id
     */
    public void addBitmapFromResource(int stickerId, int resourceId, SvgCookies sc, boolean compatibility) {

    	StickerCookie stickerCookie = new StickerCookie(stickerId, resourceId);
        Bitmap bitmap = bitmapCache.get(stickerCookie.id);

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            bitmapCache.put(stickerCookie.id, bitmap);
        }
        addBitmapSticker(sc, stickerCookie, bitmap);
    }

    private void updateStickerBounds() {
        // Bounds are computed only when missing or empty. They place the bitmap centered at the
        // current scale, e.g. scale 1.08 and a 1000x1000 bitmap in a 1080x1920 view give (0, 420,
        // 1080, 1500).
        if (stickerBounds == null || stickerBounds.isEmpty()) {
            stickerX = viewCenter.x - bitmapWidth * scale / 2;
            stickerY = viewCenter.y - bitmapHeight * scale / 2;
            stickerBounds = new Rect();
            stickerBounds.left = (int) stickerX;
            stickerBounds.right = (int) (stickerBounds.left + bitmapWidth * scale);
            stickerBounds.top = (int) stickerY;
            stickerBounds.bottom = (int) (stickerBounds.top + bitmapHeight * scale);
        }
    }

    private void addStickerFromCookie(StickerCookie cookie) {
        updateStickerBounds();
        StickerItem item = new StickerItem(getContext());
        item.addObserver(this);
        item.setViewSize(getWidth(), getHeight());
        item.setImageBounds(stickerBounds);
        item.setTouchEnabled(touchEnabled);
        item.initSvg(cookie);
        item.setTextureId(StickersStore.getTextureId(cookie.id));
        stickers.add(item);
        modified = true;
    }

    /**
     * Add a stickerItem based on SVG into the stickers list.
     *
     * @param stickerId  Sticker Id
     * @param svgPath    Svg path
     * @param svgCookies Sticker cookies
     * @throws FileNotFoundException If the file was not found.
     */
    public void addSvgFromFile(int stickerId, String svgPath, SvgCookies svgCookies) throws FileNotFoundException {
        FileInputStream fis = new FileInputStream(svgPath);
        SVG svg = SVGParser.getSVGFromInputStream(fis);

        // A null parse result or a null f() is rejected before any sticker is created, so the list
        // stays unchanged.
        if (svg == null || svg.f() == null) {
            throw new SVGParseException("Can not open file!");
        }
        StickerCookie sticker = new StickerCookie(stickerId, svgPath);
        sticker.svg = svg;
        if (svgCookies != null) {
            sticker.svgCookies = svgCookies;
        }
        addStickerFromCookie(sticker);
    }

	/**
     * Add a stickerItem based on SVG into the stickers list.
     *
     * @param stickerId  Sticker Id
     * @param svgId      Svg resource Id
     * @param svgCookies Sticker cookies
     */
    public void addSvgFromResource(int stickerId, int svgId, SvgCookies svgCookies) {
        SVG svg = SVGParser.getSVGFromResource(getResources(), svgId);
        StickerCookie sticker = new StickerCookie(stickerId, svgId);
        sticker.svg = svg;
        if (svgCookies != null) {
            sticker.svgCookies = svgCookies;
        }
        addStickerFromCookie(sticker);
    }
    
    public void setAngle(float angle) {
        if (stickers.isEmpty()) {
            return;
        }
        stickers.get(stickers.size() - 1).setAngle(angle);
    }

    /**
     * Compute the right x offset, relative to the right value of the touched sticker.
     *
     * @param offsetX  Initial x offset.
     */
    public void setBaseOffsetX(int offsetX) {

    	// In a right-to-left layout the offset is always 0. Otherwise at least one sticker must
    	// exist, because get(-1) throws on an empty list.
    	if (VersionUtils.isRtlSupported() && ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            this.baseOffsetX = 0;
        } else {
            StickerItem sticker = stickers.get(getStickerCount() - 1);
            // The offset is the top sticker's right edge plus its own x offset, minus the given
            // value. onDraw subtracts it from the top sticker's draw position only.
            this.baseOffsetX = (int) (sticker.getBounds().right + sticker.getOffsetX() - offsetX);
        }
    }

    /**
     * Compute the bottom y offset, relative to the bottom value of the touched sticker.
     *
     * @param offsetY  Initial y offset.
     */
    public void setBaseOffsetY(int offsetY) {
        StickerItem sticker = stickers.get(getStickerCount() - 1);
        this.baseOffsetY = (int) (sticker.getBounds().bottom + sticker.getOffsetY() - offsetY);
    }

    /**
     * Reset the x offset to 0
     */
    public void resetBaseOffsetX() {
        baseOffsetX = 0;
    }

    /**
     * Reset the y offset to 0
     */
    public void resetBaseOffsetY() {
        baseOffsetY = 0;
    }

    /**
     * Move a specific item to x,y value.
     *
     * @param index  Item index
     * @param x      new x axe value.
     * @param y      new y axe value.
     */
    public void moveStickerAt(int index, int x, int y) {
        if (stickers.isEmpty()) {
            return;
        }
        stickers.get(index).moveTo(x, y);
    }

    /**
     * Move the last added element to x,y value.
     *
     * @param x  new x axe value.
     * @param y  new y axe value.
     */
    public void moveTopSticker(int x, int y) {
        moveStickerAt(getStickerCount() - 1, x, y);
    }

    /**
     * Change colors of a specific item.
     *
     * @param index              Item index
     * @param originalColor      Original color
     * @param replacementColor   Replacement color.
     */
    public void setStickerColorAt(int index, int originalColor, int replacementColor) {
        if (stickers.isEmpty()) {
            return;
        }
        modified = true;
        stickers.get(index).replaceColor(originalColor, replacementColor);
    }

    public void setActiveElementNewColor(int newColor) {
        if (stickers.isEmpty()) {
            return;
        }
        try {
            // Only black areas of the top sticker are recolored. Any failure is ignored.
            setStickerColorAt(getStickerCount() - 1, android.graphics.Color.BLACK, newColor);
        } catch (Exception e) {
        }
    }

    public void resetColorPicker() {
        colorPicker.reset();
        invalidate();
    }

    /**
     * Return the number of stickers present on the view.
     *
     * @return  Number of stickers.
     */
    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * Return the color of the last added element.
     *
     * @return  The color value or 0 if there is no elements present.
     */
    public int getActiveElementColor() {
        return (!stickers.isEmpty()) ? getStickerColor(getStickerCount()-1) : 0;
    }

    public int getBorderColor(int stickerIndex) {
        return (stickers.isEmpty()) ? 0 : stickers.get(stickerIndex).getBorderColor();
    }

    public int getBorderColorFromTop() {
        return getBorderColor(getStickerCount() - 1);
    }

    public float getActiveStickerBottom() {
        return (stickers.isEmpty()) ? 0 : stickers.get(stickers.size() - 1).getBottom();
    }

    public int getActiveStickerId() {
        return (stickers.isEmpty()) ? 0 : stickers.get(stickers.size() - 1).getId();
    }

    public long getActiveStickerIdUnique() {
        return (stickers.isEmpty()) ? 0 : stickers.get(stickers.size() - 1).getUniqueId();
    }

    public float getActiveStickerRight() {
        return (stickers.isEmpty()) ? 0 : stickers.get(stickers.size() - 1).getRight();
    }

    public int getStickerColor(int stickerIndex) {
        return (stickers.isEmpty()) ? 0 : stickers.get(stickerIndex).getColor();
    }

    public boolean isActiveStickerEditable() {
        return (stickers.isEmpty()) ? false : stickers.get(stickers.size() - 1).isEditable();
    }

    public int getSVGAlpha() {
        return (stickers.isEmpty()) ? 255 : stickers.get(stickers.size() - 1).getAlpha();
    }

    public void setSVGAlpha(int alpha) {
        if (stickers.isEmpty()) {
            return;
        }
        stickers.get(stickers.size() - 1).setAlpha(alpha);
    }

    public void zoomIn() {
        // Zoom grows in steps of 0.1 and is capped at 4.0. zoomOut cannot go below the fit scale.
        scale += scaleStep;
        if (scale > 4.0f) {
            scale = 4.0f;
        }
        applyMatrix();
    }

    public void zoomOut() {
        scale -= scaleStep;
        if (scale < minScale) {
            scale = minScale;
        }
        applyMatrix();
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// handle color picker
		if (colorPicker.onTouch(this, event)) {
			return true;
		}

        if (!touchEnabled) {
            return true;
        }

		// handle stickers		
		StickerItem stickerItem;
		// Walks from top to bottom so that the topmost sticker under the finger wins. After
		// moveToTop the local stickerItem still refers to the moved sticker.
		for (int i = getStickerCount() - 1; i >= 0; i--) {
			stickerItem = stickers.get(i);
			
			if(event.getAction() == MotionEvent.ACTION_DOWN && stickerItem.isTouched(event)) {				
				stickerItem.setActive(true);
				moveToTop(i);
				updateEditorActivity(getContext());
			} 
			
			// The first active sticker found from the top handles the event, and the stickers
			// below it are not checked.
			if (stickerItem.isActive()) {
				return stickerItem.onTouchEvent(event);
			}
		}
		
		// nothing to handle
		return false;
	}
    
    /**
     * Flip horizontal transformation on the last added sticker.
     */
    public void flipActiveHorizontal() {
        if (stickers.isEmpty()) {
            return;
        }
        stickers.get(stickers.size() - 1).flipHorizontal();
    }
    
    /**
     * Flip vertical transformation on the last added sticker.
     */
    public void flipActiveVertical() {
        if (stickers.isEmpty()) {
            return;
        }
        stickers.get(stickers.size() - 1).flipVertical();
    }

    /**
     * Rotate left transformation on the last added sticker.
     */
    public void rotateActiveLeft() {
        if (stickers.isEmpty()) {
            return;
        }
        stickers.get(stickers.size() - 1).rotateLeft();
    }
    
    /**
     * Rotate right transformation on the last added sticker.
     */
    public void rotateActiveRight() {
        if (stickers.isEmpty()) {
            return;
        }
        stickers.get(stickers.size() - 1).rotateRight();
    }

	@Override
	protected void onDraw(Canvas canvas) {
		if (needBitmap) {
			Drawable drawable = getDrawable();
			if (drawable == null) {
				return;
			}

			// When needBitmap is set, the drawable must be a BitmapDrawable. Drawing is skipped
			// while the bitmap is missing or recycled.
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap == null || bitmap.isRecycled()) {
				return;
			}
		}

		super.onDraw(canvas);
		// Recomputes bounds cleared by applyMatrix before the stickers and the rotate handle use
		// stickerX and stickerY.
		updateStickerBounds();

		int rotateOffsetX = 0;
		int rotateOffsetY = 0;

		// drawing on a canvas of another size: shift by the view's screen position
		if (canvas.getWidth() != getWidth() || canvas.getHeight() != getHeight()) {
            getLocationOnScreen(screenLocation);
            rotateOffsetX = screenLocation[0];
            rotateOffsetY = screenLocation[1];
        }

        // draw all stickers
        StickerItem s;
		for (int i = 0; i < stickers.size(); i++) {
			int offsetX = 0;
			int offsetY = 0;

			// Only the top sticker is shifted by the base offsets. Only the top sticker is drawn
			// as selected, and only while touch is enabled.
			if (i == stickers.size() - 1) {
				offsetX = baseOffsetX;
				offsetY = baseOffsetY;
			}

			s = stickers.get(i);
			s.draw(canvas, rotateOffsetX - offsetX, rotateOffsetY - offsetY, touchEnabled && i == stickers.size() - 1, false);
		}

        // draw color picker
        colorPicker.draw(canvas);

        // draw the rotate handle last
        if (rotateHandle.isVisible()) {
            // The handle takes the bitmap's on-screen origin and size, not the sticker's.
            rotateHandle.setPosition(stickerX, stickerY);
            rotateHandle.setImageSize(scaledSize.x, scaledSize.y);
            rotateHandle.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        colorPicker.release();
    }

    /**
     * @return true if the sticker was modified.
     */
    public boolean isModified() {
        return modified;
    }

    private void initView() {
    	rotateHandle = new RotateHandle();
        scaledSize = new Point();
    	bitmapCache = new HashMap<Integer, Bitmap>(); 
    	bitmapUsage = new HashMap<Integer, Integer>(); 
        setScaleType(ImageView.ScaleType.MATRIX);
        colorPicker = new ColorPicker();
        
        // draw in a software layer
		setLayerType(LAYER_TYPE_SOFTWARE, null);
    	
    	stickers = new ArrayList<>();
    }

	@Override
	public void update(Observable observable, Object data) {
		// StickerItems notify this view when they change, and it redraws.
		invalidate();
	}

    /**
     * Remove the last sticker.
     */
    public void removeTopSticker() {
        if (stickers.isEmpty()) {
            return;
        }
        StickerItem item = stickers.remove(getStickerCount() - 1);
        StickerCookie stickerCookie = item.getCookie();
        SvgCookies svgCookies = stickerCookie.svgCookies;
        // Without svg cookies there is no usage bookkeeping.
        if (svgCookies != null && svgCookies.isPng) {
            // Assumes this id has a usage entry from addBitmapSticker. The last user recycles the
            // bitmap and drops it and its usage entry.
            int usage = bitmapUsage.get(stickerCookie.id) - 1;
            if (usage == 0) {
                bitmapUsage.remove(stickerCookie.id);
                Bitmap bitmap = bitmapCache.remove(stickerCookie.id);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } else {
                bitmapUsage.put(stickerCookie.id, usage);
            }
        }
        // An empty view no longer counts as modified.
        if (stickers.isEmpty()) {
            modified = false;
        }
        invalidate();
    }

    public void disableTouch() {
        touchEnabled = false;
    }

    public Object getStickerStates() {
        Vector<Object> objects = new Vector<>();
        for (StickerItem item : stickers) {
            // Invalid items are left out, so the result can be shorter than getStickerCount().
            if (item.isValid()) {
                objects.add(item.getState());
            }
        }
        return objects;
    }

    /**
     * Remove all cliparts that no longer exist.
     */
    public void removeUnusedStickers() {
        Iterator<StickerItem> it = stickers.iterator();
        // i counts the stickers visited, removed ones included. It is compared with the cache size
        // to decide whether a bitmap is released.
        int i = 0;

        while (it.hasNext()) {
            StickerCookie stickerCookie = it.next().getCookie();

            if (stickerCookie != null && stickerCookie.svgCookies != null) {
                // A sticker is removed when its id is no longer found in the store. Items without
                // a cookie or svg cookies are always kept.
                if (StickersStore.getInstance().findSticker(stickerCookie.id) == null) {
                    it.remove();
                    if (stickerCookie.svgCookies.isPng) {
                        if (i < bitmapCache.size()) {
                            Bitmap bitmap = bitmapCache.remove(stickerCookie.id);

                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            // The whole usage entry is dropped, not decremented. Other stickers
                            // with the same id still hold the recycled bitmap.
                            bitmapUsage.remove(stickerCookie.id);
                        }
                    }
                }
            }
            i++;
        }
	}

	public void setNeedBitmap(boolean value) {
		needBitmap = value;
	}
}
