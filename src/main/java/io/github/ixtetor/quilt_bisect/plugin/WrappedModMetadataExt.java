/*
 * Metadata decorator that forwards to an inner ModMetadataExt except for two answers: loadType,
 * which can be overridden, and depends, which returns a private mutable copy of the inner
 * dependencies taken at construction. Callers can add or remove dependencies on that list to
 * change what this metadata reports without touching the inner metadata. Later changes in the
 * inner dependencies are not picked up.
 */
package io.github.ixtetor.quilt_bisect.plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.metadata.ModEnvironment;

import org.jetbrains.annotations.Nullable;
import org.quiltmc.loader.api.LoaderValue;
import org.quiltmc.loader.api.ModContributor;
import org.quiltmc.loader.api.ModDependency;
import org.quiltmc.loader.api.ModLicense;
import org.quiltmc.loader.api.Version;
import org.quiltmc.loader.api.plugin.ModMetadataExt;

public class WrappedModMetadataExt implements ModMetadataExt {
    private final ModMetadataExt inner;
    private final ModMetadataExt.ModLoadType loadType;
    /**
     * Snapshot of inner.depends() filled by both constructors; it is the very list that depends()
     * returns.
     */
    private final ArrayList<ModDependency> dependenciesOverride = new ArrayList<>();

    public WrappedModMetadataExt(ModMetadataExt inner) {
        this.inner = inner;
        // No override, so loadType() always reports the inner metadata's value.
        loadType = null;
        dependenciesOverride.addAll(inner.depends());
    }

    /**
     * A null loadType here behaves like the one-argument constructor.
     */
    public WrappedModMetadataExt(ModMetadataExt inner, ModLoadType loadType) {
        this.inner = inner;
        this.loadType = loadType;
        dependenciesOverride.addAll(inner.depends());
    }

    @Override
    public boolean shouldQuiltDefineDependencies() {
        // Forwarded from the inner metadata and not adjusted for any edits made to the dependency
        // list.
        return inner.shouldQuiltDefineDependencies();
    }

    @Override
    public boolean shouldQuiltDefineProvides() {
        return inner.shouldQuiltDefineProvides();
    }


    @Override
    public ModLoadType loadType() {
        // Example: built with a null load type, this returns inner.loadType(); built with a given
        // value, it returns that value whatever the inner metadata says.
        return loadType == null ? inner.loadType() : loadType;
    }

    @Override
    public @Nullable ModPlugin plugin() {
        return inner.plugin();
    }

    @Override
    public Map<String, Collection<ModEntrypoint>> getEntrypoints() {
        return inner.getEntrypoints();
    }

    @Override
    public Map<String, String> languageAdapters() {
        return inner.languageAdapters();
    }

    @Override
    public Collection<String> mixins(EnvType env) {
        return inner.mixins(env);
    }

    @Override
    public Collection<String> accessWideners() {
        return inner.accessWideners();
    }

    @Override
    public ModEnvironment environment() {
        return inner.environment();
    }

    @Override
    public String id() {
        return inner.id();
    }

    @Override
    public String group() {
        return inner.group();
    }

    @Override
    public Version version() {
        return inner.version();
    }

    @Override
    public String name() {
        return inner.name();
    }

    @Override
    public String description() {
        return inner.description();
    }

    @Override
    public Collection<ModLicense> licenses() {
        return inner.licenses();
    }

    @Override
    public Collection<ModContributor> contributors() {
        return inner.contributors();
    }

    @Override
    public @Nullable String getContactInfo(String key) {
        return inner.getContactInfo(key);
    }

    @Override
    public Map<String, String> contactInfo() {
        return inner.contactInfo();
    }

    @Override
    public ArrayList<ModDependency> depends() {
        return this.dependenciesOverride;
    }

    @Override
    public Collection<ModDependency> breaks() {
        return inner.breaks();
    }

    @Override
    public Collection<? extends ProvidedMod> provides() {
        // Provided mods are forwarded, unlike dependencies, so they always match the inner
        // metadata.
        return inner.provides();
    }

    @Override
    public @Nullable String icon(int size) {
        return inner.icon(size);
    }

    @Override
    public boolean containsValue(String key) {
        return inner.containsValue(key);
    }

    @Override
    public @Nullable LoaderValue value(String key) {
        return inner.value(key);
    }

    @Override
    public Map<String, LoaderValue> values() {
        return inner.values();
    }
}
