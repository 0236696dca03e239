package unnamed;
// Stand-in for the game engine's painting (a hanging entity showing one piece of art): holds what the project's files call. Should extend PhysicalEntity (the first-commit hanging entity) once that compiles.

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class PaintingEntity extends Entity {
    public EnumFacing facing;
    public Art art;
    private IntPos3 position;

    public PaintingEntity(World world, IntPos3 position, EnumFacing facing) {
        super(world);
        this.position = position;
        this.facing = facing;
    }

    public PaintingEntity(World world, IntPos3 position, EnumFacing facing, String title) {
        this(world, position, facing);
        this.art = new Art(title);
    }

    public IntPos3 getPosition() {
        return position;
    }

    // The art a painting shows, by its title.
    public static class Art {
        public static final int MAX_TITLE_LENGTH = Short.MAX_VALUE;
        public final String title;

        public Art(String title) {
            this.title = title;
        }
    }
}
