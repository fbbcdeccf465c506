// Stand-in for Quilt Loader's QuiltLoaderText: a text the loader shows a user.
package org.quiltmc.loader.api.gui;

public record QuiltLoaderText(String text) {
    public static QuiltLoaderText of(String text) {
        return new QuiltLoaderText(text);
    }
}
