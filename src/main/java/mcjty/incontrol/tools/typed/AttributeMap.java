/*
 * The parsed keys of one rule. Multi keys hold a list; get gives its first value. Consuming a key removes it.
 */
package mcjty.incontrol.tools.typed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

@SuppressWarnings("unchecked")
public class AttributeMap {
    /**
     * Each key holds either a bare value, stored by set, or an ArrayList built by addList. The
     * casts are unchecked, so a value is only as typed as the Key that stored it.
     */
    private final Map<Key<?>, Object> values = new HashMap<>();

    public boolean has(Key<?> key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public <T> void set(Key<T> key, T value) {
        values.put(key, value);
    }

    public <T> T get(Key<T> key) {
        Object value = values.get(key);
        // For a list, only element 0 is returned; addList always adds an element when it creates a
        // list. A missing key gives null.
        return value instanceof List<?> list ? (T) list.get(0) : (T) value;
    }

    public <T> List<T> getList(Key<T> key) {
        Object value = values.get(key);
        // A missing key gives an empty immutable list, and a bare value gives a one-element list,
        // so a value "x" stored by set reads back as [x].
        return value == null ? List.of() : value instanceof List<?> list ? (List<T>) list : List.of((T) value);
    }

    public <T> void addList(Key<T> key, T value) {
        ((List<T>) values.computeIfAbsent(key, k -> new ArrayList<>())).add(value);
    }

    public <T> T consumeAndFetch(Key<T> key) {
        T value = get(key);
        values.remove(key);
        return value;
    }

    public <T> T consumeAndFetch(Key<T> key, T fallback) {
        // The fallback is used only when the key is absent; a key stored with a null value still
        // returns null.
        return has(key) ? consumeAndFetch(key) : fallback;
    }

    public <T> void consume(Key<T> key, Consumer<T> consumer) {
        if (has(key)) {
            consumer.accept(consumeAndFetch(key));
        }
    }

    public <T> void consumeAsList(Key<T> key, Consumer<List<T>> consumer) {
        if (has(key)) {
            // The list is fetched before it is removed so the consumer still gets it. getList
            // hands back the stored list itself.
            List<T> list = getList(key);
            values.remove(key);
            consumer.accept(list);
        }
    }

    /** Runs when the first key is present; the second may be null. */
    public <A, B> void consume2(Key<A> first, Key<B> second, BiConsumer<A, B> consumer) {
        if (has(first)) {
            // The first key's value is fetched before the second's. A missing second key gives
            // null, and an absent first key leaves the second key in the map.
            consumer.accept(consumeAndFetch(first), consumeAndFetch(second));
        }
    }
}
