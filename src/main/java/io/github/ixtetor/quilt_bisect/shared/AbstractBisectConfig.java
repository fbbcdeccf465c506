/*
 * Loads and saves JSON config files in a quilt_bisect folder under the loader's config directory,
 * one file per subclass named after its name. Subclasses expose a static instance built by create,
 * which makes the folder, runs the no-argument constructor so field initializers set defaults,
 * then calls update to overwrite those fields from any existing file. save writes the current
 * fields back as pretty-printed JSON.
 */
package io.github.ixtetor.quilt_bisect.shared;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.quiltmc.loader.api.QuiltLoader;

/**
 * Only contains generic load & save functions
 */
public abstract class AbstractBisectConfig {
	public static final Path configDirectory = QuiltLoader.getConfigDir().resolve("quilt_bisect");
	/**
	 * Transient, so Gson leaves the path and name out of the saved JSON and never overwrites them
	 * on read.
	 */
	private final transient Path location;
	private final transient String name;

	protected AbstractBisectConfig(String name) {
		location = configDirectory.resolve(name + ".json");
		this.name = name;
	}

	protected static <T extends AbstractBisectConfig> T create(Class<T> thisClass) {
		if (!Files.exists(configDirectory)) {
			try {
				Files.createDirectories(configDirectory);
			} catch (IOException e) {
				throw new RuntimeException(String.format("Failed to create directory '%s'", configDirectory), e);
			}
		}
		try {
			// getDeclaredConstructor with setAccessible lets subclasses keep a protected
			// no-argument constructor.
			Constructor<T> constr = thisClass.getDeclaredConstructor();
			constr.setAccessible(true);
			T inst = constr.newInstance();
			// Runs after construction so values from the file replace the field defaults; with no
			// file the defaults stand.
			inst.update();
			return inst;
		} catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void save() throws IOException {
		Gson gson = new GsonBuilder()
				.setPrettyPrinting()
				.setLenient()
				.create();
		Files.writeString(location , gson.toJson(this));
	}

	/**
	 * Called before the read Gson is built, so subclasses can register their own adapters.
	 */
	public abstract void setupReadGson(GsonBuilder builder);

	@SuppressWarnings("unchecked")
	public void update() {
		if (Files.exists(location) && Files.isRegularFile(location)) {
			// reading fills this existing instance instead of creating a new one
			GsonBuilder gsonB = new GsonBuilder()
					.setPrettyPrinting()
					.setLenient()
					.registerTypeAdapter(this.getClass(), (InstanceCreator<AbstractBisectConfig>) type -> this);
			setupReadGson(gsonB);
			Gson gson = gsonB.create();
			try {
				 gson.fromJson(Files.readString(location), getClass());
			} catch (IOException e) {
				throw new RuntimeException("Unable to read " + name + " config", e);
			}
		}
	}
}
