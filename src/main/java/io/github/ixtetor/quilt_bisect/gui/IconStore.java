/*
 * Builds and caches one texture per mod id from the mod's declared icon, and closes them all
 * together.
 */
package io.github.ixtetor.quilt_bisect.gui;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;

import org.quiltmc.loader.api.ModContainer;

/**
 * Keeps one icon texture per mod id until closed.
 */
public class IconStore {
    private final Map<String, class_1043> icons = new HashMap<>();

    /**
     * The mod's own icon file, or a blank size by size image when it has none or it cannot be read.
     */
    public class_1043 getIcon(ModContainer mod, int size) {
        // Keyed by mod id alone, so the first call's size wins; later calls with another size get
        // that same texture.
        return icons.computeIfAbsent(mod.metadata().id(), id -> {
            String iconPath = mod.metadata().icon(size);
            Path path = iconPath == null ? null : mod.getPath(iconPath);
            if (path != null) {
                try (InputStream stream = Files.newInputStream(path)) {
                    return new class_1043(class_1011.method_4309(stream));
                } catch (IOException ignored) {
                    // falls back to the blank image
                }
            }
            // Reached when there is no icon path or on any IOException from opening or decoding;
            // mod_b in GameTest has no icon and gets a blank 128x128 texture.
            return new class_1043(new class_1011(size, size, true));
        });
    }

    /**
     * Closes every cached texture and empties the cache, so a later getIcon builds fresh ones.
     */
    public void close() {
        icons.values().forEach(class_1043::close);
        icons.clear();
    }
}
