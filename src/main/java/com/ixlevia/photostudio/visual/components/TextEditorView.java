/*
 * Shows one editable text layer over an optional photo bitmap and passes nearly every operation on
 * to a TextComponent, which holds the text state. The constructor creates that component and
 * registers this view as its observer. Each change the component reports leads to update, then
 * invalidate, then onDraw, which draws the base image and then the text. setBitmap waits for the
 * first layout with a nonzero width before it sizes, feeds and activates the component.
 * Soft-keyboard input enters through the inner input connection, and touches go to the component,
 * with the guide grid cleared when a finger lifts.
 */
package com.ixlevia.photostudio.visual.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.photo.editor.listeners.OnTextScaleChangeListener;
import app.photo.editor.listeners.OnTextViewListener;

import com.ixlevia.photostudio.data.TextCookie;
import com.ixlevia.photostudio.utils.DrawFigureBgHelper;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class TextEditorView extends EditorBasePhotoView implements Observer, TextComponent.TextComponentListener {
    /**
     * Created once in the constructor and never reassigned in this view, so every delegate below
     * can use it without a null check. Subclasses can reach it directly because it is protected.
     */
    protected TextComponent textComponent;

    /**
     * Флаг, указывающий, рисовать ли объект при отсутствии исходного изображения.
     * По умолчанию false.
     */
    private boolean drawWithoutImage = false;

    /**
     * Пользовательская область отображения (границы). Может быть null,
     * в этом случае используются стандартные границы View.
     */
    private Rect customBounds;

    public TextEditorView(Context context) {
        this(context, null);
    }

    public TextEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextEditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view passes itself as the component's listener, together with the id it has at
        // construction time. onAttachedToWindow sends the id again, so an id assigned after
        // construction still reaches the component.
        textComponent = new TextComponent(context, this, getId(), false);
        // This registration is the only route by which component changes trigger a redraw, through
        // update and then invalidate.
        textComponent.addObserver(this);
        // The view must be focusable in touch mode to take focus from a tap, which the soft
        // keyboard needs before it can attach.
        setFocusableInTouchMode(true);
        // From API 15 onward, drawing for this view goes through a software layer rather than a
        // hardware one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void clearTextState() {
        textComponent.clearTextState();
    }

    /**
     * Lint flags a direct call to super.onDraw from outside onDraw, so the warning is suppressed
     * here; onDraw routes through this method.
     */
    @SuppressLint("WrongCall")
    protected void drawEditor(Canvas canvas) {
        // With no bitmap and drawWithoutImage false, nothing is drawn, not even the text. With
        // drawWithoutImage true, only the text is drawn.
        if (getImageBitmap() == null && !drawWithoutImage) {
            return;
        }

        // The base image is drawn only when a bitmap exists, and always before the text, so the
        // text appears on top of it.
        if (getImageBitmap() != null) {
            super.onDraw(canvas);
        }

        textComponent.draw(canvas);
    }

    public void undo() {
        textComponent.undo();
    }

    public void redo() {
        textComponent.redo();
    }

    public void centerText() {
        textComponent.centerText();
    }

    public void resetTransform() {
        textComponent.resetTransform();
    }

    public void addText(String text) {
        textComponent.addText(text);
    }

    public boolean isEditing() {
        return textComponent.isEditing();
    }

    public void setEditingEnabled(boolean isEditing) {
        textComponent.setEditingEnabled(isEditing);
    }

    public Rect getTextRect() {
        return textComponent.getTextRect();
    }

    public boolean isTextSelected() {
        return textComponent.isTextSelected();
    }

    public boolean isCurved() {
        return textComponent.isCurved();
    }

    public boolean isLocked() {
        return textComponent.isLocked();
    }

    public boolean isRotating() {
        return textComponent.isRotating();
    }

    public boolean isFlipped() {
        return textComponent.isFlipped();
    }

    public boolean isMirrored() {
        return textComponent.isMirrored();
    }

    public boolean isSingleLine() {
        return textComponent.isSingleLine();
    }

    public boolean isSelectionActive() {
        return textComponent.isSelectionActive();
    }

    public boolean isMaskMode() {
        return textComponent.isMaskMode();
    }

    public boolean isMoveMode() {
        return textComponent.isMoveMode();
    }

    /**
     * Unlike onTouchEvent, this entry point passes the event on without clearing the GridPainter
     * grid on ACTION_UP.
     */
    public boolean handleTouch(MotionEvent event) {
        return textComponent.handleTouch(event);
    }

    public void rotateBy(float angle) {
        textComponent.rotateBy(angle);
    }

    public void scaleBy(float scale) {
        textComponent.scaleBy(scale);
    }

    public void skewBy(float skew) {
        textComponent.skewBy(skew);
    }

    public void startRotation() {
        textComponent.startRotation();
    }

    public void stopRotation() {
        textComponent.stopRotation();
    }

    public void centerHorizontally() {
        textComponent.centerHorizontally();
    }

    public void centerVertically() {
        textComponent.centerVertically();
    }

    public void fitToView() {
        textComponent.fitToView();
    }

    public void resetScale() {
        textComponent.resetScale();
    }

    public void resetRotation() {
        textComponent.resetRotation();
    }

    public void toggleMask() {
        textComponent.toggleMask();
    }

    public void selectMask(int id) {
        textComponent.selectMask(id);
    }

    public Bitmap getBackgroundBitmap() {
        return textComponent.getBackgroundBitmap();
    }

    public int getBackgroundBitmapId() {
        return textComponent.getBackgroundBitmapId();
    }

    public int getBackgroundColor() {
        return textComponent.getBackgroundColor();
    }

    public int getBlurRadiusLevel() {
        return textComponent.getBlurRadiusLevel();
    }

    public int getBorderAlpha() {
        return textComponent.getBorderAlpha();
    }

    public int getBorderColor() {
        return textComponent.getBorderColor();
    }

    public int getBorderGradientId() {
        return textComponent.getBorderGradientId();
    }

    public float getBorderSize() {
        return textComponent.getBorderSize();
    }

    public int getBorderTextureId() {
        return textComponent.getBorderTextureId();
    }

    public int getBoundsImgLeft() {
        return textComponent.getBoundsImgLeft();
    }

    public int getBubbleBorderColor() {
        return textComponent.getBubbleBorderColor();
    }

    public float getBubbleBorderSize() {
        return textComponent.getBubbleBorderSize();
    }

    public int getBubbleColor() {
        return textComponent.getBubbleColor();
    }

    public int getBubbleColorAlpha() {
        return textComponent.getBubbleColorAlpha();
    }

    public int getBubbleGlowAlpha() {
        return textComponent.getBubbleGlowAlpha();
    }

    public int getBubbleGlowColor() {
        return textComponent.getBubbleGlowColor();
    }

    public float getBubbleGlowSize() {
        return textComponent.getBubbleGlowSize();
    }

    public int getBubbleId() {
        return textComponent.getBubbleId();
    }

    public HashMap<Integer, Integer> getCharColors() {
        return textComponent.getCharColors();
    }

    public int getColorAlpha() {
        return textComponent.getColorAlpha();
    }

    /**
     * The component reports its own type, so callers that treat views generically can tell this
     * text layer apart from other kinds.
     */
    public Component.ComponentType getComponentType() {
        return textComponent.getComponentType();
    }

    @Override
    public Rect getContainerBounds() {
        // Если явно задана область отображения, возвращаем её; иначе – текущие границы View.
        return customBounds != null ? customBounds : getBounds();
    }

    @Override
    public Rect getContainerDefaultBounds() {
        // По умолчанию используется customBounds, если он задан, иначе – стандартные границы View.
        return customBounds != null ? customBounds : getDefaultBounds();
    }

    public TextCookie getCookie() {
        return textComponent.getCookie();
    }

    public DrawFigureBgHelper.DrawType getDrawType() {
        return textComponent.getDrawType();
    }

    public int getFontId() {
        return textComponent.getFontId();
    }

    public int getFontIndex() {
        return textComponent.getFontIndex();
    }

    public Typeface getFontType() {
        return textComponent.getFontType();
    }

    public int getGlowAlpha() {
        return textComponent.getGlowAlpha();
    }

    public int getGlowColor() {
        return textComponent.getGlowColor();
    }

    public int getGlowSize() {
        return textComponent.getGlowSize();
    }

    public int getGradientAlpha() {
        return textComponent.getGradientAlpha();
    }

    public int getGradientId() {
        return textComponent.getGradientId();
    }

    public float getLetterSpacingMultiplier() {
        return textComponent.getLetterSpacingMultiplier();
    }

    public float getLineSpacingMultiplier() {
        return textComponent.getLineSpacingMultiplier();
    }

    public int getMaskId() {
        return textComponent.getMaskId();
    }

    public int getMirrorAlpha() {
        return textComponent.getMirrorAlpha();
    }

    public int getMirrorLevel() {
        return textComponent.getMirrorLevel();
    }

    public OnTextViewListener getOnTextViewListener() {
        return textComponent.getOnTextViewListener();
    }

    public int getOpacity() {
        return textComponent.getOpacity();
    }

    public int getPreviousMaskId() {
        return textComponent.getPreviousMaskId();
    }

    public float getRotateAngle() {
        return textComponent.getRotateAngle();
    }

    public int getScaleFactorInPercent() {
        return textComponent.getScaleFactorInPercent();
    }

    public float getShaderScale() {
        return textComponent.getShaderScale();
    }

    public float getShaderXOffset() {
        return textComponent.getShaderXOffset();
    }

    public float getShaderYOffset() {
        return textComponent.getShaderYOffset();
    }

    public int getShadowAlpha() {
        return textComponent.getShadowAlpha();
    }

    public int getShadowColor() {
        return textComponent.getShadowColor();
    }

    public int getShadowRadius() {
        return textComponent.getShadowRadius();
    }

    public DrawFigureBgHelper.ShapeType getShapeType() {
        return textComponent.getShapeType();
    }

    public String getText() {
        return textComponent.getText();
    }

    public int getTextBoundsBottom() {
        return textComponent.getTextBoundsBottom();
    }

    public int getTextBoundsLeft() {
        return textComponent.getTextBoundsLeft();
    }

    public int getTextBoundsRight() {
        return textComponent.getTextBoundsRight();
    }

    public int getTextBoundsTop() {
        return textComponent.getTextBoundsTop();
    }

    public int getTextColor() {
        return textComponent.getTextColor();
    }

    /**
     * Exposes the component itself. Calls made on it directly skip this view's wrappers, such as
     * the deselect step in setTextColor.
     */
    public TextComponent getTextComponent() {
        return textComponent;
    }

    public int getTextTemplatePosition() {
        return textComponent.getTextTemplatePosition();
    }

    /**
     * The watcher belongs to the component, so edits fed through it change the component's text
     * and not any field of this view.
     */
    public TextWatcher getTextWatcher() {
        return textComponent.getTextWatcher();
    }

    public int getTextureAlpha() {
        return textComponent.getTextureAlpha();
    }

    public int getTextureId() {
        return textComponent.getTextureId();
    }

    public float getThickness() {
        return textComponent.getThickness();
    }

    /**
     * Returns this same instance, which suits callers that hold the view through an interface.
     */
    public View getView() {
        return this;
    }

    /**
     * Calls super.setBitmap rather than this.setBitmap, because the override below calls back into
     * this method and would otherwise recurse without end.
     */
    public void setBitmapWithCallback(Bitmap bitmap, final Runnable postAction) {
        super.setBitmap(bitmap);
        // Sizing work waits for a layout pass, because getWidth and getHeight are still 0 before
        // the view has been measured.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layouts with zero width are ignored, and the listener stays registered until one
                // with a nonzero width arrives. It then removes itself, so the setup below runs at
                // most once per bitmap.
                if (getWidth() != 0) {
                    // The removal method was renamed in API 16. Older releases only offer
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    // The image is fitted and the bounds updated before anything reads the size,
                    // so the component and the grid get post-fit values.
                    fitImageToView();
                    updateBounds();
                    textComponent.setViewSize(getWidth(), getHeight());
                    // The drawable is cast to BitmapDrawable, so this step assumes the image was
                    // set as a bitmap. When there is no drawable, the component's background
                    // bitmap is left unchanged.
                    if (getDrawable() != null) {
                        textComponent.setBackgroundBitmap(((BitmapDrawable) getDrawable()).getBitmap());
                    }
                    // The component is activated only after it has its size and background.
                    // postAction therefore sees a fully set-up component.
                    textComponent.setActive(true);
                    if (postAction != null) {
                        postAction.run();
                    }
                    // Grid bounds are taken last, after updateBounds, and are passed through a
                    // static GridPainter call instead of an instance field.
                    Rect drawBounds = getBounds();
                    GridPainter.setBounds(drawBounds.left, drawBounds.top, drawBounds.right, drawBounds.bottom);
                }
            }
        });
        // This runs at once, before the layout callback fires, so the first frame can show the new
        // bitmap without the component setup.
        invalidate();
    }

    /**
     * The values are stored in inherited fields, and nothing is invalidated here, so the new
     * offsets show from the next draw on.
     */
    public void setOffset(int offsetX, int offsetY) {
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    /**
     * The layout callback in setBitmapWithCallback also calls this with the measured width and
     * height, replacing any size set here earlier.
     */
    public void setViewSize(int width, int height) {
        textComponent.setViewSize(width, height);
    }

    public void setFont(Typeface font, int fontIndex) {
        textComponent.setFont(font, fontIndex);
    }

    public void setPosition(float x, float y) {
        textComponent.setPosition(x, y);
    }

    public void centerOnScreen() {
        textComponent.centerOnScreen();
    }

    public void setFlipState(boolean horizontal, boolean vertical) {
        textComponent.setFlipState(horizontal, vertical);
    }

    public void removeText() {
        textComponent.removeText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The id is sent again on attach because it may have changed since the constructor passed
        // getId to the component.
        textComponent.setViewId(getId());
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true lets the input method manager treat this plain view as a text editor and
        // show the soft keyboard for it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // A new connection is made for each request. The false flag puts BaseInputConnection in
        // its non-full-editor mode, where committed text is sent to the view as key events.
        InputConnection ic = new TextEditorInputConnection(this, false);
        outAttrs.actionLabel = null;
        // TYPE_NULL is the plain input mode with no text-specific keyboard features.
        outAttrs.inputType = InputType.TYPE_NULL;
        // The keyboard shows a Next action, and actionLabel is cleared so no custom label replaces
        // it.
        outAttrs.imeOptions = EditorInfo.IME_ACTION_NEXT;
        return ic;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Type mode is turned off before the superclass detaches, so the component leaves typing
        // state while the view is still attached.
        textComponent.setTypeMode(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawEditor(canvas);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The component sees every key before the input method does, but its return value is
        // ignored. Only the default handling decides the result.
        textComponent.onKeyPreIme(keyCode, event);
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the final finger lift clears the grid, and the event is forwarded on every action,
        // including ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GridPainter.clear();
        }
        return textComponent.onTouchEvent(event);
    }

    public void saveChanges() {
        textComponent.saveChanges();
    }

    /**
     * keepOriginalText is inverted into loadText, so passing true keeps the current text and
     * passing false takes the cookie's text.
     */
    public void loadCookie(TextCookie cookie, boolean keepOriginalText) {
        // Position and transform are always loaded here. The cookie's text is loaded only when the
        // original text is not kept.
        loadCookieWithOptions(cookie, !keepOriginalText, true, true);
    }

    public void reset() {
        textComponent.reset();
    }

    /**
     * The three flags are independent. For example, (cookie, false, true, false) would restore
     * only the position.
     */
    public void loadCookieWithOptions(TextCookie cookie, boolean loadText, boolean loadPosition, boolean loadTransform) {
        textComponent.loadCookie(cookie, loadText, loadPosition, loadTransform);
    }

    public void updateLayout() {
        textComponent.updateLayout();
    }

    /**
     * setBitmapWithCallback also sets this to true once layout completes, so a false set before
     * then is overwritten.
     */
    public void setActive(boolean active) {
        textComponent.setActive(active);
    }

    /**
     * If this is called before the first nonzero-width layout after setBitmap, the layout callback
     * replaces it with the bitmap from the view's drawable.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        textComponent.setBackgroundBitmap(bitmap);
    }

    public void setBackgroundBitmapId(int id) {
        textComponent.setBackgroundBitmapId(id);
    }

    /**
     * This overrides View.setBackgroundColor and does not call super, so the view's own background
     * stays as it is and only the component gets the color.
     */
    @Override
    public void setBackgroundColor(int color) {
        textComponent.setBackgroundColor(color);
    }

    /**
     * Every bitmap change goes through the layout-deferred path with no callback, so the component
     * is sized and activated in the same way.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        setBitmapWithCallback(bitmap, null);
    }

    public void setBlurRadiusLevel(int level) {
        textComponent.setBlurRadiusLevel(level);
    }

    public void setBorderAlpha(int alpha) {
        textComponent.setBorderAlpha(alpha);
    }

    public void setBorderColor(int color) {
        textComponent.setBorderColor(color);
    }

    public void setBorderGradientId(int id) {
        textComponent.setBorderGradientId(id);
    }

    public void setBorderSize(float size) {
        textComponent.setBorderSize(size);
    }

    public void setBorderTextureId(int id) {
        textComponent.setBorderTextureId(id);
    }

    public void setBorderVisible(boolean visible) {
        textComponent.setBorderVisible(visible);
    }

    public void setBubbleBorderColor(int color) {
        textComponent.setBubbleBorderColor(color);
    }

    public void setBubbleBorderSize(float size) {
        textComponent.setBubbleBorderSize(size);
    }

    public void setBubbleColor(int color) {
        textComponent.setBubbleColor(color);
    }

    public void setBubbleColorAlpha(int alpha) {
        textComponent.setBubbleColorAlpha(alpha);
    }

    public void setBubbleGlowAlpha(int alpha) {
        textComponent.setBubbleGlowAlpha(alpha);
    }

    public void setBubbleGlowColor(int color) {
        textComponent.setBubbleGlowColor(color);
    }

    public void setBubbleGlowSize(float size) {
        textComponent.setBubbleGlowSize(size);
    }

    public void setBubbleId(int id) {
        textComponent.setBubbleId(id);
    }

    public void setCharColor(int color) {
        textComponent.setCharColor(color);
    }

    public void setCharColors(HashMap<Integer, Integer> colors) {
        textComponent.setCharColors(colors);
    }

    public void setColorAlpha(int alpha) {
        textComponent.setColorAlpha(alpha);
    }

    public void setDrawType(DrawFigureBgHelper.DrawType drawType) {
        textComponent.setDrawType(drawType);
    }

    public void setFlipHorizontal(boolean flip) {
        textComponent.setFlipHorizontal(flip);
    }

    public void setFlipVertical(boolean flip) {
        textComponent.setFlipVertical(flip);
    }

    public void setFontAlignment(int alignment) {
        textComponent.setFontAlignment(alignment);
    }

    public void setFontIndex(int fontIndex) {
        textComponent.setFontIndex(fontIndex);
    }

    public void setGlowAlpha(int alpha) {
        textComponent.setGlowAlpha(alpha);
    }

    public void setGlowColor(int color) {
        textComponent.setGlowColor(color);
    }

    public void setGlowSize(int size) {
        textComponent.setGlowSize(size);
    }

    public void setGradientAlpha(int alpha) {
        textComponent.setGradientAlpha(alpha);
    }

    public void setGradientId(int id) {
        textComponent.setGradientId(id);
    }

    public void setLampVisibility(boolean visible) {
        textComponent.setLampVisibility(visible);
    }

    public void setLetterSpacingMultiplier(float multiplier) {
        textComponent.setLetterSpacingMultiplier(multiplier);
    }

    public void setLineSpacingMultiplier(float multiplier) {
        textComponent.setLineSpacingMultiplier(multiplier);
    }

    /**
     * Unlike the other setters, this one passes an extra fixed argument of true to the component.
     */
    public void setMask(int maskId) {
        textComponent.setMask(maskId, true);
    }

    public void setMaskFlipH(boolean flip) {
        textComponent.setMaskFlipH(flip);
    }

    public void setMaskFlipV(boolean flip) {
        textComponent.setMaskFlipV(flip);
    }

    public void setMaskMode(boolean mode) {
        textComponent.setMaskMode(mode);
    }

    public void setMaskMoveMode(boolean mode) {
        textComponent.setMaskMoveMode(mode);
    }

    public void setMaxTextBoundsHeightCoef(float coef) {
        textComponent.setMaxTextBoundsHeightCoef(coef);
    }

    public void setMaxZoom(float zoom) {
        textComponent.setMaxZoom(zoom);
    }

    public void setMirrorAlpha(int alpha) {
        textComponent.setMirrorAlpha(alpha);
    }

    public void setMirrorLevel(int level) {
        textComponent.setMirrorLevel(level);
    }

    public void setMirrorMode(boolean mode) {
        textComponent.setMirrorMode(mode);
    }

    public void setMirrorMoveMode(boolean mode) {
        textComponent.setMirrorMoveMode(mode);
    }

    public void setMirrorY(float y) {
        textComponent.setMirrorY(y);
    }

    public void setMoveAllowed(boolean allowed) {
        textComponent.setMoveAllowed(allowed);
    }

    public void setMultiColorMode(boolean mode) {
        textComponent.setMultiColorMode(mode);
    }

    public void setOnTextScaleChangeListener(OnTextScaleChangeListener listener) {
        textComponent.setOnTextScaleChangeListener(listener);
    }

    public void setOnTextViewListener(OnTextViewListener listener) {
        textComponent.setOnTextViewListener(listener);
    }

    public void setOpacity(int opacity) {
        textComponent.setOpacity(opacity);
    }

    public void setPreviousMaskId(int id) {
        textComponent.setPreviousMaskId(id);
    }

    public void setRotateAngle(float angle) {
        textComponent.setRotateAngle(angle);
    }

    public void setShaderBitmap(Bitmap bitmap) {
        textComponent.setShaderBitmap(bitmap);
    }

    public void setShaderScale(float scale) {
        textComponent.setShaderScale(scale);
    }

    public void setShaderXOffset(float xOffset) {
        textComponent.setShaderXOffset(xOffset);
    }

    public void setShaderYOffset(float yOffset) {
        textComponent.setShaderYOffset(yOffset);
    }

    public void setShadowAlpha(int alpha) {
        textComponent.setShadowAlpha(alpha);
    }

    public void setShadowColor(int color) {
        textComponent.setShadowColor(color);
    }

    public void setShadowRadius(int radius) {
        textComponent.setShadowRadius(radius);
    }

    public void setShapeType(DrawFigureBgHelper.ShapeType shapeType) {
        textComponent.setShapeType(shapeType);
    }

    public void setShowDeleteButton(boolean show) {
        textComponent.setShowDeleteButton(show);
    }

    public void setShowTextPathLine(boolean show) {
        textComponent.setShowTextPathLine(show);
    }

    public void setText(String text) {
        textComponent.setText(text);
    }

    public void setTextColor(int color) {
        // deselectAll runs only when no selection is active. With an active selection, the color
        // is passed on and the selection is left as it is.
        if (!textComponent.isSelectionActive()) {
            textComponent.deselectAll();
        }
        textComponent.setTextColor(color);
    }

    public void setTextTemplatePosition(int position) {
        textComponent.setTextTemplatePosition(position);
    }

    public void setTexture(int textureId) {
        textComponent.setTexture(textureId);
    }

    public void setTextureAlpha(int alpha) {
        textComponent.setTextureAlpha(alpha);
    }

    public void setTextureMoveMode(boolean mode) {
        textComponent.setTextureMoveMode(mode);
    }

    public void setThickness(float thickness) {
        textComponent.setThickness(thickness);
    }

    public void setTouchEnabled(boolean enabled) {
        textComponent.setTouchEnabled(enabled);
    }

    public void setTypeMode(boolean mode) {
        textComponent.setTypeMode(mode);
    }

    public void setVerticalModeEnabled(boolean enabled) {
        textComponent.setVerticalModeEnabled(enabled);
    }

    /**
     * Only a flag is stored and nothing is invalidated, so the change takes effect on the next
     * draw.
     */
    public void setDrawWithoutImage(boolean drawWithoutImage) {
        this.drawWithoutImage = drawWithoutImage;
    }

    public void drawCustom(Bitmap destination, int[] pixels, Object extra) {
        textComponent.drawCustom(destination, pixels, extra);
    }

    // Observer

    @Override
    public void update(Observable observable, Object data) {
        // Whatever the observable sends, the payload is ignored. Any notification just schedules a
        // full redraw.
        invalidate();
    }

    public void clearSelection() {
        textComponent.clearSelection();
    }

    public void applyChanges() {
        textComponent.applyChanges();
    }

    /**
     * The input connection's deleteSurroundingText uses this to turn keyboard deletions into
     * component edits.
     */
    public void deleteCharsBefore(int count) {
        textComponent.deleteCharsBefore(count);
    }

    public void selectAll() {
        textComponent.selectAll();
    }

    public void deselectAll() {
        textComponent.deselectAll();
    }

    /**
     * Connects the soft keyboard to the component. Only deleteSurroundingText is overridden; every
     * other call uses the BaseInputConnection behaviour.
     */
    private class TextEditorInputConnection extends BaseInputConnection {
        public TextEditorInputConnection(View view, boolean fullEditor) {
            super(view, fullEditor);
        }

        @Override
        public boolean deleteSurroundingText(int leftLength, int rightLength) {
            // The difference between the two lengths decides the count, and its absolute value is
            // always deleted before the cursor. For example, left 3 and right 1 delete 2
            // characters, and left 0 and right 2 also delete 2.
            int deleteLen = leftLength - rightLength;
            // When both lengths are equal the difference is 0, and nothing is deleted.
            if (Math.abs(deleteLen) > 0) {
                deleteCharsBefore(Math.abs(deleteLen));
            }
            // Returns true in every case, including when nothing was deleted, so the input method
            // always sees success.
            return true;
        }
    }
}
