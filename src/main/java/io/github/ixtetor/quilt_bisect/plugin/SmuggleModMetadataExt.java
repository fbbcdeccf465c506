/*
 * Metadata wrapper that forwards each overridden query unchanged to a delegate and also carries a
 * RemovedModContainerStore, so code that receives this metadata can reach the store through
 * getRemovedModContainerStore. Methods of ModMetadataExt not overridden here, such as loadType,
 * provides and the shouldQuiltDefine flags, fall back to the interface's default implementations
 * rather than to the delegate.
 */
package io.github.ixtetor.quilt_bisect.plugin;

import io.github.ixtetor.quilt_bisect.shared.RemovedModContainerStore;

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

public class SmuggleModMetadataExt implements ModMetadataExt {
    /**
     * Target of every forwarding method below; it is not null-checked, so a null delegate only
     * fails on the first query.
     */
    private final ModMetadataExt delegate;
    /**
     * Not consulted by any metadata query; it is only handed back by the getter.
     */
    private final RemovedModContainerStore removedModContainerStore;

    public SmuggleModMetadataExt(ModMetadataExt delegate, RemovedModContainerStore removedModContainerStore) {
        this.delegate = delegate;
        this.removedModContainerStore = removedModContainerStore;
    }

    public RemovedModContainerStore getRemovedModContainerStore() {
        return removedModContainerStore;
    }

    @Override
    @Nullable
    public ModPlugin plugin() {
        return delegate.plugin();
    }

    @Override
    public Map<String, Collection<ModEntrypoint>> getEntrypoints() {
        return delegate.getEntrypoints();
    }

    @Override
    public Map<String, String> languageAdapters() {
        return delegate.languageAdapters();
    }

    @Override
    public Collection<String> mixins(EnvType env) {
        return delegate.mixins(env);
    }

    @Override
    public Collection<String> accessWideners() {
        return delegate.accessWideners();
    }

    @Override
    public ModEnvironment environment() {
        return delegate.environment();
    }

    @Override
    public String id() {
        return delegate.id();
    }

    @Override
    public String group() {
        return delegate.group();
    }

    @Override
    public Version version() {
        return delegate.version();
    }

    @Override
    public String name() {
        return delegate.name();
    }

    @Override
    public String description() {
        return delegate.description();
    }

    @Override
    public Collection<ModLicense> licenses() {
        return delegate.licenses();
    }

    @Override
    public Collection<ModContributor> contributors() {
        return delegate.contributors();
    }

    @Override
    @Nullable
    public String getContactInfo(String key) {
        // Single-key lookup is forwarded separately from contactInfo, so the delegate alone
        // decides how a key maps to a value.
        return delegate.getContactInfo(key);
    }

    @Override
    public Map<String, String> contactInfo() {
        return delegate.contactInfo();
    }

    @Override
    public Collection<ModDependency> depends() {
        // Hands back the delegate's own collection, so this wrapper neither copies nor filters
        // dependencies.
        return delegate.depends();
    }

    @Override
    public Collection<ModDependency> breaks() {
        return delegate.breaks();
    }

    @Override
    @Nullable
    public String icon(int size) {
        // The nullable result comes straight from the delegate for whatever size is asked.
        return delegate.icon(size);
    }

    @Override
    public boolean containsValue(String key) {
        return delegate.containsValue(key);
    }

    @Override
    @Nullable
    public LoaderValue value(String key) {
        return delegate.value(key);
    }

    @Override
    public Map<String, LoaderValue> values() {
        return delegate.values();
    }
}
