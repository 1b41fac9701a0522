/*
 * Builds a plain ListView in code, with one row per pack giving its name and state. Each state
 * string is chosen by checking locked first, so a locked pack shows as locked even when installed,
 * and otherwise as installed or not installed. The packs list is kept so that a clicked position
 * maps back to the same pack. Picking an installed pack sets RESULT_OK with its id and finishes.
 * Picking one that is not installed shows a toast and leaves the screen open.
 */
package com.ixlevia.photostudio.visual.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.editor.res.R;
import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.data.Pack;
import com.ixlevia.photostudio.utils.packs.BasePackagesStore;
import com.ixlevia.photostudio.utils.packs.PackagesStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The market: the packs of one type (extra "packtype", 100 for stickers, else a content type's
 * ordinal) by name with their state. Picking an installed one returns it as
 * LAST_DOWNLOADED_PACK_ID.
 */
public class AddOnsSwipeyTabsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    static final int PACK_TYPE_STICKERS = 100;
    private List<Pack> packs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means stickers. Any value other than 100 indexes ContentType.values(),
        // so it must be a valid ordinal.
        int packType = getIntent().getIntExtra("packtype", PACK_TYPE_STICKERS);
        PackagesStore store = PhotoStudioApp.getPackageStore();
        packs = store.getPacksOfType(packType == PACK_TYPE_STICKERS
                ? BasePackagesStore.ContentType.STICKERS : BasePackagesStore.ContentType.values()[packType]);
        List<String> rows = new ArrayList<>();
        for (Pack pack : packs) {
            // Locked is tested before installed.
            int state = store.isLocked(pack.getId()) ? R.string.pack_locked
                    : pack.isInstalled() ? R.string.pack_installed : R.string.pack_not_installed;
            rows.add(store.getPackName(pack.getId()) + " (" + getString(state) + ")");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The rows were built in the same order as packs, so the position selects the matching
        // pack.
        Pack pack = packs.get(position);
        if (pack.isInstalled()) {
            setResult(RESULT_OK, new Intent().putExtra("LAST_DOWNLOADED_PACK_ID", pack.getId()));
            finish();
        } else {
            Toast.makeText(this, R.string.pack_not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
