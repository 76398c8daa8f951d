// Stand-in for Minecraft's player (see README): only its view rotation, in degrees.
package net.minecraft.client.player;

public class LocalPlayer {
    private double yRot;
    private double xRot;

    public void turn(double yaw, double pitch) {
        yRot += yaw * 0.15F;
        xRot = Math.max(-90.0, Math.min(90.0, xRot + pitch * 0.15F));
    }

    public double getYRot() {
        return yRot;
    }

    public double getXRot() {
        return xRot;
    }
}
