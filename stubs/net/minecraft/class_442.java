// Stand-in for Minecraft's TitleScreen (intermediary class_442); field_18222 is true only for the first one.
package net.minecraft;

public class class_442 extends class_437 {
    private final boolean field_18222;

    public class_442(boolean doBackgroundFade) {
        super(class_2561.method_30163("Title screen"));
        this.field_18222 = doBackgroundFade;
    }

    /**
     * Adds no widgets, while Minecraft's title screen adds its menu buttons here.
     */
    @Override
    protected void method_25426() {
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(field_22793, field_22785, field_22789 / 2, 30, 16777215);
    }
}
