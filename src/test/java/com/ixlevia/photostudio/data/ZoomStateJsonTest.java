/*
 * Checks two Gson setups. The first is ZoomState with its own DeSerializer, read from JSON and
 * written back. The second is BaseTypedAdapter registered for a base class: it records the
 * concrete class name under "type" and rebuilds that subclass when reading.
 */
package com.ixlevia.photostudio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlevia.cameraplus.data.BaseTypedAdapter;

import org.junit.Test;

public class ZoomStateJsonTest {
    /**
     * The same registered instance both reads and writes, so toJson must give back all 19 keys of
     * the input.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ZoomState.class, new ZoomState.DeSerializer()).create();

    @Test
    public void roundTripKeepsEveryKeyAndMissingKeysReadAsZero() {
        String json = "{\"mZoom\":2.5,\"mPanX\":0.1,\"mPanY\":0.2,\"topLeftX\":1.0,\"topLeftY\":2.0,"
                + "\"bottomRightX\":3.0,\"bottomRightY\":4.0,\"topLeftDefX\":5.0,\"topLeftDefY\":6.0,"
                + "\"bottomRightDefX\":7.0,\"bottomRightDefY\":8.0,\"mIsDefault\":true,\"mainWidth\":true,"
                + "\"wParam\":9.0,\"hParam\":10.0,\"w\":0.5,\"h\":0.75,\"offsetX\":11.0,\"offsetY\":12.0}";
        ZoomState state = gson.fromJson(json, ZoomState.class);
        // The short keys map to differently named fields: "w":0.5 lands in widthScale and
        // "offsetY":12 in offsetY.
        assertEquals(0.5f, state.widthScale, 0f);
        assertEquals(12f, state.offsetY, 0f);
        // Compares parsed trees rather than strings, so the order in which keys are written does
        // not matter.
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(gson.toJson(state)));

        // With every key absent, fields read as 0.
        ZoomState empty = gson.fromJson("{}", ZoomState.class);
        assertEquals(0f, empty.widthScale, 0f);
        assertEquals(0f, empty.heightScale, 0f);
    }

    static class Shape {
    }

    static class Circle extends Shape {
        int radius;
    }

    /**
     * The field is declared by the base type, so only the adapter's "type" entry can tell Gson to
     * build a Circle.
     */
    static class Holder {
        Shape shape;
    }

    @Test
    public void baseTypedFieldComesBackAsItsConcreteClass() {
        Gson typed = new GsonBuilder().registerTypeAdapter(Shape.class, new BaseTypedAdapter<Shape>()).create();
        Holder holder = new Holder();
        Circle circle = new Circle();
        circle.radius = 3;
        holder.shape = circle;

        String json = typed.toJson(holder);
        // The shape is written as a wrapper object holding the class name, not as the bare radius
        // field.
        JsonObject wrapper = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("shape");
        assertEquals(Circle.class.getName(), wrapper.get("type").getAsString());

        Holder back = typed.fromJson(json, Holder.class);
        assertTrue(back.shape instanceof Circle);
        assertEquals(3, ((Circle) back.shape).radius);
    }
}
