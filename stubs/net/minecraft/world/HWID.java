package net.minecraft.world;
// Stand-in for the licence server's hardware-id check: it always refuses.

public class HWID {

    public static boolean isHWID() {
        return false;
    }
}
