// Stand-in for Minecraft's client (intermediary class_310): an 854x480 window printed as text, one frame per command
// read from standard input: "click X Y", "hover X Y", "quit" (end of input quits too).
package net.minecraft;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Map;

public class class_310 {
    private static class_310 instance;
    public final class_327 field_1772 = new class_327();
    public final Keyboard field_1774 = new Keyboard();
    public final Options field_1690 = new Options();
    private final TextureManager textureManager = new TextureManager();
    public class_437 field_1755;

    public static class_310 method_1551() {
        return instance;
    }

    public TextureManager method_1531() {
        return textureManager;
    }

    /** With no world, closing a screen opens a title screen. The screen is current before its init runs. */
    public void method_1507(class_437 screen) {
        if (screen == null) {
            screen = new class_442(false);
        }
        field_1755 = screen;
        screen.init(this, 854, 480);
    }

    /** Runs the game until "quit" or the end of input; returns the exit code, -1 after a crash. */
    public static int run(BufferedReader input) {
        try {
            instance = new class_310();
            instance.method_1507(new class_442(true));
            int mouseX = 0;
            int mouseY = 0;
            while (true) {
                System.out.println("== " + instance.field_1755.field_22785.getString() + " ==");
                instance.field_1755.method_25394(new class_332(), mouseX, mouseY, 0);
                String line = input.readLine();
                String[] command = line == null ? new String[] {"quit"} : line.trim().split("\\s+");
                if (command[0].equals("quit")) {
                    return 0;
                }
                if (line.matches("\\s*(click|hover) -?\\d+ -?\\d+\\s*")) {
                    mouseX = Integer.parseInt(command[1]);
                    mouseY = Integer.parseInt(command[2]);
                    if (command[0].equals("click")) {
                        instance.field_1755.method_25402(mouseX, mouseY, 0);
                    }
                } else {
                    System.out.println("commands: click X Y, hover X Y, quit");
                }
            }
        } catch (Throwable t) {
            System.out.println("---- Minecraft Crash Report ----");
            t.printStackTrace(System.out);
            return -1;
        }
    }

    public static class Keyboard {
        private String clipboard = "";

        public void method_1455(String text) {
            // Only printed and stored; the game sets the system clipboard.
            clipboard = text;
            System.out.println("clipboard: " + text);
        }

        public String method_1460() {
            return clipboard;
        }
    }

    public static class Options {
        private final Option<Integer> guiScale = new Option<>(2);

        public Option<Integer> method_42474() {
            return guiScale;
        }
    }

    public record Option<T>(T method_41753) {
    }

    public static class TextureManager {
        private final Map<class_2960, class_1043> textures = new HashMap<>();

        /**
         * A replaced id keeps its old texture open here; the game's manager closes it.
         */
        public void method_4616(class_2960 id, class_1043 texture) {
            textures.put(id, texture);
        }

        public class_1043 get(class_2960 id) {
            // An unregistered id gives null here, where the game's manager creates and registers a
            // resource texture for it.
            return textures.get(id);
        }
    }
}
