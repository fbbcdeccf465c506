/*
 * End-to-end tests: launch writes a game folder with three mods and the given active.json, runs
 * Main.launch with a scripted command reader, and returns everything printed plus the exit code.
 * Assertions match printed lines such as "text X Y: ...", "texture", "tooltip", "clipboard" and
 * "opened link". In-game state is read through inGame, which only works after a launch in the same
 * test. The last test needs no launch.
 */
package io.github.ixtetor.quilt_bisect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.ixtetor.quilt_bisect.gui.widget.ModWidget;
import io.github.ixtetor.quilt_bisect.shared.ReflectiveRemovedContainerStoreImpl;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quiltmc.loader.api.QuiltLoader;
import org.quiltmc.loader.impl.Main;

/**
 * Launches the game on the stand-in loader and client, with three mods: mod_a (a folder with an icon), mod_b (a jar)
 * and mod_c (a folder, with a long name).
 */
class GameTest {
    /**
     * A JSON fragment without braces, wrapped in {} or appended after other keys; the crash's
     * second reproduction is a superset of the first, and minecraft is listed as removed but is in
     * the skip list.
     */
    static final String ISSUES = """
            "removedMods": ["mod_b", "minecraft"], "issues": [
            {"stacktraces": ["java.lang.RuntimeException: boom\\n\\tat a.B.c(B.java:1)"],
             "fix": {"reproductions": [["mod_a", "mod_b", "mod_c"], ["mod_a", "mod_b", "mod_c", "minecraft"]]}},
            {"name": "Sky is green", "fix": {"reproductions": [["mod_b"]]}}]""";
    /**
     * Clicks inside mod_a's icon, drawn 9x9 at 315,97, in the crash's Remove row.
     */
    static final String CLICK_MOD_A = "click 320 100\n";
    /**
     * Clicks the control whose label, printed at y 46, names the current click behaviour; each
     * click advances it one step.
     */
    static final String CYCLE = "click 500 50\n";

    @TempDir
    Path game;

    String launch(String active, String commands) throws Exception {
        Files.createDirectories(game.resolve("config/quilt_bisect"));
        Files.writeString(game.resolve("config/quilt_bisect/active.json"), active);
        Files.createDirectories(game.resolve("mods/mod_a"));
        // mod_a is a folder mod with an icon, an https homepage and an ftp issues link.
        Files.writeString(game.resolve("mods/mod_a/quilt.mod.json"), modJson("mod_a", "Mod A", "\"homepage\": \"https://a.example/\", \"issues\": \"ftp://a.example/issues\"", ", \"icon\": \"icon.png\""));
        // A blank 16x16 PNG, so mod_a's icon texture decodes to 16x16.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", game.resolve("mods/mod_a/icon.png").toFile());
        try (FileSystem jar = FileSystems.newFileSystem(game.resolve("mods/mod_b.jar"), Map.of("create", "true"))) {
            Files.writeString(jar.getPath("quilt.mod.json"), modJson("mod_b", "Mod B", "", ""));
        }
        Files.createDirectories(game.resolve("mods/mod_c"));
        Files.writeString(game.resolve("mods/mod_c/quilt.mod.json"), modJson("mod_c", "Mod C With A Rather Long Name", "", ""));
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every frame goes to System.out, so it is captured here and restored in the finally block
        // even if the launch throws.
        System.setOut(new PrintStream(out, true));
        try {
            // An empty command string ends input at once, which quits after the first frame with
            // code 0.
            int code = Main.launch(game, new BufferedReader(new StringReader(commands)));
            return out + "exit " + code;
        } finally {
            System.setOut(console);
        }
    }

    /**
     * For example modJson("mod_b", "Mod B", "", "") gives {"quilt_loader": {"id": "mod_b",
     * "metadata": {"name": "Mod B", "description": "About Mod B", "contact": {}}}}; a non-empty
     * icon must start with a comma.
     */
    static String modJson(String id, String name, String contact, String icon) {
        return "{\"quilt_loader\": {\"id\": \"" + id + "\", \"metadata\": {\"name\": \"" + name
                + "\", \"description\": \"About " + name + "\", \"contact\": {" + contact + "}" + icon + "}}}";
    }

