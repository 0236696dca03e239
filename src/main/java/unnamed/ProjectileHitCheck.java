/*
 * Spawns a ux entity on the block the player looks at within 5 blocks, with a stack limit of 1. It
 * builds the eye position and look vector from the player's rotation and traces blocks with the
 * liquid flag set. Any collidable nearby entity whose grown box meets the eye point cancels the
 * action. A snow layer raises the spawn point by one. The spawn is also cancelled if the new
 * entity's slightly shrunk box collides with anything. Otherwise the server spawns it,
 * non-creative players lose one item, and a stat is added.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.util.List;

public class ProjectileHitCheck extends Item
{
  private static int[] pathConstants = null;

  public ProjectileHitCheck()
  {
    this.maxStackSize = pathConstants[0];
    setCreativeTab(CreativeTab.GOLDEN_RAIL_TAB);
  }

  @Override
  public ItemStack2 onItemRightClick(ItemStack2 itemStackIn, World worldIn, EntityPlayer playerIn)
  {
    float f = 1.0F;
    // With f = 1 each interpolation prev + (cur - prev) * f reduces to the current value.
    float f1 = playerIn.prevRotationYaw + (playerIn.rotationYaw - playerIn.prevRotationYaw) * f;
    float f2 = playerIn.prevRotationPitch + (playerIn.rotationPitch - playerIn.prevRotationPitch) * f;
    double d0 = playerIn.prevPosX + (playerIn.posX - playerIn.prevPosX) * f;
    double d1 = playerIn.prevPosY + (playerIn.posY - playerIn.prevPosY) * f + playerIn.getEyeHeight();
    double d2 = playerIn.prevPosZ + (playerIn.posZ - playerIn.prevPosZ) * f;
    Vector3 vec3 = new Vector3(d0, d1, d2);
    // Angles are turned into radians (times 0.017453292), and yaw is offset by pi. Together they
    // build a unit look direction (f7, f8, f9) that is scaled to a 5-block reach.
    float f3 = FastMath.cos(-f1 * 0.017453292F - 3.1415927F);
    float f4 = FastMath.sin(-f1 * 0.017453292F - 3.1415927F);
    float f5 = -FastMath.cos(-f2 * 0.017453292F);
    float f6 = FastMath.sin(-f2 * 0.017453292F);
    float f7 = f4 * f5;
    float f8 = f6;
    float f9 = f3 * f5;
    double d3 = 5.0D;
    Vector3 vec31 = vec3.plus(f7 * d3, f8 * d3, f9 * d3);
    RayTraceResult movingobjectposition = worldIn.rayTraceBlocks(vec3, vec31, pathConstants[0] != 0);

    if (isNull(movingobjectposition)) {
      return itemStackIn;
    }
    Vector3 vec32 = playerIn.getLook(f);

    int entityInWay = pathConstants[1];
    float f10 = 1.0F;
    // Candidates come from the player's box stretched 5 blocks along getLook and grown by 1 on
    // each axis.
    List<Entity> list = worldIn.getEntitiesWithinAABBExcludingEntity(playerIn, playerIn.getBoundingBox().expand(vec32.x * d3, vec32.y * d3, vec32.z * d3).inflate(f10, f10, f10));

    for (int i = pathConstants[1]; isLessThan(i, list.size()); ++i)
    {
      Entity entity = list.get(i);

      if (isZero(entity.canBeCollidedWith() ? 1 : 0)) continue;

      float f11 = entity.getCollisionBorderSize();
      AxisAlignedBB2 axisalignedbb = entity.getBoundingBox().inflate(f11, f11, f11);

      // Only the start point vec3 is tested against each entity's box, not the whole ray.
      if (isNonZero(axisalignedbb.intersects(vec3) ? 1 : 0)) {
        entityInWay = pathConstants[0];
      }
    }

    if (isNonZero(entityInWay)) {
      return itemStackIn;
    }
    if (isSameReference(movingobjectposition.typeOfHit, RayTraceResult.Type.BLOCK)) {
      IntPos3 blockpos = movingobjectposition.getBlockPos();

      if (isSameReference(worldIn.getBlockState(blockpos).getBlock(), Blocks.snowLayer)) {
        blockpos = blockpos.up();
      }

      ux entityboat = new ux(worldIn, blockpos.getX() + 0.5F, blockpos.getY() + 1.0F, blockpos.getZ() + 0.5F);
      // Yaw snaps to quarter turns. For example, player yaw 90 gives floor(1.5) = 1, then 1 & 3 =
      // 1, minus 1 gives 0, so 0 degrees. Yaw 0 gives 0 - 1 = -1, so -90 degrees.
      entityboat.rotationYaw = ((FastMath.floor(playerIn.rotationYaw * 4.0F / 360.0F + 0.5D) & pathConstants[2]) - pathConstants[0]) * pathConstants[3];

      // Shrinking the box by 0.1 ignores bare contact with neighbours; any remaining overlap
      // aborts with nothing used.
      if (isZero(worldIn.getCollidingBoundingBoxes(entityboat, entityboat.getBoundingBox().inflate(-0.1D, -0.1D, -0.1D)).isEmpty() ? 1 : 0)) return itemStackIn;

      // Only the non-remote side spawns the entity, while both sides still use up the item.
      if (isZero(worldIn.isRemote ? 1 : 0)) {
        worldIn.spawnEntity(entityboat);
      }

      if (isZero(playerIn.capabilities.isCreativeMode ? 1 : 0)) {
        --itemStackIn.count;
      }

      playerIn.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
    }

    return itemStackIn;
  }

  // [0] = 1, [1] = 0, [2] = 3, [3] = 90
  private static void initConstants() {
    pathConstants = new int[4];
    pathConstants[0] = " ".length();
    pathConstants[1] = (0x5a ^ 0x4d) & ~(0x7c ^ 0x6b);
    pathConstants[2] = "   ".length();
    pathConstants[3] = (65 + 117 - 54 + 17 ^ (0xea ^ 0xc5) << (" ".length() << " ".length())) << " ".length();
  }

  private static boolean isLessThan(int p12, int p2) { return p12 < p2; } 
  private static boolean isNonZero(int p12) {
    return p12 != 0;
  }

  private static boolean isNull(Object p12) {
    return p12 == null;
  }

  private static boolean isSameReference(Object p12, Object p2) {
    return p12 == p2;
  }

  private static boolean isZero(int p12) {
    return p12 == 0;
  }

  static
  {
    initConstants();
  }
}
