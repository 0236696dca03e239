package unnamed;
// Stand-in for the game engine's world renderer counters that the debug overlay lists (Minecraft.gpuInfo): no chunks or entities are rendered, so both lines are empty.

public class GpuInfo {
    public String getVendor() {
        return "";
    }

    public String getRenderer() {
        return "";
    }
}
