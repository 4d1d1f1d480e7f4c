// Stand-in for Minecraft's GsonHelper: typed JSON getters that throw on a missing or mistyped field.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    /** convertToJsonObject(element, name). */
    public static JsonObject m_13918_(JsonElement element, String name) {
        if (element != null && element.isJsonObject()) {
            return element.getAsJsonObject();
        }
        // The message shows the element itself, where Minecraft names only its JSON type.
        throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + element);
    }

    /** getAsString(obj, key). */
    public static String m_13906_(JsonObject json, String key) {
        return primitive(json, key).getAsString();
    }

    /** getAsString(obj, key, default). */
    public static String m_13851_(JsonObject json, String key, String fallback) {
        return json.has(key) ? m_13906_(json, key) : fallback;
    }

    /** getAsInt(obj, key). */
    public static int m_13927_(JsonObject json, String key) {
        JsonPrimitive value = primitive(json, key);
        if (!value.isNumber()) {
            throw mistyped(key, "an int", value);
        }
        return value.getAsInt();
    }

    /** getAsInt(obj, key, default). */
    public static int m_13824_(JsonObject json, String key, int fallback) {
        return json.has(key) ? m_13927_(json, key) : fallback;
    }

    /** getAsBoolean(obj, key, default). */
    public static boolean m_13855_(JsonObject json, String key, boolean fallback) {
        if (!json.has(key)) {
            return fallback;
        }
        JsonPrimitive value = primitive(json, key);
        if (!value.isBoolean()) {
            throw mistyped(key, "a boolean", value);
        }
        return value.getAsBoolean();
    }

    /** getAsJsonObject(obj, key). */
    public static JsonObject m_13930_(JsonObject json, String key) {
        if (!json.has(key)) {
            throw new JsonSyntaxException("Missing " + key + ", expected to find a JsonObject");
        }
        return m_13918_(json.get(key), key);
    }

    private static JsonPrimitive primitive(JsonObject json, String key) {
        if (!json.has(key)) {
            // Minecraft's message here also names the expected type.
            throw new JsonSyntaxException("Missing " + key);
        }
        JsonElement element = json.get(key);
        if (!element.isJsonPrimitive()) {
            throw mistyped(key, "a primitive", element);
        }
        return element.getAsJsonPrimitive();
    }

    private static JsonSyntaxException mistyped(String key, String expected, JsonElement value) {
        // The message ends with the value itself, where Minecraft gives only its JSON type name.
        return new JsonSyntaxException("Expected " + key + " to be " + expected + ", was " + value);
    }
}
