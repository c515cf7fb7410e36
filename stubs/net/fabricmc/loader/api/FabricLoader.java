// Stand-in for Fabric Loader: the config folder of the game folder (the working directory) and the loaded mods.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /** Ids of the mods the host loaded. */
    public final Set<String> mods = new HashSet<>(Set.of("minecraft", "fabricloader", "fabric-api", "incontrol"));

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public boolean isModLoaded(String id) {
        return mods.contains(id);
    }
}
