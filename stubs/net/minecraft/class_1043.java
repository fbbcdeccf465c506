// Stand-in for Minecraft's NativeImageBackedTexture (intermediary class_1043).
package net.minecraft;

public class class_1043 implements AutoCloseable {
    private final class_1011 image;

    /**
     * No upload, unlike the game's texture.
     */
    public class_1043(class_1011 image) {
        this.image = image;
    }

    @Override
    public void close() {
        image.close();
    }

    @Override
    public String toString() {
        return image.toString();
    }
}
