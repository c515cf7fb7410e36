// Stand-in for Minecraft's AttributeMap.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/**
 * Filled by add, not from a type's attribute supplier as in the game.
 */
public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public void add(Holder<Attribute> attribute) {
        instances.put(attribute, new AttributeInstance(attribute.value().getDefaultValue()));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) { return instances.containsKey(attribute); }
    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.get(attribute); }
}
