/*
 * Ground navigation for a mob: builds a path finder around a GroundNodeProcessor and exposes that
 * processor's flags through setters and getters. It also picks the mob's start height, trims paths
 * at open sky when active, and tests whether a straight walk between two points stays on solid,
 * dry, unobstructed ground. canPassThrough steps a line through the XZ grid and, for each cell
 * entered, calls isPathBlockedAt, which runs checkCollision over the body-sized box and then
 * inspects the floor one block down. The controller is assigned only in createNodeEvaluator, so
 * every flag accessor depends on that having run.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import net.minecraft.init.Blocks;

import net.minecraft.entity.EntityLiving;

public class GroundPathNavigation extends PathNavigation
{
    /**
     * Holds the walking flags; assigned only in createNodeEvaluator, and every flag accessor below
     * dereferences it, so they throw NullPointerException if called before that.
     */
    protected GroundNodeProcessor controller;
    /**
     * When true, onPathUpdated cuts the path of a mob that cannot see the sky at the first node
     * under open sky; false until setActive is called.
     */
    private boolean active;

    public GroundPathNavigation(EntityLiving mob, World world)
    {
        super(mob, world);
    }

    @Override
    protected PathFinder createNodeEvaluator()
    {
        // Stores the processor in the field before wrapping it, and starts with its swim flag on
        // because constants[0] is 1.
        this.controller = new GroundNodeProcessor();
        this.controller.setCanSwim(GroundPathNavigation.constants[0] != 0);
        return new PathFinder(this.controller);
    }

    /**
     * Reports the controller's climb flag, the one setCanSwim writes.
     */
    public boolean hasPath()
    {
        return this.controller.getCanClimb();
    }

    /**
     * Writes the controller's swim flag, the one createNodeEvaluator turned on.
     */
    public void setFastPath(boolean value)
    {
        this.controller.setCanSwim(value);
    }

    /**
     * Writes the controller's closed flag; isClosed reads it back, and it gates the water rise in
     * findSafeY and the canUpdate test.
     */
    public void setOpenDoors(boolean value)
    {
        this.controller.setClosed(value);
    }

    public void setCanSwim(boolean value)
    {
        this.controller.setCanClimb(value);
    }

    /**
     * Reads the controller's open-doors flag, which setAvoidWater writes.
     */
    public boolean canEnterWater()
    {
        return this.controller.getCanOpenDoors();
    }

    public void setAvoidWater(boolean value)
    {
        this.controller.setCanOpenDoors(value);
    }

    @Override
    protected Vector3 getCurrentPos()
    {
        // Keeps the mob's exact X and Z but replaces Y with the whole-block height from findSafeY.
        return new Vector3(this.entity.posX, (double)this.findSafeY(), this.entity.posZ);
    }

    private int findSafeY()
    {
        // Only a mob in water with the closed flag set rises; any other mob gets Y plus 0.5
        // truncated, so 64.4 gives 64 and 64.6 gives 65.
        if (isNonZero(this.entity.isInWater() ? 1 : 0) && !isZero(this.isClosed() ? 1 : 0))
        {
            // rise to the first block that is not water, giving up after a few steps
            int y = (int)this.entity.getPositionVec().y;
            Block block = this.level.getPath(new IntPos3(FastMath.floor(this.entity.posX), y, FastMath.floor(this.entity.posZ))).getBlock();
            // steps starts at constants[1], which is 0, and the loop continues while it is at most
            // constants[2], 16, so blocks Y through Y+16 are tested; if all 17 are water, the
            // mob's own truncated Y is returned.
            int steps = GroundPathNavigation.constants[1];

            do
            {
                if (isNotSame(block, Blocks.flowingWater) && !isSame(block, Blocks.water))
                {
                    return y;
                }

                ++y;
                block = this.level.getPath(new IntPos3(FastMath.floor(this.entity.posX), y, FastMath.floor(this.entity.posZ))).getBlock();
                ++steps;
            }
            while (!isGreaterThan(steps, GroundPathNavigation.constants[2]));

            return (int)this.entity.getPositionVec().y;
        }
        else
        {
            return (int)(this.entity.getPositionVec().y + 0.5D);
        }
    }

    public boolean isClosed()
    {
        return this.controller.getClosed();
    }

    @Override
    protected boolean canUpdate()
    {
        // Returns false only when the mob is not on the ground, isClosed() or canSwim() is false, and one
        // of the riding conditions fails; otherwise true.
        return isZero(this.entity.onGround ? 1 : 0) && (isZero(this.isClosed() ? 1 : 0) || isZero(this.canSwim() ? 1 : 0)) && (isZero(this.entity.isRiding() ? 1 : 0) || isZero(this.entity instanceof Zombie ? 1 : 0) || isZero(this.entity.ridingEntity instanceof SaddledAnimal ? 1 : 0)) ? GroundPathNavigation.constants[1] != 0 : GroundPathNavigation.constants[0] != 0;
    }

    public void setActive(boolean value)
    {
        this.active = value;
    }

    @Override
    protected void onPathUpdated()
    {
        super.onPathUpdated();

        // Trimming runs only after setActive(true) and only while the mob's own block, at Y
        // rounded as in findSafeY, cannot see the sky.
        if (isNonZero(this.active ? 1 : 0))
        {
            if (isZero(this.level.canSeeSky(new IntPos3(FastMath.floor(this.entity.posX), (int)(this.entity.getPositionVec().y + 0.5D), FastMath.floor(this.entity.posZ))) ? 1 : 0))
            {
                // Scans from node 0; at the first node under open sky the length is set to that
                // index minus 1, so a sky node at index 5 leaves length 4, and later nodes are not
                // checked.
                for (int index = GroundPathNavigation.constants[1]; isLessThan(index, this.path.getLength()); ++index)
                {
                    IntVec3 point = this.path.getNode(index);

                    if (!isZero(this.level.canSeeSky(new IntPos3(point.posX, point.posY, point.posZ)) ? 1 : 0))
                    {
                        this.path.setLength(index - GroundPathNavigation.constants[0]);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected boolean canPassThrough(Vector3 from, Vector3 to, int sizeX, int sizeY, int sizeZ)
    {
        int x = FastMath.floor(from.x);
        int z = FastMath.floor(from.z);
        double dx = to.x - from.x;
        double dz = to.z - from.z;
        double lengthSq = dx * dx + dz * dz;

        // Returns false when the horizontal distance is almost zero, so the division by its square
        // root below never runs on zero or a tiny value.
        if (isNegative(compareDistance(lengthSq, 1.0E-8D)))
        {
            return GroundPathNavigation.constants[1] != 0;
        }
        else
        {
            // Normalises the direction so that, in the grid walk, nextX and nextZ are distances
            // along the line to the next cell border.
            double invLength = 1.0D / Math.sqrt(lengthSq);
            dx *= invLength;
            dz *= invLength;
            // The start cell is checked with a footprint two blocks wider on X and Z; the width is
            // restored before the walk.
            sizeX += 2;
            sizeZ += 2;

            if (isZero(this.isPathBlockedAt(x, (int)from.y, z, sizeX, sizeY, sizeZ, from, dx, dz) ? 1 : 0))
            {
                return GroundPathNavigation.constants[1] != 0;
            }
            else
            {
                sizeX -= 2;
                sizeZ -= 2;
                // stepX and stepZ are the line distances between successive X or Z borders; with
                // dz equal to 0, stepZ and nextZ become positive infinity, so the walk only
                // advances X.
                double stepX = 1.0D / Math.abs(dx);
                double stepZ = 1.0D / Math.abs(dz);
                double nextX = (double)(x * GroundPathNavigation.constants[0]) - from.x;
                double nextZ = (double)(z * GroundPathNavigation.constants[0]) - from.z;

                // For a non-negative direction the next border is the cell's far edge, hence the
                // added 1; for a negative one it is the near edge at x itself.
                if (isZero(isNegative(compareDescending(dx, 0.0D)) ? 1 : 0))
                {
                    ++nextX;
                }

                if (isZero(isNegative(compareDescending(dz, 0.0D)) ? 1 : 0))
                {
                    ++nextZ;
                }

                nextX /= dx;
                nextZ /= dz;
                // A direction of 0 counts as positive, so signX is 1 when dx is 0.
                int signX = isNegative(compareDistance(dx, 0.0D)) ? GroundPathNavigation.constants[3] : GroundPathNavigation.constants[0];
                int signZ = isNegative(compareDistance(dz, 0.0D)) ? GroundPathNavigation.constants[3] : GroundPathNavigation.constants[0];
                int endX = FastMath.floor(to.x);
                int endZ = FastMath.floor(to.z);
                int remainingX = endX - x;

                // walk the grid cells along the line, advancing whichever axis boundary comes first
                for (int remainingZ = endZ - z; isPositive(remainingX * signX) || isPositive(remainingZ * signZ); remainingZ = endZ - z)
                {
                    // Ties advance Z. From (0.5, 0.5) to (2.5, 0.5), nextX starts at 0.5 and nextZ
                    // is infinite, so X steps to 1 then 2, remainingX reaches 0 and the loop ends
                    // after checking cells 1 and 2.
                    if (isNegative(compareDistance(nextX, nextZ)))
                    {
                        nextX += stepX;
                        x += signX;
                        remainingX = endX - x;
                    }
                    else
                    {
                        nextZ += stepZ;
                        z += signZ;
                    }

                    if (isZero(this.isPathBlockedAt(x, (int)from.y, z, sizeX, sizeY, sizeZ, from, dx, dz) ? 1 : 0))
                    {
                        return GroundPathNavigation.constants[1] != 0;
                    }
                }

                // Every cell along the line passed, so the walk is possible.
                return GroundPathNavigation.constants[0] != 0;
            }
        }
    }

    private boolean isPathBlockedAt(int x, int y, int z, int sizeX, int sizeY, int sizeZ, Vector3 origin, double dirX, double dirZ)
    {
        // Centres the footprint on the cell by stepping back half its width (constants[4] is 2);
        // integer division rounds down, so a width of 3 starts one cell back.
        int startX = x - sizeX / GroundPathNavigation.constants[4];
        int startZ = z - sizeZ / GroundPathNavigation.constants[4];

        // A blocked body box fails the cell before the floor is looked at.
        if (isZero(this.checkCollision(startX, y, startZ, sizeX, sizeY, sizeZ, origin, dirX, dirZ) ? 1 : 0))
        {
            return GroundPathNavigation.constants[1] != 0;
        }
        else
        {
            for (int blockX = startX; isLessThan(blockX, startX + sizeX); ++blockX)
            {
                for (int blockZ = startZ; isLessThan(blockZ, startZ + sizeZ); ++blockZ)
                {
                    double offsetX = (double)blockX + 0.5D - origin.x;
                    double offsetZ = (double)blockZ + 0.5D - origin.z;

                    // cells behind the direction of travel are not checked
                    if (isNegative(compareAscending(offsetX * dirX + offsetZ * dirZ, 0.0D)))
                    {
                        continue;
                    }

                    // Floor check one block below the feet: air, lava, or water while the mob is
                    // out of water each fail the cell; any other material passes.
                    Block block = this.level.getPath(new IntPos3(blockX, y - GroundPathNavigation.constants[0], blockZ)).getBlock();
                    Material material = block.getMaterial();

                    if (isSame(material, Material.AIR))
                    {
                        return GroundPathNavigation.constants[1] != 0;
                    }

                    if (isSame(material, Material.WATER) && !isNonZero(this.entity.isInWater() ? 1 : 0))
                    {
                        return GroundPathNavigation.constants[1] != 0;
                    }

                    if (isSame(material, Material.LAVA))
                    {
                        return GroundPathNavigation.constants[1] != 0;
                    }
                }
            }

            return GroundPathNavigation.constants[0] != 0;
        }
    }

    private boolean checkCollision(int x, int y, int z, int sizeX, int sizeY, int sizeZ, Vector3 origin, double dirX, double dirZ)
    {
        // The box spans sizeX by sizeY by sizeZ blocks from its corner, both ends inclusive, hence
        // the minus 1 on each far coordinate.
        for (IntPos3 pos : IntPos3.iterateBetween(new IntPos3(x, y, z), new IntPos3(x + sizeX - GroundPathNavigation.constants[0], y + sizeY - GroundPathNavigation.constants[0], z + sizeZ - GroundPathNavigation.constants[0])))
        {
            double offsetX = (double)pos.getX() + 0.5D - origin.x;
            double offsetZ = (double)pos.getZ() + 0.5D - origin.z;

            // Cells whose centre lies behind the origin along the direction are skipped, so only
            // blocks ahead of or level with it can block.
            if (!isNegative(compareValues(offsetX * dirX + offsetZ * dirZ, 0.0D)))
            {
                Block block = this.level.getPath(pos).getBlock();

                // The first checked block whose isPassable is false makes the result false; an
                // empty box gives true.
                if (isZero(block.isPassable(this.level, pos) ? 1 : 0))
                {
                    return GroundPathNavigation.constants[1] != 0;
                }
            }
        }

        return GroundPathNavigation.constants[0] != 0;
    }

    private static void initConstants()
    {
        constants = new int[5];
        // Fills the shared table from string lengths: 1, 0, 16, -1 and 2 in order; the methods
        // above turn constants[0] and constants[1] into true and false.
        constants[0] = " ".length();
        constants[1] = "   ".length() & ("   ".length() ^ -" ".length());
        constants[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[3] = -" ".length();
        constants[4] = " ".length() << " ".length();
    }

    private static int[] constants;

    /**
     * Runs once at class load, before any instance method can read constants.
     */
    static
    {
        initConstants();
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isGreaterThan(int first, int second)
    {
        return first > second;
    }

    private static boolean isLessThan(int first, int second)
    {
        return first < second;
    }

    /**
     * compareValues, compareDistance and compareAscending share one body and return 1 when either
     * argument is NaN.
     */
    private static int compareValues(double first, double second)
    {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    private static boolean isPositive(int value)
    {
        return value > 0;
    }

    private static boolean isNegative(int value)
    {
        return value < 0;
    }

    /**
     * Reference comparison, which is how blocks and materials are matched above.
     */
    private static boolean isSame(Object first, Object second)
    {
        return first == second;
    }

    private static boolean isNotSame(Object first, Object second)
    {
        return first != second;
    }

    /**
     * A NaN argument yields -1 here rather than the 1 the other comparisons give.
     */
    private static int compareDescending(double first, double second)
    {
        return first > second ? 1 : (first == second ? 0 : -1);
    }

    private static int compareDistance(double first, double second)
    {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    private static int compareAscending(double first, double second)
    {
        return first < second ? -1 : (first == second ? 0 : 1);
    }
}
