/*
 * Serializes a value as a two-member wrapper, with "type" holding the runtime class name and
 * "data" holding the value's own JSON. Deserializing reverses this by loading that class and
 * reading "data" as it.
 */
package com.ixlevia.cameraplus.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BaseTypedAdapter<T> implements JsonSerializer<T>, JsonDeserializer<T> {
    /**
     * A missing member fails with a JsonParseException instead of returning null, so deserialize
     * never passes an absent member onward.
     */
    private JsonElement getRequiredMember(JsonObject jo, String memberName) {
        JsonElement member = jo.get(memberName);
        if (member == null)
            throw new JsonParseException("no '" + memberName + "' member found in what was expected to be an interface wrapper");
        return member;
    }

    private Type resolveType(JsonElement typeNameElement) {
        try {
            return Class.forName(typeNameElement.getAsString());
        } catch (ClassNotFoundException e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public T deserialize(JsonElement src, Type type, JsonDeserializationContext context) {
        // The declared type argument is ignored and the stored class name decides the result;
        // input that is not a JSON object fails this cast with a ClassCastException.
        JsonObject jsonObject = (JsonObject) src;
        JsonElement elem = getRequiredMember(jsonObject, "type");
        return context.deserialize(getRequiredMember(jsonObject, "data"), resolveType(elem));
    }

    @Override
    public JsonElement serialize(T src, Type type, JsonSerializationContext context) {
        JsonObject retValue = new JsonObject();
        // For a StickerCookieExt, this writes "com.ixlevia.cameraplus.data.StickerCookieExt", the
        // exact name that resolveType later loads.
        retValue.addProperty("type", src.getClass().getName());
        retValue.add("data", context.serialize(src));

        return retValue;
    }
}