    static Object inGame(String method, Object... args) throws Exception {
        // InGame is loaded again through the thread's context class loader, and the first public
        // method with the given name is invoked statically, so overloads are not told apart.
        Class<?> inGame = Thread.currentThread().getContextClassLoader().loadClass(InGame.class.getName());
        return Arrays.stream(inGame.getMethods()).filter(m -> m.getName().equals(method)).findFirst().orElseThrow().invoke(null, args);
    }

    static List<String> lines(String output, String pattern) {
        // Keeps the matching lines and returns the text after the first ": ", e.g. "text 326 98:
        // Mod A" gives "Mod A".
        return output.lines().filter(line -> line.matches(pattern)).map(line -> line.substring(line.indexOf(": ") + 2)).toList();
    }

    @Test
    void summaryShowsIssuesWithLoadedAndRemovedMods() throws Exception {
        String out = launch("{" + ISSUES + "}", "");
        // With active absent the bisect is inactive, yet having issues opens the summary first.
        assertTrue(out.startsWith("== Bisect Summary =="), out);
        // the crash's rows: one merged reproduction, the third mod wrapped onto a second row
        for (String line : List.of("text 379 67: --- Crash #1 ---", "text 272 78: java.lang.RuntimeException: boom", "text 272 87: Fixes:",
                "text 272 96: Remove ", "text 326 98: Mod A", "text 358 96: , ", "text 382 98: Mod B", "text 414 96:  or ", "text 336 109: Mod C With A Rather Long Name",
                "text 367 125: --- Sky is green ---", "text 326 147: Mod B", "text 415 448: Done",
                "texture 315 97: 9x9 quilt_bisect:mod_a_icon [16x16]", "texture 371 97: 9x9 quilt_bisect:mod_b_icon [128x128]")) {
            assertTrue(out.contains(line + "\n"), line);
        }
        // One Remove row per issue: the crash's superset reproduction is merged away, leaving one
        // row for it and one for Sky is green.
        assertEquals(2, lines(out, ".*: Remove ").size());
        // mod_b is out of the launch but comes from the removed-mod store; minecraft is in bisectSkipMods
        assertTrue(QuiltLoader.getModContainer("mod_b").isEmpty());
        assertTrue(QuiltLoader.getModContainer("minecraft").isPresent());
        var store = ReflectiveRemovedContainerStoreImpl.obtainPluginInstance();
        assertEquals("Mod B", store.getRemovedMods("mod_b").get(0).metadata().name());
        // A mod never added to the store gives null, not an empty list.
        assertNull(store.getRemovedMods("minecraft"));
    }

    @Test
    void unreadableActiveFileStopsTheLaunch() throws Exception {
        // The JSON is cut short, so reading active.json fails and the plugin's reported error ends
        // the launch with exit 1 before any frame.
        assertEquals("Quilt Loader: In bisect, but unable to read active.json.\nexit 1", launch("{\"issues\": 5", ""));
    }

    @Test
    void activeBisectKeepsTheTitleScreenAndStoresTheJoinTimeOnce() throws Exception {
        // An active bisect with no auto-join shows the title screen, once before the hover and
        // once after it.
        String out = launch("{\"active\": true, \"bisectSettings\": {\"autoJoinType\": \"None\", \"autoAccept\": true}, " + ISSUES + "}", "hover 1 1\n");
        assertEquals(List.of("== Title screen ==", "== Title screen =="), out.lines().filter(line -> line.startsWith("==")).toList());
        String[] joinTime = ((String) inGame("joinTime")).split(" ");
        // A positive time with the flag false shows that the join time was stored and its one-time
        // flag cleared.
        assertTrue(Long.parseLong(joinTime[0]) > 0);
        assertEquals("false", joinTime[1]);
    }

