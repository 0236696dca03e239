package unnamed;
// Stand-in for the game engine's minecart base (rail vehicle with a kind): holds what the project's files call; no simulation.

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityMinecart extends Entity {
    public enum EntityCategory {
        CHEST, EXPLOSIVE, COMMAND_BLOCK;

        public static EntityCategory byId(int id) {
            return values()[id];
        }

        public int getId() {
            return ordinal();
        }

        public String getName() {
            return name();
        }
    }

    public EntityMinecart(World world) {
        super(world);
    }

    public EntityMinecart(World world, double x, double y, double z) {
        super(world);
        setPosition(x, y, z);
    }

    /** A minecart of the given kind; the stand-in makes none. */
    public static EntityMinecart create(World world, double x, double y, double z, EntityCategory type) {
        return null;
    }

    public void onRedstoneChanged(int x, int y, int z, boolean powered) {
    }

    public IBlockState2 getDisplayBlockState() {
        return null;
    }

    public boolean onPlayerInteract(EntityPlayer player) {
        return false;
    }

    public EntityCategory getMinecartType() {
        return null;
    }
}
