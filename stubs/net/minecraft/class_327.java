// Stand-in for Minecraft's TextRenderer (intermediary class_327): a font 9 px high and 6 px a character.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_27525(class_2561 text) {
        return getWidth(text.getString());
    }

    public int getWidth(String text) {
        return text.length() * 6;
    }
}
