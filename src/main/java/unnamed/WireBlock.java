/*
 * Implements a portal-style block whose axis is X or Z, plus a nested WireLine that measures an
 * obsidian-framed rectangular opening whose cells are air, fire or Blocks.portal. tryPlace
 * measures a WireLine on X, then on Z, and fills an empty frame of valid size with Blocks.portal
 * states carrying that axis. neighborChanged measures again and turns this cell to air once the
 * frame no longer measures as full. computeShape measures the same frame to build a
 * ChunkFinder.SearchResult facing whichever side has fewer solid cells. Random ticks may spawn a
 * creature, display ticks emit sound and particles, and collisions pass the position to
 * entity.setPortal; the static initializer must fill intConstants before the string tables and
 * stateProperty, which read from it.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.cache.LoadingCache;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WireBlock extends AttachableBlock2
{
   /**
    * Axis property limited to X and Z, named by the third decrypted string; it is created last in
    * the static initializer because it needs decodedStrings.
    */
   public static final EnumRegistry<EnumFacing.Axis> stateProperty;

   /**
    * Lookup table of numbers filled by initIntConstants; index 0 holds 0 and index 1 holds 1, so
    * comparing either with 0 yields false and true respectively throughout this class.
    */
   private static int[] intConstants;

   private static String[] encodedStrings;

   private static String[] decodedStrings;

   /**
    * Each of these predicates wraps a single comparison operator and nothing else, so every
    * condition below reads as the plain comparison it calls.
    */
   private static boolean isLessOrEqual(int a, int b)
   {
      return a <= b;
   }

   private static boolean isPositive(int a)
   {
      return a > 0;
   }

   private static boolean isEqual(int a, int b)
   {
      return a == b;
   }

   private static boolean isNonNegative(int a)
   {
      return a >= 0;
   }

   private static boolean isNotNull(Object a)
   {
      return a != null;
   }

   private static boolean isSame(Object a, Object b)
   {
      return a == b;
   }

   private static boolean isLessThan(int a, int b)
   {
      return a < b;
   }

   private static boolean isZero(int a)
   {
      return a == 0;
   }

   private static boolean isNonZero(int a)
   {
      return a != 0;
   }

   private static boolean isGreaterThan(int a, int b)
   {
      return a > b;
   }

   private static boolean isAtLeast(int a, int b)
   {
      return a >= b;
   }

   private static boolean notSame(Object a, Object b)
   {
      return a != b;
   }

   private static boolean isNull(Object a)
   {
      return a == null;
   }

   @Override
   public boolean isFullCube()
   {
      return intConstants[0] != 0;
   }

   @Override
   public int tickRate(Random random)
   {
      return intConstants[0];
   }

   @Override
   public AxisAlignedBB2 getTileEntityBase(World worldIn, IntPos3 pos, IBlockState2 state)
   {
      return null;
   }

   @Override
   public Item createTileEntity(World world, IntPos3 pos)
   {
      return null;
   }

   @Override
   public EnumBlockRenderType getRenderLayer()
   {
      return EnumBlockRenderType.TRANSLUCENT;
   }

   /**
    * Decides from the neighbouring cells whether the given face counts: true is returned only for
    * a west or east face when the X direction is blocked, or a north or south face when the Z
    * direction is blocked.
    */
   @Override
   public boolean canConnect(Lookup world, IntPos3 pos, EnumFacing facing)
   {
      EnumFacing.Axis axis = null;
      final IBlockState2 state = world.getPath(pos);

      // Only when pos holds this block is the axis read; otherwise axis stays null, and just the
      // neighbour scans below decide the result.
      if (isSame(world.getPath(pos).getBlock(), this))
      {
         axis = state.getValue(WireBlock.stateProperty);
         if (isNull(axis))
         {
            return intConstants[0] != 0;
         }
         else if ((isSame(axis, EnumFacing.Axis.Z))&&(notSame(facing, EnumFacing.EAST))&&(notSame(facing, EnumFacing.WEST)))
         {
            return intConstants[0] != 0;
         }
         else if ((isSame(axis, EnumFacing.Axis.X))&&(notSame(facing, EnumFacing.SOUTH))&&(notSame(facing, EnumFacing.NORTH)))
         {
            return intConstants[0] != 0;
         }
      }
      boolean westNeighbor;
      boolean eastNeighbor;
      boolean northNeighbor;
      boolean southNeighbor;
      // A side counts as a neighbour when the adjacent cell is this block but the cell two steps
      // further is not, so only a one-cell run on that side qualifies.
      if ((isSame(world.getPath(pos.west()).getBlock(), this)) && (notSame(world.getPath(pos.west(intConstants[4])).getBlock(), this)))
      {
         westNeighbor = true;
      }
      else
      {
         westNeighbor = intConstants[0] != 0;
      }
      if ((isSame(world.getPath(pos.east()).getBlock(), this)) && (notSame(world.getPath(pos.east(intConstants[4])).getBlock(), this)))
      {
         eastNeighbor = true;
      }
      else
      {
         eastNeighbor = intConstants[0] != 0;
      }
      if ((isSame(world.getPath(pos.north()).getBlock(), this)) && (notSame(world.getPath(pos.north(intConstants[4])).getBlock(), this)))
      {
         northNeighbor = true;
      }
      else
      {
         northNeighbor = intConstants[0] != 0;
      }
      if ((isSame(world.getPath(pos.south()).getBlock(), this)) && (notSame(world.getPath(pos.south(intConstants[4])).getBlock(), this)))
      {
         southNeighbor = true;
      }
      else
      {
         southNeighbor = intConstants[0] != 0;
      }
      boolean xBlocked;
      boolean zBlocked;
      // A direction is blocked unless both of its neighbours are absent and the axis differs from
      // it; for example, axis X with no west or east neighbour still makes xBlocked true.
      if ((isZero(westNeighbor ? 1 : 0))&&(isZero(eastNeighbor ? 1 : 0))&&(!isSame(axis, EnumFacing.Axis.X)))
      {
         xBlocked = intConstants[0] != 0;
      }
      else
      {
         xBlocked = true;
      }
      if ((isZero(northNeighbor ? 1 : 0))&&(isZero(southNeighbor ? 1 : 0))&&(!isSame(axis, EnumFacing.Axis.Z)))
      {
         zBlocked = intConstants[0] != 0;
      }
      else
      {
         zBlocked = true;
      }
      if ((isNonZero(xBlocked ? 1 : 0)) && (isSame(facing, EnumFacing.WEST)))
      {
         return intConstants[1] != 0;
      }
      else if ((isNonZero(xBlocked ? 1 : 0)) && (isSame(facing, EnumFacing.EAST)))
      {
         return intConstants[1] != 0;
      }
      else if ((isNonZero(zBlocked ? 1 : 0)) && (isSame(facing, EnumFacing.NORTH)))
      {
         return intConstants[1] != 0;
      }
      else if ((isNonZero(zBlocked ? 1 : 0)) && (isSame(facing, EnumFacing.SOUTH)))
      {
         return intConstants[1] != 0;
      }
      else
      {
         return intConstants[0] != 0;
      }
   }

   /**
    * Uses portal material, passes false as the second flag, defaults the axis to X and enables
    * random ticking so that updateTick runs.
    */
   public WireBlock()
   {
      super(Material.PORTAL, intConstants[0] != 0);
      setDefaultState(blockState.getDefaultState().withProperty(stateProperty, EnumFacing.Axis.X));
      setTickRandomly(intConstants[1] != 0);
   }

   /**
    * The parent tick runs first, then the spawn attempt below.
    */
   @Override
   public void updateTick(World world, IntPos3 pos, IBlockState2 state, Random rand)
   {
      super.updateTick(world, pos, state, rand);

      // Spawns only in a surface world, with the game rule named by the first decrypted string on,
      // and when a roll in 0..1999 falls below the difficulty id; at id 3 that is 3 chances in
      // 2000, and at id 0 the roll can never be below it.
      if ((world.provider.isSurfaceWorld()) && (world.getGameRules().getBoolean(decodedStrings[intConstants[0]])) && (isLessThan(rand.nextInt(intConstants[2]), world.getDifficulty().getId())))
      {
         int startY = pos.getY();
         IntPos3 groundPos;
         groundPos = pos;

         // Walks down from this cell until a solid top surface is found or y reaches 0, so
         // groundPos is the surface the creature will stand on.
         while (isZero(World.hasSolidTopSurface(world, groundPos) ? 1 : 0) && (isPositive(groundPos.getY())))
         {
            groundPos = groundPos.down();
         }

         // Requires a positive starting y and a non-normal-cube cell above the ground; the
         // creature, of type number intConstants[3], is centred on that cell 1.1 blocks above
         // groundPos.
         if ((isPositive(startY)) && (isZero(world.getBlockState(groundPos.up()).getBlock().isNormalCube() ? 1 : 0)))
         {
            final Entity spawned = ItemSpawnEgg.spawnCreature(world, intConstants[3], groundPos.getX() + 0.5D, groundPos.getY() + 1.1D, groundPos.getZ() + 0.5D);

            if (isNotNull(spawned))
            {
               // Sets the spawned entity's portal cooldown to the value it reports, so it does not
               // take the portal on arrival.
               spawned.portalCooldown = spawned.getPortalCooldown();
            }
         }
      }
   }

   /**
    * Client-side effects: a sound about once in 100 calls, and four particles on every call.
    */
   @Override
   public void randomDisplayTick(World world, IntPos3 pos, IBlockState2 state, Random rand)
   {
      if (isZero(rand.nextInt(intConstants[5])))
      {
         // Volume 0.5 and a pitch drawn from 0.8 to 1.2, with a false final flag; the sound name
         // comes from the second decrypted string.
         world.playSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, decodedStrings[intConstants[1]], 0.5F, rand.nextFloat() * 0.4F + 0.8F, intConstants[0] != 0);
      }

      for (int i = intConstants[0]; isLessThan(i, intConstants[6]); ++i)
      {
         double x = pos.getX() + rand.nextFloat();
         double y = pos.getY() + rand.nextFloat();
         double z = pos.getZ() + rand.nextFloat();
         // Each motion component starts in the range -0.25 to 0.25.
         double motionX = (rand.nextFloat() - 0.5) * 0.5;
         double motionY = (rand.nextFloat() - 0.5) * 0.5;
         double motionZ = (rand.nextFloat() - 0.5) * 0.5;
         // -1 or 1: which side of the block the particle starts on
         final int side = rand.nextInt(intConstants[4]) * intConstants[4] - intConstants[1];

         // With no matching block to the west or east, particles start a quarter block off-centre
         // on the X side and move outward along X; otherwise the same is done along Z.
         if (notSame(world.getBlockState(pos.west()).getBlock(), this) && notSame(world.getBlockState(pos.east()).getBlock(), this))
         {
            x = pos.getX() + 0.5 + 0.25 * side;
            motionX = rand.nextFloat() * 2.0F * side;
         }
         else
         {
            z = pos.getZ() + 0.5 + 0.25 * side;
            motionZ = rand.nextFloat() * 2.0F * side;
         }

         // An empty int array, since intConstants[0] is 0.
         world.spawnParticle(ParticleType.PORTAL, x, y, z, motionX, motionY, motionZ, new int[intConstants[0]]);
      }
   }

   @Override
   protected StateContainer createBlockState()
   {
      return new StateContainer(this, new NamedValueType[] { stateProperty });
   }

   /**
    * Tries an X-axis frame and then a Z-axis one, filling the first that measures as valid and
    * holds no Blocks.portal cells; returns true only when a frame was filled.
    */
   public boolean tryPlace(World world, IntPos3 pos)
   {
      final WireBlock.WireLine xLine = new WireBlock.WireLine(world, pos, EnumFacing.Axis.X);
      if ((isNonZero(xLine.hasValidShape() ? 1 : 0)) && (isZero(xLine.extraCount)))
      {
         xLine.placeShape();
         return intConstants[1] != 0;
      }
      else
      {
         final WireBlock.WireLine zLine = new WireBlock.WireLine(world, pos, EnumFacing.Axis.Z);
         if ((isNonZero(zLine.hasValidShape() ? 1 : 0)) && (isZero(zLine.extraCount)))
         {
            zLine.placeShape();
            return intConstants[1] != 0;
         }
         else
         {
            return intConstants[0] != 0;
         }
      }
   }

   /**
    * Measures the frame at pos and returns a ChunkFinder.SearchResult anchored at a top corner of
    * the opening, facing the side across the frame with fewer non-air cells.
    */
   public ChunkFinder.SearchResult computeShape(World world, IntPos3 pos)
   {
      // axis ends up as the axis at right angles to the measured line: Z when the X line is valid,
      // X when only the Z line is used.
      EnumFacing.Axis axis = EnumFacing.Axis.Z;
      WireLine line = new WireLine(world, pos, EnumFacing.Axis.X);
      final LoadingCache<IntPos3, Cell> cache = ChunkFinder.createCache(world, intConstants[1] != 0);
      if (isZero(line.hasValidShape() ? 1 : 0))
      {
         axis = EnumFacing.Axis.X;
         line = new WireLine(world, pos, EnumFacing.Axis.Z);
      }

      if (isZero(line.hasValidShape() ? 1 : 0))
      {
         // With no valid frame on either axis, a 1 by 1 by 1 result at pos facing north is
         // returned.
         return new ChunkFinder.SearchResult(pos, EnumFacing.NORTH, EnumFacing.UP, cache, intConstants[1], intConstants[1], intConstants[1]);
      }
      else
      {
         // One count of non-air cells per axis direction, indexed by ordinal.
         final int[] filledCounts = new int[EnumFacing.AxisDirection.values().length];
         final EnumFacing rotated = line.endDir.rotateYCCW();
         // topPos is the anchor raised to the top row of the opening, for example y plus 2 for a
         // frame three rows high.
         final IntPos3 topPos = line.anchor.up(line.getSteps() - intConstants[1]);
         final EnumFacing.AxisDirection[] directions = EnumFacing.AxisDirection.values();
         int directionCount = directions.length;

         int index;
         for (index = intConstants[0]; isLessThan(index, directionCount); ++index)
         {
            final EnumFacing.AxisDirection direction = directions[index];
            IntPos3 cornerPos;
            // The corner facing along rotated's direction is topPos; the other is the far end of
            // the top row, length minus 1 steps along endDir.
            if (isZero(isSame(rotated.getAxisDirection(), direction) ? 1 : 0))
            {
               cornerPos = topPos.stepAlong(line.endDir, line.getLength() - intConstants[1]);
            }
            else
            {
               cornerPos = topPos;
            }

            final ChunkFinder.SearchResult result = new ChunkFinder.SearchResult(cornerPos, EnumFacing.getFacingFromAxis(direction, axis), EnumFacing.UP, cache, line.getLength(), line.getSteps(), intConstants[1]);

            for (int column = intConstants[0]; isLessThan(column, line.getLength()); ++column)
            {
               for (int row = intConstants[0]; isLessThan(row, line.getSteps()); ++row)
               {
                  // Cells with a null getChunk() are not counted as filled.
                  final Cell matcher = result.getChunkAt(column, row, intConstants[1]);
                  if ((isNotNull(matcher.getChunk())) && (notSame(matcher.getChunk().getBlock().getMaterial(), Material.AIR)))
                  {
                     filledCounts[direction.ordinal()] += intConstants[1];
                  }
               }
            }
         }

         // Starting with POSITIVE and replacing only on a strictly smaller count means a tie keeps
         // POSITIVE.
         EnumFacing.AxisDirection bestDirection = EnumFacing.AxisDirection.POSITIVE;

         EnumFacing.AxisDirection[] candidates = EnumFacing.AxisDirection.values();
         directionCount = candidates.length;

         for (index = intConstants[0]; isLessThan(index, directionCount); ++index)
         {
            final EnumFacing.AxisDirection candidate = candidates[index];

            if (isLessThan(filledCounts[candidate.ordinal()], filledCounts[bestDirection.ordinal()]))
            {
               bestDirection = candidate;
            }
         }

         IntPos3 cornerPos;
         if (isSame(rotated.getAxisDirection(), bestDirection))
         {
            cornerPos = topPos;
         }
         else
         {
            cornerPos = topPos.stepAlong(line.endDir, line.getLength() - intConstants[1]);
         }

         return new ChunkFinder.SearchResult(cornerPos, EnumFacing.getFacingFromAxis(bestDirection, axis), EnumFacing.UP, cache, line.getLength(), line.getSteps(), intConstants[1]);
      }
   }

   /**
    * Measures the frame again along this block's axis and clears this cell to air when it fails.
    */
   @Override
   public void neighborChanged(World world, IntPos3 pos, IBlockState2 state, Block neighborBlock)
   {
      final EnumFacing.Axis axis = state.getValue(WireBlock.stateProperty);
      boolean intact;

      if (isSame(axis, EnumFacing.Axis.X))
      {
         final WireBlock.WireLine xLine = new WireBlock.WireLine(world, pos, EnumFacing.Axis.X);
         // Intact means a valid shape whose Blocks.portal count covers the whole opening; a 2 by 3
         // frame needs at least 6, so losing one cell gives 5 and removes this one.
         intact = (isNonZero(xLine.hasValidShape() ? 1 : 0)) && (!isLessThan(xLine.extraCount, xLine.getLength() * xLine.getSteps()));

         if (!intact)
         {
            world.setBlockState(pos, Blocks.air.getDefaultState());
         }
      }
      else if (isSame(axis, EnumFacing.Axis.Z))
      {
         final WireBlock.WireLine zLine = new WireBlock.WireLine(world, pos, EnumFacing.Axis.Z);
         intact = (isNonZero(zLine.hasValidShape() ? 1 : 0)) && (!isLessThan(zLine.extraCount, zLine.getLength() * zLine.getSteps()));

         if (!intact)
         {
            world.setBlockState(pos, Blocks.air.getDefaultState());
         }
      }
   }

   /**
    * Only entities neither riding nor ridden are passed to setPortal.
    */
   @Override
   public void onEntityCollided(World world, IntPos3 pos, IBlockState2 state, Entity entity)
   {
      if ((isNull(entity.ridingEntity)) && (isNull(entity.riddenByEntity)))
      {
         entity.setPortal(pos);
      }
   }

   /**
    * A thin slab: 0.25 thick across the axis and full width along it, so axis X spans x from 0 to
    * 1 and z from 0.375 to 0.625.
    */
   @Override
   public void setBoundsFromState(Lookup blockAccess, IntPos3 pos)
   {
      final EnumFacing.Axis axis = blockAccess.getPath(pos).getValue(WireBlock.stateProperty);
      float halfWidthX = 0.125F;
      float halfWidthZ = 0.125F;

      if (isSame(axis, EnumFacing.Axis.X))
      {
         halfWidthX = 0.5F;
      }

      if (isSame(axis, EnumFacing.Axis.Z))
      {
         halfWidthZ = 0.5F;
      }

      setBlockBounds(0.5F - halfWidthX, 0.0F, 0.5F - halfWidthZ, 0.5F + halfWidthX, 1.0F, 0.5F + halfWidthZ);
   }

   /**
    * Metadata is 1 for X and 2 for Z; getStateFromMeta reverses this by treating meta & 3 equal to
    * 2 as Z and every other value, including 0 and 3, as X.
    */
   @Override
   public int getMetaFromState(IBlockState2 state)
   {
      final EnumFacing.Axis axis = state.getValue(WireBlock.stateProperty);
      return WireBlock.getStateIndex(axis);
   }

   @Override
   public IBlockState2 getStateFromMeta(int meta)
   {
      return getDefaultState().withProperty(WireBlock.stateProperty, isEqual(meta & intConstants[7], intConstants[4]) ? EnumFacing.Axis.Z : EnumFacing.Axis.X);
   }

   /**
    * Any axis other than X or Z maps to 0.
    */
   public static int getStateIndex(EnumFacing.Axis axis)
   {
      return isSame(axis, EnumFacing.Axis.X) ? intConstants[1] : isSame(axis, EnumFacing.Axis.Z) ? intConstants[4] : intConstants[0];
   }

   /**
    * Base64-decodes the input into UTF-8 text, then XORs each character with the key character at
    * the same index modulo the key length, cycling through the key.
    */
   private static String xorDecode(String input, String key)
   {
      input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder result = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];

      for (final char c : input.toCharArray())
      {
         result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return result.toString();
   }

   /**
    * Derives an 8-byte DES key from the first 8 bytes of the key's MD5 digest, decrypts the Base64
    * input with it, and returns null after printing the stack trace on any exception.
    */
   private static String desDecrypt(String input, String key)
   {
      try
      {
         final MessageDigest md = MessageDigest.getInstance("MD5");
         final byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
         final byte[] desKeyBytes = Arrays.copyOf(keyBytes, intConstants[9]);

         final SecretKeySpec keySpec = new SecretKeySpec(desKeyBytes, "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(intConstants[4], keySpec);

         final byte[] decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
         final byte[] decrypted = cipher.doFinal(decoded);

         return new String(decrypted, StandardCharsets.UTF_8);
      }
      catch (final Exception e)
      {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Order matters: initFileData and initStrings index intConstants, and stateProperty needs
    * decodedStrings.
    */
   static
   {
      initIntConstants();
      initFileData();
      initStrings();
      stateProperty = EnumRegistry.ofElements(decodedStrings[intConstants[4]], EnumFacing.Axis.class, new EnumFacing.Axis[] { EnumFacing.Axis.X, EnumFacing.Axis.Z });
   }

   private static void initFileData()
   {
      // The encoded string table is carried in the source file name, between the marker characters.
      final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // Index 0 of the stack trace is this method's own frame, so the file name read is the one
      // this class was built from.
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initIntConstants()
   {
      intConstants = new int[10];
      intConstants[0] = 0;
      intConstants[1] = 1;
      intConstants[2] = 2000;
      intConstants[3] = 57;
      intConstants[4] = 2;
      intConstants[5] = 100;
      intConstants[6] = 4;
      intConstants[7] = 3;
      intConstants[8] = 5;
      intConstants[9] = 8;
   }

   /**
    * Decodes three strings from the first six table entries as (text, key) pairs: two with
    * xorDecode and the last with desDecrypt, then drops the encoded table.
    */
   private static void initStrings()
   {
      decodedStrings = new String[intConstants[7]];
      decodedStrings[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedStrings[intConstants[1]] = xorDecode(encodedStrings[intConstants[4]], encodedStrings[intConstants[7]]);
      decodedStrings[intConstants[4]] = desDecrypt(encodedStrings[intConstants[6]], encodedStrings[intConstants[8]]);
      encodedStrings = null;
   }

   /**
    * Measures an opening along one axis: it finds the bottom row, its width between obsidian side
    * columns and its height under an obsidian top row, leaving anchor null when any measurement is
    * out of range.
    */
   public static class WireLine
   {
      private final World world;

      private final EnumFacing.Axis shapeType;

      /**
       * startDir and endDir are the two ends of the row: east and west for X, north and south for
       * Z; scanning runs from the startDir end toward endDir.
       */
      private final EnumFacing startDir;

      private final EnumFacing endDir;

      /**
       * Number of interior columns, kept between 2 and 21 while anchor is non-null.
       */
      private int length;

      /**
       * Number of interior rows, kept between 3 and 21 while anchor is non-null.
       */
      private int steps;

      /**
       * Bottom interior cell at the startDir end; null means no valid opening was found.
       */
      private IntPos3 anchor;

      /**
       * Limits: 21 is the maximum width, height and downward search, 22 caps a scan, 2 is the
       * minimum width and 3 the minimum height.
       */
      private static int[] ints;

      private static void initIntConstants()
      {
         WireBlock.WireLine.ints = new int[6];
         WireBlock.WireLine.ints[0] = 0;
         WireBlock.WireLine.ints[1] = 21;
         WireBlock.WireLine.ints[2] = 1;
         WireBlock.WireLine.ints[3] = 2;
         WireBlock.WireLine.ints[4] = 22;
         WireBlock.WireLine.ints[5] = 3;
      }

      /**
       * Count of Blocks.portal cells seen by computeSteps, including cells in a row that later
       * fails.
       */
      private int extraCount = WireBlock.WireLine.ints[0];

      static
      {
         initIntConstants();
      }

      public WireLine(World world, IntPos3 pos, EnumFacing.Axis axis)
      {
         this.world = world;
         shapeType = axis;

         if (isSame(axis, EnumFacing.Axis.X))
         {
            startDir = EnumFacing.EAST;
            endDir = EnumFacing.WEST;
         }
         else
         {
            startDir = EnumFacing.NORTH;
            endDir = EnumFacing.SOUTH;
         }
         IntPos3 startPos;
         startPos = pos;

         // Drops pos onto the lowest open cell, going at most 21 blocks down and stopping at y 0.
         while ((isGreaterThan(pos.getY(), startPos.getY() - WireBlock.WireLine.ints[1])) && (isPositive(pos.getY())) && (isNonZero(isValidConnector(world.getBlockState(pos.down()).getBlock()) ? 1 : 0)))
         {
            pos = pos.down();
         }

         // scanDistance counts open cells up to the frame in startDir, so subtracting 1 gives the
         // last open cell; a result of 0 makes this -1 and leaves anchor null.
         final int offset = scanDistance(pos, startDir) - WireBlock.WireLine.ints[2];
         if (isNonNegative(offset))
         {
            anchor = pos.stepAlong(startDir, offset);
            length = scanDistance(anchor, endDir);
            // A width of 0 from a failed scan also lands here and clears the anchor.
            if ((!isAtLeast(length, WireBlock.WireLine.ints[3])) || (isGreaterThan(length, WireBlock.WireLine.ints[1])))
            {
               anchor = null;
               length = WireBlock.WireLine.ints[0];
            }
         }
         if (isNotNull(anchor))
         {
            steps = computeSteps();
         }
      }

      /**
       * Counts cells from startPos along direction that are open with obsidian beneath, for up to
       * 22 steps, and returns that count only when the cell where it stops is obsidian; otherwise
       * it returns 0.
       */
      protected int scanDistance(IntPos3 startPos, EnumFacing direction)
      {
         int distance = WireBlock.WireLine.ints[0];

         while (isLessThan(distance, WireBlock.WireLine.ints[4]))
         {
            final IntPos3 current = startPos.stepAlong(direction, distance);
            if (isZero(isValidConnector(world.getBlockState(current).getBlock()) ? 1 : 0))
            {
               break;
            }

            if (notSame(world.getBlockState(current.down()).getBlock(), Blocks.obsidian))
            {
               break;
            }

            ++distance;
         }

         final Block endBlock = world.getBlockState(startPos.stepAlong(direction, distance)).getBlock();
         // Example: two open cells over obsidian followed by an obsidian side return 2, whereas a
         // third open cell over stone stops at 2 and returns 0.
         return isSame(endBlock, Blocks.obsidian) ? distance : WireBlock.WireLine.ints[0];
      }

      /**
       * Raises steps row by row while every column is open and both ends of the row touch
       * obsidian; a full obsidian row must then lie directly above, or the height is discarded.
       */
      protected int computeSteps()
      {
         steps = WireBlock.WireLine.ints[0];

         // The label lets a failing cell end the whole row scan instead of only the column loop.
         scan:
         while (isLessThan(steps, WireBlock.WireLine.ints[1]))
         {
            for (int column = WireBlock.WireLine.ints[0]; isLessThan(column, length); ++column)
            {
               final IntPos3 cell = anchor.stepAlong(endDir, column).up(steps);
               Block block = world.getBlockState(cell).getBlock();

               if (isZero(isValidConnector(block) ? 1 : 0))
               {
                  break scan;
               }

               if (isSame(block, Blocks.portal))
               {
                  extraCount += WireBlock.WireLine.ints[2];
               }

               // Only the first and last columns check the frame sides; for a width of 1 only the
               // startDir side would be checked, but the constructor already rejects widths below
               // 2.
               if (isZero(column))
               {
                  block = world.getBlockState(cell.stepAlongOne(startDir)).getBlock();
                  if (notSame(block, Blocks.obsidian))
                  {
                     break scan;
                  }
               }
               else if (isEqual(column, length - WireBlock.WireLine.ints[2]))
               {
                  block = world.getBlockState(cell.stepAlongOne(endDir)).getBlock();
                  if (notSame(block, Blocks.obsidian))
                  {
                     break scan;
                  }
               }
            }

            ++steps;
         }

         // Any non-obsidian cell in the row above the opening zeroes steps, which the range check
         // below then rejects.
         for (int column = WireBlock.WireLine.ints[0]; isLessThan(column, length); ++column)
         {
            final IntPos3 cell = anchor.stepAlong(endDir, column).up(steps);
            final Block block = world.getBlockState(cell).getBlock();
            if (notSame(block, Blocks.obsidian))
            {
               steps = WireBlock.WireLine.ints[0];
               break;
            }
         }

         // Out-of-range heights clear anchor, length and steps, so hasValidShape fails afterwards.
         if ((!isLessOrEqual(steps, WireBlock.WireLine.ints[1])) || (isLessThan(steps, WireBlock.WireLine.ints[5])))
         {
            anchor = null;
            length = WireBlock.WireLine.ints[0];
            steps = WireBlock.WireLine.ints[0];
         }

         return steps;
      }

      /**
       * Open means air material, fire or Blocks.portal; any other block ends a scan.
       */
      protected boolean isValidConnector(Block block)
      {
         return !((notSame(block.blockMaterial, Material.AIR)) && (notSame(block, Blocks.fire)) && (!isSame(block, Blocks.portal)));
      }

      /**
       * Rechecks every range together, so a line whose constructor cleared anchor always reports
       * false here.
       */
      public boolean hasValidShape()
      {
         return (isNotNull(anchor)) && (isAtLeast(length, WireBlock.WireLine.ints[3])) && (isLessOrEqual(length, WireBlock.WireLine.ints[1])) && (isAtLeast(steps, WireBlock.WireLine.ints[5])) && (isLessOrEqual(steps, WireBlock.WireLine.ints[1]));
      }

      /**
       * Fills every cell of the opening, bottom row first, with Blocks.portal carrying this line's
       * axis, passing 2 as the update flag.
       */
      public void placeShape()
      {
         for (int column = WireBlock.WireLine.ints[0]; isLessThan(column, length); ++column)
         {
            final IntPos3 base = anchor.stepAlong(endDir, column);

            for (int row = WireBlock.WireLine.ints[0]; isLessThan(row, steps); ++row)
            {
               world.setBlockState(base.up(row), Blocks.portal.getDefaultState().withProperty(WireBlock.stateProperty, shapeType), WireBlock.WireLine.ints[3]);
            }
         }
      }

      public int getSteps()
      {
         return steps;
      }

      public int getLength()
      {
         return length;
      }
   }
}
