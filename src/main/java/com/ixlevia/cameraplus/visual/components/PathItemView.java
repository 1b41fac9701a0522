/*
 * Manages a mask's PathItem objects and its layer bitmaps for one view, passing drawing,
 * transforms, bitmaps and touch input to each item while tracking its own pan and pinch for the
 * layer bitmaps. load must run first. It releases the earlier state, reads resource ids or file
 * names from the Mask, loads the layer bitmaps and contentRect, then parses the SVG and builds one
 * PathItem per path, each paired with the group transform that came before it. draw paints the
 * items and then the bitmaps over them. toTemplate packs item offsets scaled by the shorter view
 * side, together with the view state, into a new Mask.
 */
package com.ixlevia.cameraplus.visual.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixlevia.cameraplus.core.CameraApplication;
import com.ixlevia.cameraplus.b.Mask;
import com.ixlevia.cameraplus.b.Vector2D;
import com.ixlevia.cameraplus.utils.BitmapLoader;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGDocument;
import com.larvalabs.svgandroid.SVGGroup;
import com.larvalabs.svgandroid.SVGItem;
import com.larvalabs.svgandroid.SVGParser;
import com.larvalabs.svgandroid.SVGPath;

import java.io.FileInputStream;
import java.util.LinkedHashMap;
import java.util.Vector;

class PathItemView {
	/**
	 * Five null slots until load replaces them with an array sized to the path count; every loop
	 * skips nulls.
	 */
	private PathItem[] items = new PathItem[5];
	private Vector2D startVector, pinchVector;
	private float secondX, secondY;
	private boolean multiTouch;
	private float lastX, lastY;
	private float scale = 0.7f;
	private boolean highlighted;
	private boolean pendingReset;
	private RectF contentRect;
	private RectF scaledRect;
	private Paint bitmapPaint;
	private Rect bitmapRect;
	private Matrix scaleMatrix;
	private Mask template;
	private int width;
	private int height;
	private String filePath;
	private int resourceId;
	private int itemCount;
	private Vector<Integer> resourceIds;
	private Vector<String> filePaths;
	private Vector<Bitmap> bitmaps = new Vector<Bitmap>();
	private float layerIndex;
	private boolean flipped;
	private boolean fromResource;
	private boolean editable;

	private void drawItems(Canvas canvas) {
		for (PathItem i : items) {
			if (i != null) {
				i.draw(canvas);
			}
		}
	}

	/**
	 * contentRect ends up as the last layer's bitmap fitted and centred in the view, e.g. a
	 * 200x100 bitmap in a 400x400 view scales by 2 to 400x200 at top 100. In file mode no bitmap
	 * is loaded and the whole view is used.
	 */
	private void loadItems() {
		// Without a layer the rect is the whole view.
		contentRect = new RectF(0, 0, width, height);
		for (int i = 0; i < itemCount; i++) {
			Bitmap bit = null;
			if (fromResource) {
				bit = BitmapLoader.loadBitmap(null, resourceIds.elementAt(i), width,
						null);
			} else {
				// layer bitmaps are only loaded from resources
				if (filePaths == null) {
					return;
				}
			}

			if (bit != null) {
				bitmapRect = new Rect(0, 0, bit.getWidth(), bit.getHeight());
			} else {
				bitmapRect = new Rect(0, 0, width, height);
			}
			contentRect = new RectF(bitmapRect);
			Matrix m = new Matrix();
			m.setRectToRect(new RectF(0, 0, bitmapRect.width(),
					bitmapRect.height()), new RectF(0, 0, width, height), 
					Matrix.ScaleToFit.CENTER);
			m.mapRect(contentRect);

			scaledRect = new RectF(contentRect);
			scaleMatrix.reset();
			// scaledRect is contentRect shrunk about its centre by the current scale, e.g. 0.7.
			scaleMatrix.setScale(scale, scale, contentRect.centerX(),
					contentRect.centerY());
			scaleMatrix.mapRect(scaledRect, contentRect);

			if (bit != null) {
				bitmaps.add(bit);
			}
		}
	}

