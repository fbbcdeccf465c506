/*
 * Load option decorator that forwards almost everything to an inner option but replaces two
 * answers: isMandatory reports the flag given at construction, and metadata wraps the inner
 * metadata in a WrappedModMetadataExt carrying the given load type. Paths, hashing, icons,
 * descriptions and mod conversion all come from the inner option, so apart from those two
 * overrides the wrapper looks like the inner option.
 */
package io.github.ixtetor.quilt_bisect.plugin;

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
import org.quiltmc.loader.api.plugin.solver.ModLoadOption;
import org.quiltmc.loader.api.plugin.solver.QuiltFileHasher;

public class WrappedModLoadOption extends ModLoadOption {
    private final ModLoadOption inner;
    private final boolean mandatory;
    /**
     * May be null; the metadata wrapper then falls back to the inner metadata's own load type.
     */
    private final ModMetadataExt.ModLoadType loadType;

    public WrappedModLoadOption(ModLoadOption inner, boolean mandatory,
                                @Nullable ModMetadataExt.ModLoadType loadType) {
        this.inner = inner;
        this.mandatory = mandatory;
        this.loadType = loadType;
    }

    @Override
    public QuiltPluginContext loader() {
        return inner.loader();
    }

    @Override
    public WrappedModMetadataExt metadata() {
        // A new wrapper is built on every call, and each one copies the inner dependency list
        // afresh, so edits made to depends() of one returned metadata are not seen by the next
        // call.
        return new WrappedModMetadataExt(inner.metadata(), loadType);
    }

    @Override
    public Path createTransformRoot() {
        return inner.createTransformRoot();
    }

    @Override
    public Path from() {
        return inner.from();
    }

    @Override
    public Path resourceRoot() {
        return inner.resourceRoot();
    }

    @Override
    public boolean isMandatory() {
        return mandatory;
    }

    @Override
    public @Nullable String namespaceMappingFrom() {
        return inner.namespaceMappingFrom();
    }

    @Override
    public boolean needsTransforming() {
        return inner.needsTransforming();
    }

    @Override
    public byte[] computeOriginHash(QuiltFileHasher hasher) throws IOException {
        // The wrapper hashes exactly as the inner option does, so its origin hash matches the
        // inner option's.
        return inner.computeOriginHash(hasher);
    }

    @Override
    public QuiltLoaderIcon modFileIcon() {
        return inner.modFileIcon();
    }

    @Override
    public QuiltLoaderIcon modTypeIcon() {
        return inner.modTypeIcon();
    }

    @Override
    public ModContainerExt convertToMod(Path transformedResourceRoot) {
        // The inner option builds the container itself, so it never sees this wrapper's mandatory
        // flag or load type.
        return inner.convertToMod(transformedResourceRoot);
    }

    @Override
    public String shortString() {
        return inner.shortString();
    }

    @Override
    public String getSpecificInfo() {
        return inner.getSpecificInfo();
    }

    @Override
    public QuiltLoaderText describe() {
        return inner.describe();
    }

    @Override
    public String group() {
        return inner.group();
    }

    @Override
    public String id() {
        return inner.id();
    }

    @Override
    public Version version() {
        return inner.version();
    }

    @Override
    public QuiltLoaderIcon modCompleteIcon() {
        return inner.modCompleteIcon();
    }

    @Override
    public void populateModsTabInfo(PluginGuiTreeNode guiNode) {
        inner.populateModsTabInfo(guiNode);
    }

    @Override
    public String toString() {
        // Logs and messages show the inner option's text, with no mark that it is wrapped.
        return inner.toString();
    }

    @Override
    public String fullString() {
        return inner.fullString();
    }

    @Override
    public String getLoadSource() {
        return inner.getLoadSource();
    }

    @Override
    public boolean couldResourcesChange() {
        return inner.couldResourcesChange();
    }
}
