/*
 * Ties the leashed mobs a player leads to a block. Using the item on a BlockPane2 block on the
 * server moves each live EntityLiving near the clicked position whose leash holder is that player
 * onto a LeashKnot there. onBlockActivated checks the block type and side, then hands off to
 * isNearbyPowered, which reuses an existing knot or creates one at the first match, and reports
 * whether any leash moved.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;
import java.util.Iterator;
import java.util.List;

public class RedstoneProbe extends Item
{
    public RedstoneProbe()
    {
        setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    }
    
    private static boolean isNull(Object o)
    {
        return o == null;
    }
    
    @Override
    public boolean onBlockActivated(ItemStack2 stack, EntityPlayer playerIn, World worldIn, IntPos3 pos, EnumFacing side, float hitX, float hitY, float hitZ)
    {
        final Block block = worldIn.getBlockState(pos).getBlock();
        // Only BlockPane2 blocks are handled; any other block makes the use report false.
        if (!intToBool(block instanceof BlockPane2 ? 1 : 0))
        {
            return false;
        }
        // The client side reports success without touching entities, so only the server changes
        // leash state.
        if (intToBool(worldIn.isRemote ? 1 : 0))
        {
            return true;
        }
        isNearbyPowered(playerIn, worldIn, pos);
        return true;
    }
    
    public static boolean isNearbyPowered(EntityPlayer player, World worldIn, IntPos3 pos)
    {
        boolean poweredCache = false;
        LeashKnot null_knot = LeashKnot.findAt(worldIn, pos);
        double threshold = 7.0;
        int x = pos.getX();
        int y = pos.getY();
        int z = pos.getZ();
        // The box reaches threshold along each axis from the block's coordinates: pos (10,64,10)
        // gives x 3..17, y 57..71, z 3..17.
        List<EntityLiving> entities = worldIn.getEntitiesWithinAABB(EntityLiving.class, new AxisAlignedBB2(x - threshold, y - threshold, z - threshold, x + threshold, y + threshold, z + threshold));
        final Iterator<EntityLiving> iterator = entities.iterator();
        while (intToBool(iterator.hasNext() ? 1 : 0))
        {
            final EntityLiving entity = iterator.next();
            if (intToBool(entity.isEntityAlive() ? 1 : 0))
            {
                // This is a reference comparison, so only entities led by this exact player object
                // are moved.
                if (isSame(entity.getLeashHolder(), player))
                {
                    // The knot is only created once a matching entity is found
                    if (isNull(null_knot))
                    {
                        null_knot = LeashKnot.create(worldIn, pos);
                    }
                    entity.setLeashHolder(null_knot, true);
                    poweredCache = true;
                }
            }
        }
        // This is true when at least one entity was retied; onBlockActivated ignores the result.
        return poweredCache;
    }
    
    private static boolean intToBool(final int a)
    {
        // Any nonzero value gives true, so the callers' 1/0 ternaries return the original boolean.
        if (a != 0) return true;
        return false;
    }
    
    private static boolean isSame(final Object null_knot, final Object null2)
    {
        if (null_knot == null2) return true;
        return false;
    }
}
