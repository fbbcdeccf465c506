/*
 * Holds the main settings, read from main.json when the class is first initialized; each public
 * field below keeps its default whenever the file does not set it.
 */
package io.github.ixtetor.quilt_bisect.shared;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class MainConfig extends AbstractBisectConfig {
	public static final MainConfig INSTANCE = create(MainConfig.class);

	protected MainConfig() {
		super("main");
	}

	/**
	 * No extra adapters are needed, so reading uses the base class setup unchanged.
	 */
	@Override
	public void setupReadGson(GsonBuilder builder) {
	}

	public ArrayList<String> bisectSkipMods = new ArrayList<>(Arrays.asList("quilt_bisect", "minecraft", "java", "quilt_loader"));
	public AutoTest defaultBisectSettings = new AutoTest(AutoTest.AutoJoinType.None, "", "", false, 100, false);
	public enum ShowDiffOptions {
		Always,
		Never,
		FirstLineMatch,
	}
	public ShowDiffOptions showDiffWhenNoExactMatchFound = ShowDiffOptions.FirstLineMatch;


	public String crashReportsDirectory = "crash-reports";
	public String bisectLogStorageDirectory = "bisect_log_storage";
	public String bisectSavesBackupDirectory = "bisect_saves_backup";
}
