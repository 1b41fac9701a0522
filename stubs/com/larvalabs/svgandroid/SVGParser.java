// Stand-in for svg-android (com.larvalabs.svgandroid), which fails on current JVMs: only the
// members this app calls. Path data is handed to androidx.core's PathParser (svg-android 2.0.3
// reads String's internal char array, which current JVMs and Android no longer have, so its path
// parsing fails).
package com.larvalabs.svgandroid;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses an SVG: its paths and groups in document order, and its picture of the filled paths. */
public class SVGParser {
    /**
     * skewX and skewY are not matched by this pattern, so this stub ignores them, unlike
     * svg-android, which applies them along with the other four.
     */
    private static final Pattern TRANSFORM = Pattern.compile("(matrix|translate|scale|rotate)\\s*\\(([^)]*)\\)");

    public static SVG getSVGFromResource(Resources resources, int id) {
        return getSVGFromInputStream(resources.openRawResource(id));
    }

    /** Returns null when the stream is no readable SVG. */
    public static SVG getSVGFromInputStream(InputStream in) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(bytes.toByteArray()), null);
            Picture picture = new Picture();
            Canvas canvas = null;
            List<SVGItem> items = new ArrayList<SVGItem>();
            Deque<SVGGroup> groups = new ArrayDeque<SVGGroup>();
            SVGDocument document = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG && "svg".equals(name)) {
                    document = documentOf(parser, items);
                    canvas = picture.beginRecording((int) document.getWidth(), (int) document.getHeight());
                    canvas.scale(document.scaleX, document.scaleY);
                } else if (event == XmlPullParser.START_TAG && "g".equals(name)) {
                    SVGGroup group = new SVGGroup(transformOf(parser.getAttributeValue(null, "transform")));
                    groups.push(group);
                    items.add(new SVGItem(group));
                    canvas.save();
                    if (group.getMatrix() != null) {
                        canvas.concat(group.getMatrix());
                    }
                } else if (event == XmlPullParser.END_TAG && "g".equals(name)) {
                    groups.pop();
                    canvas.restore();
                } else if (event == XmlPullParser.START_TAG && "path".equals(name)) {
                    // Only svg, g and path elements are read here, and paint comes only from the
                    // fill attribute, so this stub skips rect, circle, ellipse, line, polygon and
                    // polyline elements and does not draw strokes, gradients or style attributes,
                    // unlike svg-android, which handles these.
                    SVGPath path = new SVGPath(PathParser.createPathFromPathData(parser.getAttributeValue(null, "d")));
                    String fill = parser.getAttributeValue(null, "fill");
                    if (!"none".equals(fill)) {
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(fill != null ? Color.parseColor(fill) : Color.BLACK);
                        canvas.drawPath(path.getPath(), paint);
                    }
                    RectF bounds = new RectF();
                    path.getPath().computeBounds(bounds, true);
                    for (SVGGroup group : groups) {
                        group.getBounds().union(bounds);
                    }
                    items.add(new SVGItem(path));
                }
            }
            picture.endRecording();
            return new SVG(document, picture);
        } catch (Exception error) {
            return null;
        }
    }

    /** The size from width and height (else the viewBox), the scales from the viewBox. */
    private static SVGDocument documentOf(XmlPullParser parser, List<SVGItem> items) {
        String box = parser.getAttributeValue(null, "viewBox");
        String[] view = box != null ? box.trim().split("[\\s,]+") : null;
        float width = size(parser.getAttributeValue(null, "width"), view, 2);
        float height = size(parser.getAttributeValue(null, "height"), view, 3);
        return new SVGDocument(items, width, height, view != null ? width / Float.parseFloat(view[2]) : 1,
                view != null ? height / Float.parseFloat(view[3]) : 1);
    }

    private static float size(String value, String[] view, int index) {
        return value != null ? Float.parseFloat(value.replaceAll("[a-z%]+$", "")) : Float.parseFloat(view[index]);
    }

    /** matrix, translate, scale and rotate, applied in the written order; null without any. */
    private static Matrix transformOf(String transform) {
        if (transform == null) {
            return null;
        }
        Matrix result = new Matrix();
        Matcher m = TRANSFORM.matcher(transform);
        while (m.find()) {
            String[] parts = m.group(2).trim().split("[\\s,]+");
            float[] v = new float[parts.length];
            for (int k = 0; k < v.length; k++) {
                v[k] = Float.parseFloat(parts[k]);
            }
            Matrix step = new Matrix();
            switch (m.group(1)) {
                case "matrix":
                    step.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1});
                    break;
                case "translate":
                    step.setTranslate(v[0], v.length > 1 ? v[1] : 0);
                    break;
                case "scale":
                    step.setScale(v[0], v.length > 1 ? v[1] : v[0]);
                    break;
                default:
                    step.setRotate(v[0], v.length > 2 ? v[1] : 0, v.length > 2 ? v[2] : 0);
            }
            result.preConcat(step);
        }
        return result;
    }
}
