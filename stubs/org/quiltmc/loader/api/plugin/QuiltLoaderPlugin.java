// Stand-in for Quilt Loader's QuiltLoaderPlugin: a mod's hook into loading, told of every load option.
package org.quiltmc.loader.api.plugin;

import org.quiltmc.loader.api.plugin.solver.ModLoadOption;

public interface QuiltLoaderPlugin {
    void load(QuiltPluginContext context);

    default void onLoadOptionAdded(ModLoadOption option) {
    }
}
