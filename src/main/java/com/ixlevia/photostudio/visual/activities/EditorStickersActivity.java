/*
 * Builds its layout in code: the last shot from CameraApplication.currentBitmap, the sticker
 * centred over it, and an apply button at the bottom centre. The sticker image is found by
 * scanning ClipartPackFragment.stickerFiles(-99) for a name that starts with the id and a dot. The
 * last match wins, and with no match the sticker view stays empty. Apply stores the id under
 * LAST_STICKER_ID and returns it under "id".
 */
package com.ixlevia.photostudio.visual.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.editor.core.ui.fragments.ClipartPackFragment;
import com.editor.res.R;
import com.ixlevia.cameraplus.core.CameraApplication;
import com.ixlevia.photostudio.core.PhotoStudioApp;

import java.io.File;

/**
 * Shows the picked sticker (extra "id") over the last shot; apply returns it and remembers it as
 * the last sticker.
 */
public class EditorStickersActivity extends AppCompatActivity implements View.OnClickListener {
    private int stickerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 when the extra is missing, which is also what Settings.getInt gives for an unset
        // LAST_STICKER_ID.
        stickerId = getIntent().getIntExtra("id", -1);
        FrameLayout root = new FrameLayout(this);
        ImageView photo = new ImageView(this);
        photo.setImageBitmap(CameraApplication.currentBitmap);
        root.addView(photo);
        ImageView sticker = new ImageView(this);
        sticker.setId(R.id.sticker);
        for (File file : ClipartPackFragment.stickerFiles(-99)) {
            // The dot in the prefix keeps id 12 from matching 120.png.
            if (file.getName().startsWith(stickerId + ".")) {
                sticker.setImageBitmap(ClipartPackFragment.thumbnail(file));
            }
        }
        root.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button apply = new Button(this);
        apply.setId(R.id.apply);
        apply.setText(R.string.apply);
        apply.setOnClickListener(this);
        root.addView(apply, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    public void onClick(View view) {
        // Stored as a string because Settings keeps every value as a string and getInt parses it
        // back.
        PhotoStudioApp.getSettings().setString("LAST_STICKER_ID", String.valueOf(stickerId));
        setResult(RESULT_OK, new Intent().putExtra("id", stickerId));
        finish();
    }
}
