// Stand-in for Quilt Loader's ModContainer: a loaded mod.
package org.quiltmc.loader.api;

import java.nio.file.Path;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface ModContainer {
    ModMetadata metadata();

    /** Each source is the chain of paths to the mod: its jar or folder, then any jar inside it. */
    List<List<Path>> getSourcePaths();

    /** The file at this path inside the mod, or null for a builtin mod, which has no files. */
    @Nullable
    Path getPath(String path);
}
