/*
 * Item specs of rules: JSON text, an item id string or an object with "item" and an optional "count".
 */
package mcjty.incontrol.tools.rules;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class TestingTools {
    /**
     * Builds one item-type test per spec and ignores count. An object without item adds no
     * predicate, so for the specs "minecraft:stick" (quoted) and {"count": 2} only one predicate
     * is returned.
     */
    public static List<Predicate<ItemStack>> getItems(List<String> specs) {
        List<Predicate<ItemStack>> predicates = new ArrayList<>();
        for (String spec : specs) {
            JsonElement json = JsonParser.parseString(spec);
            if (!json.isJsonObject() || json.getAsJsonObject().has("item")) {
                Item item = parseStack(spec).getItem();
                predicates.add(stack -> stack.is(item));
            }
        }
        return predicates;
    }

    /**
     * The count is read only from an object and defaults to 1. {"item": "minecraft:stick",
     * "count": 3} gives three sticks, and a bare quoted id gives one. An id missing from the
     * registry throws IllegalArgumentException.
     */
    public static ItemStack parseStack(String spec) {
        JsonElement json = JsonParser.parseString(spec);
        // For a non-object, the empty JsonObject makes the has("count") check below false, so no
        // separate branch is needed.
        JsonObject object = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        Identifier id = Identifier.parse(json.isJsonObject() ? object.get("item").getAsString() : json.getAsString());
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            throw new IllegalArgumentException("Unknown item '" + id + "'");
        }
        return new ItemStack(BuiltInRegistries.ITEM.getValue(id), object.has("count") ? object.get("count").getAsInt() : 1);
    }
}
