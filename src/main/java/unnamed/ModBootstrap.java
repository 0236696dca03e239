package unnamed;

import net.minecraft.util.StringUtils;
import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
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
   private static final PrintStream stdout;
   private static String[] decodedStrings;
   private static int[] constants;
   private static boolean started;
   private static final Logger logger;
   private static String[] encodedParts;

   static {
      // The order matters: readFileNameParts and decodeStrings index through constants, and
      // decodeStrings reads encodedParts. stdout is captured here, before start() can call
      // redirectStreams, so it keeps the original System.out.
      initConstants();
      readFileNameParts();
      decodeStrings();
      // log() writes here, and redirectStreams wraps this stream rather than the replaced
      // System.out, so neither path writes back into its own LogPrintStream.
      stdout = System.out;
      started = constants[1] != 0;
      logger = LogManager.getLogger();
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   public static boolean isStarted() {
      return started;
   }

   public static void start() {
      // isNonZero(x ? 1 : 0) is the same test as x itself. A second call returns here once the
      // flag has been set below.
      if (isNonZero(started ? 1 : 0)) {
         return;
      }
      // The flag is set before registration, so a re-entrant call during the registry calls below
      // also returns early.
      started = constants[0] != 0;
      // Streams are only redirected when debug logging is enabled when start() runs.
      if (isNonZero(logger.isDebugEnabled() ? 1 : 0)) {
         redirectStreams();
      }
      Block.S();
      BlockSetup.l();
      Item.t();
      ObjectRegistry.a();
      registerBehaviors();
   }

   // The encrypted string parts are carried in the source file name between the marker characters.
   private static void readFileNameParts() {
      // Stack frame 0 is this method, so its getFileName() names the file that declares
      // ModBootstrap.
      String fileName = new Exception().getStackTrace()[constants[1]].getFileName();

      // If either marker is missing, indexOf gives -1 and the start becomes 0, while a missing "ü"
      // makes substring throw. That exception escapes the static initializer, so the class fails
      // to load.
      encodedParts = fileName.substring(fileName.indexOf("ä") + constants[0],
         fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initConstants() {
      constants = new int[4];
      constants[0] = " ".length();
      constants[1] = (0xf1 ^ 0xb2) & ~(0xfa ^ 0xb9);
      constants[2] = " ".length() << " ".length();
      constants[3] = "   ".length();
   }

   /**
    * Each registration links an item to a behaviour object keyed in Blocks3.N. The anonymous
    * classes' instance fields are initialised only after their static blocks have filled
    * constants, so reading constants in a field initialiser declared above the static array still
    * sees the values.
    */
   static void registerBehaviors() {
      Blocks.N.a(Items.g, new ShadowFeatureA() {
         private static int[] constants;

         static {
            initConstants();
         }

         private static void initConstants() {
            constants = new int[1];
            constants[0] = " ".length();
         }

         @Override
         protected Projectile createShadow(World world, Point3 point) {
            MotionEntity entity = new MotionEntity(world, point.a(), point.b(), point.c());
            entity.a = constants[0];
            return entity;
         }
      });
      Blocks.N.a(Items.aP, new ShadowFeatureA() {
         @Override
         protected Projectile createShadow(World world, Point3 point) {
            return new SmokeEntity(world, point.a(), point.b(), point.c());
         }
      });
      Blocks.N.a(Items.aD, new ShadowFeatureA() {
         @Override
         protected Projectile createShadow(World world, Point3 point) {
            return new ArrowEntity(world, point.a(), point.b(), point.c());
         }
      });
      // Relative to the base values, strength is raised by a quarter and radius is halved; a base
      // strength of 1.1 would give 1.375.
      Blocks.N.a(Items.bK, new ShadowFeatureA() {
         @Override
         protected Projectile createShadow(World world, Point3 point) {
            return new OrbSpawnerEntity(world, point.a(), point.b(), point.c());
         }

         @Override
         protected float getShadowStrength() {
            return super.getShadowStrength() * 1.25F;
         }

         @Override
         protected float getShadowRadius() {
            return super.getShadowRadius() * 0.5F;
         }
      });
      Blocks.N.a(Items.bz, new BehaviorBase() {
         private static boolean isNonZero(int i) {
            return i != 0;
         }

         // A new anonymous ShadowFeatureA is built for each dispense when the metadata bit is set.
         @Override
         public ItemStack2 a(UseContext context, ItemStack2 stack) {
            if (isNonZero(ItemMetaFlags.hasBit(stack.i()) ? 1 : 0)) {
               return new ShadowFeatureA() {
                  @Override
                  protected float getShadowRadius() {
                     return super.getShadowRadius() * 0.5F;
                  }
                  @Override
                  protected Projectile createShadow(World world, Point3 point) {
                     return new AuraEffect(world, point.a(), point.b(), point.c(), stack.k());
                  }
                  @Override
                  protected float getShadowStrength() {
                     return super.getShadowStrength() * 1.25F;
                  }
               }.a(context, stack);
            } else {
               return b.a(context, stack);
            }
         }
      });
      Blocks.N.a(Items.bJ, new BehaviorFactory() {
         private static int[] constants;

         static {
            initConstants();
         }

         // The spawn height is the block's y plus 0.2, whatever the facing.
         @Override
         public ItemStack2 b(UseContext context, ItemStack2 stack) {
            EnumFacing facing2 = Blocks.b(context.f());

            double x = context.a() + facing2.g();
            double y = context.d().o() + 0.2F;
            double z = context.c() + facing2.i();
            Entity entity = ItemSpawnEgg.a(context.i(), stack.i(), x, y, z);
            // A custom name is applied only to Entity3 results and only when stack.s() is true.
            if (isNonZero(entity instanceof EntityLivingBase ? 1 : 0) && isNonZero(stack.s() ? 1 : 0)) {
               ((Mob) entity).a(stack.q());
            }

            stack.a(constants[0]);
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
      Blocks.N.a(Items.cb, new BehaviorFactory() {
         private static int[] constants;

         static {
            initConstants();
         }

         @Override
         protected void sendPacket(UseContext context) {
            context.i().b(constants[1], context.d(), constants[2]);
         }

         private static void initConstants() {
            constants = new int[3];
            constants[0] = " ".length();
            constants[1] = 466 + 27 - 325 + 333 << " ".length();
            constants[2] = ((0x1a ^ 0x3d) << (" ".length() << " ".length()) ^ 139 + 78 - 88 + 54)
               << " ".length()
               & (
               ((0x32 ^ 0x23) << "   ".length() ^ 160 + 64 - 89 + 28) << " ".length() ^ -" ".length()
            );
         }

         @Override
         public ItemStack2 b(UseContext context, ItemStack2 stack) {
            EnumFacing facing2 = Blocks.b(context.f());
            double x = context.a() + facing2.g();
            double y = context.d().o() + 0.2F;
            double z = context.c() + facing2.i();
            LaunchedEntity entity = new LaunchedEntity(context.i(), x, y, z, stack);
            context.i().d(entity);
            stack.a(constants[0]);
            return stack;
         }
      });
      Blocks.N.a(Items.bL, new BehaviorFactory() {
         private static int[] constants;

         static {
            initConstants();
         }

         // The orb starts 0.3 blocks along the facing from the dispenser point.
         @Override
         public ItemStack2 b(UseContext context, ItemStack2 stack) {
            EnumFacing facing = Blocks.b(context.f());

            Point3 position = Blocks.a(context);
            double x = position.a() + facing.g() * 0.3F;
            double y = position.b() + facing.h() * 0.3F;
            double z = position.c() + facing.i() * 0.3F;
            World world = context.i();
            Random random = world.s;

            // The velocity is the facing's unit component plus a Gaussian spread of 0.05; for an
            // east facing, velocityX is about 1.0 ± 0.05.
            double velocityX = random.nextGaussian() * 0.05 + facing.g();
            double velocityY = random.nextGaussian() * 0.05 + facing.h();
            double velocityZ = random.nextGaussian() * 0.05 + facing.i();
            world.d(new EntityXpOrb(world, x, y, z, velocityX, velocityY, velocityZ));
            stack.a(constants[0]);
            return stack;
         }

         private static void initConstants() {
            constants = new int[3];
            constants[0] = " ".length();
            constants[1] = ((0x21 ^ 0xe) << (" ".length() << " ".length())) + (401 + 441 - 659 + 502)
               - (352 + 252 - 222 + 231) + (435 + 469 - 724 + 569);
            constants[2] = ((0x29 ^ 0x1a) & ~(0x3a ^ 9) ^ (0x1c ^ 0x17)) << "   ".length() & (
               ((0x85 ^ 0x8a) << (" ".length() << " ".length()) ^ (0xa2 ^ 0x95)) << "   ".length() ^ -" ".length()
            );
         }

         @Override
         protected void sendPacket(UseContext context) {
            context.i().b(constants[1], context.d(), constants[2]);
         }
      });
      Blocks.N.a(Items.aE, new BehaviorFactory() {
         private static int[] constants;

         static {
            initConstants();
         }

         private static void initConstants() {
            constants = new int[3];
            constants[0] = " ".length();
            constants[1] = ((0xbd ^ 0xa0) << (" ".length() << " ".length()) ^ (2 ^ 0xb)) << "   ".length();
            constants[2] = (0x93 ^ 0x8a) & ~(0x60 ^ 0x79);
         }

         // The spawn point is 1.125 blocks out along the facing. With material h in front the boat
         // is raised by 1.0; it is placed level only when material a sits in front and h is below
         // it. Otherwise the default behaviour runs.
         @Override
         public ItemStack2 b(UseContext context, ItemStack2 stack) {
            EnumFacing facing = Blocks.b(context.f());
            World world = context.i();
            double x = context.a() + facing.g() * 1.125F;
            double y = context.b() + facing.h() * 1.125F;
            double z = context.c() + facing.i() * 1.125F;
            IntPos3 pos = context.d().a(facing);
            Material material = world.p(pos).c().t();
            double yOffset;
            if (isNonZero(Material.h.equals(material) ? 1 : 0)) {
               yOffset = 1.0;
            } else {
               if (!isNonZero(Material.a.equals(material) ? 1 : 0)
                  || !isNonZero(Material.h.equals(world.p(pos.b()).c().t()) ? 1 : 0)) {
                  return b.a(context, stack);
               }

               yOffset = 0.0;
            }

            ux boat = new ux(world, x, y + yOffset, z);
            world.d(boat);
            stack.a(constants[0]);
            return stack;
         }

         @Override
         protected void sendPacket(UseContext context) {
            context.i().b(constants[1], context.d(), constants[2]);
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }
      });
      BehaviorBase fluidBehavior = new BehaviorFactory() {
         private static int[] constants;

         static {
            initConstants();
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }

         // On success the stack becomes a single Items.aw. This object has no instance fields, so
         // one instance serves both registrations below.
         @Override
         public ItemStack2 b(UseContext context, ItemStack2 stack) {
            FluidContainerItem container = (FluidContainerItem) stack.b();

            IntPos3 pos = context.d().a(Blocks.b(context.f()));
            if (isNonZero(container.a(context.i(), pos) ? 1 : 0)) {
               stack.a(Items.aw);
               stack.count = constants[0];
               return stack;
            } else {
               return b.a(context, stack);
            }
         }

         private static void initConstants() {
            constants = new int[1];
            constants[0] = " ".length();
         }
      };
      // Both items share the same behaviour object.
      Blocks.N.a(Items.ay, fluidBehavior);
      Blocks.N.a(Items.ax, fluidBehavior);
      Blocks.N.a(Items.aw, new BehaviorFactory() {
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

         // Only a block of material h or i whose BlockLight.b level is 0 is taken. Anything else
         // goes to the superclass behaviour.
         @Override
         public ItemStack2 b(UseContext context, ItemStack2 stack) {
            World w = context.i();
            IntPos3 pos = context.d().a(Blocks.b(context.f()));
            IBlockState2 s = w.p(pos);
            Block block = s.c();
            Material material = block.t();
            Item filled;
            if (isNonZero(Material.h.equals(material) ? 1 : 0)
               && isNonZero(block instanceof BlockLight ? 1 : 0)
               && isZero(s.b(BlockLight.b).intValue())) {
               filled = Items.ax;
            } else {
               if (!isNonZero(Material.i.equals(material) ? 1 : 0)
                  || !isNonZero(block instanceof BlockLight ? 1 : 0)
                  || !isZero(s.b(BlockLight.b).intValue())) {
                  return super.b(context, stack);
               }

               filled = Items.ay;
            }

            w.g(pos);
            // When the last unit is used, the stack itself becomes the filled item. Otherwise the
            // filled item goes into the dispenser, and a negative result from the insert means it
            // did not fit, so it is dispensed instead.
            if (isZero(stack.count -= constants[0])) {
               stack.a(filled);
               stack.count = constants[0];
            } else if (isNegative(((TileEntityDispenser) context.h()).a(new ItemStack2(filled)))) {
               b.a(context, new ItemStack2(filled));
            }

            return stack;
         }
      });
      Blocks.N.a(Items.d, new BehaviorFactory() {
         private boolean started = constants[0] != 0;
         private static int[] constants;

         static {
            initConstants();
         }

         private static void initConstants() {
            constants = new int[4];
            constants[0] = " ".length();
            constants[1] = (38 + 82 - -25 + 12 ^ (0xbb ^ 0x9e) << (" ".length() << " ".length()))
               << " ".length()
               & (
               ((0x89 ^ 0x82) << " ".length() ^ (0xa3 ^ 0xbc)) << " ".length() ^ -" ".length()
            );
            constants[2] = (0xa ^ 0x77) << "   ".length();
            constants[3] = 901 + 695 - 1541 + 946;
         }

         private static boolean isSame(Object o, Object o1) {
            return o == o1;
         }

         // No branch resets started, so a value set here persists for later dispenses by this same
         // behaviour object.
         @Override
         protected ItemStack2 b(UseContext context, ItemStack2 stack) {
            World world = context.i();
            IntPos3 pos = context.d().a(Blocks.b(context.f()));
            if (isNonZero(world.d(pos) ? 1 : 0)) {
               world.a(pos, RegistryBootstrap.registryEntry035.Q());
               if (isNonZero(stack.a(constants[0], world.s) ? 1 : 0)) {
                  stack.count = constants[1];
               }
            } else if (isSame(
               world.p(pos).c(),
               RegistryBootstrap.registryEntry192
            )) {
               RegistryBootstrap.registryEntry192
                  .d(
                     world,
                     pos,
                     RegistryBootstrap.registryEntry192
                        .Q()
                        .a(ExplodableBlock.a, Boolean.valueOf(constants[0] != 0))
                  );
               world.g(pos);
            } else {
               this.started = constants[1] != 0;
            }

            return stack;
         }

         // The flag picks which of the two event codes is reported for this dispense.
         @Override
         protected void sendPacket(UseContext context) {
            if (isNonZero(this.started ? 1 : 0)) {
               context.i().b(constants[2], context.d(), constants[1]);
            } else {
               context.i().b(constants[3], context.d(), constants[1]);
            }
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }
      });
      Blocks.N.a(Items.aW, new BehaviorFactory() {
         private static int[] constants;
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
            constants = new int[5];
            constants[0] = " ".length();
            constants[1] = 1373 + 1547 - 1165 + 250;
            constants[2] = " ".length() & (" ".length() ^ -" ".length());
            constants[3] = (0x3c ^ 0x41) << "   ".length();
            constants[4] = 937 + 35 - 672 + 701;
         }

         // Only stacks whose ColorValue is fertilizerColor are handled here. Other variants fall
         // through to the superclass. The event is sent only while world.D is false.
         @Override
         protected ItemStack2 b(UseContext context, ItemStack2 stack) {
            if (isSame(DyeColor.fertilizerColor, DyeColor.a(stack.i()))) {
               World world = context.i();
               IntPos3 pos = context.d().a(Blocks.b(context.f()));
               if (isNonZero(ParticleItem.a(stack, world, pos) ? 1 : 0)) {
                  if (isZero(world.D ? 1 : 0)) {
                     world.b(constants[1], pos, constants[2]);
                  }
               } else {
                  this.started = constants[2] != 0;
               }

               return stack;
            } else {
               return super.b(context, stack);
            }
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }

         @Override
         protected void sendPacket(UseContext context) {
            if (isNonZero(this.started ? 1 : 0)) {
               context.i().b(constants[3], context.d(), constants[2]);
            } else {
               context.i().b(constants[4], context.d(), constants[2]);
            }
         }
      });
      Blocks.N
         .a(
            Item.a(RegistryBootstrap.registryEntry192),
            new BehaviorFactory() {
               private static int[] constants;
               private static String[] strings;
               private static String[] encoded;

               static {
                  initConstants();
                  readFileNameParts();
                  decodeStrings();
               }

               private static void readFileNameParts() {
                  String fileName = new Exception().getStackTrace()[constants[0]].getFileName();

                  encoded = fileName.substring(fileName.indexOf("ä") + constants[1],
                     fileName.lastIndexOf("ü")).split("ö");
               }

               @Override
               protected ItemStack2 b(UseContext context, ItemStack2 stack) {
                  World world = context.i();
                  IntPos3 pos = context.d().a(Blocks.b(context.f()));
                  // The entity is centred on the block with the +0.5 offsets, and the sound plays
                  // at volume 1.0 and pitch 1.0.
                  ItemEntity primed = new ItemEntity(
                     world,
                     pos.n() + 0.5,
                     pos.o(),
                     pos.p() + 0.5,
                     null
                  );
                  world.d(primed);
                  world.a(
                     primed,
                     strings[constants[0]],
                     1.0F,
                     1.0F
                  );
                  stack.count -= constants[1];
                  return stack;
               }

               private static void initConstants() {
                  constants = new int[3];
                  constants[0] = ((0x9c ^ 0x8d) << "   ".length() ^ 17 + 95 - -18 + 19)
                     << " ".length()
                     & (((0xbe ^ 0xaf) << "   ".length() ^ 100 + 55 - 89 + 83) << " ".length() ^ -" ".length());
                  constants[1] = " ".length();
                  constants[2] = " ".length() << " ".length();
               }

               // Same scheme as the outer decryptString: an MD5-derived Blowfish key, decrypt mode
               // constants[2] = 2, and null on failure.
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

                private static void decodeStrings() {
                   strings = new String[constants[1]];
                   strings[constants[0]] = decryptString(encoded[constants[0]],encoded[constants[1]]);
                   encoded = null;
                }
            }
         );
      Blocks.N.a(Items.bX, new BehaviorFactory() {
         private static String[] encodedStrings;
         private boolean started = constants[0] != 0;
         private static String[] encodedParts;
         private static int[] constants;

         static {
            initConstants();
            readFileNameParts();
            decodeStrings();
         }

         private static void initConstants() {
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

         // Part pairs are consumed in a fixed order, so reordering these lines swaps which tag
         // names the lookups below read.
         private static void decodeStrings() {
            encodedStrings = new String[constants[6]];
            encodedStrings[constants[2]] = decryptBase64(encodedParts[constants[2]], encodedParts[constants[0]]);
            encodedStrings[constants[0]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[1]]);
            encodedStrings[constants[4]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[9]]);
            encodedStrings[constants[1]] = decryptBase64(encodedParts[constants[10]], encodedParts[constants[11]]);
            encodedParts = null;
         }

         // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to constants[5] = 1 << 3 = 8
         // bytes. Mode constants[4] = 2 is decrypt.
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
         protected void sendPacket(UseContext context) {
            if (isNonZero(this.started ? 1 : 0)) {
               context.i().b(constants[7], context.d(), constants[2]);
            } else {
               context.i().b(constants[8], context.d(), constants[2]);
            }
         }

         private static boolean isNonZero(int i) {
            return i != 0;
         }

         // Placement and the count decrement happen only while world.D is false. Otherwise the
         // stack comes back unchanged. Any failed precondition sets started, which sendPacket
         // reads.
         @Override
         protected ItemStack2 b(UseContext context, ItemStack2 stack) {
            World world = context.i();
            EnumFacing facing = Blocks.b(context.f());
            IntPos3 pos = context.d().a(facing);
            HeadBlock headBlock = RegistryBootstrap.registryEntry059;
            if (isNonZero(world.d(pos) ? 1 : 0) && isNonZero(headBlock.b(world, pos, stack) ? 1 : 0)) {
               if (isZero(world.D ? 1 : 0)) {
                  world.a(
                     pos, headBlock.Q().a(HeadBlock.facingProperty, EnumFacing.defaultFacing), constants[1]
                  );
                  BlockEntity tileEntity = world.s(pos);
                  if (isNonZero(tileEntity instanceof PigEntityRenderer ? 1 : 0)) {
                     // Only the variant equal to constants[1] reads a profile from NBT. The
                     // compound lookup wins over the plain name, and the name is used only when
                     // StringUtils2.b rejects nothing.
                     if (isEqual(stack.i(), constants[1])) {
                        GameProfile profile = null;
                        if (isNonZero(stack.n() ? 1 : 0)) {
                           CompoundTag tag = stack.o();
                           if (isNonZero(tag.b(encodedStrings[constants[2]], constants[3]) ? 1 : 0)) {
                              profile = NBTUtil.a(tag.m(encodedStrings[constants[0]]));
                           } else if (isNonZero(tag.b(encodedStrings[constants[4]], constants[5]) ? 1 : 0)) {
                              String name = tag.j(encodedStrings[constants[1]]);
                              if (isZero(StringUtils.b(name) ? 1 : 0)) {
                                 profile = new GameProfile(null, name);
                              }
                           }
                        }

                        ((PigEntityRenderer) tileEntity).a(profile);
                     } else {
                        ((PigEntityRenderer) tileEntity).a(stack.i());
                     }

                     ((PigEntityRenderer) tileEntity).b(facing.d().b() * constants[6]);
                     RegistryBootstrap.registryEntry059.a(world, pos, (PigEntityRenderer) tileEntity);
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

         // Base64-decodes the text, then XORs each char with the key repeated in a cycle. For
         // example, with a 3-char key the char at index 4 uses keyChars[4 % 3] = keyChars[1]. An
         // empty key would throw ArithmeticException from % 0.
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
      Blocks.N.a(Item.a(RegistryBootstrap.registryEntry159), new BehaviorFactory() {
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
            constants[2] = " ".length() << ("   ".length() << " ".length()) & (" ".length() << ("   ".length() << " ".length()) ^ -" ".length());
            constants[3] = (0xf9 ^ 0xa2 ^ (0x8f ^ 0x9c) << " ".length()) << "   ".length();
            constants[4] = 270 + 806 - 842 + 767;
         }

          // The block is set, with flag constants[1], only while world.D is false. The stack is
          // still decremented either way.
          @Override
          protected ItemStack2 b(UseContext context, ItemStack2 stack) {
             World world = context.i();
             IntPos3 pos = context.d().a(Blocks.b(context.f()));
             BlockEntryX block = (BlockEntryX) RegistryBootstrap.registryEntry159;
             if (isNonZero(world.d(pos) ? 1 : 0) && isNonZero(block.e(world, pos) ? 1 : 0)) {
                 if (isZero(world.D ? 1 : 0)) {
                     world.a(pos, block.Q(), constants[1]);
                 }

                 stack.count -= constants[0];
                 return stack;
             } else {
                 this.started = constants[2] != 0;
                 return stack;
             }
         }

         @Override
         protected void sendPacket(UseContext context) {
            if (isNonZero(this.started ? 1 : 0)) {
               context.i().b(constants[3], context.d(), constants[2]);
            } else {
               context.i().b(constants[4], context.d(), constants[2]);
            }
         }
      });
   }

   /**
    * Both streams are tagged with names decrypted at class load. A null entry from a failed
    * decryption is passed on unchanged.
    */
   private static void redirectStreams() {
      System.setErr(new LogPrintStream(decodedStrings[constants[1]], System.err));
      System.setOut(new LogPrintStream(decodedStrings[constants[0]], stdout));
   }

   /**
    * The key is the MD5 digest of the UTF-8 key text (16 bytes). The ciphertext is Base64 text.
    * Mode constants[2] is 1 << 1 = 2, which is Cipher.DECRYPT_MODE. Any failure prints the trace
    * and returns null instead of throwing.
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

   public static void log(String message) {
      stdout.println(message);
   }

    /**
     * Each slot is decrypted from a pair of file-name parts, one as ciphertext and one as key.
     * Slots whose decryption fails stay null. encodedParts is dropped afterwards, so this can run
     * only once.
     */
    private static void decodeStrings() {
        decodedStrings = new String[constants[2]];
        decodedStrings[constants[1]] = decryptString(encodedParts[constants[1]],encodedParts[constants[0]]);
        decodedStrings[constants[0]] = decryptString(encodedParts[constants[2]],encodedParts[constants[3]]);
        encodedParts = null;
    }
}
