/*
 * Singleton bisect state read from active.json through AbstractBisectConfig, with a custom Issue
 * reader so that saved issues come back as their subclasses.
 */
package io.github.ixtetor.quilt_bisect.shared;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.ArrayList;

/**
 * The bisect in progress, shared between launches: what it found and which mods the next launch leaves out.
 */
public class ActiveBisectConfig extends AbstractBisectConfig {
	public static final ActiveBisectConfig INSTANCE = create(ActiveBisectConfig.class);

	protected ActiveBisectConfig() {
		super("active");
	}

	/**
	 * The file holds no type tag: an issue with stacktraces is a crash issue, any other a named issue.
	 */
	@Override
	public void setupReadGson(GsonBuilder builder) {
		// For example an object with a "stacktraces" key becomes a CrashIssue, and one with
		// "name", or with neither key, a NamedIssue.
		builder.registerTypeAdapter(Issue.class, (JsonDeserializer<Issue>) (json, type, context) -> context.deserialize(json,
				json.getAsJsonObject().has("stacktraces") ? Issue.CrashIssue.class : Issue.NamedIssue.class));
	}

	public boolean active = false;
	public ArrayList<Issue> issues = new ArrayList<>();
	/**
	 * Taken from MainConfig's defaults when this instance is built, so MainConfig is initialised
	 * first.
	 */
	public AutoTest bisectSettings = MainConfig.INSTANCE.defaultBisectSettings;
	/**
	 * Ids of the mods the next launch leaves out.
	 */
	public ArrayList<String> removedMods = new ArrayList<>();

	public boolean isActive() {
		return active;
	}
}
