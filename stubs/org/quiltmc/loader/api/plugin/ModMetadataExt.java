// Stand-in for Quilt Loader's ModMetadataExt: the metadata the loader itself reads to load a mod.
package org.quiltmc.loader.api.plugin;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.metadata.ModEnvironment;

import org.jetbrains.annotations.Nullable;
import org.quiltmc.loader.api.ModMetadata;

public interface ModMetadataExt extends ModMetadata {
    @Nullable
    ModPlugin plugin();

    Map<String, Collection<ModEntrypoint>> getEntrypoints();

    Map<String, String> languageAdapters();

    Collection<String> mixins(EnvType env);

    Collection<String> accessWideners();

    ModEnvironment environment();

    default ModLoadType loadType() {
        return ModLoadType.ALWAYS;
    }

    default Collection<? extends ProvidedMod> provides() {
        return List.of();
    }

    default boolean shouldQuiltDefineDependencies() {
        return true;
    }

    default boolean shouldQuiltDefineProvides() {
        return true;
    }

    enum ModLoadType {
        ALWAYS,
        IF_POSSIBLE,
        IF_REQUIRED
    }

    /** The loader plugin class a mod declares. */
    record ModPlugin(String pluginClass) {
    }

    interface ModEntrypoint {
    }

    interface ProvidedMod {
    }
}
