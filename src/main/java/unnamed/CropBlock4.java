/*
 * A base block for the two liquids, water and lava, whose state holds one AGE level from 0 to 15.
 * The static initializer runs in a fixed order: it fills an integer table, reads encrypted text
 * pieces from the source file name in the stack trace, decrypts them into a string table, and then
 * builds AGE. Nearly every method reads values through that table. Flow is computed by comparing
 * the decay level of horizontal neighbours. Lava that touches water hardens into obsidian or
 * cobblestone. Other methods handle rendering, light, sounds and particles.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class CropBlock4 extends Block {
   /**
    * Filled by initConstants and indexed by every other method, so it must be filled before
    * anything else reads it.
    */
   private static int[] constants;
   /**
    * The strings array keeps the decrypted texts, indexed through constants. The encr array holds
    * the raw pieces only during static initialization and is cleared afterwards.
    */
   private static String[] strings, encr;
   public static final IntRange AGE;

   static {
      // The order matters: initStrings indexes both constants and encr, and AGE needs strings[6].
      // Any other order throws a NullPointerException while the class loads.
      initConstants();
      initEncryptedStrings();
      initStrings();
      // The property is named by strings[6] and spans constants[0] to constants[17], that is 0 to
      // 15.
      AGE = IntRange.ofRange(strings[constants[16]], constants[0], constants[17]);
   }

   protected CropBlock4(Material material) {
      super(material);
      setDefaultState(this.blockState.getDefaultState().withProperty(AGE, Integer.valueOf(constants[0])));
      setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
      // Since constants[1] is 1, random ticking is switched on.
      this.setTickRandomly(constants[1] != 0);
   }

   @Override
   public int tickRate(Random rand) {
      return constants[0];
   }

   @Override
   public AxisAlignedBB2 createTileEntity(World world, IntPos3 pos, IBlockState2 state) {
      return null;
   }

   @Override
   public EnumBlockRenderType getBlockRenderLayer() {
      return this.material == Material.WATER ? EnumBlockRenderType.TRANSLUCENT : EnumBlockRenderType.SOLID;
   }

   // true if a neighbour on the same level is neither this liquid nor a full block
   public boolean canGrow(Lookup world, IntPos3 pos) {
      // Scans a 3x3 square at the same height with x and z from -1 to 1, the block's own position
      // included. It returns true at the first block whose material differs from this one and that
      // is not a full block. For example, a lava block with air beside it returns true.
      for(int x = constants[4]; x <= constants[1]; ++x) {
         for(int z = constants[4]; z <= constants[1]; ++z) {
            IBlockState2 state = world.getPath(pos.offset(x, constants[0], z));
            Block block = state.getBlock();
            Material blockMaterial = block.getMaterial();
            if(blockMaterial != this.material && !block.isFullBlock()) {
               return constants[1] != 0;
            }
         }
      }
      return constants[0] != 0;
   }

   @Override
   public boolean canGrow(IBlockState2 state, boolean hitIfLiquid) {
      // Returns true only when hitIfLiquid is set and the age is 0.
      return hitIfLiquid && state.getValue(AGE).intValue() == 0 ? constants[1] != 0 : constants[0] != 0;
   }

   @Override
   public Item getItemDropped(IBlockState2 state, Random rand, int fortune) {
      return null;
   }

   /**
    * Maps the material to its flowing block; any other material throws with strings[4] as the
    * message.
    */
   public static CropBlock2 getCropBlock(Material material) {
      if (material == Material.WATER) {
         return Blocks.flowingWater;
      }
      if (material == Material.LAVA) {
         return Blocks.flowingLava;
      }
      throw new IllegalArgumentException(strings[constants[14]]);
   }

   /**
    * Same mapping to the still block; an unknown material throws with strings[5].
    */
   public static SpreadingGrassBlock getLayer(Material material) {
      if (material == Material.WATER) {
         return Blocks.water;
      }
      if (material == Material.LAVA) {
         return Blocks.lava;
      }
      throw new IllegalArgumentException(strings[constants[5]]);
   }

   protected int getDecay(Lookup world, IntPos3 pos) {
      // Returns the AGE at pos when that block has this block's material, otherwise -1
      // (constants[4]). Callers treat a negative result as "not this liquid".
      return world.getPath(pos).getBlock().getMaterial() == this.material ? world.getPath(pos).getValue(AGE).intValue() : constants[4];
   }

   public static double getAngleToward(Lookup world, IntPos3 pos, Material material) {
      Vector3 vec3 = getCropBlock(material).getFlowVector(world, pos);
      // Returns -1000 when the flow has no horizontal part, otherwise atan2(z, x) minus a quarter
      // turn. For example, flow (1, 0, 0) gives 0 - 1.5708 = -1.5708.
      return vec3.x == 0.0 && vec3.z == 0.0 ? -1000.0 : FastMath.atan2(vec3.z, vec3.x) - 1.5707963267948966;
   }

   // lava touching water from the side or above hardens into obsidian or cobblestone
   public boolean checkSurroundings(World world, IntPos3 pos, IBlockState2 state) {
      // Only lava reacts; for water the method returns false.
      if(this.material == Material.LAVA) {
         boolean touchesWater = constants[0] != 0;
         for(EnumFacing facing: EnumFacing.values()) {
            // Checks up and the four horizontal faces, stopping at the first one that holds water.
            if(facing != EnumFacing.DOWN && world.getBlockState(pos.stepAlongOne(facing)).getBlock().getMaterial() == Material.WATER) {
               touchesWater = constants[1] != 0;
               break;
            }
         }
         if(touchesWater) {
            Integer age = state.getValue(AGE);
            // Age 0 becomes obsidian and ages 1 to 4 (constants[14]) become cobblestone. Higher
            // ages stay lava, and the method returns true only when the block was replaced.
            if(age == 0) {
               world.setBlockState(pos, Blocks.obsidian.getDefaultState());
               this.spawnParticles(world, pos);
               return constants[1] != 0;
            }
            if(age <= constants[14]) {
               world.setBlockState(pos, Blocks.cobblestone.getDefaultState());
               this.spawnParticles(world, pos);
               return constants[1] != 0;
            }
         }
      }
      return constants[0] != 0;
   }

   @Override
   public void onBlockAdded(World world, IntPos3 pos, IBlockState2 state) {
      // Hardening is checked on placement and, through neighborChanged, whenever a neighbour
      // changes.
      this.checkSurroundings(world, pos, state);
   }

   @Override
   public void neighborChanged(World world, IntPos3 pos, IBlockState2 state, Block neighborBlock) {
      this.checkSurroundings(world, pos, state);
   }

   @Override
   public boolean shouldSideBeRendered(Lookup world, IntPos3 pos, EnumFacing side) {
      // Faces against the same material are hidden. Otherwise the top face is drawn, and the
      // superclass decides the other sides.
      return world.getPath(pos).getBlock().getMaterial() == this.material ? constants[0] != 0 : (side == EnumFacing.UP ? constants[1] != 0 : super.shouldSideBeRendered(world, pos, side));
   }

   @Override
   public int getStrongPower(Lookup world, IntPos3 pos, int pass) {
      // Water samples brightness through LightSampler; lava returns constants[2], which is
      // 16777215.
      return this.material == Material.WATER ? LightSampler.sampleBrightness(world, pos) : constants[2];
   }

   protected void spawnParticles(World world, IntPos3 pos) {
      double x = pos.getX();
      double y = pos.getY();
      double z = pos.getZ();
      // Plays sound strings[3] at the block centre. Its pitch is 2.6 plus the difference of two
      // random floats times 0.8, so it falls between 1.8 and 3.4.
      world.playSound(x + 0.5, y + 0.5, z + 0.5, strings[constants[15]], 0.5f, 2.6f + (world.rand.nextFloat() - world.rand.nextFloat()) * 0.8f);
      // Eight large smoke puffs (constants[3]) are spread at random over x and z, 1.2 above the
      // block base.
      for(int i = constants[0]; i < constants[3]; ++i) {
         world.spawnParticle(ParticleType.SMOKE_LARGE, x + Math.random(), y + 1.2, z + Math.random(), 0.0, 0.0, 0.0, new int[constants[0]]);
      }
   }

   @Override
   public int getLightValue(World world) {
      // The light value is 0 by default and 5 for water. For lava it is 10 when the world's
      // provider has no sky, otherwise 30.
      int code = constants[0];
      if(this.material == Material.WATER) {
         code = constants[5];
      }
      else if(this.material == Material.LAVA) {
         code = world.provider.getHasNoSky() ? constants[6] : constants[7];
      }
      return code;
   }

   @Override
   public void randomDisplayTick(World world, IntPos3 pos, IBlockState2 state, Random rand) {
      double x = pos.getX();
      double y = pos.getY();
      double z = pos.getZ();
      if (this.material == Material.WATER) {
         int age = state.getValue(AGE).intValue();
         // Water of age 1 to 7 plays sound strings[0] with a 1 in 64 chance. At age 0 or 8 and
         // above it instead spawns a suspended particle with a 1 in 10 chance.
         if (age > 0 && age < constants[3]) {
            if(rand.nextInt(constants[10]) == 0) {
               world.playSound(x + 0.5, y + 0.5, z + 0.5, strings[constants[0]], rand.nextFloat() * 0.25f + 0.75f, rand.nextFloat() * 1.0f + 0.5f, constants[0] != 0);
            }
         } else if(rand.nextInt(constants[6]) == 0) {
            world.spawnParticle(ParticleType.SUSPENDED, x + rand.nextFloat(), y + rand.nextFloat(), z + rand.nextFloat(), 0.0, 0.0, 0.0, new int[constants[0]]);
         }
      }
      // Lava effects need air above the block that is not a full cube.
      if (this.material == Material.LAVA && world.getBlockState(pos.up()).getBlock().getMaterial() == Material.AIR && !world.getBlockState(pos.up()).getBlock().isFullCube()) {
         // With a 1 in 100 chance, spawns a lava particle at the block's top (maxY) and plays
         // sound strings[1] there. Independently, with a 1 in 200 chance, it plays strings[2] at
         // the block corner.
         if(rand.nextInt(constants[11]) == 0) {
            double particleX = x + rand.nextFloat();
            double particleY = y + this.maxY;
            double particleZ = z + rand.nextFloat();
            world.spawnParticle(ParticleType.LAVA, particleX, particleY, particleZ, 0.0, 0.0, 0.0, new int[constants[0]]);
            world.playSound(particleX, particleY, particleZ, strings[constants[1]], 0.2f + rand.nextFloat() * 0.2f, 0.9f + rand.nextFloat() * 0.15f, constants[0] != 0);
         }
         if(rand.nextInt(constants[12]) == 0) {
            world.playSound(x, y, z, strings[constants[13]], 0.2f + rand.nextFloat() * 0.2f, 0.9f + rand.nextFloat() * 0.15f, constants[0] != 0);
         }
      }
      // drips below the block when the space under the supporting block is open
      if(rand.nextInt(constants[6]) == 0 && World.hasSolidTopSurface(world, pos.down())) {
         // Looks two blocks down (constants[13] is 2). It drips only when that spot neither blocks
         // movement nor is liquid, and only if the block directly below has a solid top.
         Material belowMaterial = world.getBlockState(pos.down(constants[13])).getBlock().getMaterial();
         if (!belowMaterial.blocksMovement() && !belowMaterial.isLiquid()) {
            double dripX = x + rand.nextFloat();
            // A drop at y - 1.05 appears just under the supporting block.
            double dripY = y - 1.05;
            double dripZ = z + rand.nextFloat();
            if(this.material == Material.WATER) {
               world.spawnParticle(ParticleType.DRIP_WATER, dripX, dripY, dripZ, 0.0, 0.0, 0.0, new int[constants[0]]);
            } else {
               world.spawnParticle(ParticleType.DRIP_LAVA, dripX, dripY, dripZ, 0.0, 0.0, 0.0, new int[constants[0]]);
            }
         }
      }
   }

   @Override
   public int getPackedLightmapCoords(Lookup world, IntPos3 pos) {
      // The low byte of a packed level is kept as blockLight and the byte at bit 16 as skyLight.
      // Each channel takes the larger value from this block or the block above. For example,
      // 0x000A0003 and 0x00050007 give block 7 and sky 10, so the result is 0x000A0007.
      int light = world.getLevel(pos, constants[0]);
      int lightAbove = world.getLevel(pos.up(), constants[0]);
      int blockLight = light & constants[8];
      int blockLightAbove = lightAbove & constants[8];
      int skyLight = light >> constants[9] & constants[8];
      int skyLightAbove = lightAbove >> constants[9] & constants[8];
      return (blockLight > blockLightAbove ? blockLight : blockLightAbove) | ((skyLight > skyLightAbove ? skyLight : skyLightAbove) << constants[9]);
   }

   @Override
   public boolean isFullCube() {
      return constants[0] != 0;
   }

   @Override
   public boolean isSolid() {
      return constants[0] != 0;
   }

   @Override
   public boolean canBeReplaced(Lookup world, IntPos3 pos) {
      // True for every material except lava.
      return (this.material != Material.LAVA) & constants[1] != 0;
   }

   @Override
   public boolean canConnectTo(Lookup world, IntPos3 pos, EnumFacing side) {
      // A neighbour of the same material gives false and the UP side gives true. Otherwise ice
      // gives false, and anything else defers to the superclass.
      Material blockMaterial = world.getPath(pos).getBlock().getMaterial();
      if (blockMaterial == this.material) {
         return constants[0] != 0;
      }
      if (side == EnumFacing.UP) {
         return constants[1] != 0;
      }
      if (blockMaterial == Material.ICE) {
         return constants[0] != 0;
      }
      return super.canConnectTo(world, pos, side);
   }

   @Override
   public int getRenderType() {
      return constants[1];
   }

   @Override
   protected StateContainer createBlockState() {
      // AGE is the only property in the state container.
      return new StateContainer(this, new NamedValueType[] { AGE });
   }

   @Override
   public int getMetaFromState(IBlockState2 state) {
      // Meta is the age itself, which fits because AGE stays within 0 to 15.
      return state.getValue(AGE);
   }

   @Override
   public IBlockState2 getStateFromMeta(int meta) {
      return this.getDefaultState().withProperty(AGE, meta);
   }

   public static float getGrowthFraction(int n) {
      // Ages of 8 and above are treated as 0, and the result is (n + 1) / 9. For example, age 3
      // gives 4/9 ≈ 0.444, and age 8 gives 1/9.
      if(n >= constants[3]) {
         n = constants[0];
      }
      return (n + constants[1]) / 9.0f;
   }

   @Override
   public Vector3 collisionRayTrace(World world, IntPos3 pos, Entity entity, Vector3 motion) {
      // Adds this block's normalized flow vector to the entity's motion.
      return motion.plus(this.getFlowVector(world, pos));
   }

   protected int getFlowDecay(Lookup world, IntPos3 pos) {
      int decay = this.getDecay(world, pos);
      // Ages of 8 and above count as decay 0, while -1 for a different material passes through
      // unchanged.
      return decay >= constants[3] ? constants[0] : decay;
   }

   protected Vector3 getFlowVector(Lookup world, IntPos3 pos) {
      Vector3 vec3 = new Vector3(0.0, 0.0, 0.0);
      int decay = this.getFlowDecay(world, pos);
      // Each horizontal neighbour adds its unit direction times (its decay minus this decay).
      // Liquid is therefore pushed toward neighbours with higher decay.
      for (EnumFacing facing: EnumFacing.Plane.HORIZONTAL) {
         IntPos3 neighbor = pos.stepAlongOne(facing);
         int neighborDecay = this.getFlowDecay(world, neighbor);
         // When the neighbour is not this liquid and does not block movement, the block below it
         // is used instead, with strength neighbourDecay - (decay - 8). For example, decay 2 with
         // decay 0 below the neighbour gives 0 - (2 - 8) = 6.
         if(neighborDecay < 0) {
            if (!world.getPath(neighbor).getBlock().getMaterial().blocksMovement()) {
               neighborDecay = this.getFlowDecay(world, neighbor.down());
               if (neighborDecay >= 0) {
                  int strength = neighborDecay - (decay - constants[3]);
                  vec3 = vec3.plus((neighbor.getX() - pos.getX()) * strength, (neighbor.getY() - pos.getY()) * strength, (neighbor.getZ() - pos.getZ()) * strength);
               }
            }
         }
         else if (neighborDecay >= 0) {
            int strength = neighborDecay - decay;
            vec3 = vec3.plus((neighbor.getX() - pos.getX()) * strength, (neighbor.getY() - pos.getY()) * strength, (neighbor.getZ() - pos.getZ()) * strength);
         }
      }
      // falling liquid next to a blocked side is pulled downwards
      if(world.getPath(pos).getValue(AGE) >= constants[3]) {
         for (EnumFacing facing: EnumFacing.Plane.HORIZONTAL) {
            IntPos3 neighbor = pos.stepAlongOne(facing);
            if (this.canConnectTo(world, neighbor, facing) || this.canConnectTo(world, neighbor.up(), facing)) {
               // The horizontal part is normalized before -6 is added to y, so the final
               // normalized vector points mostly downward.
               vec3 = vec3.normalized().plus(0.0, -6.0, 0.0);
               break;
            }
         }
      }
      return vec3.normalized();
   }

   private static void initEncryptedStrings() {
      // The top stack frame is this method, so its file name is the source file name recorded for
      // the class.
      StackTraceElement[] stackTrace = new Exception().getStackTrace();
      String s = stackTrace[0].getFileName();
      // Keeps the text between the first "ä" and the last "ü" and splits it on "ö". Substring
      // throws if those markers are absent.
      s = s.substring(s.indexOf("ä") + 1, s.lastIndexOf("ü"));
      encr = s.split("ö");
   }

   private static void initStrings() {
      // Seven slots (constants[18]). Each slot is filled from a payload and key pair taken from
      // encr pieces 0 to 13 in turn.
      strings = new String[constants[18]];
      strings[constants[0]] = decryptBlowfish(encr[constants[0]], encr[constants[1]]);
      strings[constants[1]] = decryptDes(encr[constants[13]], encr[constants[15]]);
      strings[constants[13]] = decryptXor(encr[constants[14]], encr[constants[5]]);
      strings[constants[15]] = decryptBlowfish(encr[constants[16]], encr[constants[18]]);
      strings[constants[14]] = decryptDes(encr[constants[3]], encr[constants[19]]);
      strings[constants[5]] = decryptDes(encr[constants[6]], encr[constants[20]]);
      strings[constants[16]] = decryptXor(encr[constants[21]], encr[constants[22]]);
      encr = null;
   }

   private static String decryptBlowfish(String enc, String k) {
      try {
         // The Blowfish key is the 16-byte MD5 of the key text. Mode constants[13] is 2,
         // Cipher.DECRYPT_MODE, and the payload is Base64. Any exception is printed and yields
         // null for that slot.
         SecretKeySpec skeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(k.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[13], skeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String enc, String k) {
      try {
         // The DES key is the first 8 bytes (constants[3]) of the MD5 of the key text.
         SecretKeySpec skeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(k.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[13], skeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
   
   private static String decryptXor(String enc, String key) {
      // After Base64 decoding, each character is XORed with the key character at j modulo the key
      // length. With a 3-character key, the fifth character (j = 4) uses keyCh[1].
      String s = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder r = new StringBuilder();
      char[] keyCh = key.toCharArray();
      int j = constants[0];
      for(char c : s.toCharArray()) {
         r.append((char) (c ^ keyCh[j % keyCh.length]));
         j += 1;
      }
      return String.valueOf(r);
   }

   private static void initConstants() {
      // Twenty-three entries, indices 0 to 22, which every other method reads.
      constants = new int[23];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 16777215;
      constants[3] = 8;
      constants[4] = -1;
      constants[5] = 5;
      constants[6] = 10;
      constants[7] = 30;
      constants[8] = 255;
      constants[9] = 16;
      constants[10] = 64;
      constants[11] = 100;
      constants[12] = 200;
      constants[13] = 2;
      constants[14] = 4;
      constants[15] = 3;
      constants[16] = 6;
      constants[17] = 15;
      constants[18] = 7;
      constants[19] = 9;
      constants[20] = 11;
      constants[21] = 12;
      constants[22] = 13;
   }
}
