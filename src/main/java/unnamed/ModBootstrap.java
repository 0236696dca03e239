/*
 * Registers the game's blocks, items and registries once, then puts one dispense behaviour per
 * item into DispenserBlock.dispenseBehaviors. These behaviours spawn entities, place or take up
 * fluids, set blocks and place heads in front of a dispenser. The static initializer must run its
 * steps in order: the int constants first, because readFileNameParts and decodeStrings index with
 * them, then the parts cut from the source file name, then decodeStrings, which turns them into
 * two stream names with Blowfish. start() is guarded by the static started flag, wraps System.out
 * and System.err in LogPrintStream only when debug logging is on, and then runs the registration
 * calls in a fixed order ending with registerBehaviors.
 */
package unnamed;

import net.minecraft.util.StringUtils;
import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.mojang.authlib.GameProfile;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModBootstrap {
   /**
    * Captured before any redirect, so log() keeps writing to the original console even after
    * redirectStreams replaces System.out.
    */
   private static final PrintStream stdout;
   /**
    * Two entries filled by decodeStrings: index 0 names the stderr LogPrintStream and index 1 the
    * stdout one.
    */
   private static String[] decodedStrings;
   /**
    * Built by initConstants as {1, 0, 2, 3}. Every index, flag and cipher mode in the outer class
    * is read from here, so it must be filled before anything else in the static block.
    */
   private static int[] constants;
   /**
    * False after class load, because constants[1] is 0. start() sets it true before any
    * registration runs, so a second or re-entrant call returns at once.
    */
   private static boolean started;
   private static final Logger logger;
   /**
    * Pieces cut from the source file name. At least four are needed, and the array is set to null
    * once decodeStrings has used them.
    */
   private static String[] encodedParts;

   static {
      // Order matters: readFileNameParts and decodeStrings both index constants, so running either
      // of them first would throw a NullPointerException.
      initConstants();
      readFileNameParts();
      decodeStrings();
      stdout = System.out;
      started = constants[1] != 0;
      // The logger is created last; start() only uses it for its debug check.
      logger = LogManager.getLogger();
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   public static boolean isStarted() {
      return started;
   }

   /**
    * Sets started before the registration calls, so any nested call to start() returns instead of
    * registering twice. Block, BlockSetup, Item and ObjectRegistry are initialised before
    * registerBehaviors, which reads items and registry entries such as Items.arrow and
    * RegistryBootstrap.registryEntry192.
    */
   public static void start() {
      if (isNonZero(started ? 1 : 0)) {
         return;
      }
      started = constants[0] != 0;
      // Streams are wrapped only when debug logging is enabled. Otherwise System.out and
      // System.err are left as they were.
      if (isNonZero(logger.isDebugEnabled() ? 1 : 0)) {
         redirectStreams();
      }
      Block.registerBlocks();
      BlockSetup.init();
      Item.registerItems();
      ObjectRegistry.initRegistries();
      registerBehaviors();
   }

   // The encrypted string parts are carried in the source file name between the marker characters.
   private static void readFileNameParts() {
      // A fresh Exception's trace begins at this method, so frame constants[1] (0) gives this
      // frame's file name. If "ü" is missing from it, lastIndexOf returns -1 and substring throws.
      String fileName = new Exception().getStackTrace()[constants[1]].getFileName();

      // constants[0] is 1, so the first "ä" itself is skipped. For example, a name containing
      // äAöBöCöDü yields the parts [A, B, C, D].
      encodedParts = fileName.substring(fileName.indexOf("ä") + constants[0],
         fileName.lastIndexOf("ü")).split("ö");
   }

   /**
    * Values: [0] = 1. [1] = 0, because (0xf1 ^ 0xb2) and (0xfa ^ 0xb9) are both 0x43 and x & ~x is
    * 0. [2] = 1 << 1 = 2. [3] = 3.
    */
   private static void initConstants() {
      constants = new int[4];
      constants[0] = " ".length();
      constants[1] = (0xf1 ^ 0xb2) & ~(0xfa ^ 0xb9);
      constants[2] = " ".length() << " ".length();
      constants[3] = "   ".length();
   }

   /**
    * Each put maps an item to the single object that dispenses it, and a later put for the same
    * key would replace an earlier one. Several anonymous classes keep their own static constants
    * array. Java runs a class's static initializer before any instance initializer, so instance
    * fields such as started can read constants even when it is declared below them.
    */
   static void registerBehaviors() {
      DispenserBlock.dispenseBehaviors.put(Items.arrow, new AbstractShadowFeature() {
         private static int[] constants;

         static {
            initConstants();
         }

         private static void initConstants() {
            constants = new int[1];
            constants[0] = " ".length();
         }

         @Override
         protected Projectile createShadow(World world, Vector3 point) {
            MotionEntity entity = new MotionEntity(world, point.x, point.y, point.z);
            // pickupStatus is set to constants[0], which is 1.
            entity.pickupStatus = constants[0];
            return entity;
         }
      });
      DispenserBlock.dispenseBehaviors.put(Items.egg, new AbstractShadowFeature() {
         @Override
         protected Projectile createShadow(World world, Vector3 point) {
            return new SmokeEntity(world, point.x, point.y, point.z);
         }
      });
      DispenserBlock.dispenseBehaviors.put(Items.snowball, new AbstractShadowFeature() {
         @Override
         protected Projectile createShadow(World world, Vector3 point) {
            return new ArrowEntity(world, point.x, point.y, point.z);
         }
      });
      DispenserBlock.dispenseBehaviors.put(Items.experienceBottle, new AbstractShadowFeature() {
         @Override
         protected Projectile createShadow(World world, Vector3 point) {
            return new OrbSpawnerEntity(world, point.x, point.y, point.z);
         }

         @Override
         protected float getShadowStrength() {
            // Strength is scaled by 1.25 and radius by 0.5 relative to the superclass values. For
            // example, a base strength of 0.8 gives 1.0, and a base radius of 6 gives 3.
            return super.getShadowStrength() * 1.25F;
         }

         @Override
         protected float getShadowRadius() {
            return super.getShadowRadius() * 0.5F;
         }
      });
      DispenserBlock.dispenseBehaviors.put(Items.aura, new BehaviorBase() {
         private static boolean isNonZero(int i) {
            return i != 0;
         }

         // A new anonymous AbstractShadowFeature is built for each dispense when the metadata bit is set.
         @Override
         public ItemStack2 tickEntity(Locatable2 context, ItemStack2 stack) {
            // The anonymous class captures the stack parameter, and createShadow passes
            // stack.copy() rather than stack itself to the AuraEffect. A new object is built on
            // every call.
            if (isNonZero(AuraItem.hasBit(stack.getMetadata()) ? 1 : 0)) {
               return new AbstractShadowFeature() {
                  @Override
                  protected float getShadowRadius() {
                     return super.getShadowRadius() * 0.5F;
                  }
                  @Override
                  protected Projectile createShadow(World world, Vector3 point) {
                     return new AuraEffect(world, point.x, point.y, point.z, stack.copy());
                  }
                  @Override
                  protected float getShadowStrength() {
                     return super.getShadowStrength() * 1.25F;
                  }
               }.tickEntity(context, stack);
            } else {
               // Without the bit, dispensing falls back to defaultBehavior with the unchanged
               // stack.
               return defaultBehavior.tickEntity(context, stack);
            }
         }
      });
      DispenserBlock.dispenseBehaviors.put(Items.spawnEgg, new ItemDropAction() {
         private static int[] constants;

         static {
            initConstants();
         }

         @Override
         public ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
            // The spawn point is one block out along the facing on x and z. y is the dispenser
            // block's own base plus 0.2 and ignores the facing, so a dispenser facing up or down
            // still spawns at its own height.
            EnumFacing facing2 = DispenserBlock.getFacing(context.light());

            double x = context.centerX() + facing2.getOffsetX();
            double y = context.pos().getY() + 0.2F;
            double z = context.centerZ() + facing2.getOffsetZ();
            // The stack metadata is passed to ItemSpawnEgg.spawnCreature. A null result fails the
            // instanceof test, so the cast below is never attempted on it.
            Entity entity = ItemSpawnEgg.spawnCreature(context.world(), stack.getMetadata(), x, y, z);
            // A custom name is applied only to Entity3 results and only when stack.hasDisplayName() is true.
            if (isNonZero(entity instanceof EntityLivingBase ? 1 : 0) && isNonZero(stack.hasDisplayName() ? 1 : 0)) {
               ((EntityLiving) entity).setCustomNameTag(stack.getDisplayName());
            }

            // One item is removed whether or not a creature was spawned.
            stack.splitStack(constants[0]);
            return stack;
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }

         private static void initConstants() {
            constants = new int[1];
            constants[0] = " ".length();
         }
      });
      DispenserBlock.dispenseBehaviors.put(Items.fireworks, new ItemDropAction() {
         private static int[] constants;

         static {
            initConstants();
         }

         @Override
         protected void sendPacket(Locatable2 context) {
            // Plays event constants[1] (1002) with data constants[2] (0) at the dispenser.
            context.world().playEvent(constants[1], context.pos(), constants[2]);
         }

         private static void initConstants() {
            constants = new int[3];
            constants[0] = " ".length();
            // + binds tighter than <<, so 466 + 27 - 325 + 333 = 501 is computed first and then
            // shifted, giving 1002.
            constants[1] = 466 + 27 - 325 + 333 << " ".length();
            // Both operands of the outer & reduce to ((39 << 2) ^ 183) << 1 = 43 << 1 = 86, and 86
            // & (86 ^ -1) is 86 & ~86, so constants[2] is 0.
            constants[2] = ((0x1a ^ 0x3d) << (" ".length() << " ".length()) ^ 139 + 78 - 88 + 54)
               << " ".length()
               & (
               ((0x32 ^ 0x23) << "   ".length() ^ 160 + 64 - 89 + 28) << " ".length() ^ -" ".length()
            );
         }

         @Override
         public ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
            EnumFacing facing2 = DispenserBlock.getFacing(context.light());
            // Same placement as the spawn egg: one block out on x and z, and the dispenser base
            // plus 0.2 on y.
            double x = context.centerX() + facing2.getOffsetX();
            double y = context.pos().getY() + 0.2F;
            double z = context.centerZ() + facing2.getOffsetZ();
            ProjectileEntity2 entity = new ProjectileEntity2(context.world(), x, y, z, stack);
            context.world().spawnEntity(entity);
            stack.splitStack(constants[0]);
            return stack;
         }
      });
      DispenserBlock.dispenseBehaviors.put(Items.fireCharge, new ItemDropAction() {
         private static int[] constants;

         static {
            initConstants();
         }

         @Override
         public ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
            EnumFacing facing = DispenserBlock.getFacing(context.light());

            // Starts from the dispenser's dispense position pushed 0.3 along the facing. For
            // example, facing +x adds 0.3 to x only.
            Vector3 position = DispenserBlock.getPosition(context);
            double x = position.x + facing.getOffsetX() * 0.3F;
            double y = position.y + facing.getOffsetY() * 0.3F;
            double z = position.z + facing.getOffsetZ() * 0.3F;
            World world = context.world();
            Random random = world.rand;

            // Each axis takes the facing's unit component plus Gaussian noise scaled to a standard
            // deviation of 0.05, so successive shots spread slightly around the facing direction.
            double velocityX = random.nextGaussian() * 0.05 + facing.getOffsetX();
            double velocityY = random.nextGaussian() * 0.05 + facing.getOffsetY();
            double velocityZ = random.nextGaussian() * 0.05 + facing.getOffsetZ();
            world.spawnEntity(new EntityXpOrb(world, x, y, z, velocityX, velocityY, velocityZ));
            stack.splitStack(constants[0]);
            return stack;
         }

         private static void initConstants() {
            constants = new int[3];
            constants[0] = " ".length();
            // (0x21 ^ 0xe) is 47, and 47 << 2 is 188. Then 188 + 685 - 613 + 749 = 1009.
            constants[1] = ((0x21 ^ 0xe) << (" ".length() << " ".length())) + (401 + 441 - 659 + 502)
               - (352 + 252 - 222 + 231) + (435 + 469 - 724 + 569);
            // & binds tighter than ^, so the left side is (0x33 & ~0x33) ^ 0xb = 11, and 11 << 3
            // is 88. The right side is 88 ^ -1, so constants[2] = 88 & ~88 = 0.
            constants[2] = ((0x29 ^ 0x1a) & ~(0x3a ^ 9) ^ (0x1c ^ 0x17)) << "   ".length() & (
               ((0x85 ^ 0x8a) << (" ".length() << " ".length()) ^ (0xa2 ^ 0x95)) << "   ".length() ^ -" ".length()
            );
         }

         @Override
         protected void sendPacket(Locatable2 context) {
            // Event 1009 with data 0.
            context.world().playEvent(constants[1], context.pos(), constants[2]);
         }
      });
      DispenserBlock.dispenseBehaviors.put(Items.boat, new ItemDropAction() {
         private static int[] constants;

         static {
            initConstants();
         }

         private static void initConstants() {
            constants = new int[3];
            constants[0] = " ".length();
            // (0x1d << 2) ^ 9 = 125, and 125 << 3 is 1000. constants[2] is 0x19 & ~0x19, which is
            // 0.
            constants[1] = ((0xbd ^ 0xa0) << (" ".length() << " ".length()) ^ (2 ^ 0xb)) << "   ".length();
            constants[2] = (0x93 ^ 0x8a) & ~(0x60 ^ 0x79);
         }

         @Override
         public ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
            EnumFacing facing = DispenserBlock.getFacing(context.light());
            World world = context.world();
            // The boat is placed 1.125 blocks out from the dispenser centre along the facing. For
            // example, facing -z moves z back by 1.125. y also follows the facing, so up or down
            // facings shift it vertically.
            double x = context.centerX() + facing.getOffsetX() * 1.125F;
            double y = context.centerY() + facing.getOffsetY() * 1.125F;
            double z = context.centerZ() + facing.getOffsetZ() * 1.125F;
            // pos is the block directly in front, and its material decides the lift: water raises
            // the boat by 1.0, while air over water keeps it at 0.0.
            IntPos3 pos = context.pos().stepAlongOne(facing);
            Material material = world.getBlockState(pos).getBlock().getMaterial();
            double yOffset;
            if (isNonZero(Material.WATER.equals(material) ? 1 : 0)) {
               yOffset = 1.0;
            } else {
               // Any other case, such as a solid block ahead or air with no water beneath it,
               // hands the stack to defaultBehavior, and this method's own spawn and decrement are
               // skipped.
               if (!isNonZero(Material.AIR.equals(material) ? 1 : 0)
                  || !isNonZero(Material.WATER.equals(world.getBlockState(pos.down()).getBlock().getMaterial()) ? 1 : 0)) {
                  return defaultBehavior.tickEntity(context, stack);
               }

               yOffset = 0.0;
            }

            ux boat = new ux(world, x, y + yOffset, z);
            world.spawnEntity(boat);
            // One boat item is consumed for each boat spawned.
            stack.splitStack(constants[0]);
            return stack;
         }

         @Override
         protected void sendPacket(Locatable2 context) {
            // Event 1000 with data 0.
            context.world().playEvent(constants[1], context.pos(), constants[2]);
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }
      });
      BehaviorBase fluidBehavior = new ItemDropAction() {
         private static int[] constants;

         static {
            initConstants();
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }

         // On success the stack becomes a single Items.bucket. This object has no instance fields, so
         // one instance serves both registrations below.
         @Override
         public ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
            // The cast throws ClassCastException for any item that is not a FluidContainerItem, so
            // this instance may only be registered under such items.
            FluidContainerItem container = (FluidContainerItem) stack.getItem();

            IntPos3 pos = context.pos().stepAlongOne(DispenserBlock.getFacing(context.light()));
            if (isNonZero(container.tryPlaceContainedLiquid(context.world(), pos) ? 1 : 0)) {
               stack.setItem(Items.bucket);
               stack.count = constants[0];
               return stack;
            } else {
               // If the liquid cannot be placed, the full bucket is handed to defaultBehavior
               // unchanged.
               return defaultBehavior.tickEntity(context, stack);
            }
         }

         private static void initConstants() {
            constants = new int[1];
            constants[0] = " ".length();
         }
      };
      DispenserBlock.dispenseBehaviors.put(Items.lavaBucket, fluidBehavior);
      DispenserBlock.dispenseBehaviors.put(Items.waterBucket, fluidBehavior);
      DispenserBlock.dispenseBehaviors.put(Items.bucket, new ItemDropAction() {
         private static int[] constants;

         static {
            initConstants();
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }

         private static boolean isZero(int i) {
            return i == 0;
         }

         private static void initConstants() {
            constants = new int[1];
            constants[0] = " ".length();
         }

         private static boolean isNegative(int i) {
            return i < 0;
         }

         // Only a block of material h or i whose CropBlock4.b level is 0 is taken. Anything else
         // goes to the superclass behaviour.
         @Override
         public ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
            World w = context.world();
            // pos is the block in front of the dispenser. Both branches test its material and
            // type.
            IntPos3 pos = context.pos().stepAlongOne(DispenserBlock.getFacing(context.light()));
            IBlockState2 s = w.getBlockState(pos);
            Block block = s.getBlock();
            Material material = block.getMaterial();
            Item filled;
            // The && chain short-circuits, so s.getValue(CropBlock4.AGE) is read only after the
            // block is known to be a CropBlock4. The || chain below stops on the same test for the
            // same reason.
            if (isNonZero(Material.WATER.equals(material) ? 1 : 0)
               && isNonZero(block instanceof CropBlock4 ? 1 : 0)
               && isZero(s.getValue(CropBlock4.AGE).intValue())) {
               filled = Items.waterBucket;
            } else {
               if (!isNonZero(Material.LAVA.equals(material) ? 1 : 0)
                  || !isNonZero(block instanceof CropBlock4 ? 1 : 0)
                  || !isZero(s.getValue(CropBlock4.AGE).intValue())) {
                  return super.applyEffect(context, stack);
               }

               filled = Items.lavaBucket;
            }

            // The fluid block is removed before the stack changes, so the world is altered even
            // when the filled bucket must be ejected afterwards.
            w.setBlockToAir(pos);
            // count is decremented in place before the test. For example, a count of 1 becomes 0
            // and the stack itself turns into one filled bucket. A count of 3 becomes 2, and the
            // filled bucket goes to the dispenser inventory instead.
            if (isZero(stack.count -= constants[0])) {
               stack.setItem(filled);
               stack.count = constants[0];
            } else if (isNegative(((TileEntityDispenser) context.blockEntity()).addItemStack(new ItemStack2(filled)))) {
               // Reached when addItemStack returns a negative value. The filled bucket is then
               // handed to defaultBehavior, and the remaining empty buckets are still returned.
               defaultBehavior.tickEntity(context, new ItemStack2(filled));
            }

            return stack;
         }
      });
      DispenserBlock.dispenseBehaviors.put(Items.flintAndSteel, new ItemDropAction() {
         // Starts true, because constants is filled by the static block before this instance
         // initializer runs, although it is declared below it.
         private boolean started = constants[0] != 0;
         private static int[] constants;

         static {
            initConstants();
         }

         private static void initConstants() {
            constants = new int[4];
            constants[0] = " ".length();
            // 157 ^ (0x25 << 2) = 9, and 9 << 1 is 18. The right side also reduces to 18, and 18 ^
            // -1 is ~18, so constants[1] = 18 & ~18 = 0.
            constants[1] = (38 + 82 - -25 + 12 ^ (0xbb ^ 0x9e) << (" ".length() << " ".length()))
               << " ".length()
               & (
               ((0x89 ^ 0x82) << " ".length() ^ (0xa3 ^ 0xbc)) << " ".length() ^ -" ".length()
            );
            // constants[2] = 0x7d << 3 = 1000 and constants[3] = 901 + 695 - 1541 + 946 = 1001.
            constants[2] = (0xa ^ 0x77) << "   ".length();
            constants[3] = 901 + 695 - 1541 + 946;
         }

         private static boolean isSame(Object o, Object o1) {
            return o == o1;
         }

         @Override
         protected ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
            World world = context.world();
            IntPos3 pos = context.pos().stepAlongOne(DispenserBlock.getFacing(context.light()));
            // An air block in front receives registryEntry035's default state. The item then takes
            // one point of damage, and when damageItem returns true its count is set to
            // constants[1], which is 0.
            if (isNonZero(world.isAirBlock(pos) ? 1 : 0)) {
               world.setBlockState(pos, RegistryBootstrap.registryEntry035.getDefaultState());
               if (isNonZero(stack.damageItem(constants[0], world.rand) ? 1 : 0)) {
                  stack.count = constants[1];
               }
            } else if (isSame(
               world.getBlockState(pos).getBlock(),
               RegistryBootstrap.registryEntry192
            )) {
               // When the front block is registryEntry192, it goes through
               // onBlockDestroyedByPlayer with EXPLODE true (constants[0] is 1) and is then set to
               // air.
               RegistryBootstrap.registryEntry192
                  .onBlockDestroyedByPlayer(
                     world,
                     pos,
                     RegistryBootstrap.registryEntry192
                        .getDefaultState()
                        .withProperty(ExplodableBlock.EXPLODE, Boolean.valueOf(constants[0] != 0))
                  );
               world.setBlockToAir(pos);
            } else {
               // Only this branch changes started, and only ever to false. The same instance
               // handles every dispense of this item.
               this.started = constants[1] != 0;
            }

            return stack;
         }

         @Override
         protected void sendPacket(Locatable2 context) {
            // True plays event 1000 and false plays 1001, both with data constants[1], which is 0.
            if (isNonZero(this.started ? 1 : 0)) {
               context.world().playEvent(constants[2], context.pos(), constants[1]);
            } else {
               context.world().playEvent(constants[3], context.pos(), constants[1]);
            }
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }
      });
      DispenserBlock.dispenseBehaviors.put(Items.dye, new ItemDropAction() {
         private static int[] constants;
         // Starts true even though constants is declared above and filled in the static block,
         // because instance initializers run after it.
         private boolean started = constants[0] != 0;

         static {
            initConstants();
         }

         private static boolean isZero(int i) {
            return i == 0;
         }

         private static boolean isSame(Object o, Object o1) {
            return o == o1;
         }

         private static void initConstants() {
            // Values: [1] = 1373 + 1547 - 1165 + 250 = 2005. [2] = 1 & (1 ^ -1) = 1 & ~1 = 0. [3]
            // = 0x7d << 3 = 1000. [4] = 937 + 35 - 672 + 701 = 1001.
            constants = new int[5];
            constants[0] = " ".length();
            constants[1] = 1373 + 1547 - 1165 + 250;
            constants[2] = " ".length() & (" ".length() ^ -" ".length());
            constants[3] = (0x3c ^ 0x41) << "   ".length();
            constants[4] = 937 + 35 - 672 + 701;
         }

         // Only stacks whose ColorValue is fertilizerColor are handled here. Other variants fall
         // through to the superclass. The event is sent only while world.isRemote is false.
         @Override
         protected ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
            if (isSame(DyeColor.fertilizerColor, DyeColor.byDyeDamage(stack.getMetadata()))) {
               World world = context.world();
               IntPos3 pos = context.pos().stepAlongOne(DispenserBlock.getFacing(context.light()));
               // applyFertilizer's result decides the outcome: true plays event 2005 with data 0
               // at the target block, and false clears started so that sendPacket plays 1001
               // instead of 1000.
               if (isNonZero(ParticleItem.applyFertilizer(stack, world, pos) ? 1 : 0)) {
                  if (isZero(world.isRemote ? 1 : 0)) {
                     world.playEvent(constants[1], pos, constants[2]);
                  }
               } else {
                  this.started = constants[2] != 0;
               }

               return stack;
            } else {
               return super.applyEffect(context, stack);
            }
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }

         @Override
         protected void sendPacket(Locatable2 context) {
            if (isNonZero(this.started ? 1 : 0)) {
               // Event 1000 while started is true, 1001 once it has been cleared, with data 0 in
               // both cases.
               context.world().playEvent(constants[3], context.pos(), constants[2]);
            } else {
               context.world().playEvent(constants[4], context.pos(), constants[2]);
            }
         }
      });
      DispenserBlock.dispenseBehaviors
         .put(
            Item.fromBlock(RegistryBootstrap.registryEntry192),
            new ItemDropAction() {
               // Filled as {0, 1, 2}. Index 0 is 0 because both operands of its & reduce to 58.
               private static int[] constants;
               // Holds the single decrypted string that applyEffect passes as the sound name.
               private static String[] strings;
               private static String[] encoded;

               static {
                  initConstants();
                  readFileNameParts();
                  decodeStrings();
               }

               private static void readFileNameParts() {
                  // Same scheme as the outer class: frame constants[0] (0) is this method, and the
                  // text between the markers is split on ö into encoded.
                  String fileName = new Exception().getStackTrace()[constants[0]].getFileName();

                  encoded = fileName.substring(fileName.indexOf("ä") + constants[1],
                     fileName.lastIndexOf("ü")).split("ö");
               }

               @Override
               protected ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
                  World world = context.world();
                  IntPos3 pos = context.pos().stepAlongOne(DispenserBlock.getFacing(context.light()));
                  // The entity is centred on the front block's x and z (+0.5) at its base y, with
                  // null as the last constructor argument.
                  FloatingPickup primed = new FloatingPickup(
                     world,
                     pos.getX() + 0.5,
                     pos.getY(),
                     pos.getZ() + 0.5,
                     null
                  );
                  world.spawnEntity(primed);
                  // strings[0] is played at the new entity with volume and pitch 1.0. It is null
                  // if decryption failed.
                  world.playSoundAtEntity(
                     primed,
                     strings[constants[0]],
                     1.0F,
                     1.0F
                  );
                  // Takes one item by subtracting from count directly, rather than with splitStack
                  // as the other behaviours do.
                  stack.count -= constants[1];
                  return stack;
               }

               private static void initConstants() {
                  constants = new int[3];
                  // Each side of the & is ((0x11 << 3) ^ 149) << 1 = 29 << 1 = 58, and 58 & ~58 is
                  // 0.
                  constants[0] = ((0x9c ^ 0x8d) << "   ".length() ^ 17 + 95 - -18 + 19)
                     << " ".length()
                     & (((0xbe ^ 0xaf) << "   ".length() ^ 100 + 55 - 89 + 83) << " ".length() ^ -" ".length());
                  constants[1] = " ".length();
                  constants[2] = " ".length() << " ".length();
               }

               // The MD5 digest of the key text, 16 bytes, is used as the Blowfish key. Mode
               // constants[2] is 2, which is Cipher.DECRYPT_MODE, and the value is read as Base64.
               // Any exception prints its trace and yields null instead of propagating.
               private static String decryptString(String encryptedValue, String key) {
                  try {
                     SecretKeySpec keySpec = new SecretKeySpec(
                        MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"
                     );
                     Cipher cipher = Cipher.getInstance("Blowfish");
                     cipher.init(constants[2], keySpec);
                     return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                  } catch (Exception e) {
                     e.printStackTrace();
                     return null;
                  }
               }

                // Decrypts part 0 with part 1 as its key into the one slot, then drops encoded.
                private static void decodeStrings() {
                   strings = new String[constants[1]];
                   strings[constants[0]] = decryptString(encoded[constants[0]],encoded[constants[1]]);
                   encoded = null;
                }
            }
         );
      DispenserBlock.dispenseBehaviors.put(Items.skull, new ItemDropAction() {
         private static String[] encodedStrings;
         // Starts true, because the static block below runs before this instance initializer.
         private boolean started = constants[0] != 0;
         private static String[] encodedParts;
         private static int[] constants;

         static {
            initConstants();
            readFileNameParts();
            decodeStrings();
         }

         private static void initConstants() {
            // Values: [0]=1, [1]=3, [2]=0, [3]=(9 ^ 12) << 1 = 10, [4]=2, [5]=8, [6]=4, [7]=125 <<
            // 3 = 1000, [8]=1001, [9]=5, [10]=6, [11]=126 ^ 121 = 7.
            constants = new int[12];
            constants[0] = " ".length();
            constants[1] = "   ".length();
            constants[2] = (0x24 ^ 0x71) & ~(0xc1 ^ 0x94);
            constants[3] = (0xaa ^ 0xa3 ^ "   ".length() << (" ".length() << " ".length())) << " ".length();
            constants[4] = " ".length() << " ".length();
            constants[5] = " ".length() << "   ".length();
            constants[6] = " ".length() << (" ".length() << " ".length());
            constants[7] = ((0x26 ^ 0x1f) << " ".length() ^ (0xce ^ 0xc1)) << "   ".length();
            constants[8] = 870 + 919 - 1255 + 467;
            constants[9] = 0x8d ^ 0x88;
            constants[10] = "   ".length() << " ".length();
            constants[11] = (0x46 ^ 0x79) << " ".length() ^ (0x48 ^ 0x31);
         }

         private static boolean isZero(int i) {
            return i == 0;
         }

         private static void decodeStrings() {
            // Eight parts are used as value and key pairs. Slots 0 and 3 use the XOR decoder on
            // parts 0/1 and 6/7, and slots 1 and 2 use DES on parts 2/3 and 4/5. Fewer than eight
            // parts throws during class initialization.
            encodedStrings = new String[constants[6]];
            encodedStrings[constants[2]] = decryptBase64(encodedParts[constants[2]], encodedParts[constants[0]]);
            encodedStrings[constants[0]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[1]]);
            encodedStrings[constants[4]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[9]]);
            encodedStrings[constants[1]] = decryptBase64(encodedParts[constants[10]], encodedParts[constants[11]]);
            encodedParts = null;
         }

         // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first constants[5] = 8
         // bytes. Mode constants[4] is 2, which is decryption. A failure prints the trace and
         // returns null.
         private static String decryptDes(String encryptedValue, String key) {
            try {
               SecretKeySpec keySpec = new SecretKeySpec(
                  Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES"
               );
               Cipher cipher = Cipher.getInstance("DES");
               cipher.init(constants[4], keySpec);
               return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         }

         @Override
         protected void sendPacket(Locatable2 context) {
            if (isNonZero(this.started ? 1 : 0)) {
               // Event 1000 while started is true, 1001 after a failed placement, with data 0 in
               // both cases.
               context.world().playEvent(constants[7], context.pos(), constants[2]);
            } else {
               context.world().playEvent(constants[8], context.pos(), constants[2]);
            }
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }

         // Placement and the count decrement happen only while world.isRemote is false. Otherwise the
         // stack comes back unchanged. Any failed precondition sets started, which sendPacket
         // reads.
         @Override
         protected ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
            World world = context.world();
            EnumFacing facing = DispenserBlock.getFacing(context.light());
            IntPos3 pos = context.pos().stepAlongOne(facing);
            CompositeBlock headBlock = RegistryBootstrap.registryEntry059;
            // && stops before canDispenserPlace when the front block is not air.
            if (isNonZero(world.isAirBlock(pos) ? 1 : 0) && isNonZero(headBlock.canDispenserPlace(world, pos, stack) ? 1 : 0)) {
               if (isZero(world.isRemote ? 1 : 0)) {
                  // The head is placed with flag constants[1] (3) and FACING set to UP.
                  world.setBlockState(
                     pos, headBlock.getDefaultState().withProperty(CompositeBlock.FACING, EnumFacing.UP), constants[1]
                  );
                  // The tile entity is filled in only if it is a TileEntitySkull. The profile or
                  // skull type is set first, then the rotation, which is the opposite facing's
                  // horizontal index times constants[6] (4); for example, an index of 2 gives 8.
                  // setTileEntity comes last.
                  BlockEntity tileEntity = world.getTileEntity(pos);
                  if (isNonZero(tileEntity instanceof TileEntitySkull ? 1 : 0)) {
                     // Metadata 3 (constants[1]) takes the profile path. Any other value is stored
                     // as the skull type.
                     if (isEqual(stack.getMetadata(), constants[1])) {
                        GameProfile profile = null;
                        if (isNonZero(stack.hasTag() ? 1 : 0)) {
                           CompoundTag tag = stack.getTag();
                           // If the tag has an entry of type 10 under encodedStrings[0], the
                           // profile is read from the compound under encodedStrings[1]. Otherwise,
                           // an entry of type 8 under encodedStrings[2] lets encodedStrings[3]
                           // supply a name. A null or empty name leaves profile null, and
                           // setProfile receives it anyway.
                           if (isNonZero(tag.hasTagOfType(encodedStrings[constants[2]], constants[3]) ? 1 : 0)) {
                              profile = ProfileCodec.readProfile(tag.getCompound(encodedStrings[constants[0]]));
                           } else if (isNonZero(tag.hasTagOfType(encodedStrings[constants[4]], constants[5]) ? 1 : 0)) {
                              String name = tag.getString(encodedStrings[constants[1]]);
                              if (isZero(StringUtils.isNullOrEmpty(name) ? 1 : 0)) {
                                 profile = new GameProfile(null, name);
                              }
                           }
                        }

                        ((TileEntitySkull) tileEntity).setProfile(profile);
                     } else {
                        ((TileEntitySkull) tileEntity).setSkullType(stack.getMetadata());
                     }

                     ((TileEntitySkull) tileEntity).setRotation(facing.getOpposite().getHorizontalIndex() * constants[6]);
                     RegistryBootstrap.registryEntry059.setTileEntity(world, pos, (TileEntitySkull) tileEntity);
                  }

                  stack.count -= constants[0];
                  return stack;
               } else {
                  return stack;
               }
            } else {
               this.started = constants[2] != 0;
               return stack;
            }
         }

         // Base64-decodes the value, then XORs each char with the key's chars in turn, wrapping
         // around. For example, with key "ab" the decoded chars c0, c1 and c2 are XORed with a, b
         // and a. An empty key makes % keyChars.length divide by zero as soon as there is any
         // input.
         private static String decryptBase64(String encryptedValue, String key) {
            encryptedValue = new String(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            StringBuilder decryptedValue = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = constants[2];
            char[] chars = encryptedValue.toCharArray();
            int length = chars.length;

            for (int i = constants[2]; isLess(i, length); i++) {
               char c = chars[i];
               decryptedValue.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            }

            return String.valueOf(decryptedValue);
         }

         private static void readFileNameParts() {
            // Same file-name scheme. Frame constants[2] (0) is this method.
            String fileName = new Exception().getStackTrace()[constants[2]].getFileName();

            encodedParts = fileName.substring(fileName.indexOf("ä") + constants[0],
               fileName.lastIndexOf("ü")).split("ö");
         }

         private static boolean isEqual(int i, int i1) {
            return i == i1;
         }

         private static boolean isLess(int i, int i1) {
            return i < i1;
         }
      });
      DispenserBlock.dispenseBehaviors.put(Item.fromBlock(RegistryBootstrap.registryEntry159), new ItemDropAction() {
         // Starts true, because the static block runs before this instance initializer.
         private boolean started = constants[0] != 0;
         private static int[] constants;

         static {
            initConstants();
         }

         private static boolean isZero(int i) {
            return i == 0;
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }

         private static void initConstants() {
            constants = new int[5];
            constants[0] = " ".length();
            constants[1] = "   ".length();
            // Values: [2] = 64 & ~64 = 0. [3] = (0x5b ^ 38) << 3 = 125 << 3 = 1000. [4] = 270 +
            // 806 - 842 + 767 = 1001.
            constants[2] = " ".length() << ("   ".length() << " ".length()) & (" ".length() << ("   ".length() << " ".length()) ^ -" ".length());
            constants[3] = (0xf9 ^ 0xa2 ^ (0x8f ^ 0x9c) << " ".length()) << "   ".length();
            constants[4] = 270 + 806 - 842 + 767;
         }

          // The block is set, with flag constants[1], only while world.isRemote is false. The stack is
          // still decremented either way.
          @Override
          protected ItemStack2 applyEffect(Locatable2 context, ItemStack2 stack) {
             World world = context.world();
             IntPos3 pos = context.pos().stepAlongOne(DispenserBlock.getFacing(context.light()));
             Block block = RegistryBootstrap.registryEntry159;
             // Both the air test and canPlaceBlockAt must pass. Otherwise started turns false and
             // the stack is returned untouched.
             if (isNonZero(world.isAirBlock(pos) ? 1 : 0) && isNonZero(block.canPlaceBlockAt(world, pos) ? 1 : 0)) {
                 if (isZero(world.isRemote ? 1 : 0)) {
                     world.setBlockState(pos, block.getDefaultState(), constants[1]);
                 }

                 stack.count -= constants[0];
                 return stack;
             } else {
                 this.started = constants[2] != 0;
                 return stack;
             }
         }

         @Override
         protected void sendPacket(Locatable2 context) {
            if (isNonZero(this.started ? 1 : 0)) {
               // Event 1000 while started is true, 1001 once it has been cleared, with data 0.
               context.world().playEvent(constants[3], context.pos(), constants[2]);
            } else {
               context.world().playEvent(constants[4], context.pos(), constants[2]);
            }
         }
      });
   }

   private static void redirectStreams() {
      // stderr is wrapped around the current System.err. stdout is wrapped around the saved stdout
      // field rather than the current System.out. An entry of decodedStrings is null if its
      // decryption failed.
      System.setErr(new LogPrintStream(decodedStrings[constants[1]], System.err));
      System.setOut(new LogPrintStream(decodedStrings[constants[0]], stdout));
   }

   /**
    * The MD5 digest of the key text gives a 16-byte Blowfish key. constants[2] = 2 selects
    * Cipher.DECRYPT_MODE. Errors are printed and turned into null.
    */
   private static String decryptString(String encryptedValue, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Writes to the console stream saved at class load, bypassing any LogPrintStream that start()
    * installed.
    */
   public static void log(String message) {
      stdout.println(message);
   }

    private static void decodeStrings() {
        // Fills index 0 from part 0 (value) and part 1 (key), and index 1 from parts 2 and 3, then
        // drops encodedParts. Fewer than four parts throws during class initialization.
        decodedStrings = new String[constants[2]];
        decodedStrings[constants[1]] = decryptString(encodedParts[constants[1]],encodedParts[constants[0]]);
        decodedStrings[constants[0]] = decryptString(encodedParts[constants[2]],encodedParts[constants[3]]);
        encodedParts = null;
    }
}
