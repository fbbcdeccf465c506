// Stand-in for Quilt Loader's ModMetadata: what a mod's quilt.mod.json says of it.
package org.quiltmc.loader.api;

import java.util.Collection;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface ModMetadata {
    String id();

    String group();

    Version version();

    String name();

    String description();

    Collection<ModLicense> licenses();

    Collection<ModContributor> contributors();

    @Nullable
    String getContactInfo(String key);

    Map<String, String> contactInfo();

    Collection<ModDependency> depends();

    Collection<ModDependency> breaks();

    /** The path of the icon inside the mod that best fits this size, or null. */
    @Nullable
    String icon(int size);

    boolean containsValue(String key);

    @Nullable
    LoaderValue value(String key);

    Map<String, LoaderValue> values();
}
