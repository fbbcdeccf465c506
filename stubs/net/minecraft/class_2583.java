// Stand-in for Minecraft's Style (intermediary class_2583): a text's colour and formattings.
package net.minecraft;

import java.util.List;

public record class_2583(class_124 color, List<class_124> formattings) {
    public static final class_2583 field_24360 = new class_2583(null, List.of());

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, formattings);
    }

    public class_2583 method_27706(class_124 formatting) {
        // Drops earlier formattings; the game's Style keeps them.
        return new class_2583(color, List.of(formatting));
    }
}
