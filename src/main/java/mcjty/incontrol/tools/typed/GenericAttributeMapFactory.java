/*
 * Reads the registered keys of a JSON rule into an AttributeMap. A value that does not fit its key's type is left
 * out, so the caller sees the key as missing.
 */
package mcjty.incontrol.tools.typed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class GenericAttributeMapFactory {
    private final List<Attribute<?>> attributes = new ArrayList<>();

    public GenericAttributeMapFactory attribute(Attribute<?> attribute) {
        attributes.add(attribute);
        return this;
    }

    public AttributeMap parse(JsonElement element, String fileName) {
        AttributeMap map = new AttributeMap();
        for (Attribute<?> attribute : attributes) {
            JsonElement value = element.getAsJsonObject().get(attribute.key().name());
            if (value != null) {
                try {
                    add(map, attribute, value);
                } catch (RuntimeException e) {
                    map.consume(attribute.key(), v -> { });
                }
            }
        }
        return map;
    }

    private static <T> void add(AttributeMap map, Attribute<T> attribute, JsonElement value) {
        if (!attribute.multi()) {
            map.set(attribute.key(), attribute.key().type().parser().apply(value));
            return;
        }
        JsonArray values = value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
        if (!value.isJsonArray()) {
            values.add(value);
        }
        values.forEach(v -> map.addList(attribute.key(), attribute.key().type().parser().apply(v)));
    }
}
