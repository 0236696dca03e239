/*
 * Defines a small non-solid block that sits either against the side of a solid neighbour or on top
 * of a supporting block below, with its position held in a five-valued FACING property. Placement
 * picks a facing that has support. Both onBlockAdded and neighborChanged rerun the support check
 * through shouldUpdateWire, which drops the block as an item and sets air once support is gone.
 * The facing also drives the metadata mapping, the ray-trace bounds and where particles appear,
 * and the block has no collision box.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import com.google.common.base.Predicate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockRedstoneWire extends Block {
  /**
   * The property name comes from decryptString when the class loads, and it is null if decryption
   * fails. The predicate rejects only DOWN, so the property has five values.
   */
  public static final DirectionProperty FACING = DirectionProperty.ofFiltered(decryptString("Vn5tZwQgsJFMauRu4cjCEw==", "5wde8wj6npYzHBF7"), new Predicate<EnumFacing>() {
    public boolean isConnected(EnumFacing side) {
      return side != EnumFacing.DOWN;
    }

    @Override
    public boolean apply(EnumFacing side) {
      return this.isConnected(side);
    }
  });

  /**
   * Returns true when shouldUpdateWire rejects the block or the support check here fails and
   * removes it. Returns false when the block stays in place. The support test repeats
   * canConnectSide: a wall facing needs a solid block behind it, and UP needs isWireTarget below.
   */
  protected boolean updateWireState(World world, IntPos3 pos, IBlockState2 state) {
    if (!this.shouldUpdateWire(world, pos, state)) {
      return true;
    } else {
      EnumFacing out = state.getValue(FACING);
      EnumFacing.Axis axis = out.getAxis();
      EnumFacing back = out.getOpposite();
      boolean invalidPlacement = false;
      if (axis.isHorizontal() && !world.isSolidAt(pos.stepAlongOne(back), true)) {
        invalidPlacement = true;
      } else if (axis.isVertical() && !this.isWireTarget(world, pos.stepAlongOne(back))) {
        invalidPlacement = true;
      }

      if (invalidPlacement) {
        this.dropBlockAsItem(world, pos, state, 0);
        world.setBlockToAir(pos);
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * The default facing is UP, which is also what getStateFromMeta and getStateForPlacement fall
   * back to.
   */
  protected BlockRedstoneWire() {
    super(Material.CIRCUITS);
    this.setDefaultState(this.blockState.getDefaultState().withProperty(FACING, EnumFacing.UP));
    this.setTickRandomly(true);
    this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
  }

  /**
   * True for a block with a solid top surface, any BlockPane2, or any of the three extra support
   * blocks. The ternary is an OR of those last four checks.
   */
  private boolean isWireTarget(World world, IntPos3 pos) {
    if (World.hasSolidTopSurface(world, pos)) {
      return true;
    } else {
      Block block = world.getBlockState(pos).getBlock();
      return !(block instanceof BlockPane2) && block != Blocks.firstExtraSupport && block != Blocks.secondExtraSupport ? block == Blocks.thirdExtraSupport : true;
    }
  }

  @Override
  public void neighborChanged(World world, IntPos3 pos, IBlockState2 state, Block neighborBlock) {
    this.updateWireState(world, pos, state);
  }

  @Override
  public boolean isFullCube() {
    return false;
  }

  @Override
  public RayTraceResult collisionRayTrace(World worldIn, IntPos3 pos, Vector3 start, Vector3 end) {
    EnumFacing facing = worldIn.getBlockState(pos).getValue(FACING);
    // Bounds are set before the super call, which tests against them. A wall facing gives a
    // 0.3-wide post against the wall, from 0.2 to 0.8 high; for EAST (support to the west) that
    // is x 0..0.3 and z 0.35..0.65.
    float f = 0.15F;
    // The bounds are stored on the block object itself, not per position, so they reflect
    // whichever position was traced last.
    if (facing == EnumFacing.EAST) {
      this.setBlockBounds(0.0F, 0.2F, 0.5F - f, f * 2.0F, 0.8F, 0.5F + f);
    } else if (facing == EnumFacing.WEST) {
      this.setBlockBounds(1.0F - f * 2.0F, 0.2F, 0.5F - f, 1.0F, 0.8F, 0.5F + f);
    } else if (facing == EnumFacing.SOUTH) {
      this.setBlockBounds(0.5F - f, 0.2F, 0.0F, 0.5F + f, 0.8F, f * 2.0F);
    } else if (facing == EnumFacing.NORTH) {
      this.setBlockBounds(0.5F - f, 0.2F, 1.0F - f * 2.0F, 0.5F + f, 0.8F, 1.0F);
    } else {
      // UP gives a 0.2-wide centred post, x and z 0.4..0.6, running from 0 to 0.6 high.
      f = 0.1F;
      this.setBlockBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, 0.6F, 0.5F + f);
    }

    return super.collisionRayTrace(worldIn, pos, start, end);
  }

  @Override
  public boolean isOpaqueCube() {
    return false;
  }

  /**
   * Removes the block only if the world still holds this block at pos, so a stale or foreign state
   * just returns false without touching the world.
   */
  protected boolean shouldUpdateWire(World world, IntPos3 pos, IBlockState2 state) {
    if (state.getBlock() == this && this.canConnectSide(world, pos, state.getValue(FACING))) {
      return true;
    } else {
      if (world.getBlockState(pos).getBlock() == this) {
        this.dropBlockAsItem(world, pos, state, 0);
        world.setBlockToAir(pos);
      }

      return false;
    }
  }

  private boolean canConnectSide(World world, IntPos3 pos, EnumFacing side) {
    // This is the neighbour on the side opposite the facing, which for UP is the block below.
    IntPos3 aboveNeighborPos = pos.stepAlongOne(side.getOpposite());
    boolean horizontal = side.getAxis().isHorizontal();
    return horizontal && world.isSolidAt(aboveNeighborPos, true) || side.equals(EnumFacing.UP) && this.isWireTarget(world, aboveNeighborPos);
  }

  @Override
  public boolean canConnectToAnySide(World world, IntPos3 pos) {
    // Stops at the first facing with support, so it reports whether any of the five placements
    // could stand here.
    for(EnumFacing direction : FACING.getValues()) {
      if (this.canConnectSide(world, pos, direction)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public int getMetaFromState(IBlockState2 state) {
    int i = 0;
    // The mapping is WEST 1, EAST 2, NORTH 3, SOUTH 4 and UP 5. It must stay in step with
    // getStateFromMeta: for example SOUTH writes 4, and 4 reads back as SOUTH.
    switch(state.getValue(FACING)) {
      case WEST:
        i |= 1;
        break;
      case EAST:
        i |= 2;
        break;
      case NORTH:
        i |= 3;
        break;
      case SOUTH:
        i |= 4;
        break;
      default:
        i |= 5;
    }

    return i;
  }

  @Override
  public void randomDisplayTick(World world, IntPos3 pos, IBlockState2 state, Random rand) {
    EnumFacing out = state.getValue(FACING);
    // Particles start at the block centre, 0.7 up. For a wall facing they move 0.27 toward the
    // support and 0.22 higher. For example, EAST steps back WEST (x offset -1), giving x+0.23,
    // y+0.92.
    double xFactor = (double)pos.getX() + 0.5;
    double yFactor = (double)pos.getY() + 0.7;
    double zFactor = (double)pos.getZ() + 0.5;
    double constAdd = 0.22;
    double dirAdd = 0.27;
    if (out.getAxis().isHorizontal()) {
      EnumFacing back = out.getOpposite();
      world.spawnParticle(ParticleType.REDSTONE, xFactor + dirAdd * (double)back.getOffsetX(), yFactor + constAdd, zFactor + dirAdd * (double)back.getOffsetZ(), 0.0, 0.0, 0.0, new int[0]);
      world.spawnParticle(ParticleType.SMOKE_NORMAL, xFactor + dirAdd * (double)back.getOffsetX(), yFactor + constAdd, zFactor + dirAdd * (double)back.getOffsetZ(), 0.0, 0.0, 0.0, new int[0]);
    } else {
      world.spawnParticle(ParticleType.REDSTONE, xFactor, yFactor, zFactor, 0.0, 0.0, 0.0, new int[0]);
      world.spawnParticle(ParticleType.SMOKE_NORMAL, xFactor, yFactor, zFactor, 0.0, 0.0, 0.0, new int[0]);
    }

  }

  @Override
  protected StateContainer createBlockState() {
    return new StateContainer(this, FACING);
  }

  @Override
  public AxisAlignedBB2 getCollisionBoundingBox(World worldIn, IntPos3 pos, IBlockState2 state) {
    // A null box means entities pass through, while collisionRayTrace still lets the block be
    // targeted.
    return null;
  }

  @Override
  public IBlockState2 getStateFromMeta(int meta) {
    IBlockState2 iblockstate = this.getDefaultState();
    switch(meta) {
      case 1:
        iblockstate = iblockstate.withProperty(FACING, EnumFacing.WEST);
        break;
      case 2:
        iblockstate = iblockstate.withProperty(FACING, EnumFacing.EAST);
        break;
      case 3:
        iblockstate = iblockstate.withProperty(FACING, EnumFacing.NORTH);
        break;
      case 4:
        iblockstate = iblockstate.withProperty(FACING, EnumFacing.SOUTH);
        break;
      // Meta 0 and any value above 4 decode to UP.
      default:
        iblockstate = iblockstate.withProperty(FACING, EnumFacing.UP);
    }

    return iblockstate;
  }

  @Override
  public IBlockState2 getStateForPlacement(World world, IntPos3 pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
    // First tries the clicked face. Otherwise it takes the first horizontal direction with a solid
    // block behind it. If none has support, the result is the UP default, which onBlockAdded then
    // removes when nothing is below.
    if (this.canConnectSide(world, pos, facing)) {
      return this.getDefaultState().withProperty(FACING, facing);
    } else {
      for(EnumFacing direction : EnumFacing.Plane.HORIZONTAL) {
        if (world.isSolidAt(pos.stepAlongOne(direction.getOpposite()), true)) {
          return this.getDefaultState().withProperty(FACING, direction);
        }
      }

      return this.getDefaultState();
    }
  }

  @Override
  public EnumBlockRenderType getBlockRenderLayer() {
    return EnumBlockRenderType.MODEL;
  }

  @Override
  public void onBlockAdded(World world, IntPos3 pos, IBlockState2 state) {
    // Checks support as soon as the block is placed, so an unsupported fallback state is dropped
    // immediately.
    this.shouldUpdateWire(world, pos, state);
  }

  // Decrypts a Base64 DES string whose key is the first 8 bytes of the MD5 of the given key.
  private static String decryptString(String str, String key) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
      byte[] keyBytes8 = Arrays.copyOf(keyBytes, 8);
      SecretKeySpec secretKey = new SecretKeySpec(keyBytes8, "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // Mode 2 is Cipher.DECRYPT_MODE.
      cipher.init(2, secretKey);
      byte[] decodedValue = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
      byte[] cts = cipher.doFinal(decodedValue);
      return new String(cts, StandardCharsets.UTF_8);
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }
}
