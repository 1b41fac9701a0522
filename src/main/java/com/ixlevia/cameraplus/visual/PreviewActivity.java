/*
 * Hosts a ResultFragment in a window with no title and carries out the fragment's result actions.
 * Delete removes the file from disk and from the media library, then closes. Dismiss closes, and
 * ignore does nothing.
 */
package com.ixlevia.cameraplus.visual;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.ixlevia.common.media.MediaLibrary;
import com.ixlevia.cameraplus.R;
import com.ixlevia.cameraplus.visual.components.ResultActionListener;
import com.ixlevia.cameraplus.visual.components.ResultFragment;

import java.io.File;

public class PreviewActivity extends FragmentActivity implements ResultActionListener {

    @Override
    public final void onDeleteFile(String path) {
        // The library update and finish run whatever delete() returns.
        new File(path).delete();
        MediaLibrary.removeFromLibrary(getApplicationContext(), path);
        finish();
    }

    @Override
    public final void onIgnore() {}

    @Override
    public final void onDismiss() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.result_fragment_holder);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ResultFragment fragment = new ResultFragment();
            ft.add(R.id.result_fragment_layout, fragment, ResultFragment.class.getSimpleName());
            ft.commit();
        }
    }
}
