/*
 * How a key's value is read from JSON. JSON keeps the value's JSON text for the caller to parse.
 */
package mcjty.incontrol.tools.typed;

import com.google.gson.JsonElement;

import java.util.function.Function;

public record Type<T>(Function<JsonElement, T> parser) {
    public static final Type<String> STRING = new Type<>(JsonElement::getAsString);
    public static final Type<String> JSON = new Type<>(JsonElement::toString);
    public static final Type<Integer> INTEGER = new Type<>(JsonElement::getAsInt);
    public static final Type<Float> FLOAT = new Type<>(JsonElement::getAsFloat);
    public static final Type<Boolean> BOOLEAN = new Type<>(JsonElement::getAsBoolean);
}
