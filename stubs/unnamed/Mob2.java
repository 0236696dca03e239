package unnamed;
// Stand-in for the game engine's forest creature (forest biome spawn lists, EntityPartRenderer): holds what the project's files call; no simulation.

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class Mob2 extends EntityLiving {
    public Mob2(World world) {
        super(world);
    }

    public void setInterested(boolean interested) {
    }

    public boolean isTamed() {
        return false;
    }

    public boolean isBreedingItem(ItemStack2 stack) {
        return false;
    }

    public boolean hasWool() {
        return false;
    }

    public DyeColor getFleeceColor() {
        return null;
    }

    public boolean hasScaleEffect() {
        return false;
    }

    public float getScaleBase(float partialTicks) {
        return 0.0f;
    }

    public float getScaleMultiplier(float partialTicks) {
        return 0.0f;
    }

    public float getRotationAmount() {
        return 0.0f;
    }

    public boolean usesBrightSkin() {
        return false;
    }

    public boolean usesDefaultSkin() {
        return false;
    }
}
