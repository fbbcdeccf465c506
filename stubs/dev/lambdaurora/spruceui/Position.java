// Stand-in for SpruceUI's Position: a fixed point on the screen.
package dev.lambdaurora.spruceui;

public record Position(int getX, int getY) {
    public static Position of(int x, int y) {
        return new Position(x, y);
    }
}
