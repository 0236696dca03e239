package unnamed;
// Stand-in for the game engine's horse (tameable, rideable, temper): holds what the project's files call; no simulation.

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.world.World;

public class EntityHorse extends AgeableMob {
    public int tailCounter;
    private int temper;

    public EntityHorse(World world) {
        super(world);
    }

    public void setJumpPower(int power) {
    }

    public void openInventory(EntityPlayer player) {
    }

    public boolean isTame() {
        return false;
    }

    public void tameBy(EntityPlayer player) {
    }

    public int getTemper() {
        return temper;
    }

    public int getMaxTemper() {
        return 0;
    }

    public void increaseTemper(int amount) {
    }

    public void rear() {
    }

    public boolean isHorseSaddled() {
        return false;
    }

    public boolean hasChest() {
        return false;
    }

    public boolean canWearArmor() {
        return false;
    }

    public boolean isChested() {
        return false;
    }

    public static boolean isArmorItem(Item item) {
        return false;
    }

    public int getVariant() {
        return 0;
    }

    public boolean usesLayeredTexture() {
        return false;
    }

    public String getTextureName() {
        return null;
    }

    public boolean isTextureValid() {
        return false;
    }

    public String[] getTextureLayers() {
        return new String[0];
    }

    public int getHorseType() {
        return 0;
    }

    public boolean isAdultHorse() {
        return false;
    }

    public float getHorseSize() {
        return 0.0F;
    }

    public float getGrassEatingAmount(float partialTicks) {
        return 0.0F;
    }

    public float getRearingAmount(float partialTicks) {
        return 0.0F;
    }

    public float getMouthOpennessAngle(float partialTicks) {
        return 0.0F;
    }
}
