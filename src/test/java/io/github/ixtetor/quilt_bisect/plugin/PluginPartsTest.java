/*
 * Unit tests of plugin pieces that need no launch: the removed-mod store's two phases and the load
 * type of wrapped metadata.
 */
package io.github.ixtetor.quilt_bisect.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.quiltmc.loader.api.plugin.ModMetadataExt;
import org.quiltmc.loader.impl.StandInModOption;

class PluginPartsTest {
    @Test
    void removedModStoreRefusesReadsBeforeFinishingAndAdditionsAfter() {
        RemovedModContainerStoreImpl store = new RemovedModContainerStoreImpl();
        // Reading before finishLoading throws, and after it adding throws; the null argument shows
        // that the state check comes first.
        assertThrows(IllegalStateException.class, () -> store.getRemovedMods("mod_a"));
        store.finishLoading();
        assertThrows(IllegalStateException.class, () -> store.addRemovedMod(null));
    }

    @Test
    void wrappedMetadataReportsTheGivenLoadTypeOrInnersWhenNone() {
        // Metadata for a bare mod_a built from JSON, used as the wrapped inner metadata.
        ModMetadataExt inner = new StandInModOption(null, JsonParser.parseString("{\"quilt_loader\": {\"id\": \"mod_a\"}}").getAsJsonObject(), null, null).metadata();
        assertEquals(ModMetadataExt.ModLoadType.IF_REQUIRED, new WrappedModMetadataExt(inner, ModMetadataExt.ModLoadType.IF_REQUIRED).loadType());
        // A null load type falls back to the inner metadata's own.
        assertEquals(inner.loadType(), new WrappedModMetadataExt(inner, null).loadType());
    }
}
