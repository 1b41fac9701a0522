/*
 * Draws one fixed two-colour SVG through SvgImageView's static draw methods into 200x200 bitmaps
 * and samples pixels. cookies() builds SvgCookies from a hand-written Parcel, so padding and scale
 * can be set that the default constructor leaves alone. The last test draws into the lower half
 * with fit and zoom values and checks for a black outline.
 */
package com.ixlevia.svgrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;

/** A 100x50 SVG, red on the left and blue on the right, drawn into 200x200. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgImageViewTest {
    /**
     * Parsed once and shared by both tests: red fills x 0..50 and blue x 50..100 of the 100x50
     * picture.
     */
    private static final SVG IMAGE = SVGParser.getSVGFromInputStream(new ByteArrayInputStream(("<svg width=\"100\" height=\"50\">"
            + "<path d=\"M0,0 H50 V50 H0 Z\" fill=\"#ff0000\"/><path d=\"M50,0 H100 V50 H50 Z\" fill=\"#0000ff\"/>"
            + "</svg>").getBytes()));

    /**
     * The writes must follow the exact order the CREATOR reads them. The first four floats take
     * the given padding and scale, the rest fixed values, and setDataPosition(0) rewinds the
     * parcel before reading.
     */
    private static SvgCookies cookies(float paddingTop, float paddingLeft, float scaleX, float scaleY) {
        Parcel p = Parcel.obtain();
        p.writeFloat(paddingTop); p.writeFloat(paddingLeft); p.writeFloat(scaleX); p.writeFloat(scaleY);
        p.writeFloat(0);
        p.writeInt(0); p.writeInt(0); p.writeInt(-1); p.writeInt(255);
        p.writeByte((byte) 0); p.writeByte((byte) 0); p.writeByte((byte) 0); p.writeByte((byte) 0);
        p.writeInt(0); p.writeInt(0); p.writeString(null);
        p.writeInt(0); p.writeInt(0); p.writeFloat(0); p.writeFloat(0); p.writeInt(-1); p.writeFloat(-1);
        p.writeParcelable(null, 0); p.writeInt(0);
        p.setDataPosition(0);
        return SvgCookies.CREATOR.createFromParcel(p);
    }

    private static Bitmap draw(SvgCookies cookies) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        SvgImageView.draw(new Canvas(bitmap), IMAGE, cookies);
        return bitmap;
    }

    @Test
    public void drawsWhereTheCookiesSay() {
        // With default cookies the picture scales to the 200 width, putting the red and blue
        // border at x 100 and leaving y 150 empty.
        Bitmap plain = draw(new SvgCookies());
        assertEquals(Color.RED, plain.getPixel(50, 50));
        assertEquals(Color.BLUE, plain.getPixel(150, 50));
        assertEquals(0, plain.getPixel(100, 150));

        SvgCookies flipped = new SvgCookies();
        // A horizontal flip puts blue on the left.
        flipped.flippedHorizontal = true;
        assertEquals(Color.BLUE, draw(flipped).getPixel(50, 50));

        // A quarter of 200 is 50 px, so x 40 stays empty and x 60 turns red.
        Bitmap padded = draw(cookies(0.25f, 0.25f, 1, 1));
        assertEquals(0, padded.getPixel(40, 60));
        assertEquals(Color.RED, padded.getPixel(60, 60));

        // At 0.75 the picture shrinks, so x 40 and (100,80) fall outside it while x 60 and x 140
        // stay red and blue.
        Bitmap scaled = draw(cookies(0, 0, 0.75f, 0.75f));
        assertEquals(0, scaled.getPixel(40, 50));
        assertEquals(Color.RED, scaled.getPixel(60, 50));
        assertEquals(Color.BLUE, scaled.getPixel(140, 50));
        assertEquals(0, scaled.getPixel(100, 80));
    }

    @Test
    public void framedDrawWithParamsOutlinesThePicture() {
        SvgRenderParams params = new SvgRenderParams(0, "");
        params.image = IMAGE;
        params.cookies = new SvgCookies();
        params.fitX = 1;
        params.fitY = 0.5f;
        params.zoomX = params.zoomY = 0.5f;
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The target rectangle is 0,100 to 200,200. Red and blue land at x 25 and x 75, so the
        // picture spans about half the width, and (150,170) stays empty.
        SvgImageView.drawWithParams(new Canvas(bitmap), 0, 100, 200, 200, params, 1);
        assertEquals(Color.RED, bitmap.getPixel(25, 125));
        assertEquals(Color.BLUE, bitmap.getPixel(75, 125));
        assertEquals(0, bitmap.getPixel(150, 170));
        boolean framed = false;
        // Scans a 10 px band near the bottom rather than one row, so the test does not hang on the
        // exact row where the outline is drawn.
        for (int y = 190; y < 200; y++) {
            framed |= bitmap.getPixel(150, y) == Color.BLACK;
        }
        assertTrue(framed);
    }
}
