// Stand-in for Minecraft's mouse handler (see README): gathers mouse counts and turns the player
// by the vanilla sensitivity rule.
package net.minecraft.client;

public class MouseHandler {
    private final Minecraft minecraft;
    private double accumulatedDX;
    private double accumulatedDY;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void onMove(double countsX, double countsY) {
        accumulatedDX += countsX;
        accumulatedDY += countsY;
    }

    public void turnPlayer() {
        double base = minecraft.options.sensitivity().get() * 0.6F + 0.2F;
        double scale = base * base * base * 8.0;
        // Smooth camera turns by half of the pending movement and keeps the rest for later.
        double share = minecraft.options.smoothCamera ? 0.5 : 1.0;
        double dx = accumulatedDX * share;
        double dy = accumulatedDY * share;
        accumulatedDX -= dx;
        accumulatedDY -= dy;
        minecraft.player.turn(dx * scale, dy * scale);
    }
}
