/*
 * Drives one activity on the JVM. The launch intent is built from system properties, and the
 * activity is set up through resume. An activity that takes camera preview callbacks gets one
 * synthetic NV21 frame, then pending main-looper work is run. Only after these steps are the view
 * tree printed and the decor view drawn to a PNG, so both show what the frame produced.
 */
package com.ixlevia.cameraplus.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

/**
 * The README's start command: runs an activity (the launcher unless -Dactivity=CLASS) under
 * Robolectric with -Dextras=key=value,..., feeds the camera one test-pattern frame, prints each
 * view and saves the window as target/screen.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // Registers camera 0 with the shadow so an activity that opens a camera finds one.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        String name = System.getProperty("activity", "com.ixlevia.cameraplus.visual.CameraActivity");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // Each entry is split at the first '=' only, so a value may itself contain '='; entries
        // without '=', including the empty default, are skipped.
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                // Digit-only values, with an optional minus, go in as int extras, so "007" becomes
                // 7; a number too large for an int makes parseInt throw.
                if (pair[1].matches("-?\\d+")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        if (activity instanceof Camera.PreviewCallback) {
            // Reads the activity's private camera field through reflection, so the activity must
            // have a field named camera.
            Camera camera = ReflectionHelpers.getField(activity, "camera");
            Camera.Size size = camera.getParameters().getPreviewSize();
            // NV21 holds a full-size luma plane plus half as many chroma bytes: 640x480 gives
            // 460800 bytes.
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            for (int i = 0; i < frame.length; i++) {
                // The luma rises across each row from 0 to just under 255 (column 320 of 640 gives
                // 127); all chroma bytes are 128, so the pattern is grey.
                frame[i] = (byte) (i < size.width * size.height ? i % size.width * 255 / size.width : 128);
            }
            shadowOf(camera).invokePreviewCallback(frame);
        }
        // Runs tasks posted to the main looper so UI updates from the frame happen before the
        // dump.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // A root with no width or height would make createBitmap throw here.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png");
    }

    private static void print(View view, String indent) {
        // No id prints "-". Ids with a zero top byte, which hold no resource package, print as a
        // number; all others print their resource entry name.
        String id = view.getId() <= 0 ? "-" : view.getId() >>> 24 == 0 ? String.valueOf(view.getId())
                : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String[] visibility = {"visible", "invisible", "gone"};
        // VISIBLE, INVISIBLE and GONE are 0, 4 and 8, so dividing by 4 gives indices 0, 1 and 2 of
        // the names.
        System.out.println(indent + view.getClass().getSimpleName() + " #" + id + text + " "
                + visibility[view.getVisibility() / 4] + " [" + view.getLeft() + "," + view.getTop() + " "
                + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
