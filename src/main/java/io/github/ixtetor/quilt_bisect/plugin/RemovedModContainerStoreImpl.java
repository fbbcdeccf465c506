/*
 * Singleton, two-phase store of mods removed during loading. While loading, addRemovedMod groups
 * removed load options by mod id. finishLoading then converts every collected option into a mod
 * container and switches to the read phase, after which getRemovedMods serves those containers.
 * Calls must follow that order: adding after the switch, or reading before it, throws
 * IllegalStateException.
 */
package io.github.ixtetor.quilt_bisect.plugin;

import io.github.ixtetor.quilt_bisect.shared.RemovedModContainerStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.quiltmc.loader.api.ModContainer;
import org.quiltmc.loader.api.plugin.solver.ModLoadOption;

public class RemovedModContainerStoreImpl implements RemovedModContainerStore {
    private static RemovedModContainerStoreImpl INSTANCE = new RemovedModContainerStoreImpl();

    public static RemovedModContainerStoreImpl getInstance() {
        return INSTANCE;
    }

    private final Map<String, List<ModContainer>> removedMods = new HashMap<>();
    private final Map<String, List<ModLoadOption>> removedOptions = new HashMap<>();
    private boolean readPhase = false;

    @Override
    public void addRemovedMod(ModLoadOption mod) {
        if (readPhase) throw new IllegalStateException("Must not remove mods after loading is finished");
        // The first option seen for an id creates its list, and later ones are appended, so the
        // same option added twice appears twice.
        if (!removedOptions.containsKey(mod.id())) {
            removedOptions.put(mod.id(), new ArrayList<>());
        }
        removedOptions.get(mod.id()).add(mod);
    }

    @Override
    public @Nullable List<ModContainer> getRemovedMods(String modId) {
        if (!readPhase) throw new IllegalStateException("Loading isnt finished, cannot get removed options");
        // Returns null for an id that had no removed option.
        return removedMods.get(modId);
    }

    @Override
    public void finishLoading() {
        for (Map.Entry<String, List<ModLoadOption>> entry : removedOptions.entrySet()) {
            ArrayList<ModContainer> list = new ArrayList<>();
            for (ModLoadOption mod : entry.getValue()) {
                list.add(mod.convertToMod(mod.resourceRoot()));
            }
            removedMods.put(entry.getKey(), list);
        }
        readPhase = true;
    }
}
