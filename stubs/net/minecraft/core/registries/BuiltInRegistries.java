// Stand-in for Minecraft's BuiltInRegistries, holding a few vanilla entries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>();

    static {
        for (String id : new String[] {"air", "stone", "dirt", "oak_log", "diamond_ore", "chest"}) {
            // Tags every block except oak_log as mineable/pickaxe, air, dirt and chest included,
            // unlike Minecraft's tag.
            BLOCK.register(id, new Block(id.equals("chest")), id.equals("oak_log") ? "logs" : "mineable/pickaxe");
            ITEM.register(id, new Item());
        }
        for (String id : new String[] {"stick", "diamond", "apple"}) {
            ITEM.register(id, new Item());
        }
        ENTITY_TYPE.register("player", new EntityType<>(true));
        ENTITY_TYPE.register("zombie", new EntityType<>(true), "undead");
        ENTITY_TYPE.register("skeleton", new EntityType<>(true), "undead");
        ENTITY_TYPE.register("cow", new EntityType<>(true));
        ENTITY_TYPE.register("item", new EntityType<>(false));
        ATTRIBUTE.register("max_health", new Attribute(20));
        ATTRIBUTE.register("movement_speed", new Attribute(0.25));
    }
}
