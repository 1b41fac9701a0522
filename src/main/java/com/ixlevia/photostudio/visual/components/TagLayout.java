/*
 * Builds clickable tag chips whose display names contain a query, ignoring case, and lays them out
 * left to right in wrapping rows using absolute margins. filterTags rebuilds every chip on each
 * call, measuring each inflated view to decide where it goes. showTagsWhenLaidOut delays the first
 * unfiltered fill until the layout has a nonzero width, because wrapping compares against
 * getWidth(). A click passes the chip's raw tag, not its shown name, to the listener.
 */
package com.ixlevia.photostudio.visual.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevia.photostudio.R;
import com.ixlevia.photostudio.utils.DrawableUtils;
import com.ixlevia.photostudio.utils.LoadingImageBackground;
import com.ixlevia.photostudio.utils.TagsStore;
import com.ixlevia.photostudio.utils.VersionUtils;
import com.ixlevia.photostudio.utils.ViewIdGenerator;

import java.util.List;

public class TagLayout extends RelativeLayout implements View.OnClickListener {
	public interface TagClickListener {
		public void onTagClick(String tag);		
	}
	
	/**
	 * Stays null until set; clicks are ignored until then.
	 */
	private TagClickListener tagClickListener;
	
	public TagLayout(Context context) {
		super(context);
	}

	public TagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void filterTags(String query, List<String> allTags) {
		// Clearing first means each call replaces the chips instead of adding to them.
		removeAllViews();

		Context context = getContext();
		Resources resources = getResources();

		int padding = resources.getDimensionPixelSize(R.dimen.common_padding);
		int marginRight = padding / 4;
		int marginTop = resources.getDimensionPixelSize(R.dimen.margin_normal);
		int inset = resources.getDimensionPixelSize(R.dimen.shadow_radius);
		int shadowOffset = resources.getDimensionPixelSize(R.dimen.shadow_offset);
		int cornersRadius = resources.getDimensionPixelSize(R.dimen.corners_radius);
		int bgColor = resources.getColor(R.color.main_background);

        Drawable bg = DrawableUtils.createRoundedDrawable(cornersRadius, bgColor, inset, shadowOffset);

        LayoutInflater inflater = LayoutInflater.from(context);

		int x = marginRight;
		int y = marginTop;

		for (int i = 0; i < allTags.size(); i++) {
			String tag = allTags.get(i);

            int resId = TagsStore.getInstance().getNameResId(tag);
            String tagName = getResources().getString(resId);
            // Both sides are upper-cased, so the query "sun" matches "Sunset"; an empty query
            // matches every tag.
            if (tagName.toUpperCase().contains(query.toUpperCase())) {
                View view = inflater.inflate(R.layout.text_layout, null);
                view.setId(ViewIdGenerator.getInstance().generateId());
                view.setTag(tag);
                view.setOnClickListener(this);

                ((TextView) view).setText(tagName);
                // Zero specs are UNSPECIFIED, so the chip reports its natural size, which is used
                // for wrapping and for the layout params.
                view.measure(0, 0);

                // The color follows the index in allTags, not the count of shown chips, so a tag
                // keeps its color whichever other tags the query filters out.
                int bgId = LoadingImageBackground.ALL[i % LoadingImageBackground.ALL.length].getColorResId();
                view.setBackgroundDrawable(DrawableUtils.createStateDrawable(bg,
                        DrawableUtils.createRoundedDrawable(cornersRadius, resources.getColor(bgId), inset, shadowOffset)));

                // Wraps to a new row when the chip would pass the right edge. A chip wider than
                // the view is still placed, at the row start, and does not leave its row blank.
                if (x > marginRight && x + view.getMeasuredWidth() > getWidth()) {
                    // With marginRight 4, width 300, x 250 and a chip 80 wide, 330 > 300, so x
                    // returns to 4. The row then moves down by this chip's height plus marginTop.
                    x = marginRight;
                    y += view.getMeasuredHeight() + marginTop;
                }

                LayoutParams params = new LayoutParams(0, 0);
                params.width = view.getMeasuredWidth();
                params.height = view.getMeasuredHeight();
                params.leftMargin = x;
                params.topMargin = y;

                if (VersionUtils.isRtlSupported()) {
                    params.setMarginStart(x);
                }

                addView(view, params);

                // The next chip starts after this one plus a gap of marginRight.
                x += view.getMeasuredWidth() + marginRight;
            }
        }		
	}
	
	public void showTagsWhenLaidOut(final List<String> tags) {
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Layout passes that happen before the view has a width are skipped, and the
				// listener stays registered.
				if (getWidth() == 0) {
					return;
				}
				
				// Removing the listener makes the fill run once, so later layouts don't rebuild
				// the chips.
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				filterTags("", tags);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if (tagClickListener != null) {
			if (v.getTag() != null) {
				tagClickListener.onTagClick((String) v.getTag());
			}
		}
	}

	public void setTagClickListener(TagClickListener tagClickListener) {
		this.tagClickListener = tagClickListener;
	}
}
