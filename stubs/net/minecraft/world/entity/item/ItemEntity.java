// Stand-in for Minecraft's ItemEntity: a stack lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;

    /**
     * Only sets the position; the game also gives the item a small random push.
     */
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse("item")), level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }
}
