// Stand-in for Quilt Loader's QuiltPluginContext: what a plugin may ask of the loader.
package org.quiltmc.loader.api.plugin;

import org.quiltmc.loader.api.gui.QuiltLoaderText;
import org.quiltmc.loader.api.plugin.solver.ModLoadOption;

public interface QuiltPluginContext {
    void addOption(ModLoadOption option);

    void removeOption(ModLoadOption option);

    /** Loading stops once the plugins are done, showing this title. */
    void reportError(QuiltLoaderText title);
}
