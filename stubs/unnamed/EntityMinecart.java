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

    /** A minecart of the given kind, of the project's class for that kind. */
    public static EntityMinecart create(World world, double x, double y, double z, EntityCategory type) {
        switch (type) {
            case CHEST:
                return new EntityMinecartChest(world, x, y, z);
            case EXPLOSIVE:
                return new FuseCreeper(world, x, y, z);
            case COMMAND_BLOCK:
                return new EntityMinecartCommand(world, x, y, z);
        }
        return null;
    }

    public void onRedstoneChanged(int x, int y, int z, boolean powered) {
    }

    // Breaks the cart up when the damage destroys it.
    public void killMinecart(TextStyle source) {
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

    /** The point on the rail under the given position; null off the rail. */
    public Vector3 getRailPosition(double x, double y, double z) {
        return null;
    }

    /** The point on the rail the given distance along it from the position; null off the rail. */
    public Vector3 getRailPositionOffset(double x, double y, double z, double offset) {
        return null;
    }

    public int getRollingAmplitude() {
        return 0;
    }

    public int getRollingDirection() {
        return 0;
    }

    public float getDamage() {
        return 0.0F;
    }

    public int getDisplayTileOffset() {
        return 0;
    }
}
