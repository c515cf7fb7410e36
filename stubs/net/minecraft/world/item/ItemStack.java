// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse("air")), 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item; }
    public boolean is(Item item) { return this.item == item; }
    public int getCount() { return count; }
    public void shrink(int amount) { count -= amount; }
    /**
     * A stack of air, other than EMPTY, with a count above zero is not empty here, unlike the
     * game.
     */
    public boolean isEmpty() { return count <= 0 || this == EMPTY; }
    public ItemStack copy() { return new ItemStack(item, count); }
}
