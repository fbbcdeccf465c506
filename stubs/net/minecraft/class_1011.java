// Stand-in for Minecraft's NativeImage (intermediary class_1011): an image decoded with the JDK.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private boolean closed;

    /** A blank (transparent) image. */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
    }

    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Not an image");
        }
        // Keeps only the size and no pixels; the game's NativeImage holds the decoded pixels in
        // native memory.
        return new class_1011(image.getWidth(), image.getHeight(), false);
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public String toString() {
        return "[" + width + "x" + height + (closed ? " closed" : "") + "]";
    }
}
