/*
 * Runs inside the loader before the game starts: load keeps the context and reads the active
 * bisect once, then onLoadOptionAdded sees every offered option. Ids in removedMods are swapped
 * for wrapped options that load only when required. The originals go to the singleton removed-mod
 * store. The java option's metadata is replaced by one that holds that store.
 */
package io.github.ixtetor.quilt_bisect.plugin;

import io.github.ixtetor.quilt_bisect.shared.ActiveBisectConfig;
import io.github.ixtetor.quilt_bisect.shared.MainConfig;

import java.lang.reflect.Field;

import org.quiltmc.loader.api.gui.QuiltLoaderText;
import org.quiltmc.loader.api.plugin.ModMetadataExt;
import org.quiltmc.loader.api.plugin.QuiltLoaderPlugin;
import org.quiltmc.loader.api.plugin.QuiltPluginContext;
import org.quiltmc.loader.api.plugin.solver.ModLoadOption;

/**
 * Leaves the mods that the active bisect removed out of the launch, unless another mod requires them, and hands the
 * removed ones to the game through the java mod's metadata.
 */
public class QuiltBisectPlugin implements QuiltLoaderPlugin {
    private QuiltPluginContext context;
    private ActiveBisectConfig config;

    @Override
    public void load(QuiltPluginContext context) {
        this.context = context;
        try {
            // On failure config stays null, which makes onLoadOptionAdded skip every option;
            // GameTest expects the launch then to stop with exit 1.
            config = readActiveBisect();
        } catch (InvalidCommunicationFileStateException e) {
            context.reportError(QuiltLoaderText.of(e.titleText()));
        }
    }

    private static ActiveBisectConfig readActiveBisect() throws InvalidCommunicationFileStateException {
        try {
            // The first read of INSTANCE runs the class's static initialiser, and any exception
            // thrown there arrives as ExceptionInInitializerError.
            return ActiveBisectConfig.INSTANCE;
        } catch (ExceptionInInitializerError e) {
            throw new InvalidCommunicationFileStateException("active.json");
        }
    }

    @Override
    public void onLoadOptionAdded(ModLoadOption option) {
        // Options added here are wrapped and already recorded.
        if (config == null || option instanceof WrappedModLoadOption) {
            return;
        }
        // Checked first, so java is never removed even if it is listed.
        if (option.id().equals("java")) {
            smuggleStore(option);
        } else if (config.removedMods.contains(option.id()) && !MainConfig.INSTANCE.bisectSkipMods.contains(option.id())) {
            context.removeOption(option);
            context.addOption(new WrappedModLoadOption(option, false, ModMetadataExt.ModLoadType.IF_REQUIRED));
            RemovedModContainerStoreImpl.getInstance().addRemovedMod(option);
        }
    }

    /**
     * The loader offers no setter for an option's metadata, so it is replaced by reflection.
     */
    private static void smuggleStore(ModLoadOption javaOption) {
        try {
            // getDeclaredField looks only at the option's own class, so the field must be declared
            // there.
            Field metadata = javaOption.getClass().getDeclaredField("metadata");
            metadata.setAccessible(true);
            // The replacement wraps the option's current metadata, which is read before the field
            // is overwritten.
            metadata.set(javaOption, new SmuggleModMetadataExt(javaOption.metadata(), RemovedModContainerStoreImpl.getInstance()));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
