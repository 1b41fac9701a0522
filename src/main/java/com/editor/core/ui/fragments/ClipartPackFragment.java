/*
 * Shows a grid of sticker thumbnails, either for one pack or, for any negative pack id, for every
 * available sticker pack. newInstance stores the pack id and the layout choice as arguments, and
 * onCreateView reads them back. It gathers the files through stickerFiles and gives them to an
 * adapter that makes one ImageView per file. Each image comes from thumbnail, which decodes a file
 * once and keeps the bitmap in CacheManager under the file's path. The number before the first dot
 * of a file name becomes both the item id and the view id, and the host activity must implement
 * View.OnClickListener to receive the clicks.
 */
package com.editor.core.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.data.Pack;
import com.ixlevia.photostudio.utils.CacheManager;
import com.ixlevia.photostudio.utils.packs.BasePackagesStore;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of one pack's stickers (for the special tabs -99 and -100, those of every available
 * sticker pack, newest pack first). Each sticker view has the sticker's id; the activity gets the
 * clicks.
 */
public class ClipartPackFragment extends Fragment {
    /**
     * SVG stickers are drawn into a square with sides of this many pixels; other files keep
     * whatever size they decode at.
     */
    private static final int THUMBNAIL_SIZE = 128;

    /** @param large two big columns instead of four */
    public static ClipartPackFragment newInstance(int packId, boolean large) {
        Bundle arguments = new Bundle();
        // These keys must match the ones onCreateView reads; arguments set here come back when the
        // system re-creates the fragment.
        arguments.putInt("packId", packId);
        arguments.putBoolean("large", large);
        ClipartPackFragment fragment = new ClipartPackFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The sticker files of a pack, or of the available sticker packs for a special tab. */
    public static List<File> stickerFiles(int packId) {
        BasePackagesStore<Pack, ?> store = PhotoStudioApp.getPackageStore();
        List<Integer> packIds = new ArrayList<>();
        // A non-negative id names one pack; any negative id collects every available pack of the
        // sticker category.
        if (packId >= 0) {
            packIds.add(packId);
        } else {
            for (Pack pack : store.getPacksByCategory(BasePackagesStore.ContentType.STICKERS.ordinal())) {
                if (store.isPackAvailable(pack.getId())) {
                    packIds.add(pack.getId());
                }
            }
            // Descending id order puts the newest pack first, e.g. ids 3, 7, 5 become 7, 5, 3.
            packIds.sort((a, b) -> b - a);
        }
        List<File> files = new ArrayList<>();
        for (int id : packIds) {
            // Within a pack the files keep the order the store lists them in, each resolved
            // against that pack's directory.
            for (String name : store.getPackFiles(id)) {
                files.add(new File(store.getPackPath(id), name));
            }
        }
        return files;
    }

    /** The sticker (a PNG or an SVG file) as a square thumbnail, kept in the CacheManager. */
    public static Bitmap thumbnail(File file) {
        // The path is the cache key, so the same file shown in two tabs shares one bitmap.
        Bitmap bitmap = CacheManager.getInstance().get(file.getPath());
        if (bitmap == null) {
            // Only the exact lower-case ".svg" suffix takes the vector path; every other name goes
            // to BitmapFactory.
            if (file.getName().endsWith(".svg")) {
                SVG svg;
                try (FileInputStream in = new FileInputStream(file)) {
                    svg = SVGParser.getSVGFromInputStream(in);
                } catch (IOException e) {
                    // A read failure leaves svg null, so the method returns null and caches
                    // nothing; the next call tries the file again.
                    svg = null;
                }
                if (svg != null) {
                    bitmap = Bitmap.createBitmap(THUMBNAIL_SIZE, THUMBNAIL_SIZE, Bitmap.Config.ARGB_8888);
                    // The picture is stretched to fill the whole square, whatever its own aspect
                    // ratio.
                    new Canvas(bitmap).drawPicture(svg.getPicture(), new RectF(0, 0, THUMBNAIL_SIZE, THUMBNAIL_SIZE));
                }
            } else {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            }
            // Failed decodes are not cached, so each later call decodes that file again.
            if (bitmap != null) {
                CacheManager.getInstance().put(file.getPath(), bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built once per view creation, and the adapter below closes over it.
        final List<File> files = stickerFiles(getArguments().getInt("packId"));
        GridView grid = new GridView(getContext());
        grid.setNumColumns(getArguments().getBoolean("large") ? 2 : 4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                String name = files.get(position).getName();
                // The id is the name's leading number, e.g. "12.png" gives 12; a name with no dot
                // or a non-numeric prefix throws here.
                return Integer.parseInt(name.substring(0, name.indexOf('.')));
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored, so every call builds a new view; a height equal to the
                // column width makes each cell square.
                ImageView view = new ImageView(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        ((GridView) parent).getColumnWidth()));
                // The activity's click handler can read which sticker was tapped from this view
                // id.
                view.setId((int) getItemId(position));
                view.setImageBitmap(thumbnail(files.get(position)));
                // The cast throws if the host activity is not a View.OnClickListener.
                view.setOnClickListener((View.OnClickListener) getActivity());
                return view;
            }
        });
        return grid;
    }
}
