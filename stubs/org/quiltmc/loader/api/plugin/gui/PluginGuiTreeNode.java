// Stand-in for Quilt Loader's PluginGuiTreeNode; the stand-in loader has no mods tab.
package org.quiltmc.loader.api.plugin.gui;

public interface PluginGuiTreeNode {
}
