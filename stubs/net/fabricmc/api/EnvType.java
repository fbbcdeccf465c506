// Stand-in for Fabric's EnvType: which side the game runs on.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
