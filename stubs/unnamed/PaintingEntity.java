package unnamed;
// Stand-in for the game engine's painting (a hanging entity showing one piece of art): holds what the project's files call; a hanging entity (the project's PhysicalEntity) of no size.

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class PaintingEntity extends PhysicalEntity {
    public EnumFacing facing;
    public Art art;

    public PaintingEntity(World world, IntPos3 position, EnumFacing facing) {
        super(world, position);
        this.facing = facing;
    }

    public PaintingEntity(World world, IntPos3 position, EnumFacing facing, String title) {
        this(world, position, facing);
        this.art = new Art(title);
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void onEntityCollided(Entity entity) {
    }

    // The art a painting shows, by its title.
    public static class Art {
        public static final int MAX_TITLE_LENGTH = Short.MAX_VALUE;
        public final String title;
        // The art's size and texture offset in pixels (BlockBreakRenderer's names): minU/minV = width/height, maxU/maxV = offset.
        public int minU;
        public int minV;
        public int maxU;
        public int maxV;

        public Art(String title) {
            this.title = title;
        }
    }
}
