/*
 * Holds the view state of a zoomable image. It records a zoom, a pan, a current rectangle and a
 * default rectangle (each given by its top-left and bottom-right corners), width and height
 * parameters, scale factors, offsets and two flags. The class extends Observable and is
 * Serializable. In this file, fields are set only through the private setValues, which the nested
 * DeSerializer calls while reading JSON. DeSerializer handles both directions for Gson: serialize
 * writes each field as a named primitive, and deserialize reads them back, using 0 or false for
 * any missing key.
 */
package com.ixlevia.photostudio.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Observable;

public class ZoomState extends Observable implements Serializable {
    /**
     * With an explicit value, Java serialization does not compute one from the class shape, so
     * changing fields does not by itself make existing streams unreadable.
     */
    private static final long serialVersionUID = -4039561625728716713L;

    /**
     * The Def corners describe a default rectangle, kept separate from the current corners below;
     * each one maps to a JSON key with the same name.
     */
    private float topLeftDefX;
    private float topLeftDefY;
    private float bottomRightDefX;
    private float bottomRightDefY;

    /**
     * These three go into JSON under their field names, including the m prefix, for example
     * "mZoom".
     */
    private float mPanX;
    private float mPanY;
    private float mZoom;

    private float topLeftX;
    private float topLeftY;
    private float bottomRightX;
    private float bottomRightY;

    private float wParam;
    private float hParam;
    /**
     * A new instance starts these at 1.0, but deserialize sets them to 0 when "w" or "h" is
     * missing, because setValues overwrites the defaults.
     */
    float widthScale = 1.0f;
    float heightScale = 1.0f;
    /**
     * Unlike the other fields, these four have package access, so other classes in this package
     * can read them directly.
     */
    float offsetX;
    float offsetY;

    private boolean mainWidth;
    private boolean mIsDefault;

