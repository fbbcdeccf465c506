// Stand-in for Quilt Loader's ModContainerExt: a mod container as the loader builds it.
package org.quiltmc.loader.api.plugin;

import org.quiltmc.loader.api.ModContainer;

public interface ModContainerExt extends ModContainer {
    @Override
    ModMetadataExt metadata();
}
