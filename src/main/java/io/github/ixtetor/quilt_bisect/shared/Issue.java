/*
 * Issue data stored in the active bisect file; ActiveBisectConfig tells CrashIssue from NamedIssue
 * by the stacktraces key, so the classes carry no type field.
 */
package io.github.ixtetor.quilt_bisect.shared;

import java.util.ArrayList;
import java.util.Set;

/**
 * An issue found during a bisect, with the sets of mods that reproduce it.
 */
public abstract class Issue {
	public Fix fix = new Fix();

	public static class Fix {
		/**
		 * Each set of mod ids reproduces the issue when loaded together.
		 */
		public ArrayList<Set<String>> reproductions = new ArrayList<>();
	}

	public static class CrashIssue extends Issue {
		public ArrayList<String> stacktraces = new ArrayList<>();
	}

	public static class NamedIssue extends Issue {
		public String name = "";

		public String getName() {
			return name;
		}
	}
}
