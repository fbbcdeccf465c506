// Stand-in for Minecraft's Text (intermediary class_2561).
package net.minecraft;

import java.util.List;

public interface class_2561 {
    String getString();

    class_5250 method_27661();

    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, true, args);
    }

    static class_2561 method_30163(String literal) {
        return new class_5250(literal, false);
    }

    /**
     * Gives one restyled copy; Minecraft instead splits the text into one piece per styled part.
     */
    default List<class_2561> method_36136(class_2583 style) {
        return List.of(method_27661().method_10862(style));
    }
}
