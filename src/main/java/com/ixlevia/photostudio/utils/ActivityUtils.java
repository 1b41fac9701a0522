package com.ixlevia.photostudio.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ActivityUtils {

    /**
     * Makes a listening activity the click listener of each clickable view of its layout that has
     * none yet.
     */
    public static void prepare(Activity activity) {
        if (activity instanceof View.OnClickListener) {
            listen(activity.findViewById(android.R.id.content), (View.OnClickListener) activity);
        }
    }

    private static void listen(View view, View.OnClickListener listener) {
        if (view.isClickable() && !view.hasOnClickListeners()) {
            view.setOnClickListener(listener);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listen(((ViewGroup) view).getChildAt(i), listener);
            }
        }
    }
}
