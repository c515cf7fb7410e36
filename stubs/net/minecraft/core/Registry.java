// Stand-in for Minecraft's registry: ids mapped to values and tags; the first value is the default.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();
    private final Map<Identifier, Set<Identifier>> tags = new HashMap<>();

    public T register(String id, T value, String... tags) {
        values.put(Identifier.parse(id), value);
        for (String tag : tags) {
            this.tags.computeIfAbsent(Identifier.parse(tag), t -> new java.util.HashSet<>()).add(Identifier.parse(id));
        }
        return value;
    }

    public boolean containsKey(Identifier id) {
        return values.containsKey(id);
    }

    public T getValue(Identifier id) {
        // An unknown id gives the first registered value, unlike Minecraft, which gives null
        // unless the registry has a default.
        return values.getOrDefault(id, values.values().iterator().next());
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(values.get(id)).map(v -> new Holder.Reference<>(id.toString(), v));
    }

    public Identifier getKey(T value) {
        return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Set<Identifier> keySet() {
        return values.keySet();
    }

    public boolean is(T value, TagKey<T> tag) {
        return tags.getOrDefault(tag.location(), Set.of()).contains(getKey(value));
    }
}
