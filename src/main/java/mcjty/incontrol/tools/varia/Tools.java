/*
 * Gives the name a biome holder is registered under, as a string.
 */
package mcjty.incontrol.tools.varia;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public final class Tools {
    public static String getBiomeId(Holder<Biome> biome) {
        return biome.getRegisteredName();
    }
}
