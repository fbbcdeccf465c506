/*
 * Contract for recording removed mods, looking them up by mod id, and finishing loading.
 */
package io.github.ixtetor.quilt_bisect.shared;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.quiltmc.loader.api.ModContainer;
import org.quiltmc.loader.api.plugin.solver.ModLoadOption;

public interface RemovedModContainerStore {
	void addRemovedMod(ModLoadOption mod);
	@Nullable
	List<ModContainer> getRemovedMods(String modId);
	void finishLoading();
}
