// Stand-in for Quilt Loader's ModLoadOption: one way a mod could be loaded, before the loader chooses.
package org.quiltmc.loader.api.plugin.solver;

import java.io.IOException;
import java.nio.file.Path;

import org.jetbrains.annotations.Nullable;
import org.quiltmc.loader.api.Version;
import org.quiltmc.loader.api.gui.QuiltLoaderIcon;
import org.quiltmc.loader.api.gui.QuiltLoaderText;
import org.quiltmc.loader.api.plugin.ModContainerExt;
import org.quiltmc.loader.api.plugin.ModMetadataExt;
import org.quiltmc.loader.api.plugin.QuiltPluginContext;
import org.quiltmc.loader.api.plugin.gui.PluginGuiTreeNode;

/**
 * Extends nothing in this stub, unlike Quilt Loader's ModLoadOption, which extends LoadOption.
 */
public abstract class ModLoadOption {
    public abstract QuiltPluginContext loader();

    public abstract ModMetadataExt metadata();

    public abstract Path createTransformRoot();

    public abstract Path from();

    public abstract Path resourceRoot();

    public abstract boolean isMandatory();

    @Nullable
    public abstract String namespaceMappingFrom();

    public abstract boolean needsTransforming();

    public abstract byte[] computeOriginHash(QuiltFileHasher hasher) throws IOException;

    public abstract QuiltLoaderIcon modFileIcon();

    public abstract QuiltLoaderIcon modTypeIcon();

    public abstract ModContainerExt convertToMod(Path transformedResourceRoot);

    public abstract String shortString();

    public abstract String getSpecificInfo();

    public abstract QuiltLoaderText describe();

    public abstract String group();

    public abstract String id();

    public abstract Version version();

    public abstract QuiltLoaderIcon modCompleteIcon();

    public abstract void populateModsTabInfo(PluginGuiTreeNode guiNode);

    public abstract String fullString();

    public abstract String getLoadSource();

    public abstract boolean couldResourcesChange();
}
