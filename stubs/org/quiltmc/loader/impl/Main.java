// Stand-in for Quilt Loader's launcher and for the game's start:
//   java -cp target/classes:$(cat target/classpath.txt) org.quiltmc.loader.impl.Main <game folder>
// Mods are this mod (its quilt.mod.json on the class path), each folder or jar in <game>/mods that holds a
// quilt.mod.json, and the builtin minecraft, java and quilt_loader. No dependency solving: an option is kept when it
// is mandatory or its load type is not IF_REQUIRED.
package org.quiltmc.loader.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;

import org.quiltmc.loader.api.ModContainer;
import org.quiltmc.loader.api.QuiltLoader;
import org.quiltmc.loader.api.gui.QuiltLoaderText;
import org.quiltmc.loader.api.plugin.ModContainerExt;
import org.quiltmc.loader.api.plugin.ModMetadataExt;
import org.quiltmc.loader.api.plugin.QuiltLoaderPlugin;
import org.quiltmc.loader.api.plugin.QuiltPluginContext;
import org.quiltmc.loader.api.plugin.solver.ModLoadOption;

public class Main implements QuiltPluginContext {
    private final List<ModLoadOption> options = new ArrayList<>();
    private final Deque<ModLoadOption> unannounced = new ArrayDeque<>();
    private final List<QuiltLoaderText> errors = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: Main <game folder>");
            System.exit(2);
        }
        System.exit(launch(Path.of(args[0]), new BufferedReader(new InputStreamReader(System.in))));
    }

    /** Loads the mods and runs the game on a new game class loader (also the thread's context class loader). */
    public static int launch(Path gameDir, BufferedReader input) throws Exception {
        ClassLoader gameLoader = new StandInMixinService.GameClassLoader(Main.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(gameLoader);
        QuiltLoader.setup(gameDir, Map.of());
        Main loader = new Main();
        loader.discover(gameDir);
        List<QuiltLoaderPlugin> plugins = new ArrayList<>();
        for (ModLoadOption option : loader.options) {
            ModMetadataExt.ModPlugin plugin = option.metadata().plugin();
            if (plugin != null) {
                plugins.add((QuiltLoaderPlugin) Class.forName(plugin.pluginClass(), true, gameLoader).getConstructor().newInstance());
            }
        }
        plugins.forEach(plugin -> plugin.load(loader));
        while (!loader.unannounced.isEmpty() && loader.errors.isEmpty()) {
            ModLoadOption option = loader.unannounced.poll();
            plugins.forEach(plugin -> plugin.onLoadOptionAdded(option));
        }
        if (!loader.errors.isEmpty()) {
            loader.errors.forEach(error -> System.out.println("Quilt Loader: " + error.text()));
            return 1;
        }
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        List<String> mixinConfigs = new ArrayList<>();
        for (ModLoadOption option : loader.options) {
            if (option.isMandatory() || option.metadata().loadType() != ModMetadataExt.ModLoadType.IF_REQUIRED) {
                ModContainerExt mod = option.convertToMod(option.resourceRoot());
                mods.put(mod.metadata().id(), mod);
                mixinConfigs.addAll(mod.metadata().mixins(EnvType.CLIENT));
            }
        }
        QuiltLoader.setup(gameDir, Collections.unmodifiableMap(mods));
        StandInMixinService.start(gameLoader, mixinConfigs);
        return (int) gameLoader.loadClass("net.minecraft.class_310").getMethod("run", BufferedReader.class).invoke(null, input);
    }

    private void discover(Path gameDir) throws Exception {
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("quilt.mod.json"))) {
            Path root = Path.of(url.toURI()).getParent();
            addOption(new StandInModOption(this, read(root), root, root));
        }
        Path modsDir = gameDir.resolve("mods");
        if (Files.isDirectory(modsDir)) {
            try (Stream<Path> files = Files.list(modsDir)) {
                for (Path from : files.sorted().toList()) {
                    Path root = Files.isDirectory(from) ? from : from.toString().endsWith(".jar") ? FileSystems.newFileSystem(from).getPath("/") : null;
                    if (root != null && Files.isRegularFile(root.resolve("quilt.mod.json"))) {
                        addOption(new StandInModOption(this, read(root), from, root));
                    }
                }
            }
        }
        for (String[] builtin : new String[][] {{"minecraft", "Minecraft"}, {"java", "Java"}, {"quilt_loader", "Quilt Loader"}}) {
            // These builtin mods carry only an id and a name, while Quilt Loader also gives
            // minecraft and java their versions.
            JsonObject json = JsonParser.parseString("{\"quilt_loader\": {\"id\": \"" + builtin[0] + "\", \"metadata\": {\"name\": \"" + builtin[1] + "\"}}}").getAsJsonObject();
            addOption(new StandInModOption(this, json, null, null));
        }
    }

    private static JsonObject read(Path root) throws IOException {
        return JsonParser.parseString(Files.readString(root.resolve("quilt.mod.json"))).getAsJsonObject();
    }

    @Override
    public void addOption(ModLoadOption option) {
        options.add(option);
        unannounced.add(option);
    }

    @Override
    public void removeOption(ModLoadOption option) {
        options.remove(option);
        unannounced.remove(option);
    }

    @Override
    public void reportError(QuiltLoaderText title) {
        errors.add(title);
    }
}