    @Test
    void clickBehaviourCyclesAndEveryWidgetFollows() throws Exception {
        // Trace: click mod_a under Open path, cycle, click under Open homepage, cycle to Open
        // issues, cycle again without clicking to Open sources, then seven click-and-cycle pairs
        // under Open sources, Copy path, Copy homepage, Copy issues, Copy sources, Copy name and
        // Copy id, ending back at Open path.
        String out = launch("{" + ISSUES + "}", (CLICK_MOD_A + CYCLE).repeat(2) + CYCLE + (CLICK_MOD_A + CYCLE).repeat(7));
        List<String> labels = new ArrayList<>();
        // Each frame reprints the label, so repeats in a row are dropped.
        for (String label : lines(out, "text \\d+ 46: .*")) {
            if (labels.isEmpty() || !labels.get(labels.size() - 1).equals(label)) {
                labels.add(label);
            }
        }
        assertEquals(List.of("Open path", "Open homepage", "Open issues", "Open sources", "Copy path", "Copy homepage", "Copy issues",
                "Copy sources", "Copy name", "Copy id", "Open path"), labels);
        // The two sources behaviours print nothing because mod_a declares no sources; the path
        // opens as a file URI.
        assertEquals(List.of("opened link: " + game.resolve("mods/mod_a").toFile().toURI(), "opened link: https://a.example/",
                "clipboard: " + game.resolve("mods/mod_a"), "clipboard: https://a.example/", "clipboard: ftp://a.example/issues",
                "clipboard: Mod A", "clipboard: mod_a"), out.lines().filter(l -> l.startsWith("opened") || l.startsWith("clipboard")).toList());
    }

    @Test
    void linkWithAnotherSchemeIsNotOpened() throws Exception {
        // Two cycles reach Open issues; mod_a's issues link uses ftp, so the click prints no link
        // and the game still exits with 0.
        String out = launch("{" + ISSUES + "}", CYCLE + CYCLE + CLICK_MOD_A);
        assertFalse(out.contains("opened link"), out);
        assertTrue(out.endsWith("exit 0"), out);
    }

    @Test
    void tooltipShowsDetailsAndShortenedPaths() throws Exception {
        // Hovers over mod_a in the crash row, then over mod_b in the Sky is green row.
        String out = launch("{" + ISSUES + "}", "hover 320 100\nhover 320 146\n");
        // Each tooltip lists name, id, description, an empty line, any contact links and the
        // shortened path; mod_b has no contacts.
        assertEquals(List.of("Mod A", "mod_a", "About Mod A", "", "https://a.example/", "ftp://a.example/issues", "<mods>/mod_a",
                "Mod B", "mod_b", "About Mod B", "", "<mods>/mod_b.jar"), lines(out, "tooltip .*"));
    }

    @Test
    void doneClosesTheSummaryForGoodAndReleasesTheIcons() throws Exception {
        // The first click on Done leaves the summary; the second lands on the title screen, which
        // stays.
        String out = launch("{" + ISSUES + "}", "click 400 450\nclick 400 450\n");
        assertEquals(List.of("== Bisect Summary ==", "== Title screen ==", "== Title screen =="), out.lines().filter(line -> line.startsWith("==")).toList());
        // Leaving the summary closed mod_a's icon texture, which is still registered under
        // quilt_bisect:mod_a_icon.
        assertEquals("[16x16 closed]", inGame("texture", "mod_a_icon"));
    }

    @Test
    void screenInvokerAddsAClickableChild() throws Exception {
        launch("{}", "");
        assertEquals(true, inGame("invokerAddsClickableChild"));
    }

    @Test
    void pathsAreShortenedToModsGameAndUserFolders() throws Exception {
        launch("{}", "");
        Path home = Path.of(System.getProperty("user.home"));
        // A path in the mods folder gets <mods> rather than <game>/mods.
        assertEquals("<mods>/a.jar", inGame("relativize", game.resolve("mods/a.jar")));
        assertEquals("<game>/saves/w", inGame("relativize", game.resolve("saves/w")));
        assertEquals("<user>/b/c.jar", inGame("relativize", home.resolve("b/c.jar")));
        // Only whole path elements count: home plus "x" is a sibling folder, so the path stays
        // absolute.
        assertEquals(home + "x/c.jar", inGame("relativize", Path.of(home + "x/c.jar")));
    }

    @Test
    void clickBehaviourNextVisitsAllTenAndWraps() {
        // Follows next from OpenPath until it returns to OpenPath; matching values() shows that
        // next visits every constant once, in declaration order.
        List<ModWidget.ClickBehavior> visited = new ArrayList<>();
        ModWidget.ClickBehavior behavior = ModWidget.ClickBehavior.OpenPath;
        do {
            visited.add(behavior);
            behavior = behavior.next();
        } while (behavior != ModWidget.ClickBehavior.OpenPath);
        assertEquals(List.of(ModWidget.ClickBehavior.values()), visited);
    }
}
