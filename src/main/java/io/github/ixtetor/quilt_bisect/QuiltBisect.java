/*
 * Mutable static state for the mod: its id, also the namespace of its textures, and the stored
 * auto-join time.
 */
package io.github.ixtetor.quilt_bisect;

public class QuiltBisect {
    public static final String MOD_ID = "quilt_bisect";
    /**
     * True until the join time of an auto-accepting bisect is stored.
     */
    public static boolean firstTimeInAutoJoinScope = true;
    public static long joinedTimestamp;
}
