/*
 * Builds the result screen and passes button presses to the hosting activity, which must implement
 * ResultActionListener because onClick casts getActivity() to it. The path is read again from the
 * activity's PATH extra on each onCreateView. The embedded PreviewFragment gets that path, a null
 * RECT and no show animation, and is added only on first creation. The PreviewCallback methods do
 * nothing, and getStartRect always returns null.
 */
package com.ixlevia.cameraplus.visual.components;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlevia.cameraplus.R;

/**
 * The result screen: the shot (the activity's PATH extra, or the last bitmap without one) in a
 * PreviewFragment, with delete, keep and close buttons for the activity.
 */
public class ResultFragment extends Fragment implements PreviewFragment.PreviewCallback, View.OnClickListener {
    /**
     * Null when the intent has no PATH extra; it is passed as it is to the preview and to
     * onDeleteFile.
     */
    private String path;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.result_fragment, container, false);
        root.findViewById(R.id.result_delete).setOnClickListener(this);
        root.findViewById(R.id.result_keep).setOnClickListener(this);
        root.findViewById(R.id.result_close).setOnClickListener(this);
        path = getActivity().getIntent().getStringExtra("PATH");
        // After a restore the child fragment manager brings back the earlier preview, so adding
        // another here would stack a second one in result_preview.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("PATH", path);
            arguments.putParcelable("RECT", null);
            arguments.putBoolean("ANIMATE_ON_SHOW", false);
            PreviewFragment preview = new PreviewFragment();
            preview.setArguments(arguments);
            getChildFragmentManager().beginTransaction().add(R.id.result_preview, preview).commit();
        }
        return root;
    }

    @Override
    public void onClick(View view) {
        ResultActionListener listener = (ResultActionListener) getActivity();
        if (view.getId() == R.id.result_delete) {
            listener.onDeleteFile(path);
        } else if (view.getId() == R.id.result_keep) {
            listener.onIgnore();
        } else {
            listener.onDismiss();
        }
    }

    @Override
    public void onTransitionEnd() {
    }

    @Override
    public void onContentLoaded(String loadedPath) {
    }

    @Override
    public Rect getStartRect(String rectPath) {
        return null;
    }
}
