/*
 * Settings record carried as ActiveBisectConfig.bisectSettings, defaulting from MainConfig; only
 * the None join type exists.
 */
package io.github.ixtetor.quilt_bisect.shared;

/**
 * How a bisect runs each launch on its own: whether and where it joins, and whether it accepts a launch that shows
 * no issue.
 */
public record AutoTest(AutoJoinType autoJoinType, String autoJoinName, String autoJoinCommand, boolean autoAccept, int autoAcceptTicks, boolean stopOnCrash) {
	public enum AutoJoinType {
		None,
	}
}
