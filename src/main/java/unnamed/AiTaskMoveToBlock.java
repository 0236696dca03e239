/*
 * Sends a creature toward the nearest village door at night or in certain rainy weather, and
 * avoids picking again a door spot it has just reached. canUse picks the door and stores it in
 * path, and start turns the door's adjacent position into a navigator move. canContinue runs until
 * the navigator is done, and stop then records that position's X and Z so the next canUse can skip
 * the same spot. A static int table, filled once by the class initializer, supplies the sentinel
 * and the search arguments.
 */
package unnamed;

public class AiTaskMoveToBlock extends AiTask
{
    /**
     * Filled by initConstants from the static block, which runs before any instance exists, so the
     * field initializers below can read it.
     */
    private static int[] constants;
    private Creature entity;
    private DirectedPosition path;
    /**
     * constants[0] acts as a sentinel meaning no remembered spot; canUse checks only blockX
     * against it.
     */
    private int blockX = AiTaskMoveToBlock.constants[0];
    private int blockZ = AiTaskMoveToBlock.constants[0];

    public AiTaskMoveToBlock(Creature creature)
    {
        this.entity = creature;
        this.setPriority(1);
    }

    @Override
	public boolean canUse()
    {
        IntPos3 pos = new IntPos3(this.entity);

        // Fails with no sky, and in daytime unless it is raining in a biome where lightning cannot
        // strike, so only night or such rain gets past this check.
        if (this.entity.world.isDaytime() && (!this.entity.world.isRaining() || this.entity.world.getBiome(pos).canSpawnLightningBolt()) || this.entity.world.provider.getHasNoSky())
        {
            return false;
        }
        else if (this.entity.getRandom().nextInt(50) != 0)
        {
            return false;
        }
        else if (this.blockX != AiTaskMoveToBlock.constants[0] && this.entity.getDistanceSq(this.blockX, this.entity.posY, this.blockZ) < 4.0D)
        {
            // Skips while within 2 blocks (squared distance below 4) of the spot reached last
            // time, measured at the creature's own height.
            return false;
        }
        else
        {
            Village village = this.entity.world.getVillageCollection().findNearestCluster(pos, AiTaskMoveToBlock.constants[4]);

            if (village == null)
            {
                return false;
            }
            else
            {
                this.path = village.getDoorNearestPos(pos);
                // A village with no door near pos yields null, and the task does not start.
                return this.path != null;
            }
        }
    }

    @Override
	public boolean canContinue()
    {
        return !this.entity.getNavigator().isDone();
    }

    @Override
	public void start()
    {
        // Clears the remembered spot, so the near-spot check in canUse stays off until stop
        // records a new one.
        this.blockX = AiTaskMoveToBlock.constants[0];
        IntPos3 adjacent = this.path.getAdjacentPos();
        int x = adjacent.getX();
        int y = adjacent.getY();
        int z = adjacent.getZ();

        // Beyond 16 blocks (256 squared), PositionSearch is asked for a point toward the door's
        // block centre instead of pathing straight there; if it finds none, no move is issued
        // here.
        if (this.entity.getDistanceSq(adjacent) > 256.0D)
        {
            final Vector3 destination = PositionSearch.findPositionOffset(this.entity, AiTaskMoveToBlock.constants[4], AiTaskMoveToBlock.constants[5], new Vector3(x + 0.5D, y, z + 0.5D));

            if (destination != null)
            {
                this.entity.getNavigator().moveTo(destination.x, destination.y, destination.z, 1.0D);
            }
        }
        else
        {
            // The +0.5 offsets aim at the centre of the block on X and Z.
            this.entity.getNavigator().moveTo(x + 0.5D, y, z + 0.5D, 1.0D);
        }
    }

    @Override
	public void stop()
    {
        // Reads path, so it relies on canUse having set it; path is nulled right after.
        this.blockX = this.path.getAdjacentPos().getX();
        this.blockZ = this.path.getAdjacentPos().getZ();
        this.path = null;
    }
    
    private static void initConstants()
    {
       constants = new int[6];
       constants[0] = -" ".length();
       constants[1] = " ".length();
       constants[2] = (102 + 69 - 64 + 22 ^ (0x58 ^ 0x73) << (" ".length() << " ".length())) << " ".length() & (((0x66 ^ 0x73) << "   ".length() ^ 107 + 112 - 166 + 80) << " ".length() ^ -" ".length());
       constants[3] = (0x6f ^ 0x76) << " ".length();
       constants[4] = (0x5d ^ 0xc ^ (0x56 ^ 0x7d) << " ".length()) << " ".length();
       constants[5] = "   ".length();
    }
    
    static
    {
       initConstants();
    }
}
