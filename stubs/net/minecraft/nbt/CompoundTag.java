// Stand-in for Minecraft's CompoundTag, kept as a JSON object.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public record CompoundTag(JsonObject json) implements Tag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() { };

    public CompoundTag() {
        this(new JsonObject());
    }

    public CompoundTag copy() {
        return new CompoundTag(json.deepCopy());
    }

    /** Overlays the other tag's values, merging nested compounds. */
    public CompoundTag merge(CompoundTag other) {
        other.json.entrySet().forEach(e -> {
            JsonElement mine = json.get(e.getKey());
            if (mine != null && mine.isJsonObject() && e.getValue().isJsonObject()) {
                new CompoundTag(mine.getAsJsonObject()).merge(new CompoundTag(e.getValue().getAsJsonObject()));
            } else {
                json.add(e.getKey(), e.getValue().deepCopy());
            }
        });
        return this;
    }
}
