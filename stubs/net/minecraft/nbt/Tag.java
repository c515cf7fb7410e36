// Stand-in for Minecraft's Tag: any NBT value, here kept as JSON.
package net.minecraft.nbt;

public interface Tag {
}
