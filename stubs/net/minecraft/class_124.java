// Stand-in for Minecraft's Formatting (intermediary class_124), only the colours the mod names.
package net.minecraft;

public enum class_124 {
    field_1068,
    field_1075,
    field_1080
}
