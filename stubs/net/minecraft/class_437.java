// Stand-in for Minecraft's Screen (intermediary class_437): holds drawables and clickable children.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    private final List<class_4068> drawables = new ArrayList<>();
    private final List<class_364> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        drawables.clear();
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    protected <T extends class_4068> T method_37060(T drawable) {
        drawables.add(drawable);
        return drawable;
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    /**
     * Like Minecraft, this stops at the first child that takes the click, but it sets no focused
     * child and no dragging state.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
