// Stand-in for Minecraft's ClickableWidget (intermediary class_339): a box with a message, a click and a tooltip.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {
    private int x;
    private int y;
    private int width;
    private final int height;
    private class_2561 message;
    private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_48579(context, mouseX, mouseY, delta);
        if (tooltip != null && isMouseOver(mouseX, mouseY)) {
            context.drawTooltip(tooltip, mouseX + 12, mouseY - 12);
        }
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Any mouse button counts here and no sound plays, while Minecraft's widget also needs to be
     * active and visible and takes only the left button (0).
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (isMouseOver(mouseX, mouseY)) {
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }
}