	private void drawBitmaps(Canvas canvas) {
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		// Bitmaps are stretched into contentRect, which touch input pans, and scaled about the
		// canvas centre by the pinch scale.
		canvas.scale(scale, scale, canvas.getWidth() >> 1, canvas.getHeight() >> 1);
		for (Bitmap bit : bitmaps) {
			canvas.drawBitmap(bit, null, contentRect, bitmapPaint);
		}
		canvas.restore();
	}

	/**
	 * Recycles the loaded bitmaps, so drawing must wait until load has filled the list again.
	 */
	void release() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
		if (resourceIds != null) {
			resourceIds.clear();
			resourceIds = null;
		}
		if (filePaths != null) {
			filePaths.clear();
			filePaths = null;
		}
		for (Bitmap bit : bitmaps) {
			if (bit != null)
				bit.recycle();
		}
		bitmaps.clear();
	}

	void setItemBitmap(Bitmap bitmap) {
		for (PathItem i : items) {
			if (i != null) {
				i.setBitmap(bitmap);
			}
		}
	}

	public void draw(Canvas canvas) {

		drawItems(canvas);
		drawBitmaps(canvas);

	}

	public void setTransform(Matrix transform, int layer, boolean flipped) {
		this.flipped = flipped;
		// The layer number is also passed to each item as its extra rotation in degrees.
		layerIndex = layer;
		for (PathItem i : items) {
			if (i != null) {
				i.setExtraRotation(layer);
				i.setBitmapMatrix(transform);
			}
		}
	}

	public void load(Mask mask, int width, int height) {
		template = mask;
		// scaleMatrix must exist before loadItems uses it.
		scaleMatrix = new Matrix();

		// Runs before width and sources change, so the previous bitmaps and items are dropped
		// first.
		release();

		startVector = new Vector2D(0, 0);
		pinchVector = new Vector2D(0, 0);

		this.width = width;
		this.height = height;

		fromResource = mask.hasMask();
		if (fromResource) {
			resourceId = mask.getMaskResId();
			resourceIds = mask.getLayerResIds();
		} else {
			filePath = mask.getName();
			filePaths = mask.getLayerNames();
		}

		itemCount = mask.getLayerCount();
		loadItems();

		bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG
				| Paint.ANTI_ALIAS_FLAG);

		SVG svg = null;
		if (fromResource) {
			svg = SVGParser.getSVGFromResource(CameraApplication.getInstance().getResources(), resourceId);
		} else {
			if (filePath != null) {
				// try-with-resources closes the stream; if parsing fails svg stays null and items
				// stays as release left it, all null.
				try (FileInputStream in = new FileInputStream(filePath)) {
					svg = SVGParser.getSVGFromInputStream(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (svg != null) {
			SVGDocument doc = svg.getDocument();
			// Keys count only paths, so a group with a matrix met before path k is stored under k
			// and paired with it; e.g. group, path, path gives {0: group, 1: null}.
			LinkedHashMap<Integer, PathItem> pathItems = new LinkedHashMap<Integer, PathItem>();
			LinkedHashMap<Integer, SVGGroup> groups = new LinkedHashMap<Integer, SVGGroup>();
			int i = 0;
			for (SVGItem item : doc.getItems()) {
				if (item.getElement() instanceof SVGPath) {
					pathItems.put(i, new PathItem(svg, item, contentRect));

					if (groups.get(i) == null) {
						groups.put(i, null);
					}
					++i;
				}
				if (item.getElement() instanceof SVGGroup) {
					SVGGroup group = (SVGGroup) item.getElement();
					Matrix matrix = group.getMatrix();

					if (matrix != null) {
						groups.put(i, group);
					}
				}
			}

			items = new PathItem[pathItems.size()];
			final SVGGroup[] itemGroups = new SVGGroup[groups.size()];

			pathItems.values().toArray(items);
			groups.values().toArray(itemGroups);

			// itemGroups[j] matches items[j] because both arrays follow ascending index. A group after
			// the last path is never used.
			for (int j = 0; j < items.length; j++) {
				PathItem item = items[j];
				SVGGroup group = itemGroups[j];
				if (item != null && group != null) {
					// Maps the group bounds in place and sets the item's rotation from the group
					// matrix.
					item.applyMatrix(group.getBounds(), group.getMatrix());

				}
			}

		}
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;

		for (PathItem i : items) {
			if (i != null) {
				i.setHighlighted(highlighted);
			}
		}

	}

	boolean onTouchEvent(MotionEvent event) {
		// Every item sees the event first; this method then always consumes it.
		for (PathItem i : items) {
			if (i != null) {
				i.onTouchEvent(event);
			}
		}

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX(0);
			lastY = event.getY(0);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() > 1) {
				multiTouch = true;
				secondX = event.getX(1);
				secondY = event.getY(1);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (multiTouch && event.getPointerCount() == 2) {
				// Pinch
				float nowX1 = event.getX(0);
				float nowY1 = event.getY(0);
				float nowX2 = event.getX(1);
				float nowY2 = event.getY(1);
				startVector.x = lastX - secondX;
				startVector.y = lastY - secondY;
				pinchVector.x = nowX1 - nowX2;
				pinchVector.y = nowY1 - nowY2;
				// Same formula and [0.5, 0.9) range as PathItem, applied to this view's layer
				// scale.
				float newScale = ((float) (pinchVector.length() / startVector.length()) - 1) / 2 + scale;
				if (newScale >= 0.5f && newScale < 0.9f) {
					scale = newScale;
				}

				// A pinch also pans contentRect by the first pointer's movement.
				contentRect.offset(nowX1 - lastX, nowY1 - lastY);

				lastX = nowX1;
				lastY = nowY1;
				secondX = nowX2;
				secondY = nowY2;
			} else {
				float nowX = event.getX(0);
				float nowY = event.getY(0);

				if (pendingReset) {
					pendingReset = false;
					lastX = nowX;
					lastY = nowY;
				}
				contentRect.offset(nowX - lastX, nowY - lastY);

				lastX = nowX;
				lastY = nowY;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			multiTouch = false;
			// The next single-pointer move re-syncs the anchor instead of jumping.
			pendingReset = true;
			break;
		}
		return true;
	}

	public Mask toTemplate() {
		// Offsets are divided by the shorter view side, e.g. 540 in a 1080x1920 view becomes 0.5.
		float templateMax = Math.min(width, height);
		Mask result = Mask.create(template.getId());
		for (PathItem i : items) {
			if (i != null) {
				final Mask.Stroke point = new Mask.Stroke(i.getPath(), i.getOffsetX()
						/ templateMax, i.getOffsetY() / templateMax,
						i.getScale(), i.getRotation());
				result.addPoint(point);
			}
		}
		result.setAlpha(scale);
		result.setLocked(highlighted);
		result.setVisible(editable);
		// contentRect's left, top, width and height, each divided by templateMax, go to setAngle,
		// setSize, setPosX and setPosY in that order.
		result.setAngle(contentRect.left / templateMax);
		result.setSize(contentRect.top / templateMax);
		result.setPosX(contentRect.width() / templateMax);
		result.setPosY(contentRect.height() / templateMax);
		
		// Requires load to have produced at least one path item in items[0].
		result.setIntensity(items[0].getSourceWidth());
		result.setSaturation(items[0].getSourceHeight());

		result.setRotation(layerIndex);
		result.setEnabled(flipped);
		return result;
	}

	/**
	 * Stored here for toTemplate and also passed to each item.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		for (PathItem i : items) {
			if (i != null) {
				i.setEditable(editable);
			}
		}
	}
}
