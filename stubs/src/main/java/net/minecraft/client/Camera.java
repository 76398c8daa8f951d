// Stand-in for Minecraft's camera (see README): its FOV is the FOV option, or 90 in panoramic mode.
package net.minecraft.client;

public class Camera {
    private boolean isPanoramicMode;

    public void setPanoramicMode(boolean panoramic) {
        isPanoramicMode = panoramic;
    }

    public float calculateFov(float partialTick) {
        return isPanoramicMode ? 90.0F : Minecraft.getInstance().options.fov().get();
    }
}
