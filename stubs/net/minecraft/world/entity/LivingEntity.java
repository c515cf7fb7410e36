// Stand-in for Minecraft's LivingEntity: equipment slots and attributes (every registered one, at its default).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final AttributeMap attributes = new AttributeMap();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        // Every registered attribute is added at its default. The game builds the map from the
        // entity type's own attribute supplier, so there an attribute the type lacks gives null.
        BuiltInRegistries.ATTRIBUTE.keySet().forEach(id -> attributes.add(BuiltInRegistries.ATTRIBUTE.get(id).orElseThrow()));
    }

    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute) { return attributes.getInstance(attribute); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
}
