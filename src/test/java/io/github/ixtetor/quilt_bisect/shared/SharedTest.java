/*
 * Tests of the shared config and merge code, run without a game.
 */
package io.github.ixtetor.quilt_bisect.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.quiltmc.loader.api.QuiltLoader;

class SharedTest {
    @Test
    void configsKeepDefaultsWhenAbsentAndReadIssuesBackAsTheirSubclasses() throws Exception {
        // Runs before either config class is first used, so their instances are built over an
        // empty folder and keep their defaults.
        QuiltLoader.setup(Files.createTempDirectory("game"), Map.of());
        assertEquals(List.of("quilt_bisect", "minecraft", "java", "quilt_loader"), MainConfig.INSTANCE.bisectSkipMods);
        Issue.CrashIssue crash = new Issue.CrashIssue();
        crash.stacktraces.add("java.lang.Error: boom");
        crash.fix.reproductions.add(Set.of("mod_a"));
        Issue.NamedIssue named = new Issue.NamedIssue();
        named.name = "Sky is green";
        ActiveBisectConfig.INSTANCE.issues.addAll(List.of(crash, named));
        // Writes the two issues; reading them back through a fresh create, not INSTANCE, makes the
        // custom Issue reader restore each subclass.
        ActiveBisectConfig.INSTANCE.save();

        List<Issue> read = AbstractBisectConfig.create(ActiveBisectConfig.class).issues;
        assertEquals(List.of("java.lang.Error: boom"), ((Issue.CrashIssue) read.get(0)).stacktraces);
        assertEquals(List.of(Set.of("mod_a")), read.get(0).fix.reproductions);
        assertEquals("Sky is green", ((Issue.NamedIssue) read.get(1)).getName());
    }

    @Test
    void mergeReproductionsDropsDuplicatesAndSupersets() {
        // The result follows the input's first-seen order, so {c} comes before {b}.
        assertEquals(List.of(Set.of("c"), Set.of("b")),
                BisectUtils.mergeReproductions(List.of(Set.of("a", "b"), Set.of("c"), Set.of("b"), Set.of("c"), Set.of("c", "d"))));
    }
}
