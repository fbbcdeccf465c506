// Stand-in for Quilt Loader's QuiltLoader: the game folder and the loaded mods, set by the stand-in loader.
package org.quiltmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;

public final class QuiltLoader {
    private static Path gameDir = Path.of("");
    private static Map<String, ModContainer> mods = Map.of();

    /**
     * This setter is not part of Quilt Loader's API, where the loader fills in the game folder and
     * mods itself.
     */
    public static void setup(Path gameDir, Map<String, ModContainer> mods) {
        QuiltLoader.gameDir = gameDir;
        QuiltLoader.mods = mods;
    }

    public static Path getGameDir() {
        return gameDir;
    }

    public static Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public static Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public static Collection<ModContainer> getAllMods() {
        return mods.values();
    }
}
