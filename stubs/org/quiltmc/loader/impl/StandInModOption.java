// Stand-in for Quilt Loader's own load options and mod containers: a mod read from its quilt.mod.json, or a builtin
// mod (minecraft, java, quilt_loader) with no files. Only the keys this project uses are read: quilt_loader.id,
// group, version, plugin, metadata.name, description, contact and icon (one path), and "mixin".
package org.quiltmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.metadata.ModEnvironment;

import org.jetbrains.annotations.Nullable;
import org.quiltmc.loader.api.LoaderValue;
import org.quiltmc.loader.api.ModContributor;
import org.quiltmc.loader.api.ModDependency;
import org.quiltmc.loader.api.ModLicense;
import org.quiltmc.loader.api.Version;
import org.quiltmc.loader.api.gui.QuiltLoaderIcon;
import org.quiltmc.loader.api.gui.QuiltLoaderText;
import org.quiltmc.loader.api.plugin.ModContainerExt;
import org.quiltmc.loader.api.plugin.ModMetadataExt;
import org.quiltmc.loader.api.plugin.QuiltPluginContext;
import org.quiltmc.loader.api.plugin.gui.PluginGuiTreeNode;
import org.quiltmc.loader.api.plugin.solver.ModLoadOption;
import org.quiltmc.loader.api.plugin.solver.QuiltFileHasher;

public class StandInModOption extends ModLoadOption {
    private final QuiltPluginContext loader;
    /** Not final: the loader has no setter for it, but plugins may replace it. */
    private ModMetadataExt metadata;
    @Nullable
    private final Path from;
    @Nullable
    private final Path root;

    public StandInModOption(QuiltPluginContext loader, JsonObject modJson, @Nullable Path from, @Nullable Path root) {
        this.loader = loader;
        this.metadata = new JsonMetadata(modJson);
        this.from = from;
        this.root = root;
    }

    @Override
    public QuiltPluginContext loader() {
        return loader;
    }

    @Override
    public ModMetadataExt metadata() {
        return metadata;
    }

    @Override
    public Path createTransformRoot() {
        return root;
    }

    @Override
    public Path from() {
        return from;
    }

    @Override
    public Path resourceRoot() {
        return root;
    }

    @Override
    public boolean isMandatory() {
        return true;
    }

    @Override
    public @Nullable String namespaceMappingFrom() {
        return null;
    }

    @Override
    public boolean needsTransforming() {
        return false;
    }

    @Override
    public byte[] computeOriginHash(QuiltFileHasher hasher) {
        throw new UnsupportedOperationException("The stand-in loader caches nothing");
    }

    @Override
    public QuiltLoaderIcon modFileIcon() {
        return null;
    }

    @Override
    public QuiltLoaderIcon modTypeIcon() {
        return null;
    }

    @Override
    public ModContainerExt convertToMod(Path transformedResourceRoot) {
        return new Container(metadata, transformedResourceRoot, from == null ? List.of() : List.of(List.of(from)));
    }

    @Override
    public String shortString() {
        return id();
    }

    @Override
    public String getSpecificInfo() {
        return getLoadSource();
    }

    @Override
    public QuiltLoaderText describe() {
        return QuiltLoaderText.of(fullString());
    }

    @Override
    public String group() {
        return metadata.group();
    }

    @Override
    public String id() {
        return metadata.id();
    }

    @Override
    public Version version() {
        return metadata.version();
    }

    @Override
    public QuiltLoaderIcon modCompleteIcon() {
        return null;
    }

    @Override
    public void populateModsTabInfo(PluginGuiTreeNode guiNode) {
    }

    @Override
    public String fullString() {
        return id() + " " + version() + " from " + getLoadSource();
    }

    @Override
    public String getLoadSource() {
        return from == null ? "<builtin>" : from.toString();
    }

    @Override
    public boolean couldResourcesChange() {
        return false;
    }

