package unnamed;
// Stand-in for one of the game engine's two special atlas sprites that ImageFrameSet.create picks by name (a sprite whose frame the engine updates itself): the compass sprite, as ItemFrameRenderer uses it; no frame updates.

import net.minecraft.world.World;

public class TypeBFrameSet extends ImageFrameSet {
    public static String locationSprite;
    public double currentAngle;
    public double angleDelta;

    public TypeBFrameSet(String name) {
        super(name);
    }

    public void updateCompass(World world, double x, double z, double angle, boolean frameCorrection, boolean ignoreFrameCount) {
    }
}
