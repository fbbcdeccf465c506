// Stand-in for Minecraft's DrawContext (intermediary class_332): prints each draw call as a line of text.
package net.minecraft;

public class class_332 {
    private void print(String kind, int x, int y, String what) {
        System.out.println(kind + " " + x + " " + y + ": " + what);
    }

    /**
     * The renderer and color are ignored here, while Minecraft draws the text in that color with a
     * shadow.
     */
    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        print("text", x, y, text.getString());
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, color);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        print("texture", x, y, width + "x" + height + " " + texture + " " + class_310.method_1551().method_1531().get(texture));
    }

    public void drawTooltip(class_7919 tooltip, int x, int y) {
        for (String line : tooltip.text().getString().split("\n", -1)) {
            print("tooltip", x, y, line);
            y += 10;
        }
    }
}
