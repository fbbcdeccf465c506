// Stand-in for Quilt Loader's QuiltLoaderIcon; the stand-in loader has no window to show icons in.
package org.quiltmc.loader.api.gui;

public interface QuiltLoaderIcon {
}
