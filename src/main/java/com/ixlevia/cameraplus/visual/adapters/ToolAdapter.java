/*
 * Supplies a horizontal list with one centred TextView per name, each getting an equal share of
 * the given width. The item whose id equals the selection is coloured as selected. The adapter is
 * an Observer: update receives the rotation angle as a Float and passes it to setAngle. setAngle
 * and setSelected both call notifyDataSetChanged, so a listening list rebuilds every item with the
 * new state.
 */
package com.ixlevia.cameraplus.visual.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlevia.cameraplus.R;
import com.ixlevia.cameraplus.b.FilterInfo;
import com.ixlevia.cameraplus.b.FilterManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Items of a horizontal list, one name each, sharing the given width. With a catalogue an item
 * shows its filter pack's name. The items turn with the screen rotation.
 */
public class ToolAdapter extends BaseAdapter implements Observer {
    private final Context context;
    private final String[] names;
    private final FilterManager catalog;
    private final int itemWidth;
    private int selected;
    private float angle;

    public ToolAdapter(Context context, int catId, String[] names, FilterManager catalog, int width) {
        this.context = context;
        this.names = names;
        this.catalog = catalog;
        // Integer division, e.g. 1000 pixels and 3 names give 333 each, leaving 1 pixel unused; an
        // empty names array throws here.
        this.itemWidth = width / names.length;
        // The selection is compared with item ids, which are positions, so catId acts as a
        // position.
        this.selected = catId;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        notifyDataSetChanged();
    }

    public void setSelected(int id) {
        selected = id;
        notifyDataSetChanged();
    }

    @Override
    public void update(Observable observable, Object angle) {
        // The rotation Observable sends the angle boxed as a Float.
        setAngle((Float) angle);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions; CameraActivity casts the clicked id back to int for setSelected.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        // A name with no matching pack, or no catalogue at all, shows the raw name.
        FilterInfo pack = catalog != null ? catalog.findByName(names[position]) : null;
        view.setText(pack != null ? FilterManager.getPackName(pack.getId()) : names[position]);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setTextColor(context.getResources().getColor(
                getItemId(position) == selected ? R.color.tool_item_selected_color : R.color.tool_item_color));
        // The rotation is applied at once without animation, because the whole view is rebuilt on
        // each change.
        view.setRotation(angle);
        return view;
    }
}
