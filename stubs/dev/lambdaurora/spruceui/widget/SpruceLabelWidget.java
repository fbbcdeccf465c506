// Stand-in for SpruceUI's SpruceLabelWidget: text wrapped to a maximum width, optionally centred; its width is that
// of its widest line.
package dev.lambdaurora.spruceui.widget;

import dev.lambdaurora.spruceui.Position;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4068;

public class SpruceLabelWidget implements class_4068 {
    private final Position position;
    private final List<class_2561> lines = new ArrayList<>();
    private final int maxWidth;
    private final boolean centered;

    public SpruceLabelWidget(Position position, class_2561 text, int maxWidth, boolean centered) {
        this.position = position;
        this.maxWidth = maxWidth;
        this.centered = centered;
        String rest = text.getString();
        // Cuts the text every perLine characters, perLine coming from the width of one space,
        // whether or not a space falls there; SpruceUI wraps by measured width at word breaks.
        int perLine = Math.max(1, maxWidth / renderer().getWidth(" "));
        do {
            lines.add(class_2561.method_30163(rest.substring(0, Math.min(perLine, rest.length()))));
            rest = rest.substring(Math.min(perLine, rest.length()));
        } while (!rest.isEmpty());
    }

    public SpruceLabelWidget(Position position, class_2561 text, int maxWidth) {
        this(position, text, maxWidth, false);
    }

    private static class_327 renderer() {
        return class_310.method_1551().field_1772;
    }

    public int getWidth() {
        return lines.stream().mapToInt(renderer()::method_27525).max().orElse(0);
    }

    public int getHeight() {
        return lines.size() * renderer().field_2000;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int y = position.getY();
        for (class_2561 line : lines) {
            if (centered) {
                context.method_27534(renderer(), line, position.getX() + maxWidth / 2, y, 16777215);
            } else {
                context.method_27535(renderer(), line, position.getX(), y, 16777215);
            }
            y += renderer().field_2000;
        }
    }
}
