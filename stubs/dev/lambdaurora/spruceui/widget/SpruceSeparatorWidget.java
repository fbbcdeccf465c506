// Stand-in for SpruceUI's SpruceSeparatorWidget: a horizontal rule with its title centred on it.
package dev.lambdaurora.spruceui.widget;

import dev.lambdaurora.spruceui.Position;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4068;

public class SpruceSeparatorWidget implements class_4068 {
    private final Position position;
    private final int width;
    private final class_2561 title;

    public SpruceSeparatorWidget(Position position, int width, class_2561 title) {
        this.position = position;
        this.width = width;
        this.title = title;
    }

    public int getHeight() {
        return class_310.method_1551().field_1772.field_2000 + 4;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Only the title is drawn, between dashes; SpruceUI draws the rule as lines beside the
        // title.
        context.method_27534(class_310.method_1551().field_1772, class_2561.method_30163("--- " + title.getString() + " ---"), position.getX() + width / 2, position.getY() + 2, 16777215);
    }
}