    /**
     * The parameter order is not the field order: wParam through offsetY come after the default
     * corners, and the two flags come last. All the floats share one type, so swapping two
     * arguments compiles without any error.
     */
    private void setValues(float mZoom, float mPanX, float mPanY,
                           float topLeftX, float topLeftY, float bottomRightX, float bottomRightY,
                           float topLeftDefX, float topLeftDefY, float bottomRightDefX, float bottomRightDefY,
                           float wParam, float hParam, float widthScale, float heightScale, float offsetX, float offsetY,
                           boolean isDefault, boolean mainWidth) {
        this.mZoom = mZoom;
        this.mPanX = mPanX;
        this.mPanY = mPanY;
        this.topLeftX = topLeftX;
        this.topLeftY = topLeftY;
        this.bottomRightX = bottomRightX;
        this.bottomRightY = bottomRightY;
        this.topLeftDefX = topLeftDefX;
        this.topLeftDefY = topLeftDefY;
        this.bottomRightDefX = bottomRightDefX;
        this.bottomRightDefY = bottomRightDefY;
        this.mIsDefault = isDefault;
        this.mainWidth = mainWidth;
        this.wParam = wParam;
        this.hParam = hParam;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Implements both Gson interfaces so one instance can be registered for reading and writing.
     * Key names must match in the two methods, or a round trip turns the mismatched value into 0.
     */
    public static class DeSerializer implements JsonDeserializer<ZoomState>, JsonSerializer<ZoomState> {
        @Override
        public ZoomState deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // getAsJsonObject throws when the element is not a JSON object, so an array or a
            // primitive fails here instead of producing a default state.
            JsonObject jsonObject = json.getAsJsonObject();

            // Each lookup yields null for an absent key, and the ternaries below turn that null
            // into 0 or false.
            JsonPrimitive mZoomElement = jsonObject.getAsJsonPrimitive("mZoom");
            JsonPrimitive mPanXElement = jsonObject.getAsJsonPrimitive("mPanX");
            JsonPrimitive mPanYElement = jsonObject.getAsJsonPrimitive("mPanY");
            JsonPrimitive topLeftXElement = jsonObject.getAsJsonPrimitive("topLeftX");
            JsonPrimitive topLeftYElement = jsonObject.getAsJsonPrimitive("topLeftY");
            JsonPrimitive bottomRightXElement = jsonObject.getAsJsonPrimitive("bottomRightX");
            JsonPrimitive bottomRightYElement = jsonObject.getAsJsonPrimitive("bottomRightY");
            JsonPrimitive topLeftDefXElement = jsonObject.getAsJsonPrimitive("topLeftDefX");
            JsonPrimitive topLeftDefYElement = jsonObject.getAsJsonPrimitive("topLeftDefY");
            JsonPrimitive bottomRightDefXElement = jsonObject.getAsJsonPrimitive("bottomRightDefX");
            JsonPrimitive bottomRightDefYElement = jsonObject.getAsJsonPrimitive("bottomRightDefY");
            JsonPrimitive mIsDefaultElement = jsonObject.getAsJsonPrimitive("mIsDefault");
            JsonPrimitive mainWidthElement = jsonObject.getAsJsonPrimitive("mainWidth");
            JsonPrimitive wParamElement = jsonObject.getAsJsonPrimitive("wParam");
            JsonPrimitive hParamElement = jsonObject.getAsJsonPrimitive("hParam");
            // "w" and "h" hold widthScale and heightScale, matching the short keys that serialize
            // writes.
            JsonPrimitive wElement = jsonObject.getAsJsonPrimitive("w");
            JsonPrimitive hElement = jsonObject.getAsJsonPrimitive("h");
            JsonPrimitive offsetXElement = jsonObject.getAsJsonPrimitive("offsetX");
            JsonPrimitive offsetYElement = jsonObject.getAsJsonPrimitive("offsetY");

            // Built with the implicit no-argument constructor, so the new state has no observers
            // attached.
            ZoomState result = new ZoomState();
            // Missing floats become 0 and missing booleans become false. For example, {"mZoom":2}
            // gives a zoom of 2, 0 for every other float including both scales, and false for both
            // flags.
            result.setValues(mZoomElement != null ? mZoomElement.getAsFloat() : 0,
                    mPanXElement != null ? mPanXElement.getAsFloat() : 0,
                    mPanYElement != null ? mPanYElement.getAsFloat() : 0,
                    topLeftXElement != null ? topLeftXElement.getAsFloat() : 0,
                    topLeftYElement != null ? topLeftYElement.getAsFloat() : 0,
                    bottomRightXElement != null ? bottomRightXElement.getAsFloat() : 0,
                    bottomRightYElement != null ? bottomRightYElement.getAsFloat() : 0,
                    topLeftDefXElement != null ? topLeftDefXElement.getAsFloat() : 0,
                    topLeftDefYElement != null ? topLeftDefYElement.getAsFloat() : 0,
                    bottomRightDefXElement != null ? bottomRightDefXElement.getAsFloat() : 0,
                    bottomRightDefYElement != null ? bottomRightDefYElement.getAsFloat() : 0,
                    wParamElement != null ? wParamElement.getAsFloat() : 0,
                    hParamElement != null ? hParamElement.getAsFloat() : 0,
                    wElement != null ? wElement.getAsFloat() : 0,
                    hElement != null ? hElement.getAsFloat() : 0,
                    offsetXElement != null ? offsetXElement.getAsFloat() : 0,
                    offsetYElement != null ? offsetYElement.getAsFloat() : 0,
                    mIsDefaultElement != null && mIsDefaultElement.getAsBoolean(),
                    mainWidthElement != null && mainWidthElement.getAsBoolean());
            return result;
        }

        @Override
        public JsonElement serialize(ZoomState zoomState, Type type, JsonSerializationContext context) {
            JsonObject result = new JsonObject();

            // Every field is written, so each output object has all nineteen keys, and reading it
            // back never falls back to defaults.
            result.add("mZoom", new JsonPrimitive(zoomState.mZoom));
            result.add("mPanX", new JsonPrimitive(zoomState.mPanX));
            result.add("mPanY", new JsonPrimitive(zoomState.mPanY));
            result.add("topLeftX", new JsonPrimitive(zoomState.topLeftX));
            result.add("topLeftY", new JsonPrimitive(zoomState.topLeftY));
            result.add("bottomRightX", new JsonPrimitive(zoomState.bottomRightX));
            result.add("bottomRightY", new JsonPrimitive(zoomState.bottomRightY));
            result.add("topLeftDefX", new JsonPrimitive(zoomState.topLeftDefX));
            result.add("topLeftDefY", new JsonPrimitive(zoomState.topLeftDefY));
            result.add("bottomRightDefX", new JsonPrimitive(zoomState.bottomRightDefX));
            result.add("bottomRightDefY", new JsonPrimitive(zoomState.bottomRightDefY));
            result.add("mIsDefault", new JsonPrimitive(zoomState.mIsDefault));
            result.add("mainWidth", new JsonPrimitive(zoomState.mainWidth));
            result.add("wParam", new JsonPrimitive(zoomState.wParam));
            result.add("hParam", new JsonPrimitive(zoomState.hParam));
            // The scale fields are stored under the short keys that deserialize reads; renaming
            // one side only would reset the scales to 0 on load.
            result.add("w", new JsonPrimitive(zoomState.widthScale));
            result.add("h", new JsonPrimitive(zoomState.heightScale));
            result.add("offsetX", new JsonPrimitive(zoomState.offsetX));
            result.add("offsetY", new JsonPrimitive(zoomState.offsetY));
            // Only the fields listed here are written; registered observers are not part of the
            // JSON.
            return result;
        }
    };
}
