/*
 * Adapts the loader's removed-mod store, reached only through reflection, to the
 * RemovedModContainerStore interface. obtainPluginInstance calls getRemovedModContainerStore on
 * the metadata of the "java" mod container and wraps the result; the constructor looks up the
 * three methods once, and each interface method forwards its call through Method.invoke.
 * Reflective failures surface as unchecked RuntimeException.
 */
package io.github.ixtetor.quilt_bisect.shared;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.quiltmc.loader.api.ModContainer;
import org.quiltmc.loader.api.QuiltLoader;
import org.quiltmc.loader.api.plugin.solver.ModLoadOption;

public class ReflectiveRemovedContainerStoreImpl implements RemovedModContainerStore {
	public final Object inner;
	public final Method addRemovedModMethod;
	public final Method getRemovedModsMethod;
	public final Method finishLoadingMethod;

	public ReflectiveRemovedContainerStoreImpl(Object inner) {
		this.inner = inner;
		// methods are looked up on the wrapped object's own class
		var innerClass = inner.getClass();

		try {
			// getMethod finds only public methods, inherited ones included, with exactly these
			// parameter types, so a missing one fails here rather than at the first call.
			this.addRemovedModMethod = innerClass.getMethod("addRemovedMod", ModLoadOption.class);
			this.getRemovedModsMethod = innerClass.getMethod("getRemovedMods", String.class);
			this.finishLoadingMethod = innerClass.getMethod("finishLoading");
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}
	public static RemovedModContainerStore obtainPluginInstance() {
		try {

			// When there is no "java" container, orElseThrow throws NoSuchElementException, which
			// passes through since the catch below does not list it.
			var javaMetadata = QuiltLoader.getModContainer("java").orElseThrow().metadata();

			return new ReflectiveRemovedContainerStoreImpl(
				javaMetadata.getClass().getMethod("getRemovedModContainerStore")
					.invoke(javaMetadata)
			);
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}


	@Override
	public void addRemovedMod(ModLoadOption mod) {
		try {
			this.addRemovedModMethod.invoke(this.inner, mod);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	@Nullable
	@SuppressWarnings("unchecked")
	public List<ModContainer> getRemovedMods(String modId) {
		try {
			// The result is cast without checking its element type and may be null.
			return (List<ModContainer>) this.getRemovedModsMethod.invoke(this.inner, modId);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void finishLoading() {
		try {
			this.finishLoadingMethod.invoke(this.inner);
		} catch (IllegalAccessException | InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}
}
