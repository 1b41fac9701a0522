package com.ixlevia.cameraplus.core;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.ixlevia.photostudio.core.PhotoStudioApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The camera app's application object. It is an Observable of the screen rotation angle: the
 * registered views turn and the observers hear the new angle.
 */
public class CameraApplication extends PhotoStudioApp {
    /** The last shot. */
    public static Bitmap currentBitmap;

    private static CameraApplication instance;
    private static final Observable rotation = new Observable() {
        @Override
        public void notifyObservers(Object angle) {
            setChanged();
            super.notifyObservers(angle);
        }
    };
    private final List<View> views = new ArrayList<View>();
    private float angle;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CameraApplication getInstance() {
        return instance;
    }

    /** The media store's id of the file that the uri names, or -1. */
    public static long getMediaId(Uri uri) {
        try (Cursor cursor = instance.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{uri.getPath()}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** A rotation about the view's centre that stays at its end. */
    public static RotateAnimation createAnimation(float from, float to, long duration) {
        RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        return animation;
    }

    public void registerView(View view) {
        views.add(view);
    }

    public static void addObserver(Observer observer) {
        rotation.addObserver(observer);
    }

    public static void deleteObserver(Observer observer) {
        rotation.deleteObserver(observer);
    }

    public float getAngle() {
        return angle;
    }

    /** Called with the screen rotation in degrees when the device turns. */
    public void setAngle(float newAngle) {
        if (newAngle == angle) {
            return;
        }
        for (View view : views) {
            view.startAnimation(createAnimation(angle, newAngle, 300));
        }
        angle = newAngle;
        rotation.notifyObservers(newAngle);
    }
}