    public record Container(ModMetadataExt metadata, @Nullable Path root, List<List<Path>> getSourcePaths) implements ModContainerExt {
        @Override
        public @Nullable Path getPath(String path) {
            return root == null ? null : root.resolve(path);
        }
    }

    private record JsonMetadata(JsonObject json, JsonObject loader, JsonObject info, Map<String, String> contactInfo) implements ModMetadataExt {
        JsonMetadata(JsonObject json) {
            this(json, json.getAsJsonObject("quilt_loader"), object(json.getAsJsonObject("quilt_loader"), "metadata"), new LinkedHashMap<>());
            object(info, "contact").entrySet().forEach(entry -> contactInfo.put(entry.getKey(), entry.getValue().getAsString()));
        }

        private static JsonObject object(JsonObject parent, String key) {
            return parent.has(key) ? parent.getAsJsonObject(key) : new JsonObject();
        }

        private static String string(JsonObject parent, String key, String otherwise) {
            return parent.has(key) ? parent.get(key).getAsString() : otherwise;
        }

        @Override
        public @Nullable ModPlugin plugin() {
            return loader.has("plugin") ? new ModPlugin(loader.get("plugin").getAsString()) : null;
        }

        @Override
        public Map<String, Collection<ModEntrypoint>> getEntrypoints() {
            // Entrypoints and language adapters are always empty here, unlike Quilt Loader, which
            // reads them from quilt.mod.json.
            return Map.of();
        }

        @Override
        public Map<String, String> languageAdapters() {
            return Map.of();
        }

        @Override
        public Collection<String> mixins(EnvType env) {
            List<String> mixins = new ArrayList<>();
            JsonElement mixin = json.get("mixin");
            if (mixin != null && mixin.isJsonArray()) {
                mixin.getAsJsonArray().forEach(config -> mixins.add(config.getAsString()));
            } else if (mixin != null) {
                mixins.add(mixin.getAsString());
            }
            return mixins;
        }

        @Override
        public Collection<String> accessWideners() {
            return List.of();
        }

        @Override
        public ModEnvironment environment() {
            // This stub always reports UNIVERSAL and ignores the file, whereas Quilt Loader takes
            // the environment from the minecraft.environment key.
            return ModEnvironment.UNIVERSAL;
        }

        @Override
        public String id() {
            return loader.get("id").getAsString();
        }

        @Override
        public String group() {
            return string(loader, "group", "");
        }

        @Override
        public Version version() {
            String version = string(loader, "version", "0");
            return new Version() {
                @Override
                public String toString() {
                    return version;
                }
            };
        }

        @Override
        public String name() {
            return string(info, "name", id());
        }

        @Override
        public String description() {
            return string(info, "description", "");
        }

        @Override
        public Collection<ModLicense> licenses() {
            return List.of();
        }

        @Override
        public Collection<ModContributor> contributors() {
            return List.of();
        }

        @Override
        public @Nullable String getContactInfo(String key) {
            return contactInfo.get(key);
        }

        @Override
        public Collection<ModDependency> depends() {
            // Licenses, contributors, depends and breaks are always empty in this stub, while
            // Quilt Loader parses all of them from quilt.mod.json.
            return List.of();
        }

        @Override
        public Collection<ModDependency> breaks() {
            return List.of();
        }

        @Override
        public @Nullable String icon(int size) {
            // The size argument is ignored and only a single path string is read; Quilt Loader
            // also accepts an object that maps sizes to paths and picks one by size.
            return string(info, "icon", null);
        }

        @Override
        public boolean containsValue(String key) {
            // No custom values are kept here: containsValue is always false and value always null,
            // whereas Quilt Loader exposes the other quilt.mod.json entries.
            return false;
        }

        @Override
        public @Nullable LoaderValue value(String key) {
            return null;
        }

        @Override
        public Map<String, LoaderValue> values() {
            return Map.of();
        }
    }
}
